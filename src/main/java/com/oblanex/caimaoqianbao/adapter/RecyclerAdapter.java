/*
 * Binds each Investmentrecordstem to one item_investmentrecords row, filling in a time, a
 * formatted amount, a title and an icon background. The time and amount come straight from the
 * item. The title and icon are picked by a two-level switch, first on getType() and then on
 * getState(). Views are looked up again on each convert call and stored in instance fields, so
 * those fields refer only to the row bound most recently.
 */
package com.oblanex.caimaoqianbao.adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.adapter.entity.Investmentrecordstem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;

public class RecyclerAdapter extends BaseQuickAdapter<Investmentrecordstem,BaseViewHolder>{
    ImageView iv_investmentrecords;
    TextView tv_title,tv_time,tv_money;
    private Context mContext;
    private String type;

    public RecyclerAdapter(Context context, String type) {
        super(R.layout.item_investmentrecords,null);
        this.mContext = context;
        this.type = type;

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(BaseViewHolder helper, Investmentrecordstem item) {
        tv_title = helper.getView(R.id.tv_title_investmentrecords);
        tv_time = helper.getView(R.id.tv_time_investmentrecords);
        tv_time.setText(String.valueOf(item.getViewTime()));
        tv_money = helper.getView(R.id.tv_money_investmentrecords);
        // Negative amounts show no money text. The pattern prints
        // at least one integer digit and exactly two decimals, with no grouping: 1234.5 shows as
        // "1234.50" and 0.5 as "0.50".
        if(item.getMoney()>=0){
            DecimalFormat  df = new DecimalFormat("##0.00");
            String  s = df.format(item.getMoney());
            tv_money.setText(s);
        } else {
            // Setting an empty string, instead of skipping the call, clears any amount that a
            // recycled row still showed.
            tv_money.setText("");
        }
        iv_investmentrecords = helper.getView(R.id.iv_investmentrecords);
        // Type and state are compared as exact strings, so "1" matches but "01" or " 1" does not.
        // For any type or state without a case, neither the icon nor the title is set in this
        // call.
        switch (item.getType()){
            // Type "1" rows are recharge records: states "0", "1" and "2" give the in-progress,
            // success and failure titles.
            case "1":
                switch (item.getState()){
                    case "0":
                        iv_investmentrecords.setBackgroundResource(R.mipmap.chongzhizhong);
                        tv_title.setText("充值中");
                        break;
                    case "1":
                        iv_investmentrecords.setBackgroundResource(R.mipmap.chongzhiwancheng);
                        tv_title.setText("充值成功");
                        break;
                    case "2":
                        // Reuses the icon from the type "2" state "2" case.
                        iv_investmentrecords.setBackgroundResource(R.mipmap.tixianshibai);
                        tv_title.setText("充值失败");
                        break;
                }
                break;
            // Type "2" rows are withdrawals, with the same three states.
            case "2":
                switch (item.getState()){
                    case "0":
                        iv_investmentrecords.setBackgroundResource(R.mipmap.tixianzhong);
                        tv_title.setText("提现中");
                        break;
                    case "1":
                        iv_investmentrecords.setBackgroundResource(R.mipmap.tixianwancheng);
                        tv_title.setText("提现成功");
                        break;
                    case "2":
                        iv_investmentrecords.setBackgroundResource(R.mipmap.tixianshibai);
                        tv_title.setText("提现失败");
                        break;
                }
                break;
            // Type "3" covers purchase, redemption, income and share income for states "0", "1",
            // "2" and "4". There is no case for state "3".
            case "3":
                switch (item.getState()){
                    case "0":
                        iv_investmentrecords.setBackgroundResource(R.mipmap.touzi);
                        tv_title.setText("购买标的");
                        break;
                    case "1":
                        iv_investmentrecords.setBackgroundResource(R.mipmap.touzishuhui);
                        tv_title.setText("标的赎回");
                        break;
                    case "2":
                        iv_investmentrecords.setBackgroundResource(R.mipmap.touzishouyi);
                        tv_title.setText("标的收益");
                        break;
                    case "4":
                        iv_investmentrecords.setBackgroundResource(R.mipmap.shar_shouyi);
                        tv_title.setText("分享收益");
                        break;
                }
                break;
        }
    }
}
