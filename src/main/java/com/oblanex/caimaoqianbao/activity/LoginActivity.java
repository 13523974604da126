/*
 * Login screen that validates a phone number and password, sends them with a push registration id
 * to the login endpoint, and on success stores the session and opens gesture-password setup.
 * Clicking the login view calls login, which runs isConfrimInfo first and posts only when it
 * passes. The response handler writes the token, phone, login flag and share flag into the User
 * singleton before leaving. A static instance reference exposes the live screen, and the static
 * isLoginActivtiy flag is raised whenever the user leaves for home through back or Clickfinish.
 */
package com.oblanex.caimaoqianbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.LoginResponse;
import com.oblanex.caimaoqianbao.network.req.LoginRequest;
import com.oblanex.caimaoqianbao.utils.EditViewUtils;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.utils.Utils;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureEditActivity;

public class LoginActivity extends BaseActivity {

    /**
     * 手机号
     */
    private AppCompatEditText mEtPhone;
    /**
     * 密码
     */
    private AppCompatEditText mEtPassword;
    /**
     * 登录
     */
    private TextView mRbLogin;



    private ImageView mIvLookpwd;
    private TextView tv_wangJiMiMa;

    /**
     * Static reference set in onCreate and cleared in onDestroy.
     */
    public static LoginActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only if it still points at this object, so a newer LoginActivity
        // created before this one is destroyed keeps its own reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    public int getViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void onBackPressed() {
        // Raised before going home; the reorder flag moves an existing HomePageActivity to the
        // front rather than creating another.
        isLoginActivtiy = true;
        Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    public static Boolean isLoginActivtiy = false;

    public void login() {
        if (isConfrimInfo()) {

            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setMobile(getPhone());
            loginRequest.setUserPassword(getPassword());

            // 获取别名，然后上传服务器
            if (User.getInstance().getRegistrationid(getBaseContext()).equals("")) {
                String registrationID = JPushInterface.getRegistrationID(this);
                User.getInstance().setRegistrationid(getBaseContext(), registrationID);
            }
            loginRequest.setPushId(User.getInstance().getRegistrationid(getBaseContext()));
            HttpHelper.postWithToken(getBaseContext(), new AsyncHandler() {
                @Override
                public void onSuccess(String responseString) {
                    super.onSuccess(responseString);
                    LoginResponse loginResponse = GsonTools.changeGsonToBean(responseString, LoginResponse.class);
                    // Code 200 stores the session. Code 404 shows the local network-failure string
                    // instead of the server text. Any other code shows the server's user message.
                    if (loginResponse.getCode() == 200) {

                        // If data is null the first access throws before anything is stored; the
                        // catch then shows the server message and keeps this screen open.
                        try {
                            User.getInstance().setToken(getBaseActivity(), loginResponse.data.userToken);
                            User.getInstance().setPhone(getBaseActivity(), loginResponse.data.mobile);
                            User.getInstance().setIsLogin(getBaseActivity(), true);
                            User.getInstance().setShareId(getBaseActivity(), loginResponse.getData().getShareFlag());
                            toEditShouShi();
                            finish();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            ToastUtils.show(getBaseActivity(), loginResponse.getUserMessage());
                        }
                    } else if (loginResponse.getCode() == 404) {
                        ToastUtils.show(getBaseActivity(), getResources().getString(R.string.wangluoqingqiushibai));
                    } else {
                        ToastUtils.show(getBaseActivity(), loginResponse.getUserMessage());
                    }
                }

                @Override
                public void onFailure(String error) {
                    ToastUtils.customShow(getBaseContext(), error);

                }
            }, loginRequest, BaseURL.LOGIN);
        }
    }

    @Override
    public void toEditShouShi()
    {
        startActivity(new Intent(this, GestureEditActivity.class));
    }
    public void onClickRegister(View v) {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        startActivity(intent);
    }

    public void onClickForgetPassword(View v) {

    }

    /**
     * 清除 mEtPhone 内容
     *
     * @param view
     */
    public void clearPhone(View view) {
        mEtPhone.setText(null);
    }

    /**
     * 显示或隐藏密码
     *
     * @param view
     */
    public void lookpwd(View view) {
        int inputType = mEtPassword.getInputType();
        // 0x81 is TYPE_CLASS_TEXT with TYPE_TEXT_VARIATION_PASSWORD, the masked state, and it
        // switches to 0x90, the visible-password variation, with the open-eye icon. Any other
        // type, such as the numeric 0x12 noted below, goes back to masked 0x81.
        if (inputType == 0x81) {
            mEtPassword.setInputType(0x90);
            mIvLookpwd.setImageResource(R.mipmap.yanjing);
            EditViewUtils.onMoveGuangBiao2End(mEtPassword);
        } else {//若为纯数字，则为0x12
            mEtPassword.setInputType(0x81);
            mIvLookpwd.setImageResource(R.mipmap.yanjing1);
            EditViewUtils.onMoveGuangBiao2End(mEtPassword);
        }
    }

    private void initView() {
        tv_wangJiMiMa = (TextView) findViewById(R.id.tv_wangJiMiMa);

        mEtPhone = (AppCompatEditText) findViewById(R.id.et_phone);

        mIvLookpwd = (ImageView) findViewById(R.id.iv_lookpwd);

        mEtPassword = (AppCompatEditText) findViewById(R.id.et_password);

        mRbLogin = (TextView) findViewById(R.id.rb_login);

        mRbLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        tv_wangJiMiMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, BackPassWordActivity.class);
                startActivity(intent);
            }
        });

    }

    boolean isConfrimInfo() {
        // Checks run in order and stop at the first failure, each with its own toast: phone format
        // via Utils.isMobile, then an empty password, then length. For example, a valid phone with
        // password "12345" fails the length check, while six or more characters pass.
        boolean flag = false;
        if (!Utils.isMobile(getPhone())) {
            ToastUtils.show(getBaseContext(), getResources().getString(R.string.qingshuruzhengqueshoujihao));
        } else if (TextUtils.isEmpty(getPassword())) {
            ToastUtils.show(getBaseContext(), "请输入登录密码");
        } else if (getPassword().length() < 6) {
            ToastUtils.show(getBaseContext(), "密码格式错误，请重新填写");
        } else {
            flag = true;
        }
        return flag;
    }

    String getPhone() {
        // Returns the raw text without trimming, so surrounding spaces count toward validation and
        // are sent as typed.
        return mEtPhone.getEditableText().toString();

    }

    String getPassword() {
        return mEtPassword.getEditableText().toString();
    }



    /**
     * Mirrors onBackPressed: it raises isLoginActivtiy, brings HomePageActivity forward and
     * finishes.
     */
    public void Clickfinish(View view) {
        isLoginActivtiy = true;
        Intent intent = new Intent(LoginActivity.this, HomePageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }
}
