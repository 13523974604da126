/*
 * Binds each RegularProductInfo to an item_product row: the name, an optional badge image, an
 * optional tv_xinshouxiangou marker, the rate text, the term in months, the starting amount in
 * yuan and a join button. Each optional view is set to VISIBLE or GONE on every bind, so a
 * recycled row never keeps another product's state. Button clicks are left to whatever listens for
 * child clicks on this adapter.
 */
package com.oblanex.caimaoqianbao.adapter.entity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.network.rep.RegularProductInfo;
import com.oblanex.caimaoqianbao.utils.image.ImageViewUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class ProductAdapter extends BaseQuickAdapter<RegularProductInfo, BaseViewHolder> {

    private Context context;

    public ProductAdapter(Context context) {
        super(R.layout.item_product, null);
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, RegularProductInfo item) {
        helper.setText(R.id.tv_title, item.getProductName());
        // getAddRateReason is used as the badge image source and must not be null, since its
        // length is read first. An empty string hides the badge.
        if (item.getAddRateReason().length() > 0) {
            helper.getView(R.id.shoutoujiaxihuangse).setVisibility(View.VISIBLE);
            ImageViewUtil.setImageview(context,
                    item.getAddRateReason(), (ImageView) (helper.getView(R.id.shoutoujiaxihuangse)));
        } else {
            helper.getView(R.id.shoutoujiaxihuangse).setVisibility(View.GONE);
        }
        // Any buy count above zero shows the marker, and zero or a negative count hides it.
        if (item.getBuyCount() > 0) {
            helper.getView(R.id.tv_xinshouxiangou).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.tv_xinshouxiangou).setVisibility(View.GONE);
        }
        float productrate = item.getProductRate();
        float addrate=item.getAddRate();

         // Rates are fractions printed times 100, so 0.25 and 0.5 show as "25.0%+50.0%". Any other
         // combination leaves tv_lilv empty.
         if(productrate > 0 && addrate>0){
            helper.setText(R.id.tv_lilv, productrate * 100 + "%+" +addrate * 100+"%");
        } else if (productrate > 0 && addrate==0) {
            helper.setText(R.id.tv_lilv, productrate * 100 + "%");
        } else {
            helper.setText(R.id.tv_lilv, "");
        }
        helper.setText(R.id.tv_qixian, item.getTimeLength() + "个月");
        helper.setText(R.id.tv_qitoujine, item.getInvestStartMoney() + "元");
        helper.getView(R.id.btn_lijijiaru).setVisibility(View.VISIBLE);
        //给该Item中的某个View设置一个点击监听器
        helper.addOnClickListener(R.id.btn_lijijiaru);
    }


}
