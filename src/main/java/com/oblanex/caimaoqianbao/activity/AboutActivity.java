/*
 * Shows the 关于我们 screen. It sets the title text and closes the screen when the back arrow is
 * tapped. It also fills the version line with the versionName of the installed package.
 */
package com.oblanex.caimaoqianbao.activity;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.R;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        title_tv.setText("关于我们");
        ImageView back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tv_version = (TextView) findViewById(R.id.tv_version);
        // If the package lookup fails, the version line keeps whatever text the layout gives it
        // and the stack trace is only printed.
        try {
            tv_version.setText("当前版本 " + getPackageManager().getPackageInfo(getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getViewId() {
        return R.layout.activity_about;
    }
}
