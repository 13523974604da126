/*
 * Runs the recharge screen as a two-step payment: a prepay request that also leads to an SMS code,
 * then a confirm request that carries that code. onCreate wires the form, the three result panels
 * and back handling, then initNet loads the bound bank card and balance; with no card, the card
 * row opens setDialog, which leads to BindBankCardActivity. The code button calls sendMessage,
 * which posts the amount in cents to PREPAY and keeps a code-200 reply in payResponse. The confirm
 * button goes on to initPay only when that reply exists and still matches the typed amount.
 * initPay posts to COMFIRMPAY and shows the success or error panel only while isWait is still
 * true, and clear() returns the screen to an empty form that needs a new prepay.
 */
package com.oblanex.caimaoqianbao.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetreMainingResponse;
import com.oblanex.caimaoqianbao.network.rep.PayResponse;
import com.oblanex.caimaoqianbao.network.rep.Response;
import com.oblanex.caimaoqianbao.network.req.AtOnceInvestmentRequest;
import com.oblanex.caimaoqianbao.network.req.PayRequest;
import com.oblanex.caimaoqianbao.network.req.PaymentRequest;
import com.oblanex.caimaoqianbao.utils.BaseDialog;
import com.oblanex.caimaoqianbao.utils.CountDownTimerUtils;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.utils.Utils;
import com.oblanex.caimaoqianbao.utils.image.ImageViewUtil;

import java.text.DecimalFormat;
import java.util.List;

public class RechargeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Countdown on the code button, created by each sendMessage call that gets past the bank card
     * check; it stays null until then, so every cancel site checks for null first.
     */
    private CountDownTimerUtils mCountDownTimerUtils;
    private TextView title_tv, tv_QueDing, tv_chakanyinhangliebiao, tv_YanZhengMa;
    private EditText editText, editText_YanZhengMa;
    /**
     * Result of the last successful prepay call. The confirm button requires it. A new prepay
     * request and clear() drop it, so each payment needs its own prepay.
     */
    private PayResponse payResponse;
    /**
     * Result panels drawn over the form: success, error and wait (payment in progress). At most
     * one is made visible at a time, and the back handlers use their visibility to decide whether
     * back resets the screen or finishes it.
     */
    private View chongzhi_success, chongzhi_errer, chongzhi_wait;
    private ScrollView scrollView;
    /**
     * Set to true when a confirm request starts and to false when the user backs out of the wait
     * panel. The confirm callbacks check it, so a reply that arrives after the user has left the
     * wait panel changes nothing on screen.
     */
    private boolean isWait = true;
    /**
     * Static flag set to true just before this screen finishes from the plain form, by either back
     * path; this class never reads it or sets it back to false.
     */
    public static Boolean isChongZhi = false;
    private Context context;
    private TextView textView_errer;

    @Override
    public int getViewId() {
        return R.layout.activity_recharge;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        View title = findViewById(R.id.title);
        title_tv = (TextView) title.findViewById(R.id.title_tv);
        title_tv.setText("充值");
        ImageView back = (ImageView) title.findViewById(R.id.back);
        tv_chakanyinhangliebiao = (TextView) findViewById(R.id.tv_chakanyinhangliebiao);
        tv_chakanyinhangliebiao.setOnClickListener(this);
        tv_YanZhengMa = (TextView) findViewById(R.id.tv_YanZhengMa);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // Start state: only the form is shown and all three result panels are hidden.
        scrollView.setVisibility(View.VISIBLE);
        chongzhi_success = findViewById(R.id.chongzhi_success);//成功后展示
        chongzhi_success.setVisibility(View.GONE);
        chongzhi_wait = findViewById(R.id.chongzhi_wait);//支付中展示
        chongzhi_wait.setVisibility(View.GONE);
        chongzhi_errer = findViewById(R.id.chongzhi_errer);//失败后展示
        chongzhi_errer.setVisibility(View.GONE);
        textView_errer = (TextView) chongzhi_errer.findViewById(R.id.textView_errer);//错误信息

        TextView tv_chongzhi = (TextView) chongzhi_errer.findViewById(R.id.tv_chongzhi);//重新充值
        // Retry from the error panel: clear() empties the form and drops payResponse, so the user
        // has to request a new code before paying again.
        tv_chongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clear();
                title_tv.setText("充值");
                chongzhi_errer.setVisibility(View.GONE);
            }
        });

        TextView tv_errer_phone = (TextView) chongzhi_errer.findViewById(R.id.tv_errer_phone);//联系客服
        tv_errer_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.phoneDialog(context, new Utils.phoneDialog() {
                    @Override
                    public void isTrue() {
                        // The call starts only if CALL_PHONE is already granted; otherwise
                        // confirming the dialog does nothing, because no permission request is
                        // made here.
                        if (ActivityCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void isFalse() {

                    }
                });

            }
        });

        TextView tv_phone = (TextView) chongzhi_success.findViewById(R.id.tv_phone);//联系客服
        // The success panel's contact link uses the same confirm-then-call flow as the error
        // panel's link above.
        tv_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.phoneDialog(context, new Utils.phoneDialog() {
                    @Override
                    public void isTrue() {
                        if (ActivityCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void isFalse() {

                    }
                });

            }
        });

        tv_QueDing = (TextView) findViewById(R.id.tv_queDing);
        editText = (EditText) findViewById(R.id.editText);
        editText_YanZhengMa = (EditText) findViewById(R.id.editText_YanZhengMa);
        // 验证码
        tv_YanZhengMa.setOnClickListener(new View.OnClickListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.N)
            public void onClick(View v) {
                // The amount must be present and above 1 before any prepay is sent; a null or
                // empty field shows the same hint as an amount that is too small.
                if (editText.getText() == null || editText.getText().toString().isEmpty()) {
                    ToastUtils.customShow(getBaseContext(), "请输入充值金额，不能低于2元");
                } else {
                    if (Float.valueOf(editText.getText().toString()) > 1) {
                        sendMessage();
                    } else {
                        ToastUtils.customShow(getBaseContext(), "请输入充值金额，不能低于2元");
                    }
                }
            }
        });
        // 充值
        tv_QueDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pay only after a successful prepay. Without one, the else branch checks the
                // fields only to pick the most useful hint, and it never sends a request.
                if (payResponse != null && payResponse.getCode() == 200) {
                    if (editText.getText() != null && !editText.getText().toString().isEmpty()) {
                        // The prepay amount is in cents, and integer division turns it back into
                        // whole yuan for a text match. For example, "5000" gives 50, which matches
                        // a typed "50"; if the user then types "60", the check fails and asks for
                        // a new code.
                        Integer integer = Integer.valueOf(payResponse.getData().getAmount());
                        Integer integer1 = integer / 100;
                        if (String.valueOf(integer1).equals(editText.getText().toString())) {
                            if (Float.valueOf(editText.getText().toString()) > 1) {
                                initPay();
                            } else {
                                ToastUtils.customShow(getBaseContext(), "不能支付低于2元");
                            }
                        } else {
                            ToastUtils.customShow(getBaseContext(), "当前金额已修改,请重新获取验证码");
                        }
                    }
                } else {
                    // The order of hints is code first, then amount, then a leading zero, and only
                    // then the request for a code.
                    if (editText_YanZhengMa.getText().toString().isEmpty()) {
                        ToastUtils.customShow(getBaseContext(), "请输入验证码");
                    } else {
                        if (editText.getText().toString().isEmpty()) {
                            ToastUtils.customShow(getBaseContext(), "请输入充值金额，不能低于2元");
                        } else {
                            if (editText.getText().toString().startsWith("0")) {
                                ToastUtils.customShow(getBaseContext(), "输入的金额不能为0");
                            } else {
                                ToastUtils.customShow(getBaseContext(), "请先获取验证码");
                            }
                        }
                    }
                }
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Backing out of the wait panel clears isWait first, so the pending confirm reply
                // is ignored when it arrives.
                if (chongzhi_wait.getVisibility() == View.VISIBLE) {
                    isWait = false;
                    clear();
                    title_tv.setText("充值");
                    chongzhi_success.setVisibility(View.GONE);
                    chongzhi_errer.setVisibility(View.GONE);
                    chongzhi_wait.setVisibility(View.GONE);
                } else if (chongzhi_success.getVisibility() == View.VISIBLE
                        || chongzhi_errer.getVisibility() == View.VISIBLE
                        || chongzhi_wait.getVisibility() == View.VISIBLE) {
                    clear();
                    title_tv.setText("充值");
                    chongzhi_success.setVisibility(View.GONE);
                    chongzhi_errer.setVisibility(View.GONE);
                    chongzhi_wait.setVisibility(View.GONE);
                } else {
                    // From the plain form, back raises the static flag and closes the screen.
                    isChongZhi = true;
                    finish();
                }
            }
        });
        initNet();
    }

    /**
     * Resets the form, drops the used prepay result and hides every result panel. It does not touch
     * isWait.
     */
    public void clear() {
        // Dropping payResponse forces a new prepay, which also protects against confirming twice
        // with the same trade data.
        payResponse = null;
        // Calls onFinish directly after cancel, so whatever the timer does at the end of the
        // countdown happens at once.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils.onFinish();
        }
        title_tv.setText("充值");
        editText.setText("");
        editText_YanZhengMa.setText("");
        chongzhi_success.setVisibility(View.GONE);
        chongzhi_errer.setVisibility(View.GONE);
        chongzhi_wait.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Same three-way logic as the title bar's back button: leave the wait panel and ignore its
        // reply, close a result panel, or finish from the form.
        if (chongzhi_wait.getVisibility() == View.VISIBLE) {
            isWait = false;
            clear();
            title_tv.setText("充值");
            chongzhi_success.setVisibility(View.GONE);
            chongzhi_errer.setVisibility(View.GONE);
            chongzhi_wait.setVisibility(View.GONE);
        } else if (chongzhi_success.getVisibility() == View.VISIBLE
                || chongzhi_errer.getVisibility() == View.VISIBLE
                || chongzhi_wait.getVisibility() == View.VISIBLE) {
            clear();
            title_tv.setText("充值");
            chongzhi_success.setVisibility(View.GONE);
            chongzhi_errer.setVisibility(View.GONE);
            chongzhi_wait.setVisibility(View.GONE);
        } else {
            isChongZhi = true;
            finish();
        }
    }

    /**
     * Sends the confirm request. The click handler has already made sure that payResponse is
     * non-null with code 200 and that the amount matches, because every trade field below is read
     * from it.
     */
    private void initPay() {
        if (editText_YanZhengMa.getText() == null || editText_YanZhengMa.getText().toString().isEmpty()) {
            ToastUtils.customShow(getBaseContext(), "输入的验证码不能为空");
        } else if (editText.getText() == null || editText.getText().toString().isEmpty()) {
            ToastUtils.customShow(getBaseContext(), "输入的金额不能为空");
        } else {
            if (editText.getText().toString().startsWith("0")) {
                ToastUtils.customShow(getBaseContext(), "输入的金额不能为0");
            } else {
                // Hides the keyboard and shows the wait panel before the request goes out, so the
                // result can replace it later.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);//隐藏软键盘
                imm.hideSoftInputFromWindow(textView_errer.getWindowToken(), 0);
                title_tv.setText("支付");
                chongzhi_wait.setVisibility(View.VISIBLE);
                PayRequest request = new PayRequest();
                // Member, order, payment and trade ids come from the prepay reply, and only the
                // SMS code comes from the form; these fields tie the confirm request to that
                // prepay.
                request.setMemberUserId(payResponse.getData().getMemberUserId());
                request.setOutOrderId(payResponse.getData().getOutOrderId());
                request.setPaymentId(payResponse.getData().getPaymentId());
                request.setSmsCode(editText_YanZhengMa.getText().toString());
                request.setTradeNo(payResponse.getData().getTradeNo());
                Integer integer = Integer.valueOf(editText.getText().toString());
                // Converts yuan to cents the same way sendMessage does: "50" becomes "5000".
                request.setAmount(String.valueOf(integer * 100));
                // Re-armed here because an earlier back press from the wait panel may have left it
                // false.
                isWait = true;
                HttpHelper.postWithToken(context, new AsyncHandler() {
                    @RequiresApi(api = Build.VERSION_CODES.N)
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        Response getresponse = GsonTools.changeGsonToBean(response, Response.class);
                        if (getresponse.getCode() == 200) {
                            // Skipped when the user has already left the wait panel; the reply is
                            // then dropped without any message.
                            if (isWait) {
                                title_tv.setText("充值成功");
                                chongzhi_wait.setVisibility(View.GONE);
                                chongzhi_success.setVisibility(View.VISIBLE);
                                TextView tv_success = (TextView) chongzhi_success.findViewById(R.id.tv_success);
                                DecimalFormat decimalFormat = new DecimalFormat("##0.00");//格式化小数
                                // The success text uses the prepay amount in cents: "5000" becomes
                                // 50.0 and is formatted as "50.00".
                                Float aFloat = Float.valueOf(payResponse.getData().getAmount());
                                String bigDecimal = decimalFormat.format(aFloat / 100);
                                tv_success.setText("您已成功支付" + bigDecimal + "元");
                                TextView tv_HuoQi = (TextView) chongzhi_success.findViewById(R.id.tv_HuoQi);
                                // Listeners are set again on each success; the first one sets a
                                // flag on AtOnceInvestmentActivity and brings HomePageActivity to
                                // the front before closing this screen.
                                tv_HuoQi.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AtOnceInvestmentActivity.isTouZiTrue = true;
                                        Intent intent = new Intent(RechargeActivity.this, HomePageActivity.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        startActivity(intent);
                                        RechargeActivity.this.finish();
                                    }
                                });
                                TextView tv_jixu = (TextView) chongzhi_success.findViewById(R.id.tv_jixu);
                                // Continue recharging: clear() resets the form and drops the used
                                // prepay result.
                                tv_jixu.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        title_tv.setText("充值");
                                        clear();
                                        chongzhi_success.setVisibility(View.GONE);
                                    }
                                });
                                // Sets a static flag on BindBankCardActivity after a successful
                                // payment.
                                BindBankCardActivity.isBindBank = true;
                                ToastUtils.customShow(getBaseContext(), "充值成功");
                            }
                        } else {
                            // A non-200 reply shows the error panel; the server's user message is
                            // shown only when it is non-null, and otherwise the error text is left
                            // as it was.
                            if (isWait) {
                                title_tv.setText("充值失败");
                                chongzhi_wait.setVisibility(View.GONE);
                                chongzhi_errer.setVisibility(View.VISIBLE);
                                if (getresponse.getUserMessage() != null) {
                                    textView_errer.setText(getresponse.getUserMessage());
                                    ToastUtils.customShow(getBaseContext(), getresponse.getUserMessage());
                                }
                            }

                        }
                    }

                    @Override
                    public void onFailure(String e) {
                        // A transport failure also respects isWait. An empty or null error falls
                        // back to a fixed network-failure text with no toast.
                        if (isWait) {
                            title_tv.setText("充值失败");
                            chongzhi_wait.setVisibility(View.GONE);
                            chongzhi_errer.setVisibility(View.VISIBLE);
                            // Only a non-empty error string is shown and toasted.
                            if (e != null && !e.isEmpty()) {
                                textView_errer.setText(e);
                                ToastUtils.customShow(getBaseContext(), e);
                            } else {
                                textView_errer.setText("网络连接失败");
                            }
                        }
                    }
                }, request, BaseURL.COMFIRMPAY);
            }
        }
    }

    /**
     * 获取余额与绑定的银行卡信息
     */
    private void initNet() {
        // The progress dialog opened here is closed in both callbacks, so it never outlives the
        // request.
        Utils.showDialog(this, "");
        AtOnceInvestmentRequest request = new AtOnceInvestmentRequest();
        request.setProductId("");
        HttpHelper.postWithToken(context, new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Utils.DismissDialog();
                GetreMainingResponse mResponse = GsonTools.changeGsonToBean(response, GetreMainingResponse.class);
                if (mResponse.getCode() == 200) {
                    if (mResponse.getData() != null) {
                        ImageView image_ka_tupian = (ImageView) findViewById(R.id.image_ka_tupian);
                        List<GetreMainingResponse.DataBean.BanchQuotaResultBean> banchQuotaResult = mResponse.getData().getBanchQuotaResult();

                        // A null or empty card list turns the card row into an add-card entry.
                        // sendMessage later compares this exact label text to refuse a prepay when
                        // no card is bound.
                        if (mResponse.getData().getBanchQuotaResult() == null || mResponse.getData().getBanchQuotaResult().size() == 0) {
                            TextView tv_yingHang = (TextView) findViewById(R.id.tv_yingHang);
                            TextView tv_dangqian = (TextView) findViewById(R.id.tv_dangqian);
                            tv_dangqian.setVisibility(View.GONE);
                            tv_yingHang.setVisibility(View.VISIBLE);
                            tv_yingHang.setText("添加银行卡");
                            TextView tv_danBi = (TextView) findViewById(R.id.tv_danBi);
                            tv_danBi.setVisibility(View.GONE);
                            image_ka_tupian.setBackgroundResource(R.mipmap.touzi_tianjia);
                            // The row's click listener is set only in the no-card case, and it
                            // opens the prompt that offers card binding.
                            findViewById(R.id.relativeLayout_yinhang).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    setDialog();
                                }
                            });
                        } else {
                            // Only the first card in the list is shown, with its picture, name,
                            // limits and the current balance.
                            ImageViewUtil.loadCircle(context, banchQuotaResult.get(0).getPicUrl(), image_ka_tupian);
                            TextView tv_yingHang = (TextView) findViewById(R.id.tv_yingHang);
                            tv_yingHang.setVisibility(View.VISIBLE);
                            TextView tv_dangqian = (TextView) findViewById(R.id.tv_dangqian);
                            tv_dangqian.setVisibility(View.VISIBLE);
                            tv_dangqian.setText("当前余额: " + mResponse.getData().getUseMoney() + "元");
                            String banchCardNo = banchQuotaResult.get(0).getBanchCardNo();
                            // An empty card number leaves the label unchanged. Otherwise the last
                            // four digits are shown, for example a number ending in 1234 shows
                            // "(尾号1234)".
                            if (!banchCardNo.isEmpty()) {
                                String strsub = banchCardNo.substring(banchCardNo.length() - 4);
                                tv_yingHang.setText(banchQuotaResult.get(0).getBanchName() + "(尾号" + strsub + ")");
                            }
                            TextView tv_danBi = (TextView) findViewById(R.id.tv_danBi);
                            tv_danBi.setVisibility(View.VISIBLE);
                            tv_danBi.setText("限额: " + banchQuotaResult.get(0).getBenLimit() + "/笔, " + banchQuotaResult.get(0).getDayLimit() + "/日");
                        }
                    }
                } else {
                    ToastUtils.customShow(getBaseContext(), mResponse.getUserMessage());
                }
            }

            @Override
            public void onFailure(String e) {
                Utils.DismissDialog();
                ToastUtils.customShow(getBaseContext(), e);
            }
        }, request, BaseURL.GETREMAINING);
    }

    /**
     * Builds a dialog that offers to open BindBankCardActivity; both buttons dismiss it first, and
     * the bind button then starts that activity.
     */
    private void setDialog() {
        final Dialog dialog = new BaseDialog(this, R.style.BaseDialog, R.layout.dialog_1);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        TextView tv_kaiTong = (TextView) dialog.findViewById(R.id.tv_kaiTong);
        tv_kaiTong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(RechargeActivity.this, BindBankCardActivity.class);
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

    /**
     * Requests a prepay for the typed amount, which the click handler has already checked to be
     * above 1, and starts the 60-second resend countdown at 1-second steps.
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void sendMessage() {
        TextView tv_yingHang = (TextView) findViewById(R.id.tv_yingHang);
        // The bank card state is read back from the label that initNet set, so no prepay is sent
        // while the screen shows the add-card entry.
        if (tv_yingHang.getText().toString().equals("添加银行卡")) {
            ToastUtils.customShow(getBaseContext(), "未绑定银行卡，请绑定");
        } else {
            mCountDownTimerUtils = new CountDownTimerUtils(tv_YanZhengMa, 60000, 1000);
            mCountDownTimerUtils.start();

            PaymentRequest request = new PaymentRequest();
            Integer integer = Integer.valueOf(editText.getText().toString());
            // Amount is sent in cents: a typed "50" is posted as "5000".
            request.setAmount(String.valueOf(integer * 100));
            // Clears any earlier prepay result before the new one is requested, so confirm is
            // refused until the new reply arrives with code 200.
            payResponse = null;

            HttpHelper.postWithToken(context, new AsyncHandler() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    PayResponse getresponse = GsonTools.changeGsonToBean(response, PayResponse.class);
                    if (getresponse.getCode() == 200) {
                        // The prepay result is stored only on code 200.
                        payResponse = getresponse;
                    } else {
                        // On a rejected prepay the countdown stops at once, so the user can
                        // request a new code right away.
                        if (mCountDownTimerUtils != null) {
                            mCountDownTimerUtils.cancel();
                            mCountDownTimerUtils.onFinish();
                        }
                        ToastUtils.customShow(getBaseContext(), getresponse.getUserMessage());
                    }
                }

                @Override
                public void onFailure(String e) {
                    // A failed request ends the countdown early, just as a rejected prepay does.
                    if (mCountDownTimerUtils != null) {
                        mCountDownTimerUtils.cancel();
                        mCountDownTimerUtils.onFinish();
                    }
                    ToastUtils.customShow(getBaseContext(), e);
                }
            }, request, BaseURL.PREPAY);
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only the bank-list link, which opens BankListActivity; other views use their own
        // anonymous listeners.
        switch (v.getId()) {
            case R.id.tv_chakanyinhangliebiao://查看支持银行列表
                Intent intent = new Intent(getBaseActivity(), BankListActivity.class);
                getBaseActivity().startActivity(intent);
                break;
            default:
                break;
        }
    }
}
