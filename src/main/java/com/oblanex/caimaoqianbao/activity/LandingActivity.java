/*
 * Splash screen that waits 500 ms, asks for location, storage and phone permissions through
 * HiPermission, and then routes the user. Routing runs from toCheck once the permission dialog is
 * closed or finished, whatever was granted, because the per-permission deny and grant callbacks do
 * nothing. toCheck picks one of three screens from the stored login state and gesture password.
 * Every target finishes this activity, so back never returns to the splash.
 */
package com.oblanex.caimaoqianbao.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureEditActivity;
import com.oblanex.caimaoqianbao.views.GestureCipher.activity.GestureVerifyActivity;

import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;

public class LandingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);

        // The Handler is created during onCreate on the main thread, so the permission request
        // runs there after the layout has been shown for 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
                permissionItems.add(new PermissionItem(Manifest.permission.ACCESS_FINE_LOCATION, "定位", R.drawable.permission_ic_location));
                permissionItems.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储", R.drawable.permission_ic_storage));
                permissionItems.add(new PermissionItem(Manifest.permission.CALL_PHONE, "电话", R.drawable.permission_ic_phone));
                HiPermission.create(LandingActivity.this)
                        .permissions(permissionItems)
                        .checkMutiPermission(new PermissionCallback() {
                            @Override
                            public void onClose() {
                                toCheck();
                            }

                            @Override
                            public void onFinish() {
                                toCheck();
                            }

                            @Override
                            public void onDeny(String permission, int position) {

                            }

                            @Override
                            public void onGuarantee(String permission, int position) {
                            }
                        });


            }
        }, 500);
    }

    public void toCheck(){
        // Example: a logged-in user whose stored gesture password is the empty string is sent to
        // set one. A logged-in user with any stored value is sent to verify it. A user who is not
        // logged in goes straight home.
        if (User.getInstance().isLogin(this))
        {
            if ("".equals(User.getInstance().getShoushipasswords(this)))
            {
                toEditShouShi();
            }
            else
            {
                toCheckShouShi();
            }

        }
        else
        {
            toHome();
        }
    }
    public void toHome(){

        startActivity(new Intent(this, HomePageActivity.class));
        finish();
    }
    public void toCheckShouShi()
    {
        Intent intent=new Intent(this,GestureVerifyActivity.class);
        // The extra "first" set to true is passed to GestureVerifyActivity for this launch-time
        // check.
        intent.putExtra("first",true);
        startActivity(intent);
        finish();
    }
    public void toEditShouShi()
    {
        startActivity(new Intent(this, GestureEditActivity.class));
        finish();
    }
}
