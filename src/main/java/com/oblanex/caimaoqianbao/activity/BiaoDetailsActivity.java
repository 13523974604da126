/*
 * Shows the details of one borrow listing. The ids come from the launching intent's productId and
 * borrowOrderId extras. It sets the header title and back button, then posts the ids with the
 * user's token to the regular-borrow detail endpoint under a loading dialog. On a 200 response it
 * copies each data field into its TextView, using a dash for most missing ones, and styles the
 * lending step from isLendTime. Any other code, or a failed request, shows a toast instead.
 */
package com.oblanex.caimaoqianbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetBorrowRegularDetailReponse;
import com.oblanex.caimaoqianbao.network.req.GetBorrowRegularDetailRequest;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.utils.Utils;

public class BiaoDetailsActivity extends BaseActivity {

    /**
     * Header view in the layout holding the title text and back button.
     */
    private View title;

    @Override
    public int getViewId() {
        return R.layout.activity_biao_details;
    }


    /**
     * Both stay null when the intent has no extras, and the request is then sent with null ids.
     */
    private String productid;
    private String borroworderid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getExtras() != null) {
            productid = getIntent().getExtras().getString(PRODUCTID);
            borroworderid = getIntent().getExtras().getString(BORROWORDERID);

        }


        // initTitle also starts the detail request, so the request is sent once per onCreate.
        initTitle();


    }


    private void initTitle() {
        title = findViewById(R.id.title);
        ((TextView) title.findViewById(R.id.title_tv)).setText("标的信息");
        title.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getBorrowRegularDetail();
    }


    public void getBorrowRegularDetail() {
        // The loading dialog is dismissed in both onSuccess and onFailure.
        Utils.showDialog(this, "");
        GetBorrowRegularDetailRequest getBorrowRegularDetailRequest = new GetBorrowRegularDetailRequest();
        getBorrowRegularDetailRequest.setBroOrderId(borroworderid);
        getBorrowRegularDetailRequest.setProductId(productid);
        HttpHelper.postWithToken(getBaseActivity(), new AsyncHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Utils.DismissDialog();
                GetBorrowRegularDetailReponse mResponse = GsonTools.changeGsonToBean(s, GetBorrowRegularDetailReponse.class);
                // Only code 200 fills the screen; the server's userMessage is shown for any other
                // code.
                if (mResponse.getCode() == 200) {
                    TextView tv_srollView_title = (TextView) findViewById(R.id.tv_srollView_title);
                    // The order number and publish time have no dash fallback: an empty value
                    // leaves the layout's own text.
                    if (mResponse.getData().getBorrowOrderNo() != null && !mResponse.getData().getBorrowOrderNo().isEmpty()) {
                        tv_srollView_title.setText(mResponse.getData().getBorrowOrderNo());
                    }
                    TextView tv_lilv = (TextView) findViewById(R.id.tv_lilv);

                    if (mResponse.getData().getRate() != null && !mResponse.getData().getRate().isEmpty()) {
                        // The rate must be a numeric string; it is shown as a float times 100, so
                        // "0.5" displays "50.0".
                        Float afloat = Float.valueOf(mResponse.getData().getRate());
                        tv_lilv.setText(afloat * 100+"");
                    }

                    TextView tv_fabutime = (TextView) findViewById(R.id.tv_fabutime);

                    if (mResponse.getData().getBorrowTime() != null && !mResponse.getData().getBorrowTime().isEmpty()) {
                        tv_fabutime.setText(mResponse.getData().getBorrowTime());
                    }

                    TextView tv_name = (TextView) findViewById(R.id.tv_name);

                    // From here, most fields show the value as sent, or "——" when it is null or
                    // empty.
                    if (mResponse.getData().getBorrowName() != null && !mResponse.getData().getBorrowName().isEmpty()) {
                        tv_name.setText(mResponse.getData().getBorrowName());
                    } else {
                        tv_name.setText("——");
                    }


                    TextView tv_age = (TextView) findViewById(R.id.tv_age);

                    if (mResponse.getData().getAge() != null && !mResponse.getData().getAge().isEmpty()) {
                        tv_age.setText(mResponse.getData().getAge());
                    } else {
                        tv_age.setText("——");
                    }

                    TextView tv_xingbie = (TextView) findViewById(R.id.tv_xingbie);

                    if (mResponse.getData().getSex() != null && !mResponse.getData().getSex().isEmpty()) {
                        tv_xingbie.setText(mResponse.getData().getSex());
                    } else {
                        tv_xingbie.setText("——");
                    }

                    TextView tv_shengfenzheng = (TextView) findViewById(R.id.tv_shengfenzheng);

                    if (mResponse.getData().getCardNo() != null && !mResponse.getData().getCardNo().isEmpty()) {
                        tv_shengfenzheng.setText(mResponse.getData().getCardNo());
                    } else {
                        tv_shengfenzheng.setText("——");
                    }

                    TextView tv_jiekuanMoney = (TextView) findViewById(R.id.tv_jiekuanMoney);

                    if (mResponse.getData().getBorrowMoney() != null && !mResponse.getData().getBorrowMoney().isEmpty()) {
                        tv_jiekuanMoney.setText(mResponse.getData().getBorrowMoney());
                    } else {
                        tv_jiekuanMoney.setText("——");
                    }

                    TextView tv_jiekuanYongTu = (TextView) findViewById(R.id.tv_jiekuanYongTu);

                    if (mResponse.getData().getBorrowReason() != null && !mResponse.getData().getBorrowReason().isEmpty()) {
                        tv_jiekuanYongTu.setText(mResponse.getData().getBorrowReason());
                    } else {
                        tv_jiekuanYongTu.setText("——");
                    }

                    TextView tv_yuqi = (TextView) findViewById(R.id.tv_yuqi);

                    if (mResponse.getData().getOverDese() != null && !mResponse.getData().getOverDese().isEmpty()) {
                        // Only the exact string "true" shows the overdue label; any other
                        // non-empty value shows the not-overdue label.
                        if (mResponse.getData().getOverDese().equals("true")){
                            tv_yuqi.setText("已逾期");
                        }else {
                            tv_yuqi.setText("未逾期");
                        }


                    } else {
                        tv_yuqi.setText("——");
                    }

                    TextView tv_yuei = (TextView) findViewById(R.id.tv_yuei);

                    if (mResponse.getData().getLoanBalance() != null && !mResponse.getData().getLoanBalance().isEmpty()) {
                        tv_yuei.setText(mResponse.getData().getLoanBalance());
                    } else {
                        tv_yuei.setText("——");
                    }
                    TextView tv_address = (TextView) findViewById(R.id.tv_address);

                    if (mResponse.getData().getWorkAddr() != null && !mResponse.getData().getWorkAddr().isEmpty()) {
                        tv_address.setText(mResponse.getData().getWorkAddr());
                    } else {
                        tv_address.setText("——");
                    }

                    TextView tv_zhiwei = (TextView) findViewById(R.id.tv_zhiwei);

                    if (mResponse.getData().getPosttion() != null && !mResponse.getData().getPosttion().isEmpty()) {
                        tv_zhiwei.setText(mResponse.getData().getPosttion());
                    } else {
                        tv_zhiwei.setText("——");
                    }

                    TextView tv_mouth_shouru = (TextView) findViewById(R.id.tv_mouth_shouru);

                    if (mResponse.getData().getIncomeMonth() != null && !mResponse.getData().getIncomeMonth().isEmpty()) {
                        tv_mouth_shouru.setText(mResponse.getData().getIncomeMonth());
                    } else {
                        tv_mouth_shouru.setText("——");
                    }


                    TextView tv_xingzhi = (TextView) findViewById(R.id.tv_xingzhi);

                    if (mResponse.getData().getCompanyNature() != null && !mResponse.getData().getCompanyNature().isEmpty()) {
                        tv_xingzhi.setText(mResponse.getData().getCompanyNature());
                    } else {
                        tv_xingzhi.setText("——");
                    }


                    ImageView img_kaishifangkuan = (ImageView) findViewById(R.id.img_kaishifangkuan);
                    View view_line = findViewById(R.id.view_line);
                    TextView tv_fangkuantime = (TextView) findViewById(R.id.tv_fangkuantime);
                    TextView tv_fangkuan = (TextView) findViewById(R.id.tv_fangkuan);
                    // The lend time text is set only when present; otherwise the layout text
                    // stays.
                    if (mResponse.getData().getLendTime()!=null&&!mResponse.getData().getLendTime().isEmpty()) {
                        tv_fangkuantime.setText(mResponse.getData().getLendTime());
                    }
                    // "0" styles the dot, line and both texts with the z5 colours; any other
                    // non-empty value uses the orange dot with s1 and s8; null or empty leaves the
                    // layout's default styling.
                    if (mResponse.getData().getIsLendTime()!=null&&!mResponse.getData().getIsLendTime().isEmpty()){
                        if (mResponse.getData().getIsLendTime().equals("0")) {
                            img_kaishifangkuan.setBackgroundResource(R.drawable.details_point_drak);
                            view_line.setBackgroundResource(R.color.z5);
                            tv_fangkuan.setTextColor(getResources().getColor(R.color.z5));
                            tv_fangkuantime.setTextColor(getResources().getColor(R.color.z5));
                        } else {
                            tv_fangkuan.setTextColor(getResources().getColor(R.color.s1));
                            img_kaishifangkuan.setBackgroundResource(R.drawable.details_point_orange_fense);
                            view_line.setBackgroundResource(R.color.s8);
                            tv_fangkuantime.setTextColor(getResources().getColor(R.color.s1));

                        }
                    }


                }else {
                    ToastUtils.customShow(getBaseContext(),mResponse.getUserMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                // The dialog is dismissed and the error text is toasted before the superclass
                // handler runs.
                Utils.DismissDialog();
                ToastUtils.customShow(getBaseContext(),e);
                super.onFailure(e);
            }
        }, getBorrowRegularDetailRequest, BaseURL.GETBORROWREGULARDETAIL);
    }
}
