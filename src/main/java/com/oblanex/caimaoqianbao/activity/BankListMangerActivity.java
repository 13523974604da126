/*
 * Shows the user's bound bank card, taken from one request made when the screen opens. On code 200
 * with a non-empty list, the first card's icon, masked number and bank name fill the card area and
 * error_view is hidden. An empty list hides the card area and tip and shows error_view. Any other
 * code only shows the server's message.
 */
package com.oblanex.caimaoqianbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetUserBanchCardInfoResponse;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.utils.image.ImageViewUtil;

/**
 * 创建一个管理银行卡的Activity
 */
public class BankListMangerActivity extends BaseActivity {
    /**
     * rl_content and ll_tishi are shown or hidden together, always opposite to error_view.
     */
    private RelativeLayout rl_content;
    private LinearLayout ll_tishi;
    private View error_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("管理银行卡");

        rl_content = (RelativeLayout) findViewById(R.id.rl_content);
        ll_tishi = (LinearLayout) findViewById(R.id.ll_tishi);
        error_view = findViewById(R.id.error_view);
        initNet();
    }

    @Override
    public int getViewId() {
        return R.layout.activity_bank_list_manger;
    }

    /**
     * 请求网络
     */
    private void initNet() {
        // This overload sends no request object, only the URL below.
        HttpHelper.postWithToken(this, new AsyncHandler() {

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                GetUserBanchCardInfoResponse mResponse = GsonTools.changeGsonToBean(response, GetUserBanchCardInfoResponse.class);
                if (mResponse.getCode() == 200) {
                    // Null data leaves every view as the layout set it.
                    if (mResponse.getData() != null) {
                        ImageView image_ka_tupian = (ImageView) findViewById(R.id.iv_bankicon);
                        if (mResponse.getData().size() > 0) {
                            error_view.setVisibility(View.GONE);
                            rl_content.setVisibility(View.VISIBLE);
                            ll_tishi.setVisibility(View.VISIBLE);

                            // Only the first card is shown; any further cards in the list are
                            // ignored.
                            GetUserBanchCardInfoResponse.DataBean banchCardList = mResponse.getData().get(0);
                            ImageViewUtil.loadCircle(getApplicationContext(), banchCardList.getPicUrl(), image_ka_tupian);

                            TextView tv_banknumber = (TextView) findViewById(R.id.tv_banknumber);
                            String BanchCardNo = banchCardList.getBanchCardNo();
                            // The number is masked only when it is longer than 4 characters:
                            // "6222020200001234" shows "*** **** **** 1234". A number of 4
                            // characters or fewer leaves the text view unchanged.
                            if (!BanchCardNo.isEmpty() && BanchCardNo.length() > 4) {
                                String strsub = BanchCardNo.substring(BanchCardNo.length() - 4);
                                tv_banknumber.setText("*** **** **** " + strsub);
                            }

                            TextView tv_bankname = (TextView) findViewById(R.id.tv_bankname);
                            tv_bankname.setText(banchCardList.getBanchName());
                        } else {
                            rl_content.setVisibility(View.GONE);
                            ll_tishi.setVisibility(View.GONE);
                            error_view.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // For a code other than 200, the visibility of all three areas stays as it
                    // was.
                    ToastUtils.customShow(getBaseContext(), mResponse.getUserMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                ToastUtils.customShow(getBaseContext(), e);
            }
        }, BaseURL.GETUSERBANCHCARDINFO);
    }
}
