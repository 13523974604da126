/*
 * Change-login-password screen. It checks that the old, new and repeated passwords are filled in
 * and that the two new entries match. It then posts the old and new values to the update endpoint
 * through postWithToken. The title bar's back icon finishes the screen, as does a successful
 * reply; any other reply or a request failure shows a toast and leaves the form as it is.
 */
package com.oblanex.caimaoqianbao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.Response;
import com.oblanex.caimaoqianbao.network.req.UpdateloginpwdRequest;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.ToastUtils;

public class ModifyPassword extends BaseActivity {
    private EditText editText_YuanMiMa;//原密码
    private EditText editText_NewMiMa;//新密码
    private EditText editText_AgainMiMa;//重复输入的新密码
    private TextView tv_queDing;//确定按钮


    @Override
    public int getViewId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back icon and title text are looked up inside the view with id title, not across the
        // whole activity.
        View title=findViewById(R.id.title);
        ImageView back=(ImageView)title.findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)title.findViewById(R.id.title_tv)).setText("修改登录密码");

        editText_YuanMiMa = (EditText) findViewById(R.id.editText_YuanMiMa);
        editText_NewMiMa = (EditText) findViewById(R.id.editText_NewMiMa);
        editText_AgainMiMa = (EditText) findViewById(R.id.editText_AgainMiMa);
        tv_queDing = (TextView) findViewById(R.id.tv_queDing);

        tv_queDing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty checks run before the match check, and only the first failure is reported;
                // the repeat field reuses the new-password message. Emptiness is tested on
                // untrimmed text, so a field holding only spaces passes here.
                if (editText_YuanMiMa.getText().toString().isEmpty()){
                    ToastUtils.customShow(getBaseContext(),"原密码不能为空");
                }else if (editText_NewMiMa.getText().toString().isEmpty()){
                    ToastUtils.customShow(getBaseContext(),"新密码不能为空");
                }else if (editText_AgainMiMa.getText().toString().isEmpty()){
                    ToastUtils.customShow(getBaseContext(),"新密码不能为空");
                }else if (editText_NewMiMa.getText().toString().equals(editText_AgainMiMa.getText().toString())){
                    initNet();
                }else {
                    ToastUtils.customShow(getBaseContext(),"两次密码输入不一致");
                }

            }
        });
    }

    private void initNet() {
        UpdateloginpwdRequest request=new UpdateloginpwdRequest();
        // Both new fields are equal once this runs, so the repeat field serves as the new
        // password. Values are trimmed only at this point, so text with surrounding spaces is sent
        // without them.
        request.setNewUserPwd(editText_AgainMiMa.getText().toString().trim());
        request.setUserPwd(editText_YuanMiMa.getText().toString().trim());

        HttpHelper.postWithToken(ModifyPassword.this, new AsyncHandler() {
            @Override
            public void onSuccess(String responseString) {
                super.onSuccess(responseString);
                Response mResponse= GsonTools.changeGsonToBean(responseString,Response.class);
                // Only code 200 counts as success: it shows a toast and finishes. Other codes show
                // the server's user message.
                if (mResponse.getCode()==200){
                    ToastUtils.customShow(getBaseContext(),"修改成功");
                    finish();
                }else {
                    ToastUtils.customShow(getBaseContext(),mResponse.getUserMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                ToastUtils.customShow(getBaseContext(),error);
                super.onFailure(error);
            }
        },request,BaseURL.UPDATELOGINPWD);
    }
}
