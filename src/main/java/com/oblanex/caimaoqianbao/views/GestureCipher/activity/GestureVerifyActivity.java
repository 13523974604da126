/*
 * Checks a drawn gesture against the pattern stored through User and closes the screen on a match.
 * On the fifth straight failure it wipes the stored gesture, phone, login flag and token, then
 * offers a way back to LoginActivity. GestureContentView is built with the stored pattern and
 * reports through checkedSuccess and checkedFail, which share mErrorCount. On success the "first"
 * extra opens HomePageActivity, while the "isEdit" extra opens GestureEditActivity to draw a new
 * pattern. The forget link clears the same stored data after a dialog confirms it, and outside
 * edit mode the back key is blocked.
 */
package com.oblanex.caimaoqianbao.views.GestureCipher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.BaseActivity;
import com.oblanex.caimaoqianbao.activity.HomePageActivity;
import com.oblanex.caimaoqianbao.activity.LoginActivity;
import com.oblanex.caimaoqianbao.activity.SettingActivity;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.utils.Utils;
import com.oblanex.caimaoqianbao.views.GestureCipher.AppUtil;
import com.oblanex.caimaoqianbao.views.GestureCipher.GestureContentView;
import com.oblanex.caimaoqianbao.views.GestureCipher.GestureDrawline;

/**
 * 手势密码验证界面
 */
public class GestureVerifyActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout mGestureContainer;// 手势容器
    private GestureContentView mGestureContentView;// 手势内容区域
    private TextView mTextForget;// 忘记手势密码
    private TextView mTextTip;// 提示原手势密码
    /**
     * Counts consecutive failed checks; it is reset on success and read against the limit of 5.
     */
    private int mErrorCount;// 输入错误手势的次数
    private int mParamIntentCode;
    private boolean isFirst;
    private TextView text_phone_number;
    private boolean isEdit;

    /**
     * Key of the int extra read by ObtainExtraData, which falls back to 0 when the extra is
     * absent.
     */
    public static final String PARAM_INTENT_CODE = "PARAM_INTENT_CODE";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst = getIntent().getBooleanExtra("first", false);
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        // The count belongs to this instance only, so a newly created screen starts again from
        // zero failures.
        mErrorCount = 0;
        ObtainExtraData();
        setUpViews();
        setUpListeners();
    }

    @Override
    public int getViewId() {
        return R.layout.activity_gesture_verify;
    }

    private void ObtainExtraData() {
        mParamIntentCode = getIntent().getIntExtra(PARAM_INTENT_CODE, 0);

    }

    /**
     * 获取界面中的布局并填充数据进去
     */
    private void setUpViews() {
        // 加载手机号
        text_phone_number = (TextView) findViewById(R.id.text_phone_number);
        // Masks the phone number as described at getProtectedMobile, e.g. "12345678901" shows as
        // "123****8901".
        text_phone_number.setText(getProtectedMobile(User.getInstance().getPhone(getBaseContext())));
        // 提示原手势密码
        mTextTip = (TextView) findViewById(R.id.text_tip);
        if (isEdit) {
            mTextTip.setVisibility(View.VISIBLE);
            mTextTip.setText("请输入原手势密码，以验证身份");
        }
        // 手势容器
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);
        // 忘记手势密码
        mTextForget = (TextView) findViewById(R.id.text_forget_gesture);
        // 根据流程判断是否隐藏“忘记手势密码”
        if (isEdit) {
            // The forget link is hidden in edit mode, so only the verification that guards entry
            // offers the logout path.
            mTextForget.setVisibility(View.GONE);
        } else {
            mTextForget.setVisibility(View.VISIBLE);
        }

        // 初始化手势显示位置、原手势密码以及监听事件
        mGestureContentView = new GestureContentView(this, true, User.getInstance().getShoushipasswords(this),
                new GestureDrawline.GestureCallBack() {
                    // Left empty because this screen reacts only to the checkedSuccess and
                    // checkedFail results.
                    @Override
                    public void onGestureCodeInput(String inputCode) {

                    }

                    @Override
                    public void checkedSuccess() {
                        // After five failures the stored data is already gone. A correct drawing
                        // then still brings up the logout dialog instead of letting the user
                        // through.
                        if (mErrorCount > 4) {
                            mGestureContentView.clearDrawlineState(0L);
                            Utils.setLoginDialog(GestureVerifyActivity.this, new Utils.phoneDialog() {
                                @Override
                                public void isTrue() {
                                    User.getInstance().setShoushipasswords(GestureVerifyActivity.this, "");
                                    User.getInstance().setIsToShoushi(GestureVerifyActivity.this, false);
                                    User.getInstance().setPhone(GestureVerifyActivity.this, "");
                                    User.getInstance().setIsLogin(GestureVerifyActivity.this, false);
                                    User.getInstance().setToken(GestureVerifyActivity.this, "");
                                    GestureVerifyActivity.this.startActivity(new Intent(GestureVerifyActivity.this, LoginActivity.class));
                                    finish();
                                }

                                @Override
                                public void isFalse() {

                                }
                            }, "您已经连续5次输错手势,手势密码已经关闭,请重新登录");
                        } else {
                            // A success wipes out earlier failures, so the limit of five counts
                            // only consecutive misses.
                            mErrorCount = 0;
                            mGestureContentView.clearDrawlineState(0L);
                            // "first" wins over "isEdit". With neither flag set the screen only
                            // shows the toast and closes.
                            if (isFirst) {
                                startActivity(new Intent(GestureVerifyActivity.this, HomePageActivity.class));
                            } else if (isEdit) {
                                Intent in = new Intent(GestureVerifyActivity.this, GestureEditActivity.class);
                                // login=true makes GestureEditActivity simply finish after saving
                                // instead of opening HomePageActivity. isedit=true lets its back
                                // key leave.
                                in.putExtra("login", true);
                                in.putExtra("isedit", true);
                                startActivity(in);
                            }
                            Toast.makeText(GestureVerifyActivity.this, "密码正确", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void checkedFail() {
                        // Uses a delay argument of 500 here, against 0 on success, so the wrong
                        // drawing stays on screen for a moment.
                        mGestureContentView.clearDrawlineState(500L);
                        mTextTip.setVisibility(View.VISIBLE);
                        // Trace: the first failure raises the count from 0 to 1 and shows 4 tries
                        // left, and the fifth raises it from 4 to 5 and shows 0.
                        if (mErrorCount <= 4) {
                            mErrorCount++;
                            mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误,还可以再输入"
                                    + (5 - mErrorCount) + "次</font>"));
                        } else {
                            // Further failures keep counting, and the tip stays at 0 tries left.
                            mErrorCount++;
                            mTextTip.setText(Html.fromHtml("<font color='#c70c1e'>密码错误,还可以再输入"
                                    + 0 + "次</font>"));
                        }
                        // 左右移动动画效果显示
                        Animation shakeAnimation = AnimationUtils.loadAnimation(GestureVerifyActivity.this, R.anim.shake);
                        mTextTip.startAnimation(shakeAnimation);
                        // Runs on the fifth consecutive failure. The stored values are cleared
                        // before the dialog, so they stay cleared even if the dialog is dismissed
                        // through isFalse.
                        if (mErrorCount > 4) {
                            User.getInstance().setShoushipasswords(GestureVerifyActivity.this, "");
                            User.getInstance().setIsToShoushi(GestureVerifyActivity.this, false);
                            User.getInstance().setPhone(GestureVerifyActivity.this, "");
                            User.getInstance().setIsLogin(GestureVerifyActivity.this, false);
                            User.getInstance().setToken(GestureVerifyActivity.this, "");
                            Utils.setLoginDialog(GestureVerifyActivity.this, new Utils.phoneDialog() {
                                @Override
                                public void isTrue() {
                                    User.getInstance().setShoushipasswords(GestureVerifyActivity.this, "");
                                    User.getInstance().setIsToShoushi(GestureVerifyActivity.this, false);
                                    User.getInstance().setPhone(GestureVerifyActivity.this, "");
                                    User.getInstance().setIsLogin(GestureVerifyActivity.this, false);
                                    User.getInstance().setToken(GestureVerifyActivity.this, "");
                                    GestureVerifyActivity.this.startActivity(new Intent(GestureVerifyActivity.this, LoginActivity.class));
                                    finish();
                                }

                                @Override
                                public void isFalse() {

                                }
                            }, "您已经连续5次输错手势,手势密码已经关闭,请重新登录");
                        }
                    }
                });

        mGestureContentView.getWidth();
        AppUtil.getScreenDispaly(getBaseContext());

        // Places the gesture grid inside the container from the layout.
        mGestureContentView.setParentView(mGestureContainer);


    }

    private void setUpListeners() {
        mTextForget.setOnClickListener(this);
    }

    /**
     * Same masking as described above: keeps the first three digits and indices 7–10 of an
     * 11-or-more character number, otherwise returns an empty string.
     */
    private String getProtectedMobile(String mobile) {
        String modifiedMobile = "";
        if (!TextUtils.isEmpty(mobile) && mobile.length() >= 11) {
            StringBuilder modifiedMobileB = new StringBuilder();
            modifiedMobileB.append(mobile.subSequence(0, 3));
            modifiedMobileB.append("****");
            modifiedMobileB.append(mobile.subSequence(7, 11));
            modifiedMobile = modifiedMobileB.toString();
        }

        return modifiedMobile;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_forget_gesture:// 忘记手势密码
                // Nothing changes until the dialog calls isTrue. A cancel through isFalse leaves
                // the stored gesture and login data as they were.
                Utils.setLoginDialog(this, new Utils.phoneDialog() {
                    @Override
                    public void isTrue() {
                        User.getInstance().setShoushipasswords(GestureVerifyActivity.this, "");
                        User.getInstance().setIsToShoushi(GestureVerifyActivity.this, false);
                        User.getInstance().setPhone(GestureVerifyActivity.this, "");
                        User.getInstance().setIsLogin(GestureVerifyActivity.this, false);
                        User.getInstance().setToken(GestureVerifyActivity.this, "");
                        GestureVerifyActivity.this.startActivity(new Intent(GestureVerifyActivity.this, LoginActivity.class));
                        // SettingActivity.activity is a static reference that may be null when no
                        // settings screen was recorded, hence the check before finishing it.
                        if (SettingActivity.activity != null) {
                            SettingActivity.activity.finish();
                        }
                        finish();
                    }

                    @Override
                    public void isFalse() {

                    }
                }, "忘记手势密码，需重新登录");
                break;
            default:
                break;
        }
    }

    /**
     * 重写回退按钮的监听事件：非编辑模式下必须验证手势密码
     */
    @Override
    public void onBackPressed() {
        // Outside edit mode the back key only shows a toast, so a locked user cannot leave without
        // a correct gesture or the forget dialog.
        if (!isEdit) {
            ToastUtils.show(getBaseContext(), "请输入手势密码");
            return;
        }
        super.onBackPressed();
    }
}
