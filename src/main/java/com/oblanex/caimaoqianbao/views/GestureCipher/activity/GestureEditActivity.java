/*
 * Lets the user set a gesture pattern by drawing it twice, and saves it through User only when the
 * second drawing equals the first. The GestureContentView hands every finished drawing to
 * onGestureCodeInput. That method rejects codes shorter than four characters, keeps the first
 * valid code in mFirstPassword and shows it on the LockIndicator, then compares each later code
 * with it. The "login" extra decides whether a match only closes the screen or also brings
 * HomePageActivity forward. The "isedit" extra changes the heading and lets the back key leave,
 * and tapping text_forget_gesture starts over from the first drawing.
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
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.views.GestureCipher.GestureContentView;
import com.oblanex.caimaoqianbao.views.GestureCipher.GestureDrawline;
import com.oblanex.caimaoqianbao.views.GestureCipher.LockIndicator;

public class GestureEditActivity extends BaseActivity implements View.OnClickListener {

    private FrameLayout mGestureContainer;// 手势容器
    private GestureContentView mGestureContentView;// 手势内容区域
    private TextView mTextTip;// 提示
    private TextView mTextReset;// 重设手势
    private LockIndicator mLockIndicator;// 九宫格
    private String mParamSetUpcode = null;// 无用
    private int mParamIntentCode;
    private String mParamPhoneNumber;// 无用
    private boolean mIsFirstInput = true;// 默认第一次输入
    private String mFirstPassword = null;// 第一次输入手势密码的值
    private String mConfirmPassword = null;// 第二次输入手势密码的值
    private TextView text_forget_gesture;// 不会画手势
    private TextView text_phone_number;// 获取屏幕顶部手机号
    private boolean login = false;
    private boolean isedit = false;

    /**
     * Keeps characters 0–2 and 7–10 and masks the four between, so "12345678901" becomes
     * "123****8901". Anything past index 10 is dropped, and null, empty or shorter input gives an
     * empty string.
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before setUpViews, because setUpViews branches on isedit and the
        // gesture callback reads login.
        login = getIntent().getBooleanExtra("login", false);
        isedit = getIntent().getBooleanExtra("isedit", false);
        setUpViews();
        setUpListeners();
    }

    @Override
    public int getViewId() {
        return R.layout.activity_gesture_edit;
    }

    /**
     * 获取界面中的布局控件
     */
    private void setUpViews() {
        text_forget_gesture = (TextView) findViewById(R.id.text_forget_gesture);
        text_forget_gesture.setClickable(false);
        text_phone_number = (TextView) findViewById(R.id.text_phone_number);
        text_phone_number.setText(getProtectedMobile(User.getInstance().getPhone(getBaseContext())));
        mTextTip = (TextView) findViewById(R.id.text_tip);// 提示
        mTextReset = (TextView) findViewById(R.id.text_reset);// 重设手势
        mTextReset.setClickable(false);
        // Edit mode replaces the heading with a prompt for the new pattern and hides the tip until
        // something goes wrong.
        if (isedit) {
            mTextReset.setText("请绘制新密码");
            mTextTip.setVisibility(View.INVISIBLE);
        }
        mLockIndicator = (LockIndicator) findViewById(R.id.lock_indicator);// 九宫格
        mGestureContainer = (FrameLayout) findViewById(R.id.gesture_container);// 手势容器

        // 初始化一个显示各个点的viewGroup
        mGestureContentView = new GestureContentView(this, false, "", new GestureDrawline.GestureCallBack() {
            // Called once per finished drawing, and the mIsFirstInput flag decides whether the
            // code is the first entry or the confirmation.
            @Override
            public void onGestureCodeInput(String inputCode) {
                // 如果密码太短
                if (!GestureEditActivity.this.isInputPassValidate(inputCode)) {
                    mTextTip.setVisibility(View.VISIBLE);
                    mTextTip.setText(Html.fromHtml("<font color='#ff4f50'>"
                            + "最少连接4个点, 请重新输入"
                            + "</font>"));
                    // A too-short code returns before mIsFirstInput is touched, so a short first
                    // drawing still counts as a first drawing.
                    mGestureContentView.clearDrawlineState(0L);
                    return;
                }

                if (mIsFirstInput) {// 第一次输入
                    mTextTip.setVisibility(View.INVISIBLE);
                    mFirstPassword = inputCode;
                    // The indicator keeps showing the first pattern while the user redraws it to
                    // confirm.
                    GestureEditActivity.this.updateCodeList(inputCode);
                    mGestureContentView.clearDrawlineState(0L);
                    mTextReset.setText(getString(R.string.setup_gesture_pattern_again));
                    text_forget_gesture.setClickable(true);
                } else { // 确认手势密码
                    // Both branches store mFirstPassword. The login flag only decides whether the
                    // screen just closes or hands over to HomePageActivity first.
                    if (inputCode.equals(mFirstPassword)) {// 密码一致
                        if (login) {
                            Toast.makeText(GestureEditActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                            mGestureContentView.clearDrawlineState(0L);
                            User.getInstance().setShoushipasswords(GestureEditActivity.this, mFirstPassword);
                            GestureEditActivity.this.finish();
                        } else {
                            Toast.makeText(GestureEditActivity.this, "设置成功", Toast.LENGTH_SHORT).show();
                            mGestureContentView.clearDrawlineState(0L);
                            User.getInstance().setShoushipasswords(GestureEditActivity.this, mFirstPassword);
                            Intent intent = new Intent(GestureEditActivity.this, HomePageActivity.class);
                            // REORDER_TO_FRONT brings an existing HomePageActivity in the task to
                            // the top instead of stacking a second copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            GestureEditActivity.this.startActivity(intent);
                            GestureEditActivity.this.finish();
                        }
                    } else {// 密码不一致，重新设置
                        mTextTip.setVisibility(View.VISIBLE);
                        mTextTip.setText(Html.fromHtml("<font color='#ff4f50'>"
                                + "与上一次绘制不一致，请重新绘制"
                                + "</font>"));

                        // 左右移动动画
                        Animation shakeAnimation = AnimationUtils.loadAnimation(
                                GestureEditActivity.this, R.anim.shake);
                        // On a mismatch mIsFirstInput stays false and mFirstPassword is kept, so
                        // the next drawing is again checked against the same first pattern. Only
                        // text_forget_gesture starts over.
                        mTextTip.startAnimation(shakeAnimation);

                        // 延迟清除绘制线
                        mGestureContentView.clearDrawlineState(1300L);
                    }
                }
                // Reached after both a first entry and a mismatch. A successful match finishes the
                // activity, so the flag no longer matters there.
                mIsFirstInput = false;
            }

            @Override
            public void checkedSuccess() {

            }

            @Override
            public void checkedFail() {

            }
        });
        // 设置手势解锁显示到哪个布局里面
        mGestureContentView.setParentView(mGestureContainer);
        // Starts the indicator with an empty path, so no point is shown before the first drawing.
        updateCodeList("");
    }

    private void setUpListeners() {
        text_forget_gesture.setOnClickListener(this);

    }

    // 更新指示器的状态
    private void updateCodeList(String inputCode) {
        mLockIndicator.setPath(inputCode);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_forget_gesture:// 重新绘制
                // mFirstPassword is not cleared here. With mIsFirstInput true again, the next
                // valid drawing overwrites it.
                mIsFirstInput = true;
                updateCodeList("");
                mTextReset.setText(getString(R.string.set_gesture_pattern_reason));
                mTextTip.setVisibility(View.VISIBLE);
                mTextTip.setText(Html.fromHtml("<font color='#a8a8a8'>"
                        + "每次进入即可使用手势密码"
                        + "</font>"));
                break;
            default:
                break;
        }
    }

    // 判断传递过来的手势密码是否合法
    private boolean isInputPassValidate(String inputPassword) {
        // A null or empty code fails, as does "123", while "1234" passes.
        if (TextUtils.isEmpty(inputPassword) || inputPassword.length() < 4) {
            return false;
        }
        return true;
    }

    /**
     * 重写返回键方法：非编辑模式下必须设置手势才能退出
     */
    @Override
    public void onBackPressed() {
        // Outside edit mode the back key only shows a toast, so the user cannot leave without
        // saving a pattern.
        if (!isedit) {
            ToastUtils.show(getBaseContext(), "您必须设置手势密码，用于保护您的隐私信息");
            return;
        }
        super.onBackPressed();
    }
}
