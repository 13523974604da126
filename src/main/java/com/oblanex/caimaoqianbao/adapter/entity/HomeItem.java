/*
 * Multi-type list entry whose getItemType returns the constructor's value unchecked. TOP and IMG
 * are the two named values, 1 and 2.
 */
package com.oblanex.caimaoqianbao.adapter.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeItem implements MultiItemEntity{
    @Override
    public int getItemType() {
        return itemType;
    }
    public static final int TOP=1;
    public static final int IMG=2;
    private int itemType;
    public HomeItem(int itemType) {
        this.itemType=itemType;

    }
}
