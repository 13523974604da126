/*
 * Shows the signed-in user's account summary and routes taps on its rows to other screens. Data
 * comes from a token-bearing POST to BaseURL.GETUSERINFO, started by the initial auto-refresh, by
 * onResume, by pull-to-refresh and by the retry button. A reply with code 200 fills the earnings,
 * total, balance, term-investment and pending-withdrawal views, while any other code or a failure
 * swaps in the error layout. The last parsed reply stays in responseobj, and onClick reads it to
 * decide whether recharge and withdrawal need a bank card first and which extras to pass to the
 * next screens. initView must run before initListener, because the listeners use the views it
 * looks up.
 */
package com.oblanex.caimaoqianbao.fragment;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.LoadModel;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.BindBankCardActivity;
import com.oblanex.caimaoqianbao.activity.InvestmentRecordsActivity;
import com.oblanex.caimaoqianbao.activity.RechargeActivity;
import com.oblanex.caimaoqianbao.activity.RedPacketsActivity;
import com.oblanex.caimaoqianbao.activity.RegularInvestmentActivity;
import com.oblanex.caimaoqianbao.activity.SettingActivity;
import com.oblanex.caimaoqianbao.activity.WithDrawalsMoneyActivity;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetUserInfoResponse;
import com.oblanex.caimaoqianbao.utils.BaseDialog;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.utils.Utils;

/**
 * @describe：我的
 */

public class FourFragment extends BaseFragmentv implements View.OnClickListener {
    /**
     * Row whose tap opens a confirm dialog and, once confirmed, places a phone call; its listener
     * is set in initView, not initListener.
     */
    private RelativeLayout ll_kefudianhua;
    //下拉刷新 加载更多
    private EasyRefreshLayout easyRefreshLayout;
    //累天收益
    private TextView mTvLeijishouyishuru;
    //总资产
    private TextView mTvZichanzongeshuru;
    //我的定期投资
    private LinearLayout ll_dingqitouzi;
    //零钱明细（投资记录）
    private LinearLayout mLlTouzijilu;
    private View footView;
    //账户安全管理
    private LinearLayout mLlAnquanshezhi;
    //昨日收益
    private TextView tv_zuorishouyishow;
    //登录用户名
    private TextView tv_nickname;
    //可用余额
    private TextView tv_keyongyue;
    //我的定期总投资
    private TextView tv_dingqitouzi;
    /**
     * Both this row and ll_hongbao open RedPacketsActivity, told apart only by the boolean
     * "hongbao" extra (false here, true there).
     */
    private LinearLayout ll_jiaxijuan;
    private LinearLayout ll_hongbao;
    /**
     * Layout shown in place of the refresh layout and scroll content when a load fails or returns
     * a non-200 code; it holds the retry button.
     */
    private View errorView;
    private View notDataView;
    /**
     * Last parsed user-info reply, null until the first reply arrives; every reply replaces it,
     * including non-200 ones, so its data can be null afterwards.
     */
    private GetUserInfoResponse responseobj;
    private TextView tv_tixianjine;
    private RelativeLayout rl_tixianzhong;
    /**
     * Shown and hidden together with errorView.
     */
    private TextView tv_kong;
    /**
     * Main content, hidden together with the refresh layout while the error layout is shown.
     */
    private LinearLayout linearLayout_srollView;
    private TextView tv_error_content;
    private TextView tv_bterror_view;
    private LinearLayout linearLayoutChongZhi;
    private LinearLayout linearLayoutTiXian;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fg_four, container, false);
        initView(view);
        initListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen comes back, so balances changed on screens opened from here
        // show up; when logged out no request is sent and the views keep their old text.
        if (User.getInstance().isLogin(getActivity())) {
            getUserInfo();
        }
    }

    private void initListener() {
        easyRefreshLayout.autoRefresh();
        easyRefreshLayout.addEasyEvent(new EasyRefreshLayout.EasyEvent() {

            @Override
            public void onLoadMore() {
                //上拉刷新没有执行任何操作
            }

            @Override
            public void onRefreshing() {
                if (User.getInstance().isLogin(getActivity())) {
                    getUserInfo();
                } else {
                    // No request is made here, so the indicator must be stopped directly or it
                    // would keep spinning.
                    easyRefreshLayout.refreshComplete();
                }
            }
        });
        // Pull-up does nothing (onLoadMore is empty), so load-more is turned off entirely.
        easyRefreshLayout.setLoadMoreModel(LoadModel.NONE);   //禁用自动加载
        // These three rows and the ones wired in initView all go to the same onClick switch.
        mLlTouzijilu.setOnClickListener(this);
        mLlAnquanshezhi.setOnClickListener(this);
        ll_dingqitouzi.setOnClickListener(this);
    }

    /**
     * 获取账户信息
     */
    public void getUserInfo() {
        // Every outcome (success, non-200 code or failure) on a screen still shown calls
        // refreshComplete, so the indicator always stops.
        HttpHelper.postWithToken(getActivity(), new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                // A reply that arrives after the screen was left has nothing to show.
                if (!isAdded()) {
                    return;
                }
                easyRefreshLayout.refreshComplete();
                // Parsed before the code check, so a non-200 reply also replaces responseobj.
                responseobj = GsonTools.changeGsonToBean(response, GetUserInfoResponse.class);
                // 200 is the success code; this branch also undoes the error layout left by an
                // earlier failed load.
                if (responseobj.getCode() == 200) {
                    tv_kong.setVisibility(View.GONE);
                    easyRefreshLayout.setVisibility(View.VISIBLE);
                    linearLayout_srollView.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.GONE);
                    if (responseobj.data != null) {
                        tv_nickname.setText(responseobj.data.mobile + "（登录手机号）");
                        tv_zuorishouyishow.setText(responseobj.data.yesterdayIncome);
                        mTvLeijishouyishuru.setText(responseobj.data.totalIncome);
                        mTvZichanzongeshuru.setText(responseobj.data.totalMoney);
                        // The amount gets colour s1 and the trailing unit gets z2; e.g. avalMoney
                        // "12.50" gives "12.50元" of length 6, so span 0–5 covers the digits and
                        // span 5–6 covers "元".
                        SpannableStringBuilder mSpannable = new SpannableStringBuilder(responseobj.data.avalMoney + "元");
                        // 金额与单位“元”使用不同颜色
                        mSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.s1)), 0, mSpannable.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        mSpannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.z2)), mSpannable.length() - 1, mSpannable.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tv_keyongyue.setText(mSpannable);
                        SpannableStringBuilder mSpannable1 = new SpannableStringBuilder(responseobj.data.regularInvestTotal + "元");
                        // 金额与单位“元”使用不同颜色
                        mSpannable1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.s1)), 0, mSpannable1.length() - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        mSpannable1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.z2)), mSpannable1.length() - 1, mSpannable1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                        tv_dingqitouzi.setText(mSpannable1);
                    }
                    // The in-withdrawal row shows only when takeoutMoney parses to a positive
                    // number: "0.00" hides it, while "100" shows "提现中:100".
                    if (responseobj.data != null && responseobj.data.takeoutMoney != null
                            && Float.valueOf(responseobj.data.takeoutMoney) > 0) {
                        rl_tixianzhong.setVisibility(View.VISIBLE);
                        tv_tixianjine.setText("提现中:" + responseobj.data.takeoutMoney);
                    } else {
                        rl_tixianzhong.setVisibility(View.GONE);
                    }
                } else {
                    // Non-200 code: same error layout as a failure, with the server's user message
                    // as the toast.
                    tv_kong.setVisibility(View.VISIBLE);
                    errorView.setVisibility(View.VISIBLE);
                    easyRefreshLayout.setVisibility(View.GONE);
                    linearLayout_srollView.setVisibility(View.GONE);
                    ToastUtils.customShow(getActivity(), responseobj.getUserMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                if (!isAdded()) {
                    return;
                }
                // Failure: error layout plus a toast of the failure text, then the indicator is
                // stopped.
                tv_kong.setVisibility(View.VISIBLE);
                errorView.setVisibility(View.VISIBLE);
                easyRefreshLayout.setVisibility(View.GONE);
                linearLayout_srollView.setVisibility(View.GONE);
                ToastUtils.customShow(getActivity(), e);
                easyRefreshLayout.refreshComplete();
            }
        }, BaseURL.GETUSERINFO);
    }

    private void initView(View view) {
        ll_kefudianhua = (RelativeLayout) view.findViewById(R.id.ll_kefudianhua);
        ll_kefudianhua.setOnClickListener(this);
        rl_tixianzhong = (RelativeLayout) view.findViewById(R.id.rl_tixianzhong);
        tv_tixianjine = (TextView) view.findViewById(R.id.tv_tixianjine);
        easyRefreshLayout = (EasyRefreshLayout) view.findViewById(R.id.erl_wode);
        mTvLeijishouyishuru = (TextView) view.findViewById(R.id.tv_leijishouyishuru);
        mTvZichanzongeshuru = (TextView) view.findViewById(R.id.tv_zichanzongeshuru);
        ll_dingqitouzi = (LinearLayout) view.findViewById(R.id.ll_dingqitouzi);
        mLlTouzijilu = (LinearLayout) view.findViewById(R.id.ll_touzijilu);
        mLlAnquanshezhi = (LinearLayout) view.findViewById(R.id.ll_anquanyishuzhi);
        tv_zuorishouyishow = (TextView) view.findViewById(R.id.tv_zuorishouyishow);
        tv_nickname = (TextView) view.findViewById(R.id.tv_nickname);
        tv_nickname.setOnClickListener(this);
        tv_kong = (TextView) view.findViewById(R.id.tv_kong);
        tv_keyongyue = (TextView) view.findViewById(R.id.tv_keyongyue);
        tv_dingqitouzi = (TextView) view.findViewById(R.id.tv_dingqitouzi);
        linearLayoutChongZhi = (LinearLayout) view.findViewById(R.id.linearLayoutChongZhi);
        linearLayoutChongZhi.setOnClickListener(this);
        linearLayoutTiXian = (LinearLayout) view.findViewById(R.id.linearLayoutTiXian);
        linearLayoutTiXian.setOnClickListener(this);
        ll_jiaxijuan = (LinearLayout) view.findViewById(R.id.ll_jiaxijuan);
        ll_jiaxijuan.setOnClickListener(this);
        ll_hongbao = (LinearLayout) view.findViewById(R.id.ll_hongbao);
        ll_hongbao.setOnClickListener(this);
        linearLayout_srollView = (LinearLayout) view.findViewById(R.id.linearLayout_srollView);
        //添加异常，无数据
        errorView = view
                .findViewById(R.id.error_view);
        tv_error_content = (TextView) (errorView
                .findViewById(R.id.tv_error_content));
        // Fixed text, whatever the cause of the error.
        tv_error_content.setText("您的网络不给力，请刷新重试");
        tv_bterror_view = (TextView) (errorView
                .findViewById(R.id.tv_bterror_view));
        // Retry calls getUserInfo directly, without the login check that onResume and onRefreshing
        // make.
        tv_bterror_view.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getUserInfo();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_nickname:
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                // Started through the host activity, so the result goes to that activity's
                // onActivityResult with request code TUICHUDENGLU, not to this fragment.
                getActivity().startActivityForResult(intent, SettingActivity.TUICHUDENGLU);
                break;
            //充值
            case R.id.linearLayoutChongZhi:
                // Taps do nothing until a response with data has been loaded.
                if (responseobj != null && responseobj.getData() != null) {
                    // A null or empty bank card sends the user to the bind-card dialog instead of
                    // the recharge screen; withdrawal below applies the same check.
                    if (responseobj.getData().getBankCard() == null || responseobj.getData().getBankCard().isEmpty()) {
                        setDialog();
                    } else {
                        Intent intent1 = new Intent(getActivity(), RechargeActivity.class);
                        startActivity(intent1);
                    }
                }

                break;
            //提现
            case R.id.linearLayoutTiXian:
                if (responseobj != null && responseobj.getData() != null) {
                    if (responseobj.getData().getBankCard() == null || responseobj.getData().getBankCard().isEmpty()) {
                        setDialog();
                    } else {
                        Intent intent2 = new Intent(getActivity(), WithDrawalsMoneyActivity.class);
                        getActivity().startActivity(intent2);
                    }
                }

                break;
            case R.id.ll_hongbao:
                Intent intent2 = new Intent(getActivity(), RedPacketsActivity.class);
                intent2.putExtra("hongbao", true);
                getActivity().startActivity(intent2);
                break;
            case R.id.ll_jiaxijuan:
                Intent intent3 = new Intent(getActivity(), RedPacketsActivity.class);
                intent3.putExtra("hongbao", false);
                getActivity().startActivity(intent3);
                break;
            case R.id.ll_dingqitouzi:
                // With no reply data the tap is ignored before any intent is built.
                if (responseobj == null || responseobj.getData() == null)

                    return;
                Intent intent6 = new Intent(getActivity(), RegularInvestmentActivity.class);
                // Each of the three figures falls back to "0.00" when the reply leaves it null, so
                // RegularInvestmentActivity always receives all three extras.
                if (responseobj.getData().getRegularInvestTotal() != null)
                    intent6.putExtra("regularInvestTotal", responseobj.getData().getRegularInvestTotal());
                else intent6.putExtra("regularInvestTotal", "0.00");
                if (responseobj.getData().getRegInvIncFut() != null)
                    intent6.putExtra("regInvIncFut", responseobj.getData().getRegInvIncFut());
                else intent6.putExtra("regInvIncFut", "0.00");
                if (responseobj.getData().getRegInvIncTotal() != null)
                    intent6.putExtra("regInvIncTotal", responseobj.getData().getRegInvIncTotal());
                else intent6.putExtra("regInvIncTotal", "0.00");
                startActivity(intent6);
                break;
            case R.id.ll_touzijilu:
                Intent intent4 = new Intent(getActivity(), InvestmentRecordsActivity.class);
                getActivity().startActivity(intent4);
                break;
            case R.id.ll_anquanyishuzhi:
                Intent intent5 = new Intent(getActivity(), SettingActivity.class);
                // With no response data yet, SettingActivity opens with no extras. Otherwise every
                // extra is set, using an empty string for missing values.
                if (responseobj != null && responseobj.getData() != null) {
                    // When a card is bound, the card name (not the card number) is passed as
                    // "bankcard".
                    if (responseobj.getData().getBankCard() != null&& !responseobj.getData().getBankCard().isEmpty()) {
                        intent5.putExtra("bankcard", responseobj.getData().getBankCardName());
                    } else intent5.putExtra("bankcard", "");
                    if (responseobj.getData().getRealName() != null) {
                        intent5.putExtra("name", responseobj.getData().getRealName());
                    } else intent5.putExtra("name", "");
                    if (responseobj.getData().getMobile() != null) {
                        intent5.putExtra("phone", responseobj.getData().getMobile());
                    } else intent5.putExtra("phone", "");
                    if (responseobj.getData().getBankCardMobile() != null) {
                        intent5.putExtra("bankphone", responseobj.getData().getBankCardMobile());
                    } else intent5.putExtra("bankphone", "");
                }
                // Same request code as the nickname tap, so both routes into SettingActivity
                // return their result to the host activity in the same way.
                getActivity().startActivityForResult(intent5, SettingActivity.TUICHUDENGLU);
                break;
            case R.id.ll_kefudianhua:
                Utils.setPhoneDialog(getActivity(), new Utils.phoneDialog() {
                    @Override
                    public void isTrue() {
                        // The call is placed only if CALL_PHONE is already granted; no permission
                        // request is made here, so a confirm without the permission does nothing,
                        // and isFalse ignores a cancel.
                        if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void isFalse() {

                    }
                });

                break;
        }
    }

    /**
     * Bind-card prompt shown when recharge or withdrawal is tapped with no card; its open button
     * dismisses it and starts BindBankCardActivity, and the close icon only dismisses it.
     */
    private void setDialog() {
        final Dialog dialog = new BaseDialog(getActivity(), R.style.BaseDialog, R.layout.dialog_1);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);

        TextView tv_kaiTong = (TextView) dialog.findViewById(R.id.tv_kaiTong);

        tv_kaiTong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is gone by the time the user returns from the
                // bind screen.
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), BindBankCardActivity.class);
                startActivity(intent);
            }
        });
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        dialog.show();
    }

}
