/*
 * Collects a cardholder's name, ID number, card number, phone number and SMS code, checks them on
 * the device, and posts them to bind a bank card. The confirm button runs the field checks in a
 * fixed order and calls sendNet only when every check passes. The code button calls sendMessage,
 * which starts a countdown on that button and requests an SMS code. A successful bind sets the
 * static isBindBank flag to true and closes the screen, while server and network errors are shown
 * as toasts.
 */
package com.oblanex.caimaoqianbao.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.oblanex.caimaoqianbao.network.req.SendSMSRequest;
import com.oblanex.caimaoqianbao.network.req.TiedCardRequest;
import com.oblanex.caimaoqianbao.utils.CountDownTimerUtils;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.utils.Utils;

public class BindBankCardActivity extends BaseActivity {
    /**
     * Static, so it is shared by every instance of this activity; this class only ever sets it to
     * true, in sendNet's success branch.
     */
    public static Boolean isBindBank = false;
    private Context context;
    private EditText editText_name;       //姓名
    private EditText editText_ShengFenZheng; //身份证
    private EditText editText_Kahao;   //卡号
    private EditText editText_Phone;   //手机号码
    private EditText editText_YanZhengMa; //验证码
    private TextView tv_YanZhengMa;  //验证码 获取

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so the anonymous click and network callbacks can pass the activity to
        // Toast.makeText.
        context = this;
        View v = findViewById(R.id.title);
        TextView title_textview = (TextView) v.findViewById(R.id.title_tv);
        title_textview.setText("绑定银行卡");
        ImageView back = (ImageView) v.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
    }

    @Override
    public int getViewId() {
        return R.layout.activity_bind_bank_card;
    }

    private void initView() {
        editText_name = (EditText) findViewById(R.id.editText_name);
        editText_ShengFenZheng = (EditText) findViewById(R.id.editText_ShengFenZheng);
        editText_Kahao = (EditText) findViewById(R.id.editText_Kahao);
        editText_Phone = (EditText) findViewById(R.id.editText_Phone);
        editText_YanZhengMa = (EditText) findViewById(R.id.editText_YanZhengMa);
        tv_YanZhengMa = (TextView) findViewById(R.id.tv_YanZhengMa);

        TextView tv_queDing = (TextView) findViewById(R.id.tv_queDing);
        tv_YanZhengMa.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendMessage();
            }
        });
        tv_queDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run top to bottom, and the first failing field shows its toast and stops
                // the chain, so at most one message appears per tap. The card number is only
                // checked for being non-empty, while the ID and phone number must also match
                // isIDCard and isMobileNO.
                if (editText_name.getText().toString().isEmpty()){
                    Toast.makeText(context, "姓名不能为空", Toast.LENGTH_SHORT).show();
                } else if (editText_ShengFenZheng.getText().toString().isEmpty()) {
                    Toast.makeText(context, "身份证不能为空", Toast.LENGTH_SHORT).show();
                } else if (!isIDCard(editText_ShengFenZheng.getText().toString())) {
                    Toast.makeText(context, "身份证不符合规范", Toast.LENGTH_SHORT).show();
                } else if (editText_Kahao.getText().toString().isEmpty()) {
                    Toast.makeText(context, "银行卡号不能为空", Toast.LENGTH_SHORT).show();
                } else if (editText_Phone.getText().toString().isEmpty()) {
                    Toast.makeText(context, "手机号码不能为空", Toast.LENGTH_SHORT).show();
                } else if (!isMobileNO(editText_Phone.getText().toString())) {
                    Toast.makeText(context, R.string.qingshuruzhengqueshoujihao, Toast.LENGTH_SHORT).show();
                } else if (editText_YanZhengMa.getText().toString().isEmpty()){
                    Toast.makeText(context, "验证码不能为空",Toast.LENGTH_SHORT).show();
                } else {
                    sendNet();
                }
            }
        });
    }


    private void sendNet() {
        // The loading dialog opened here is closed by Utils.DismissDialog in both onSuccess and
        // onFailure.
        Utils.showDialog(this, "");
        final TiedCardRequest tiedCardRequest = new TiedCardRequest();
        tiedCardRequest.setUserName(editText_name.getText().toString());
        // setBanchCardNo receives the bank card number from editText_Kahao.
        tiedCardRequest.setBanchCardNo(editText_Kahao.getText().toString());
        tiedCardRequest.setIdCardNo(editText_ShengFenZheng.getText().toString());
        tiedCardRequest.setPhoneNo(editText_Phone.getText().toString());
        tiedCardRequest.setSmscode(editText_YanZhengMa.getText().toString());

        HttpHelper.postWithToken(getBaseActivity(), new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                Response getresponse = GsonTools.changeGsonToBean(response, Response.class);
                Utils.DismissDialog();
                // Only code 200 counts as a successful bind; for any other code the server's
                // userMessage is shown if it is non-null, otherwise nothing is shown and the user
                // stays on the form.
                if (getresponse.getCode()== 200){
                    Toast.makeText(context,"绑定成功", Toast.LENGTH_SHORT).show();
                    isBindBank = true;
                    finish();
                } else {
                    if (getresponse.getUserMessage() != null) {
                        ToastUtils.customShow(getBaseContext(), getresponse.getUserMessage());
                    }
                }

            }

            @Override
            public void onFailure(String e) {
                Utils.DismissDialog();
                if (e != null) {
                    ToastUtils.customShow(getBaseContext(), e);
                }

            }
        }, tiedCardRequest, BaseURL.TIEDCARD);
    }


    public void sendMessage() {
        // The phone format here is checked with Utils.isMobile, not with isMobileNO, which the
        // confirm button uses.
        if (!Utils.isMobile(editText_Phone.getText().toString())) {// 手机号格式错误
            ToastUtils.show(getBaseContext(), getResources().getString(R.string.qingshuruzhengqueshoujihao));
        } else {
            // The countdown runs on tv_YanZhengMa for 60000 ms with a 1000 ms tick. It starts
            // before the request is sent and runs whatever the result.
            CountDownTimerUtils mCountDownTimerUtils = new CountDownTimerUtils(tv_YanZhengMa, 60000, 1000);
            mCountDownTimerUtils.start();

            SendSMSRequest sendSMSRequest = new SendSMSRequest();
            sendSMSRequest.setPhoneNo(editText_Phone.getText().toString());
            sendSMSRequest.setType(4);

            HttpHelper.postWithToken(getBaseContext(), new AsyncHandler() {
                @Override
                public void onSuccess(String response) {
                    super.onSuccess(response);
                    Response getresponse = GsonTools.changeGsonToBean(response, Response.class);
                    // Both branches show the server's userMessage, so success and failure look the
                    // same to the user.
                    if (getresponse.getCode()== 200) {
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

    public static boolean isMobileNO(String mobiles) {
        // The whole string must be the digit 1 followed by exactly 10 digits, which is 11 digits
        // in all. For example, "13800138000" passes, while "23800138000" and "1380013800" fail.
        // Null or empty input returns false before the match is tried.
        String telRegex = "[1]\\d{10}";//"[1]"代表第1位为数字1，"\\d{10}"代表后面是0～9的数字，有10位。
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    public static boolean isIDCard(String IDCard) {
        boolean matches = false;
        if (IDCard != null) {
            // Accepts exactly 15 digits, exactly 18 digits, or 17 digits followed by X, x, Y or y.
            // For example, "12345678901234567X" passes and a 16-digit string fails. Null input
            // skips the match and returns false.
            String IDCardRegex = "(^\\d{15}$)|(^\\d{18}$)|(^\\d{17}(\\d|X|x|Y|y)$)";
            matches = IDCard.matches(IDCardRegex);
        }
        return matches;
    }
}
