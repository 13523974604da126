/*
 * Wraps the list of ActivityItem entries returned for the activity query. The list is stored and
 * handed back exactly as given, and it is null when unset.
 */
package com.oblanex.caimaoqianbao.network.rep;

import com.oblanex.caimaoqianbao.adapter.entity.ActivityItem;

import java.util.List;

/**
 * 获取所有活动
 */
public class GetActivityResponse extends Response {


    private List<ActivityItem> data;

    public List<ActivityItem> getData() {
        return data;
    }

    public void setData(List<ActivityItem> data) {
        this.data = data;
    }


}
