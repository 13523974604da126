/*
 * Collects a phone number, an SMS code, a password and its confirmation, then creates an account
 * on the server. Tapping the code button calls sendMessage, which checks the phone number, starts
 * a 60-second countdown on that button and requests the SMS. register validates every field
 * through isConfrimInfo in a fixed order, makes sure a push registration id is stored, and posts a
 * RegisterRequest. A successful reply logs the user in by saving the token, phone, login flag and
 * share code in the User singleton, then opens the gesture-password setup screen. The small
 * getters at the end read every field value fresh from its view.
 */
package com.oblanex.caimaoqianbao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.LoginResponse;
import com.oblanex.caimaoqianbao.network.rep.Response;
import com.oblanex.caimaoqianbao.network.req.RegisterRequest;
import com.oblanex.caimaoqianbao.network.req.SendSMSRequest;
import com.oblanex.caimaoqianbao.utils.CountDownTimerUtils;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.utils.Utils;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureEditActivity;
import com.oblanex.caimaoqianbao.views.WebViewActivity;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvXuxiao;
    private RelativeLayout mRlcustom;//     标题
    private ImageView mIvPhone;//     图片
    private EditText mEtShurushoujihao;//     输入手机号
    private ImageView mIvYanzhengma;//     图片
    private TextView mBtnHuoquyanzhengma;//     获取验证码
    private EditText mEtYanzhengma;//     验证码
    private ImageView mIvMima;//     图片
    private EditText mEtMima;//     输入密码
    private ImageView mIvQuerenmima;//     图片
    private EditText mEtQuerenmima;//     确认密码
    private TextView mTvXieyi;// 协议
    private TextView mTvRegist;// 注册
    private CheckBox mCbcheck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getViewId() {
        return R.layout.activity_register;
    }

    public void Clickfinish(View view) {
        finish();
    }

    /**
     * Does nothing when isConfrimInfo fails, because that method has already shown the reason in a
     * toast. The request is built only for input that passed every check.
     */
    public void register(View view) {//点击注册
        if (isConfrimInfo()) {
            //进行注册网络请求操作
            final RegisterRequest registerRequest = new RegisterRequest();
            registerRequest.setMobile(getPhone());//电话号码
            registerRequest.setMsgCode(getYanzhengma());//验证码
            // The phone number doubles as the initial nickname, and the channel is fixed at "1"
            // for this screen.
            registerRequest.setNickName(getPhone());//用户昵称
            registerRequest.setRegisterChannel("1");//注册渠道
            registerRequest.setUserPassword(getPassword());//密码

            // If no push registration id has been saved yet, one is read from JPush and stored
            // first. The request then always carries the stored value, which is read again on the
            // next line. Calling equals here requires getRegistrationid to return a non-null
            // string.
            if (User.getInstance().getRegistrationid(getBaseContext()).equals("")) {
                String jpush = JPushInterface.getRegistrationID(this);
                User.getInstance().setRegistrationid(getBaseContext(), jpush);
            }
            registerRequest.setPushId(User.getInstance().getRegistrationid(getBaseContext()));
            HttpHelper.postWithToken(getBaseContext(), new AsyncHandler() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    // The parse runs outside the try. A null loginResponse or a null data object
                    // throws a NullPointerException on first use inside the try, and the
                    // error_null toast reports it instead of crashing.
                    LoginResponse loginResponse = GsonTools.changeGsonToBean(response, LoginResponse.class);
                    try {
                        User.getInstance().setToken(getBaseActivity(), loginResponse.data.userToken);
                        User.getInstance().setPhone(getBaseActivity(),loginResponse.data.mobile);
                        User.getInstance().setIsLogin(getBaseActivity(), true);
                        //保存自己的拉新码
                        User.getInstance().setShareId(getBaseActivity(),loginResponse.getData().getShareFlag());
                        // The gesture-password screen opens only after the token and the login
                        // flag have been stored.
                        Intent intent = new Intent(getBaseContext(), GestureEditActivity.class);
                        startActivity(intent);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        ToastUtils.show(getBaseActivity(), getString(R.string.error_null));
                    }
                }

                @Override
                public void onFailure(String e) {
                    // Network or server errors are shown as the message string exactly as
                    // received.
                    ToastUtils.show(getBaseActivity(), e);
                }
            }, registerRequest, BaseURL.REGISTER);
        }
    }

    private void initView() {
        mTvXuxiao = (TextView) findViewById(R.id.tv_xuxiao);
        mRlcustom = (RelativeLayout) findViewById(R.id.rlcustom);
        mIvPhone = (ImageView) findViewById(R.id.iv_phone);
        mEtShurushoujihao = (EditText) findViewById(R.id.et_shurushoujihao);
        mIvYanzhengma = (ImageView) findViewById(R.id.iv_yanzhengma);
        mBtnHuoquyanzhengma = (TextView) findViewById(R.id.btn_huoquyanzhengma);
        mBtnHuoquyanzhengma.setOnClickListener(this);
        mEtYanzhengma = (EditText) findViewById(R.id.et_yanzhengma);
        mIvMima = (ImageView) findViewById(R.id.iv_mima);
        mEtMima = (EditText) findViewById(R.id.et_mima);
        mIvQuerenmima = (ImageView) findViewById(R.id.iv_querenmima);
        mEtQuerenmima = (EditText) findViewById(R.id.et_querenmima);
        mTvXieyi = (TextView) findViewById(R.id.tv_xieyi);
        mTvXieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RegisterActivity.this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.STRINGURL, "http://www.wallet.example/agreement");
                startActivity(intent);
            }
        });
        mTvRegist = (TextView) findViewById(R.id.tv_regist);
        mCbcheck = (CheckBox) findViewById(R.id.cb_check);
    }

    public void sendMessage() {
        // An invalid number stops here with a toast, so neither the countdown nor the request
        // starts.
        if (!Utils.isMobile(getPhone())){
            ToastUtils.show(getBaseContext(),getResources().getString(R.string.qingshuruzhengqueshoujihao));
        }else{
            // The countdown drives mBtnHuoquyanzhengma for 60000 ms in 1000 ms ticks, which is 60
            // ticks. It starts before the request is sent, so it runs whatever the server answers.
            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(mBtnHuoquyanzhengma, 60000, 1000);
            mCountDownTimerUtils.start();
            SendSMSRequest sendSMSRequest = new SendSMSRequest();
            sendSMSRequest.setPhoneNo(getPhone());
            sendSMSRequest.setType(1);
            HttpHelper.postWithToken(getBaseContext(), new AsyncHandler() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    Response getresponse = GsonTools.changeGsonToBean(response, Response.class);
                    // Both branches show the server's userMessage, so a reply with code 200 and a
                    // reply with any other code look the same to the user.
                    if (getresponse.getCode() == 200) {
                        ToastUtils.customShow(getBaseContext(), getresponse.getUserMessage());
                    } else {
                        ToastUtils.customShow(getBaseContext(), getresponse.getUserMessage());
                    }
                }

                @Override
                public void onFailure(String e) {
                    ToastUtils.customShow(getBaseContext(), e);
                }
            }, sendSMSRequest, BaseURL.SENDSMS);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the code button is registered with this listener. Any other view id falls through
        // the switch with no effect.
        switch (v.getId()) {
            case R.id.btn_huoquyanzhengma://获取验证码
                sendMessage();
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: phone, SMS code,
     * empty password, password under 6 characters, empty confirmation, mismatch, and unchecked
     * agreement. For example, "12345" fails the length check while "123456" passes it. "abc123"
     * against "ABC123" fails the match, because equals compares case-sensitively.
     */
    boolean isConfrimInfo() {
        //进行信息校验
        if (!Utils.isMobile(getPhone())) {// 手机号是否正确
            ToastUtils.show(getBaseContext(), getResources().getString(R.string.qingshuruzhengqueshoujihao));
            return false;
        } else if (!Utils.isMsgCode(getYanzhengma())) { //验证码是否正确
            ToastUtils.show(getBaseContext(), getResources().getString(R.string.qingshuruzhengqueyanzhengma));
            return false;
        } else if (TextUtils.isEmpty(getPassword())) {//密码是否为空
            ToastUtils.show(getBaseContext(), "请输入密码");
            return false;
        } else if (getPassword().length() < 6) {
            ToastUtils.show(getBaseContext(), "密码最少需要6位");
            return false;
        } else if (TextUtils.isEmpty(getQuerenmima())) {//确认密码是否为空
            ToastUtils.show(getBaseContext(), "请输入确认密码");
            return false;
        } else if (!getPassword().equals(getQuerenmima())) {
            ToastUtils.show(getBaseContext(), "两次密码输入不同，请重新输入");
            return false;
        } else if (!isCheck()) {
            ToastUtils.show(getBaseContext(), "请阅读并勾选协议");
            return false;
        }
        return true;
    }

    boolean isCheck() {
        return mCbcheck.isChecked();
    }

    /**
     * Values are not trimmed. Spaces typed around the password count toward its length and must
     * also appear in the confirmation to match.
     */
    String getQuerenmima() {
        return mEtQuerenmima.getEditableText().toString();
    }

    String getYanzhengma() {
        return mEtYanzhengma.getEditableText().toString();
    }

    String getPhone() {
        return mEtShurushoujihao.getEditableText().toString();
    }

    String getPassword() {
        return mEtMima.getEditableText().toString();
    }


}
