/*
 * Runs a countdown on a TextView. While counting, it keeps the view unclickable and shows the
 * whole seconds remaining, with the digits in red. When the countdown finishes, it restores the
 * label and makes the view clickable again. The caller still has to call start().
 */
package com.oblanex.caimaoqianbao.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Description:倒计时工具类
 */
public class CountDownTimerUtils extends CountDownTimer {
    private TextView mTextView;

    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Set again on each tick so the view cannot be clicked at any point in the countdown.
        mTextView.setClickable(false);
        // Integer division truncates the value; for example, 59999 ms shows as 59.
        mTextView.setText("请等待" + millisUntilFinished / 1000 + "秒");
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);
        // The span runs from index 3, just after the three-character prefix, to length-1, just
        // before the final character. For "请等待59秒" (length 6) it covers indices 3 to 5, so only
        // "59" turns red.
        spannableString.setSpan(span, 3, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        // Restores the label and re-enables clicks so the user can request another countdown.
        mTextView.setText("获取验证码");
        mTextView.setClickable(true);
    }
}
