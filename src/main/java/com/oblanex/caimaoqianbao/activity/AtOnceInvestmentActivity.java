/*
 * Runs the invest-now screen for one product. initNet posts the product id to the remaining-amount
 * endpoint and stores the reply in mResponse; the amount box, the ±100 buttons, the coupon rows
 * and the pay button all read that reply and act only when its code is 200. Coupons come back from
 * RedPacketsActivity through onActivityResult into static fields that the earnings figure and the
 * submit request use. initCheckNet checks the amount and posts the investment, then swaps the form
 * for a success or error panel. The back arrow, the system back key and the error panel's retry
 * button swap the form back in.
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
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.AddImmediatelyInvestResponse;
import com.oblanex.caimaoqianbao.network.rep.GetreMainingResponse;
import com.oblanex.caimaoqianbao.network.req.AtOnceInvestmentRequest;
import com.oblanex.caimaoqianbao.network.req.DetailsRequest;
import com.oblanex.caimaoqianbao.utils.BaseDialog;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.utils.Utils;
import com.oblanex.caimaoqianbao.utils.image.ImageViewUtil;
import com.oblanex.caimaoqianbao.views.WebViewActivity;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 立即投资
 */
public class AtOnceInvestmentActivity extends BaseActivity {

    private View title;
    private TextView tv_fuKuan, text_qiTou;
    private ImageView image_jian, image_jiahao, image_ka_tupian;
    private TextView tv_danBi, tv_yingHang, tv_yuE, tv_shouyi;
    private EditText ed_qian;
    private CheckBox image_xieyi, image_huoqi;
    /**
     * Used as the request code when opening the coupon picker. onActivityResult compares it with
     * resultCode, not requestCode, so the picker must finish with this value as its result code.
     */
    public static int SETRESULT = 0X2711;
    private ImageView title_right;
    /**
     * Set from the intent extra in onCreate, so it becomes null when the extra is missing. initNet
     * pre-fills the amount only when this is non-null and non-empty.
     */
    private String productid = "";
    private RelativeLayout relativeLayout_yinhang;
    /**
     * Latest product, balance and bank-card reply from initNet. It is replaced even when the code
     * is not 200, so every handler checks for non-null and code 200 before reading getData().
     */
    private GetreMainingResponse mResponse;
    private TextView tv_hongBao, tv_JiaXi, title_tv;
    private ImageView image_fanhui;
    private LinearLayout LinearLayout_JiaXi, LinearLayout_hongBao;
    /**
     * Static flags set to true by the two buttons on the success panel just before this activity
     * finishes. Nothing in this class sets them back to false.
     */
    public static Boolean isTouZiTrue = false, isTouZi = false;
    private ScrollView scrollView;
    /**
     * Holds the earnings text formatted in onActivityResult. afterTextChanged formats into a local
     * variable of the same name and leaves this field alone.
     */
    private String bigDecimal;
    private View touzi_success, touzi_ereer;
    private TextView tv_errer, tv_errer_text;
    /**
     * Static, so one copy is shared by every instance and outlives the activity. hongbao is an
     * amount added to the earnings, and jiaxi is a rate shown multiplied by 100 as a percent. Both
     * are reset in onCreate and on every path that restores the form.
     */
    private static float hongbao = 0, jiaxi = 0;//优惠券变量
    /**
     * Coupon ids chosen in the picker. initCheckNet adds each to the submit request only when it
     * is non-null and non-empty.
     */
    private static String hongbaoId = "", jaXiId = "";//优惠券变量
    @Override
    public int getViewId() {
        return R.layout.activity_at_once_investment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, which disables the amount
            // pre-fill in initNet.
            productid = getIntent().getStringExtra(PRODUCTID);
        }
        title = findViewById(R.id.title);
        ImageView back = (ImageView) title.findViewById(R.id.back);
        // The coupon fields are static, so without this reset a coupon picked on an earlier visit
        // would still apply to this product.
        hongbao = 0;//优惠券变量
        jiaxi = 0;//优惠券变量
        hongbaoId = "";//优惠券变量
        jaXiId = "";//优惠券变量
        title_tv = (TextView) title.findViewById(R.id.title_tv);
        title_tv.setText("立即投资");
        title_right = (ImageView) title.findViewById(R.id.title_right);
        title_right.setVisibility(View.VISIBLE);
        title_right.setImageDrawable(getResources().getDrawable(R.mipmap.kefu_phone));
        touzi_success = findViewById(R.id.touzi_success);
        touzi_ereer = findViewById(R.id.touzi_ereer);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        LinearLayout_hongBao = (LinearLayout) findViewById(R.id.LinearLayout_hongBao);
        LinearLayout_JiaXi = (LinearLayout) findViewById(R.id.LinearLayout_JiaXi);
        tv_hongBao = (TextView) findViewById(R.id.tv_hongBao);
        tv_JiaXi = (TextView) findViewById(R.id.tv_JiaXi);
        // Both coupon rows open the same picker and differ only in the boolean "hongbao" extra.
        // The amount is sent as "checkmoney", with "0" for an empty field, and the product id
        // comes from the loaded reply. That is why a reply with code 200 is required first.
        LinearLayout_hongBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResponse != null && mResponse.getCode() == 200) {
                    Intent intent = new Intent(AtOnceInvestmentActivity.this, RedPacketsActivity.class);
                    if (ed_qian.getText() != null && !ed_qian.getText().toString().isEmpty()) {
                        intent.putExtra("checkmoney", ed_qian.getText().toString().trim());
                    } else {
                        intent.putExtra("checkmoney", "0");
                    }
                    intent.putExtra("pioductid", mResponse.getData().getProductInfo().getProductId());
                    intent.putExtra("hongbao",true);
                    startActivityForResult(intent, SETRESULT);
                } else {
                    ToastUtils.customShow(getBaseContext(), getResources().getString(R.string.wangluoqingqiushibai));
                }
            }
        });
        LinearLayout_JiaXi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mResponse != null && mResponse.getCode() == 200) {
                    Intent intent = new Intent(AtOnceInvestmentActivity.this, RedPacketsActivity.class);
                    if (ed_qian.getText() != null && !ed_qian.getText().toString().isEmpty()) {
                        intent.putExtra("checkmoney", ed_qian.getText().toString().trim());
                    } else {
                        intent.putExtra("checkmoney", "0");
                    }
                    intent.putExtra("pioductid", mResponse.getData().getProductInfo().getProductId());
                    intent.putExtra("hongbao",false);
                    startActivityForResult(intent, SETRESULT);
                } else {
                    ToastUtils.customShow(getBaseContext(), getResources().getString(R.string.wangluoqingqiushibai));
                }
            }
        });
        // When the success or error panel is showing, this puts the form back: it clears the
        // coupons, the amount and the coupon labels, calls initNet again, and restores the title
        // and visibility. Otherwise it leaves the screen.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (touzi_success.getVisibility() == View.VISIBLE || touzi_ereer.getVisibility() == View.VISIBLE) {
                    hongbao = 0;//优惠券变量
                    jiaxi = 0;//优惠券变量
                    hongbaoId = "";//优惠券变量
                    jaXiId = "";//优惠券变量
                    ed_qian.setText("");
                    if (tv_hongBao != null) {
                        tv_hongBao.setText("");
                    }
                    if (tv_JiaXi != null) {
                        tv_JiaXi.setText("");
                    }
                    initNet();
                    title_tv.setText("立即投资");
                    title_right.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);
                    tv_fuKuan.setVisibility(View.VISIBLE);
                    touzi_success.setVisibility(View.GONE);
                    touzi_ereer.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });
        // The phone button on the error panel places the call only if CALL_PHONE is already
        // granted. When it is not, the tap does nothing, because no permission request is made
        // here.
        touzi_ereer.findViewById(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.phoneDialog(AtOnceInvestmentActivity.this, new Utils.phoneDialog() {
                    @Override
                    public void isTrue() {
                        if (ActivityCompat.checkSelfPermission(AtOnceInvestmentActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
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
        // initView has to run before initNet, because the load callback writes to ed_qian, tv_yuE
        // and the bank views, and those fields are only assigned in initView.
        initView();
        initNet();
    }

    @Override
    public void onBackPressed() {
        // Same restore logic as the back arrow. The amount is set to "" here, but the initNet call
        // pre-fills it again when the reply arrives.
        if (touzi_success.getVisibility() == View.VISIBLE || touzi_ereer.getVisibility() == View.VISIBLE) {
            hongbao = 0;//优惠券变量
            jiaxi = 0;//优惠券变量
            hongbaoId = "";//优惠券变量
            jaXiId = "";//优惠券变量
            ed_qian.setText("");
            initNet();
            if (tv_hongBao != null) {
                tv_hongBao.setText("");
            }
            if (tv_JiaXi != null) {
                tv_JiaXi.setText("");
            }
            title_tv.setText("立即投资");
            title_right.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.VISIBLE);
            tv_fuKuan.setVisibility(View.VISIBLE);
            touzi_success.setVisibility(View.GONE);
            touzi_ereer.setVisibility(View.GONE);
        } else {
            finish();
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a picker result code of SETRESULT is handled, and data is assumed non-null then. A
        // non-zero "money" replaces the red-envelope amount. Otherwise a non-zero "jiaxi" replaces
        // the rate coupon, so one return changes one kind and keeps the other.
        if (resultCode == SETRESULT) {
            float hongbao1 = data.getFloatExtra("money", 0);
            float jiaxi1 = data.getFloatExtra("jiaxi", 0);
            String id = data.getStringExtra("id");
            if (hongbao1 != 0) {
                hongbao = data.getFloatExtra("money", 0);
                hongbaoId = id;
            } else if (jiaxi1 != 0) {
                jiaxi = data.getFloatExtra("jiaxi", 0);
                jaXiId = id;
            }
            // A label is written only when its value is non-zero, so a cleared coupon keeps
            // whatever text the label already had.
            if (hongbao != 0) {
                tv_hongBao.setText("" + hongbao);
            }
            if (jiaxi != 0) {
                // Building both BigDecimals from strings keeps the float's printed digits. For
                // example, 0.015 becomes "0.015", times 100 is 1.5, and the label shows "1.5%".
                BigDecimal bigDecimal = new BigDecimal(Float.toString(jiaxi));
                BigDecimal bigDecima2 = new BigDecimal(Float.toString(100));
                float jiaxi_tv = bigDecimal.multiply(bigDecima2).floatValue();
                tv_JiaXi.setText(jiaxi_tv + "%");
            }
            // Earnings with coupons are amount × (productRate + addRate + jiaxi) / 360 × days +
            // hongbao. For example, 1000 × (0.08 + 0 + 0.01) / 360 × 90 = 22.5, plus a red
            // envelope of 5, gives "27.50".
            if (ed_qian!=null && mResponse != null && mResponse.getCode() == 200) {
                if (ed_qian.getText() != null && !ed_qian.getText().toString().isEmpty()) {
                    Float aFloat = Float.valueOf(mResponse.getData().getProductInfo().getProductRate());
                    float aFloat1 = 0;
                    // An empty or null addRate leaves the extra rate at 0. The length check
                    // repeats the isEmpty test.
                    if (mResponse.getData().getProductInfo().getAddRate() != null && !mResponse.getData().getProductInfo().getAddRate().isEmpty()) {
                        if (mResponse.getData().getProductInfo().getAddRate().length() > 0) {
                            aFloat1 = Float.valueOf(mResponse.getData().getProductInfo().getAddRate());
                        }
                    }
                    Float aFloat2 = Float.valueOf(ed_qian.getText().toString());
                    Float aFloatAll = (aFloat2 * ((aFloat + aFloat1 + jiaxi)) / 360) * (mResponse.getData().getProductInfo().getNumberOfDays()) + hongbao;
                    // The pattern "##0.00" always prints two decimals and at least one integer
                    // digit, so 0.5 becomes "0.50".
                    DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                    bigDecimal = decimalFormat.format(aFloatAll);
                    tv_shouyi.setText(bigDecimal);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each flag comes from another activity and is used once. It is cleared before the refetch
        // so that later resumes do not reload again.
        if (BindBankCardActivity.isBindBank) {
            BindBankCardActivity.isBindBank = false;
            initNet();
        }
        if (RechargeActivity.isChongZhi) {
            RechargeActivity.isChongZhi = false;
            initNet();
        }
    }

    private void initView() {
        TextView tv_xieyi = (TextView) findViewById(R.id.tv_xieyi);
        // The span offsets are character indices into this exact text, brackets included. For
        // example, 7 to 13 covers the six characters of the first title. Any change to the wording
        // means recomputing all three ranges.
        SpannableStringBuilder mSpannable = new SpannableStringBuilder("我已阅读并同意《借款协议》、《电子签章授权委托协议（出借人版）》、《自动投标服务协议》所有内容，并授权自动匹配标的。");//设置文本
        mSpannable.setSpan(new Clickable(clickListener1), 7, 13, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);//《借款协议》点击事件
        mSpannable.setSpan(new Clickable(clickListener2), 14, 32, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);//《电子签章授权委托协议（出借人版）》点击事件
        mSpannable.setSpan(new Clickable(clickListener3), 33, 43, SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);//《自动投标服务协议》点击事件
        tv_xieyi.setText(mSpannable);
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        tv_xieyi.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件
        tv_fuKuan = (TextView) findViewById(R.id.tv_fuKuan);
        tv_shouyi = (TextView) findViewById(R.id.tv_shouyi);
        ed_qian = (EditText) findViewById(R.id.ed_qian);
        image_jian = (ImageView) findViewById(R.id.image_jian);
        image_jiahao = (ImageView) findViewById(R.id.image_jiahao);
        image_xieyi = (CheckBox) findViewById(R.id.image_xieyi);
        image_huoqi = (CheckBox) findViewById(R.id.image_huoqi);
        relativeLayout_yinhang = (RelativeLayout) findViewById(R.id.relativeLayout_yinhang);
        image_ka_tupian = (ImageView) findViewById(R.id.image_ka_tupian);
        tv_danBi = (TextView) findViewById(R.id.tv_danBi);
        image_fanhui = (ImageView) findViewById(R.id.image_fanhui);
        tv_yingHang = (TextView) findViewById(R.id.tv_yingHang);
        tv_yuE = (TextView) findViewById(R.id.tv_yuE);
        text_qiTou = (TextView) findViewById(R.id.text_qiTou);
        initClick();
    }

    /**
     * Each of these three listeners opens WebViewActivity with one fixed agreement page passed
     * under the STRINGURL key.
     */
    private View.OnClickListener clickListener1 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AtOnceInvestmentActivity.this, WebViewActivity.class);
            intent.putExtra(WebViewActivity.STRINGURL, "http://www.wallet.example/loanagree");
            startActivity(intent);
        }
    };
    private View.OnClickListener clickListener2 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AtOnceInvestmentActivity.this, WebViewActivity.class);
            intent.putExtra(WebViewActivity.STRINGURL, "http://www.wallet.example/signauth");
            startActivity(intent);
        }
    };

    private View.OnClickListener clickListener3 = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(AtOnceInvestmentActivity.this, WebViewActivity.class);
            intent.putExtra(WebViewActivity.STRINGURL, "http://www.wallet.example/autotender");
            startActivity(intent);
        }
    };

    /**
     * Turns a View.OnClickListener into a span. updateDrawState does not call super, so the
     * default link underline is not applied; only the z1 color is set.
     */
    private class Clickable extends ClickableSpan {
        private final View.OnClickListener mListener;

        public Clickable(View.OnClickListener l) {
            mListener = l;
        }

        @Override
        public void onClick(View v) {
            mListener.onClick(v);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.z1));
        }
    }

    private void initClick() {
        // The minus button subtracts 100 with BigDecimal, so decimals stay exact: "350.5" becomes
        // "250.5". An empty field counts as 0. Each setText goes through the TextWatcher again.
        image_jian.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                if (mResponse != null && mResponse.getCode() == 200) {
                    String text = ed_qian.getText().toString();
                    if (text == null || text.isEmpty()) {
                        text = "0";
                    }
                    // Both limits are parsed as doubles and cut to int, so "100.99" becomes 100.
                    // parseDouble throws on a null or non-numeric value from the server.
                    int investStartMoney = (int) Double.parseDouble(mResponse.getData().getProductInfo().getInvestStartMoney());
                    int moneyRemain = (int) Double.parseDouble(mResponse.getData().getProductInfo().getMoneyRemain());
                    ed_qian.setText(new BigDecimal(text).subtract(new BigDecimal(100)).toPlainString());
                    // If the minimum start amount is above the remaining amount, nothing can be
                    // invested and the field is forced to "0". Otherwise, when the previous value
                    // minus 100 falls below the minimum, the field is clamped to it. For example,
                    // with a minimum of 100, "150" becomes "100".
                    if (investStartMoney > moneyRemain) {
                        ed_qian.setText("0");
                        image_jian.setImageResource(R.mipmap.touzi_jianhao_nocheck);
                        ToastUtils.customShow(AtOnceInvestmentActivity.this, "最高投资" + mResponse.getData().getProductInfo().getMoneyRemain() + "元");
                    } else if (Float.valueOf(text) - 100 < investStartMoney) {
                        ed_qian.setText("" + investStartMoney);
                        image_jian.setImageResource(R.mipmap.touzi_jianhao_nocheck);
                        ToastUtils.customShow(AtOnceInvestmentActivity.this, "最低投资" + mResponse.getData().getProductInfo().getInvestStartMoney() + "元");
                    }
                }
            }
        });
        image_jiahao.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                if (mResponse != null && mResponse.getCode() == 200) {
                    String text = ed_qian.getText().toString();
                    if (text == null) {
                        text = "0";
                    }
                    // Empty text or text containing "-" counts as 0, so a negative value left by
                    // the minus button climbs back to "100".
                    if (text.isEmpty() || text.contains("-")) {
                        text = "0";
                    }
                    int moneyRemain = (int) Double.parseDouble(mResponse.getData().getProductInfo().getMoneyRemain());
                    ed_qian.setText(new BigDecimal(text).add(new BigDecimal(100)).toPlainString());
                    // The sum is clamped to the remaining amount. For example, 900 + 100 > 950
                    // sets the field to "950".
                    if ((Float.valueOf(text) + 100) > moneyRemain) {
                        ed_qian.setText("" + (moneyRemain));
                        image_jiahao.setImageResource(R.mipmap.touzi_jiahao_nocheck);
                        ToastUtils.customShow(AtOnceInvestmentActivity.this, "最高投资" + mResponse.getData().getProductInfo().getMoneyRemain() + "元");
                    }
                }
            }
        });
        // initCheckNet is reached only with the agreement box ticked.
        tv_fuKuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (image_xieyi.isChecked()) {
                    initCheckNet();
                } else {
                    Toast.makeText(AtOnceInvestmentActivity.this, "是否同意该协议", Toast.LENGTH_SHORT).show();
                }
            }
        });
        ed_qian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the amount field while either coupon is set asks whether to drop them.
                // Confirming clears both coupons and both labels; cancelling keeps them.
                if (hongbao != 0 || jiaxi != 0) {
                    trueFalseDialog(AtOnceInvestmentActivity.this);
                }
            }
        });

        ed_qian.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than two decimals are cut back to two: "12.345" becomes "12.34". The
                // setText call re-enters this watcher, but the shortened text passes this check.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        ed_qian.setText(s);
                        ed_qian.setSelection(s.length());
                    }
                }
                // substring(0) is the whole trimmed text, so only a lone "." is matched. It
                // becomes "0." with the cursor after the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    ed_qian.setText(s);
                    ed_qian.setSelection(2);
                }
                // A leading zero followed by anything but "." collapses the field to "0": typing
                // "05" leaves "0". "0.5" is kept.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        ed_qian.setText(s.subSequence(0, 1));
                        ed_qian.setSelection(1);
                    }
                }
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void afterTextChanged(Editable s) {
                // Earnings without coupons are amount × (productRate + addRate) / 360 × days. For
                // example, 1000 × 0.08 / 360 × 90 gives "20.00". An empty field shows "0.00". Any
                // edit after picking coupons replaces the coupon-inclusive figure from
                // onActivityResult with this one.
                if (mResponse != null && mResponse.getCode() == 200) {
                    if (ed_qian.getText() != null && !ed_qian.getText().toString().isEmpty()) {
                        Float aFloat = Float.valueOf(mResponse.getData().getProductInfo().getProductRate());
                        float aFloat1 = 0;
                        if (mResponse.getData().getProductInfo().getAddRate() != null && !mResponse.getData().getProductInfo().getAddRate().isEmpty()) {
                            if (mResponse.getData().getProductInfo().getAddRate().length() > 0) {
                                aFloat1 = Float.valueOf(mResponse.getData().getProductInfo().getAddRate());
                            }
                        }
                        Float aFloat2 = Float.valueOf(ed_qian.getText().toString());
                        Float aFloatAll = (aFloat2 * (aFloat + aFloat1) / 360) * (mResponse.getData().getProductInfo().getNumberOfDays());
                        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                        String bigDecimal = decimalFormat.format(aFloatAll);
                        tv_shouyi.setText(bigDecimal);
                    } else {
                        tv_shouyi.setText("0.00");
                    }
                }
            }
        });


    }
    //优惠券变量使用dialog
    public void trueFalseDialog(Context context) {
        // The confirm button clears both coupon ids and values and blanks their labels. The cancel
        // button only closes the dialog.
        Dialog dialog = new BaseDialog(context, R.style.BaseDialog, R.layout.dialog_true_false);
        TextView tv_false = (TextView) dialog.findViewById(R.id.tv_false);
        final TextView tv_true = (TextView) dialog.findViewById(R.id.tv_true);
        tv_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hongbao = 0;//优惠券变量
                jiaxi = 0;//优惠券变量
                hongbaoId = "";//优惠券变量
                jaXiId = "";//优惠券变量
                tv_hongBao.setText("");
                tv_JiaXi.setText("");
                dialog.dismiss();
            }
        });
        tv_false.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shown from the bank row when no card is on file. After this opens BindBankCardActivity,
     * onResume reloads the data once that activity sets isBindBank.
     */
    private void setDialog() {
        Dialog dialog = new BaseDialog(this, R.style.BaseDialog, R.layout.dialog_1);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        TextView tv_kaiTong = (TextView) dialog.findViewById(R.id.tv_kaiTong);
        tv_kaiTong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(AtOnceInvestmentActivity.this, BindBankCardActivity.class);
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

    public void initNet() {
        // Shows a progress dialog, then posts the product id with the user token. Both callbacks
        // dismiss the progress dialog.
        Utils.showDialog(this, "");
        AtOnceInvestmentRequest request = new AtOnceInvestmentRequest();
        request.setProductId(productid);
        HttpHelper.postWithToken(this, new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Utils.DismissDialog();
                // The reply is parsed into the field before its code is checked, so a failed load
                // still replaces the previous good data and disables the handlers that check the
                // code.
                mResponse = GsonTools.changeGsonToBean(response, GetreMainingResponse.class);
                if (mResponse.getCode() == 200) {
                    List<GetreMainingResponse.DataBean.BanchQuotaResultBean> banchQuotaResult = mResponse.getData().getBanchQuotaResult();
                    GetreMainingResponse.DataBean.ProductInfoBean productInfo = mResponse.getData().getProductInfo();
                    if (mResponse.getData().getUseMoney() != null) {
                        tv_yuE.setText(mResponse.getData().getUseMoney());
                    }
                    // The title's phone icon gets its listener only after a successful load.
                    // Before that, tapping it does nothing.
                    title_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Utils.setPhoneDialog(AtOnceInvestmentActivity.this, new Utils.phoneDialog() {
                                @Override
                                public void isTrue() {
                                    if (ActivityCompat.checkSelfPermission(AtOnceInvestmentActivity.this, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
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
                    // Pre-fills the amount as the remaining amount, cut to int and capped at 1000.
                    // For example, "5000.00" gives "1000" and "650.5" gives "650". Because
                    // mResponse is set by now, this setText also recomputes the earnings in
                    // afterTextChanged.
                    if (productid != null && !productid.isEmpty()) {
                        text_qiTou.setText(productInfo.getInvestStartMoney() + "元起投，最高可投资" + productInfo.getMoneyRemain() + "元");
                        //默认填入的投资金额最多为 1000元
                        int integer = (int) Double.parseDouble(productInfo.getMoneyRemain());
                        if (integer > 1000) {
                            ed_qian.setText("1000");
                        } else {
                            ed_qian.setText("" + integer);
                        }
                    }
                    // Only the first bank entry is shown, and the row is made unclickable. With no
                    // entries, the row becomes an add-card prompt that opens setDialog.
                    if (banchQuotaResult != null && banchQuotaResult.size() != 0) {
                        relativeLayout_yinhang.setClickable(false);
                        tv_yingHang.setVisibility(View.VISIBLE);
                        tv_danBi.setVisibility(View.VISIBLE);
                        ImageViewUtil.loadCircle(AtOnceInvestmentActivity.this, banchQuotaResult.get(0).getPicUrl(), image_ka_tupian);
                        image_fanhui.setVisibility(View.GONE);
                        tv_yingHang.setText(banchQuotaResult.get(0).getBanchName());
                        if (banchQuotaResult.get(0).getDayLimit() != null && !banchQuotaResult.get(0).getDayLimit().isEmpty()) {
                            // The wording of the limit text depends on whether dayLimit is
                            // present.
                            tv_danBi.setText("单笔限额" + banchQuotaResult.get(0).getBenLimit() + "笔,单日" + banchQuotaResult.get(0).getDayLimit() + "元限额");
                        } else {
                            tv_danBi.setText("单笔限额" + banchQuotaResult.get(0).getBenLimit() + "笔,单日无限额");
                        }
                    } else {
                        relativeLayout_yinhang.setClickable(true);
                        image_fanhui.setVisibility(View.VISIBLE);
                        image_ka_tupian.setBackgroundResource(R.mipmap.touzi_tianjia);
                        tv_yingHang.setVisibility(View.VISIBLE);
                        tv_yingHang.setText("添加银行卡");
                        tv_danBi.setVisibility(View.GONE);
                        relativeLayout_yinhang.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                setDialog();
                            }
                        });
                    }
                } else {
                    ToastUtils.customShow(getBaseContext(), getResources().getString(R.string.wangluoqingqiushibai));
                }
            }

            @Override
            public void onFailure(String e) {
                // mResponse is left as it was on a transport failure, so the handlers keep using
                // the previous reply.
                Utils.DismissDialog();
                if (e != null && !e.isEmpty()) {
                    ToastUtils.customShow(getBaseContext(), e);
                }
                super.onFailure(e);
            }
        }, request, BaseURL.GETREMAINING);
    }

    private void initCheckNet() {
        // Hides the keyboard before any checks, so a toast or the result panels are not covered by
        // it.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(ed_qian.getWindowToken(), 0);
        // Gates come in order: data loaded, a bank card on file, then a non-empty amount. Each
        // failed gate shows its own toast.
        if (mResponse != null && mResponse.getCode() == 200) {
            if (mResponse.getData().getBanchQuotaResult() != null && mResponse.getData().getBanchQuotaResult().size() != 0) {
                if (ed_qian.getText() != null && !ed_qian.getText().toString().isEmpty()) {
                    String text = ed_qian.getText().toString();
                    int investStartMoney = (int) Double.parseDouble(mResponse.getData().getProductInfo().getInvestStartMoney());
                    int moneyRemain = (int) Double.parseDouble(mResponse.getData().getProductInfo().getMoneyRemain());
                    // The checks below are ordered and only the first match runs. Any text
                    // starting with "0", including "0.5", is rejected here.
                    if (text.startsWith("0")) {
                        ToastUtils.customShow(getBaseContext(), "输入的金额不能为0");
                    } else if (investStartMoney > moneyRemain) {
                        ed_qian.setText("0");
                        ToastUtils.customShow(this, "最高投资" + mResponse.getData().getProductInfo().getMoneyRemain() + "元");
                    } else if (Float.valueOf(text) < investStartMoney) {
                        ed_qian.setText("" + investStartMoney);
                        ToastUtils.customShow(this, "最低投资" + mResponse.getData().getProductInfo().getInvestStartMoney() + "元");
                    } else if (Float.valueOf(text) > moneyRemain) {
                        ed_qian.setText("" + moneyRemain);
                        ToastUtils.customShow(this, "最高投资" + mResponse.getData().getProductInfo().getMoneyRemain() + "元");
                    } else if (Float.valueOf(ed_qian.getText().toString()) < Float.valueOf(mResponse.getData().getProductInfo().getInvestStartMoney())) {
                        ToastUtils.customShow(getBaseContext(), "您的投资金额不能低于起投金额");
                    } else if (Float.valueOf(mResponse.getData().getUseMoney()) < Float.valueOf(ed_qian.getText().toString())) {
                        Intent intent = new Intent(this, RechargeActivity.class);
                        startActivity(intent);
                        ToastUtils.customShow(getBaseContext(), "您卡内余额不足,请充值");
                    } else {
                        // Builds the submit request: the product id, the non-empty coupon ids, the
                        // trimmed amount, and repeatType "Y" or "N" from the second checkbox.
                        Utils.showDialog(this, "");
                        DetailsRequest request = new DetailsRequest();
                        request.setProductId(mResponse.getData().getProductInfo().getProductId());
                        if (hongbaoId != null && !hongbaoId.isEmpty()){//优惠券变量
                            request.setRedEnvelopeId(hongbaoId);
                        }
                        if (jaXiId != null &&  !jaXiId.isEmpty()){//优惠券变量
                            request.setRateCouponId(jaXiId);
                        }
                        request.setInvestMoney(ed_qian.getText().toString().trim());
                        if (image_huoqi.isChecked()) {
                            request.setRepeatType("Y");
                        } else {
                            request.setRepeatType("N");
                        }
                        // The error-panel views are looked up before posting because both
                        // callbacks write into them.
                        tv_errer_text = (TextView) touzi_ereer.findViewById(R.id.tv_errer_text);
                        tv_errer = (TextView) touzi_ereer.findViewById(R.id.tv_errer);
                        HttpHelper.postWithToken(this, new AsyncHandler() {
                            @Override
                            public void onSuccess(String response) {
                                super.onSuccess(response);
                                Utils.DismissDialog();
                                // This local reply shadows the field, so the loaded product data
                                // stays as it was.
                                AddImmediatelyInvestResponse mResponse = GsonTools.changeGsonToBean(response, AddImmediatelyInvestResponse.class);
                                // On success the form, pay button and phone icon are hidden, and
                                // the success panel is filled with the product name, amount and
                                // red-envelope amount from the reply.
                                if (mResponse.getCode() == 200) {
                                    title_right.setVisibility(View.GONE);
                                    scrollView.setVisibility(View.GONE);
                                    tv_fuKuan.setVisibility(View.GONE);
                                    touzi_success.setVisibility(View.VISIBLE);
                                    title_tv.setText("投资成功");
                                    ((TextView) touzi_success.findViewById(R.id.touzi_name)).setText(mResponse.getData().getProductName());
                                    ((TextView) touzi_success.findViewById(R.id.touzi_success_qian)).setText(mResponse.getData().getInvestMoney());
                                    ((TextView) touzi_success.findViewById(R.id.touzi_success_hongbao)).setText(mResponse.getData().getRedEnvelopeMoney());
                                    ((TextView) touzi_success.findViewById(R.id.tv_jixuTouzi)).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing
                                            // HomePageActivity forward instead of stacking a new
                                            // one. This screen then finishes.
                                            isTouZiTrue = true;
                                            Intent intent1 = new Intent(AtOnceInvestmentActivity.this, HomePageActivity.class);
                                            intent1.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            startActivity(intent1);
                                            finish();
                                        }
                                    });
                                    ((TextView) touzi_success.findViewById(R.id.tv_TouziJiLu)).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            isTouZi = true;
                                            Intent intent = new Intent(AtOnceInvestmentActivity.this, InvestmentRecordsActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    });

                                } else {
                                    // A non-200 reply shows the error panel with the server's
                                    // userMessage when it is non-null. Otherwise the panel keeps
                                    // its existing text.
                                    title_right.setVisibility(View.GONE);
                                    title_tv.setText("投资失败");
                                    title.setVisibility(View.VISIBLE);
                                    scrollView.setVisibility(View.GONE);
                                    tv_fuKuan.setVisibility(View.GONE);
                                    if (mResponse.getUserMessage() != null) {
                                        tv_errer_text.setText(mResponse.getUserMessage());
                                    }
                                    touzi_ereer.setVisibility(View.VISIBLE);
                                    tv_errer.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Retry clears the coupons and the amount and shows
                                            // the form again. Unlike the back paths it does not
                                            // call initNet, so the amount stays empty until the
                                            // user enters one.
                                            hongbao = 0;//优惠券变量
                                            jiaxi = 0;//优惠券变量
                                            hongbaoId = "";//优惠券变量
                                            jaXiId = "";//优惠券变量
                                            ed_qian.setText("");
                                            if (tv_hongBao != null) {
                                                tv_hongBao.setText("");
                                            }
                                            if (tv_JiaXi != null) {
                                                tv_JiaXi.setText("");
                                            }

                                            title_tv.setText("立即投资");
                                            title_right.setVisibility(View.VISIBLE);
                                            title.setVisibility(View.VISIBLE);
                                            scrollView.setVisibility(View.VISIBLE);
                                            tv_fuKuan.setVisibility(View.VISIBLE);
                                            touzi_success.setVisibility(View.GONE);
                                            touzi_ereer.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFailure(String e) {
                                // A transport failure shows the same error panel, with "网络连接失败"
                                // when no message is given. Its retry button behaves like the one
                                // above.
                                super.onFailure(e);
                                Utils.DismissDialog();
                                title_right.setVisibility(View.GONE);
                                title_tv.setText("投资失败");
                                scrollView.setVisibility(View.GONE);
                                tv_fuKuan.setVisibility(View.GONE);
                                if (e != null && !e.isEmpty()) {
                                    tv_errer_text.setText(e);
                                } else {
                                    tv_errer_text.setText("网络连接失败");
                                }
                                touzi_ereer.setVisibility(View.VISIBLE);
                                tv_errer.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        hongbao = 0;//优惠券变量
                                        jiaxi = 0;//优惠券变量
                                        hongbaoId = "";//优惠券变量
                                        jaXiId = "";//优惠券变量
                                        ed_qian.setText("");
                                        if (tv_hongBao != null) {
                                            tv_hongBao.setText("");
                                        }
                                        if (tv_JiaXi != null) {
                                            tv_JiaXi.setText("");
                                        }
                                        title_tv.setText("立即投资");
                                        title_right.setVisibility(View.VISIBLE);
                                        scrollView.setVisibility(View.VISIBLE);
                                        tv_fuKuan.setVisibility(View.VISIBLE);
                                        touzi_success.setVisibility(View.GONE);
                                        touzi_ereer.setVisibility(View.GONE);
                                    }
                                });
                            }
                        }, request, BaseURL.ADDIMMEDIATELYINVEST);
                    }
                } else {
                    ToastUtils.customShow(getBaseContext(), "请输入投资金额");
                }
            } else {
                ToastUtils.customShow(getBaseContext(), getResources().getString(R.string.qingxiankaitongyinhangcunguan));
            }
        } else {
            ToastUtils.customShow(getBaseContext(), getResources().getString(R.string.wangluoqingqiushibai));
        }
    }

}
