/*
 * Wraps an AllParamsItem with a row-type code for a multi-type list adapter; getItemType returns
 * the code given at construction, meant to be one of the three constants, while setParamsItem
 * swaps the wrapped item.
 */
package com.brisarel.motorcyclelib.entity;

import com.brisarel.motorcyclelib.base.AllParamsItem;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoSettingBean implements MultiItemEntity {
    //按照类型区分数据
    public static  final int item_title = 1;
    public static  final int item_text = 2;
    public static  final int item_switch = 3;
    public int itemType;
    public AllParamsItem mParamsItem;
    public VideoSettingBean(int itemType, AllParamsItem mItem) {
        this.itemType = itemType;
        this.mParamsItem = mItem;
    }
    public void setParamsItem(AllParamsItem mItem){
         this.mParamsItem = mItem;
    }
    @Override
    public int getItemType() {
        return itemType;
    }
}
