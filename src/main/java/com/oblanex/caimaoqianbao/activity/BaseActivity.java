/*
 * Base screen that puts each subclass's layout, chosen by getViewId, into the rlcontent container
 * of a shared base layout. Each instance registers with Utils.ActivityCollector in onCreate and
 * leaves it in onDestroy. Its OkHttp requests tagged with the activity are cancelled on stop and
 * destroy. Every forward start, finish and result gets slide transitions. A static isActive flag
 * links onStop and onResume: a stop while the app is not in the foreground clears it, and the next
 * resume of any subclass may then open a gesture screen.
 */
package com.oblanex.caimaoqianbao.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.App;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.okhttp.OkHttpUtils;
import com.oblanex.caimaoqianbao.utils.Utils;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureEditActivity;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureVerifyActivity;

import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Layout resource inflated into rlcontent during this class's onCreate, so subclasses run it
     * before the code that follows their super.onCreate call.
     */
    public abstract int getViewId();

    private RelativeLayout mRlcontent;

    /**
     * Intent extra keys that BiaoDetailsActivity reads for its request ids.
     */
    public static String PRODUCTID = "productId";
    public static String BORROWORDERID = "borrowOrderId";

    /**
     * Static, so it is shared by every BaseActivity instance; false means the app went to the
     * background after the last resume.
     */
    static boolean isActive = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base layout must be set before initView, because initView looks up rlcontent inside
        // it.
        setContentView(R.layout.baselayout);
        Utils.ActivityCollector.addActivity(this,getClass());
        initView();
        // Passing rlcontent as parent with attachToRoot false gives the inflated root
        // RelativeLayout layout params; addView then attaches it.
        View view = getLayoutInflater().inflate(getViewId(), mRlcontent, false);
        mRlcontent.addView(view);

    }


    /**
     * content must not be null; an empty message or the exact network-failure text is replaced by
     * the default "no content on this page" text.
     */
    public void noDataView(View view, String content){


        if (content.length()>0&&!content.equals("网络请求失败")){
            TextView tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
            tv_no_data.setText(content);
        }else {
            TextView tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);

            tv_no_data.setText("当前页面无内容");
        }
    }

    /**
     * A specific message gets the alternate error image, its text and a visible tv_bterror_view;
     * an empty message or the network-failure text gets the plain image and hides that view,
     * leaving tv_error_content unchanged.
     */
    public void errorViewset(View view, String content){
        if (content.length()>0&&!content.equals("网络请求失败")){
            view.findViewById(R.id.iv_error_view).setBackgroundResource(R.mipmap.error_view_jusang);
            TextView tv = (TextView) view.findViewById(R.id.tv_error_content);
            tv.setText(content);
            view.findViewById(R.id.tv_bterror_view).setVisibility(View.VISIBLE);
        }else {
            view.findViewById(R.id.iv_error_view).setBackgroundResource(R.mipmap.error_view);
            view.findViewById(R.id.tv_bterror_view).setVisibility(View.GONE);
        }
    }


    public BaseActivity getBaseActivity(){
        return BaseActivity.this;
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(R.anim.anmi_in_right_left,R.anim.anmi_out_right_left);

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_in_left_right,R.anim.anmi_out_left_right);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        overridePendingTransition(R.anim.anmi_in_right_left,R.anim.anmi_out_right_left);

    }

    private void initView() {
        mRlcontent = (RelativeLayout) findViewById(R.id.rlcontent);
    }

    /**
     * Switching between this app's own activities keeps the process in the foreground, so isActive
     * stays true and no gesture check follows.
     */
    @Override
    protected void onStop() {
        super.onStop();
        OkHttpUtils.getInstance().cancelTag(this);
        if (!isAppOnFreground()) {
            Log.d("sqq","back");
            isActive =false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from the background: ask for the gesture lock
        if (!isActive){
            isActive = true;
            if (App.isIsshare()){
                // The isshare flag suppresses exactly one gesture prompt and is cleared here, so
                // the next return from the background prompts again.
                App.setIsshare(false);
            }else {
                // Skipped while a gesture screen is already registered in the collector, so a
                // second one is not stacked on top.
                if (!Utils.ActivityCollector.isActivityExist(GestureVerifyActivity.class)&&!Utils.ActivityCollector.isActivityExist(GestureEditActivity.class)){
                    if (User.getInstance().isLogin(this)){
                        // An empty stored value sends the user to set a pattern; any other value
                        // sends them to verify it.
                        if ("".equals(User.getInstance().getShoushipasswords(this))) {
                            toEditShouShi();
                        } else {
                            toCheckShouShi();
                        }
                    }
                }
            }

        }
    }


    /**
     * True only when a running process with this package name has IMPORTANCE_FOREGROUND; a null
     * process list gives false.
     */
    public boolean isAppOnFreground(){

        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    public void toEditShouShi() {
        Intent intent = new Intent(BaseActivity.this, GestureEditActivity.class);
        startActivity(intent);
    }

    public void toCheckShouShi() {
        Intent intent = new Intent(BaseActivity.this, GestureVerifyActivity.class);
        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the entry keeps isActivityExist in onResume limited to live activities.
        Utils.ActivityCollector.removeActivity(this);
        OkHttpUtils.getInstance().cancelTag(this);

    }

    /**
     * Puts the pages that a FragmentPagerAdapter on pager {@code pagerId} restored in place of the
     * new ones in {@code pages}. The adapter tags each page "android:switcher:" + pager id + ":" +
     * position.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> void takeRestoredPages(List<T> pages, int pagerId) {
        // Only positions below pages.size() are checked; for example, with pager id 5 and two
        // pages, the tags "android:switcher:5:0" and "android:switcher:5:1" are looked up, and a
        // missing tag keeps the new page.
        for (int i = 0; i < pages.size(); i++) {
            Fragment page = getSupportFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + i);
            if (page != null) {
                pages.set(i, (T) page);
            }
        }
    }
}
