/*
 * Binds each RegularInvestmentItem to an item_regularinvestment row showing the product name,
 * invested amount, expected income and two dates. One flag, mIsShow, is chosen when the adapter is
 * built and colors every row the same way: a red icon and red text when true, a grey icon and grey
 * text when false.
 */
package com.oblanex.caimaoqianbao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.adapter.entity.RegularInvestmentItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class RegularInvestmentAdapter extends BaseQuickAdapter<RegularInvestmentItem, BaseViewHolder> {
    TextView tv_title;
    TextView tv_money;
    TextView tv_goumaitime;
    TextView tv_daozhangtime;
    ImageView iv_hongseqian;
    TextView tv_yuqimoney;
    TextView tv_yuan;
    private Context mContext;
    /**
     * Fixed for the adapter's lifetime because no method changes it, so switching the color scheme
     * needs a new adapter.
     */
    private boolean mIsShow;
    public RegularInvestmentAdapter(Context context, boolean isShow) {
        super(R.layout.item_regularinvestment);
        this.mContext = context;
       this.mIsShow = isShow;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(BaseViewHolder helper, RegularInvestmentItem item) {
        tv_title = helper.getView(R.id.tv_productname);
        tv_money = helper.getView(R.id.tv_money);
        tv_yuqimoney = helper.getView(R.id.tv_yujishouyi);
        tv_goumaitime = helper.getView(R.id.tv_riqi);
        tv_daozhangtime = helper.getView(R.id.tv_daozhangriqi);
        iv_hongseqian = helper.getView(R.id.iv_hongseqian);
        tv_yuan = helper.getView(R.id.tv_yuan);
        // Both branches set the icon and both text colors, so a recycled row never keeps the other
        // scheme's look.
        if(mIsShow){
            iv_hongseqian.setBackgroundResource(R.mipmap.hongseqian);
            tv_yuan.setTextColor(Color.parseColor("#FF4F50"));
            tv_yuqimoney.setTextColor(Color.parseColor("#FF4F50"));
        }else{
            iv_hongseqian.setBackgroundResource(R.mipmap.huiseqian);
            tv_yuan.setTextColor(Color.parseColor("#909090"));
            tv_yuqimoney.setTextColor(Color.parseColor("#909090"));
        }
        tv_yuqimoney.setText(item.getIncomeTotal());
        tv_title.setText(item.getProductName());
        // Only the invested amount gets the ￥ prefix. The other values are shown exactly as the
        // item holds them.
        tv_money.setText("￥"+item.getInvestMoney());
        tv_goumaitime.setText(item.getInvestTime());
        tv_daozhangtime.setText(item.getInvestLastTime());
    }
}
