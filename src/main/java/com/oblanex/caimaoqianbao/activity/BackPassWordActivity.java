/*
 * Lets a user reset a forgotten password in two steps: request an SMS code for a phone number,
 * then submit that code with a new password. sendMessage validates the number, starts a 60-second
 * countdown on the code button and posts the SMS request. initNet checks the three inputs, posts
 * them trimmed, and closes the screen once the server returns code 200.
 */
package com.oblanex.caimaoqianbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.Response;
import com.oblanex.caimaoqianbao.network.req.BackPassWordRequest;
import com.oblanex.caimaoqianbao.network.req.SendSMSRequest;
import com.oblanex.caimaoqianbao.utils.CountDownTimerUtils;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.utils.Utils;

/**
 * 创建一个忘记密码的Activity
 */
public class BackPassWordActivity extends BaseActivity {
    /**
     * Judging by the requests, editText_YuanMiMa holds the phone number, editText_YanZhengMa the
     * SMS code and editText_AgainMiMa the new password.
     */
    private EditText editText_AgainMiMa, editText_YuanMiMa, editText_YanZhengMa;
    private TextView tv_YanZhengMa, tv_queDing;

    @Override
    public int getViewId() {
        return R.layout.activity_back_pass_word;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //标题栏部分
        View title = findViewById(R.id.title);
        ImageView back = (ImageView) title.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title_tv = (TextView) title.findViewById(R.id.title_tv);
        title_tv.setText("找回密码");

        editText_YuanMiMa = (EditText) findViewById(R.id.editText_YuanMiMa);
        editText_YanZhengMa = (EditText) findViewById(R.id.editText_YanZhengMa);
        editText_AgainMiMa = (EditText) findViewById(R.id.editText_AgainMiMa);

        tv_YanZhengMa = (TextView) findViewById(R.id.tv_YanZhengMa);
        tv_queDing = (TextView) findViewById(R.id.tv_queDing);

        tv_YanZhengMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage();
            }
        });

        tv_queDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initNet();
            }
        });
    }

    public void sendMessage() {
        // The untrimmed text goes to Utils.isMobile; on failure only a toast appears, and no
        // countdown or request follows.
        if (!Utils.isMobile(editText_YuanMiMa.getText().toString())) {
            ToastUtils.show(getBaseContext(), getResources().getString(R.string.qingshuruzhengqueshoujihao));
        } else {
            // The countdown starts before the request is sent, so the button counts 60 ticks of
            // 1000 ms whatever the response; each valid click creates a new timer.
            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_YanZhengMa, 60000L, 1000L);
            mCountDownTimerUtils.start();
            SendSMSRequest sendSMSRequest = new SendSMSRequest();
            sendSMSRequest.setPhoneNo(editText_YuanMiMa.getText().toString());
            // The value 2 is sent unchanged as the SMS type.
            sendSMSRequest.setType(2);
            HttpHelper.postWithToken(getBaseContext(), new AsyncHandler() {

                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    Response getresponse = GsonTools.changeGsonToBean(response, Response.class);
                    // Both branches show the server's userMessage, so success and error codes look
                    // alike to the user.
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

    /**
     * 修改密码的时候的网络请求
     */
    private void initNet() {
        // The checks run in order (phone empty, code empty, password empty, then phone format);
        // the first failure shows its toast and stops. Emptiness is tested before trimming, so
        // whitespace-only input passes these checks.
        if (editText_YuanMiMa.getText().toString().isEmpty()) {
            ToastUtils.customShow(getBaseContext(), "您输入的手机号不能为空");
        } else if (editText_YanZhengMa.getText().toString().isEmpty()) {
            ToastUtils.customShow(getBaseContext(), "您输入的验证码不能为空");
        } else if (editText_AgainMiMa.getText().toString().isEmpty()) {
            ToastUtils.customShow(getBaseContext(), "您输入的新密码不能为空");
        } else if (!BindBankCardActivity.isMobileNO(editText_YuanMiMa.getText().toString())) {
            Toast.makeText(getBaseContext(), R.string.qingshuruzhengqueshoujihao, Toast.LENGTH_SHORT).show();
        } else {
            BackPassWordRequest request = new BackPassWordRequest();
            // Values are trimmed only when copied into the request.
            request.setMobile(editText_YuanMiMa.getText().toString().trim());
            request.setVerificationCode(editText_YanZhengMa.getText().toString().trim());
            request.setNewUserPwd(editText_AgainMiMa.getText().toString().trim());

            HttpHelper.postWithToken(this, new AsyncHandler() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    Response mResponse = GsonTools.changeGsonToBean(response, Response.class);
                    // Only code 200 counts as success and closes the screen; any other code shows
                    // the server message and keeps the form filled.
                    if (mResponse.getCode() == 200) {
                        ToastUtils.customShow(getBaseContext(), "修改成功");
                        finish();
                    } else {
                        ToastUtils.customShow(getBaseContext(), mResponse.getUserMessage());
                    }
                }

                @Override
                public void onFailure(String e) {
                    ToastUtils.customShow(getBaseContext(), e);
                    // The failure text is shown first and then passed on to the base handler.
                    super.onFailure(e);
                }
            }, request, BaseURL.UPDATEFORGETLOGINPWD);
        }
    }
}
