/*
 * Shows the account settings screen. It displays the real name, the bank-card mobile and the bound
 * card, and offers rows for card management, gesture and login passwords, about, a
 * customer-service call and logout. onCreate seeds the four fields from intent extras, but
 * getUserInfo overwrites them. Only after a successful fetch does initview look up the views, fill
 * the texts and attach this class as click listener, so nothing responds until then. Logout
 * notifies the server, clears the stored session and finishes with result code TUICHUDENGLU.
 */
package com.oblanex.caimaoqianbao.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.GetUserInfoResponse;
import com.oblanex.caimaoqianbao.utils.BaseDialog;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.utils.Utils;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureVerifyActivity;

public class SettingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Result code set by onFinishForResult after logout, so the caller can tell a logout from an
     * ordinary close.
     */
    public static int TUICHUDENGLU = 1001;
    private RelativeLayout rl_xingming;
    private RelativeLayout rl_shoujihao;
    private RelativeLayout rl_guanyuwomen;
    private RelativeLayout rl_banklistmanger;
    private RelativeLayout rl_shoushimima;
    private RelativeLayout xiuGaiMiMa;
    private TextView tv_phone;
    /**
     * Static reference to the most recently created instance. It is assigned in onCreate and never
     * cleared here.
     */
    public static SettingActivity activity;
    private ImageView back;
    private TextView title_tv;
    private TextView tv_xingmingqurenzheng;
    private TextView tv_denglushoujihaoqurenzheng;
    private TextView tv_yinhangkaqurenzheng;
    private TextView tv_shoushimimaqurenzheng;
    private TextView tv_denglumimaqurenzheng;
    private TextView tv_guanyuwomenqurenzheng;
    private TextView btn_tuichudenglu;
    /**
     * Last parsed user-info reply, replaced on every fetch.
     */
    private GetUserInfoResponse responseobj;
    /**
     * After a fetch, name holds the real name, phone the card's mobile, bankphone the card number
     * and bankcard the card's name. An empty string means the server gave nothing.
     */
    private String name = "";
    private String phone = "";
    private String bankphone = "";
    private String bankcard = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        bankcard = getIntent().getStringExtra("bankcard");
        bankphone = getIntent().getStringExtra("bankphone");
        // The extras above are overwritten by this fetch before any view shows them, because
        // initview only runs on its success.
        getUserInfo();
    }

    @Override
    public int getViewId() {
        return R.layout.activity_setting;
    }

    /**
     * Shows a progress dialog and posts the stored token to GETUSERINFO. Every outcome closes the
     * dialog. The reply is copied into the four fields as non-null strings, and then the view is
     * rebuilt from them.
     */
    public void getUserInfo() {
        Utils.showDialog(this, "");
        HttpHelper.postWithToken(getBaseActivity(), new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                responseobj = GsonTools.changeGsonToBean(response, GetUserInfoResponse.class);
                Utils.DismissDialog();
                // A 200 reply with data fills the fields and builds the view. A 200 reply without
                // data changes nothing on screen. Any other code toasts the server's message.
                if (responseobj.getCode() == 200) {
                    if (responseobj.data != null) {
                        // bankcard becomes empty whenever the card number is null or empty, and
                        // onClick reads that as no card being bound.
                        if (responseobj.getData().getBankCard() != null && !responseobj.getData().getBankCard().isEmpty()) {
                            bankcard = responseobj.getData().getBankCardName();
                        } else {
                            bankcard = "";
                        }
                        if (responseobj.getData().getRealName() != null) {
                            name = responseobj.getData().getRealName();
                        } else {
                            name = "";
                        }
                        if (responseobj.getData().getBankCardMobile() != null) {
                            phone = responseobj.getData().getBankCardMobile();
                        } else {
                            phone = "";
                        }
                        if (responseobj.getData().getBankCard() != null) {
                            bankphone = responseobj.getData().getBankCard();
                        } else {
                            bankphone = "";
                        }
                        // Runs on every successful fetch, so the texts always reflect the latest
                        // reply.
                        initview();
                    }
                } else {
                    ToastUtils.customShow(getBaseActivity(), responseobj.getUserMessage());
                }

            }

            @Override
            public void onFailure(String e) {
                // On failure the error text is shown, while the fields and views keep their
                // previous values.
                Utils.DismissDialog();
                ToastUtils.customShow(getBaseActivity(), e);
            }
        }, BaseURL.GETUSERINFO);
    }

    /**
     * Called only from a successful fetch, so name, phone, bankcard and bankphone are all non-null
     * here.
     */
    public void initview() {
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_phone.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        tv_xingmingqurenzheng = (TextView) findViewById(R.id.tv_xingmingqurenzheng);
        tv_denglushoujihaoqurenzheng = (TextView) findViewById(R.id.tv_denglushoujihaoqurenzheng);
        tv_yinhangkaqurenzheng = (TextView) findViewById(R.id.tv_yinhangkaqurenzheng);
        tv_shoushimimaqurenzheng = (TextView) findViewById(R.id.tv_shoushimimaqurenzheng);
        tv_denglumimaqurenzheng = (TextView) findViewById(R.id.tv_denglumimaqurenzheng);
        tv_guanyuwomenqurenzheng = (TextView) findViewById(R.id.tv_guanyuwomenqurenzheng);
        btn_tuichudenglu = (TextView) findViewById(R.id.btn_tuichudenglu);
        rl_xingming = (RelativeLayout) findViewById(R.id.rl_xingming);
        rl_xingming.setOnClickListener(this);
        rl_shoujihao = (RelativeLayout) findViewById(R.id.rl_shoujihao);
        rl_shoujihao.setOnClickListener(this);
        rl_guanyuwomen = (RelativeLayout) findViewById(R.id.rl_guanyuwomen);
        rl_guanyuwomen.setOnClickListener(this);
        rl_banklistmanger = (RelativeLayout) findViewById(R.id.rl_banklistmanger);
        rl_banklistmanger.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        btn_tuichudenglu.setOnClickListener(this);
        title_tv.setText("信息设置");
        tv_xingmingqurenzheng.setText("".equals(name) ? "去认证" : name);
        // Masks the middle of the number: 13812345678 becomes 138****5678.
        tv_denglushoujihaoqurenzheng.setText("".equals(phone) ? "去认证" : phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4, phone.length()));
        // bankcard is non-empty only when the card number was non-empty, so bankphone has content
        // here. A card named X with number ending 1234 shows X(1234).
        tv_yinhangkaqurenzheng.setText("".equals(bankcard) ? "去绑定" : bankcard + "(" + bankphone.substring(bankphone.length() - 4) + ")");
        xiuGaiMiMa = (RelativeLayout) findViewById(R.id.xiuGaiMiMa);
        xiuGaiMiMa.setOnClickListener(this);
        rl_shoushimima = (RelativeLayout) findViewById(R.id.rl_shoushimima);
        rl_shoushimima.setOnClickListener(this);
    }

    private void setDialog() {
        // Prompt to bind a card, opened from the rows that need one when bankcard is empty.
        final Dialog dialog = new BaseDialog(getBaseActivity(), R.style.BaseDialog, R.layout.dialog_1);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        TextView tv_kaiTong = (TextView) dialog.findViewById(R.id.tv_kaiTong);
        tv_kaiTong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before navigating, so the prompt is not left over this screen on
                // return.
                dialog.dismiss();
                Intent intent = new Intent(getBaseActivity(), BindBankCardActivity.class);
                startActivity(intent);  //跳转->绑定银行卡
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refetches on any returned result, whatever the request or result code, so coming back
        // refreshes the texts.
        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_xingming:
                // With a card recorded, this row does nothing. Without one, it prompts the user to
                // bind.
                if (bankcard != null && bankcard.length() > 0) {
                    break;
                }
                setDialog();
                break;
            case R.id.rl_shoujihao:
                if (bankcard != null && bankcard.length() > 0) {
                    break;
                }
                setDialog();
                break;
            case R.id.rl_banklistmanger:  //银行卡管理
                if (bankcard != null && bankcard.length() > 0) {
                    intent = new Intent(getBaseActivity(), BankListMangerActivity.class);
                    startActivity(intent);
                } else {
                    setDialog();
                }
                break;
            case R.id.rl_shoushimima:  //手势密码
                intent = new Intent(this, GestureVerifyActivity.class);
                // Passes isEdit true to the gesture screen.
                intent.putExtra("isEdit", true);
                startActivity(intent);
                break;
            case R.id.xiuGaiMiMa:   //修改密码
                intent = new Intent(this, ModifyPassword.class);
                startActivity(intent);
                break;
            case R.id.rl_guanyuwomen:
                intent = new Intent(this, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_tuichudenglu:
                // The token is read here before the setToken call below empties it, so the server
                // request still carries it.
                exitLogin(User.getInstance().getToken(this));  //退出登录
                User.getInstance().setShoushipasswords(this, "");  //保存手势密码
                User.getInstance().setIsToShoushi(this, false);  //是否设置了手势密码
                User.getInstance().setPhone(this, "");  //登录手机号
                User.getInstance().setIsLogin(this, false);   //是否登录状态
                User.getInstance().setToken(this, "");  //登录token
                User.getInstance().setRegistrationid(this, "");  //极光id
                // Local logout goes ahead without waiting for the server's answer.
                onFinishForResult();
                break;
            case R.id.tv_phone: //客服电话
                Utils.setPhoneDialog(getBaseActivity(), new Utils.phoneDialog() {
                    @Override
                    public void isTrue() {
                        // The call is placed only if CALL_PHONE is already granted. No permission
                        // request is made, so without it confirming does nothing.
                        if (ActivityCompat.checkSelfPermission(getBaseActivity(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void isFalse() {
                    }
                });
                break;
            case R.id.back:
                finish();
                break;
        }
    }

    /**
     * Posts the token to QUITLOGIN. The success handler is empty, so the reply is ignored.
     */
    private void exitLogin(String token) { //退出登录
        HttpHelper.postWithToken(getBaseActivity(), new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
            }
        }, BaseURL.QUITLOGIN, token);
    }

    /**
     * The empty intent carries no data; the result code alone signals logout to the caller.
     */
    private void onFinishForResult() {
        Intent intent = new Intent();
        setResult(TUICHUDENGLU, intent);
        finish();
    }

}
