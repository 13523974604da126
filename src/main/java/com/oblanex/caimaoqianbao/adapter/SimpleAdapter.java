/*
 * Binds each ActivityItem to an items_recyclerview row: the title and content text, plus an image
 * loaded from getRecomPic through ImageViewUtil.
 */
package com.oblanex.caimaoqianbao.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.oblanex.caimaoqianbao.App;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.adapter.entity.ActivityItem;
import com.oblanex.caimaoqianbao.utils.image.ImageViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SimpleAdapter extends BaseQuickAdapter<ActivityItem,BaseViewHolder> {

    private  Context context;
    public SimpleAdapter(Context context) {
        super(R.layout.items_recyclerview, null);
        this.context = context;
    }



    @Override
    protected void convert(BaseViewHolder helper, ActivityItem item) {
        helper.setText(R.id.tv_title,item.getRecomTitle());
        helper.setText(R.id.tv_titlese,item.getRecomContent());
        ImageView iv=helper.getView(R.id.iv_acitvity);
        // Width is App.W less 64, and height keeps a 908:424 ratio. Multiplying before dividing
        // keeps precision, so a width of 1016 gives a height of about 474.
        ImageViewUtil.setImageview(context,item.getRecomPic(),iv, App.W-64,(App.W-64)*424/908);



    }
}
