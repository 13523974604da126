// Stand-in for HiPermission (me.weyye.hipermission): asks the Activity for the runtime permissions that
// are not granted yet and reports each one's state once the Activity is back from the system dialog.
package me.weyye.hipermission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class HiPermission {

    private static final int REQUEST_CODE = 0x4850;

    private final Context context;
    private List<PermissionItem> items = new ArrayList<PermissionItem>();

    private HiPermission(Context context) {
        this.context = context;
    }

    public static HiPermission create(Context context) {
        return new HiPermission(context);
    }

    public HiPermission permissions(List<PermissionItem> permissionItems) {
        items = permissionItems;
        return this;
    }

    public void checkMutiPermission(final PermissionCallback callback) {
        List<String> missing = new ArrayList<String>();
        for (PermissionItem item : items) {
            if (!isGranted(item.permission)) {
                missing.add(item.permission);
            }
        }
        // No explanation dialog or separate permission screen appears, unlike HiPermission; a
        // non-Activity context is reported at once without asking.
        if (missing.isEmpty() || Build.VERSION.SDK_INT < 23 || !(context instanceof Activity)) {
            report(callback);
            return;
        }
        final Activity activity = (Activity) context;
        // the system dialog pauses the Activity; its answers are read when the Activity resumes
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity resumed) {
                if (resumed == activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    report(callback);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
        activity.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
    }

    private boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void report(PermissionCallback callback) {
        boolean allGranted = true;
        for (int i = 0; i < items.size(); i++) {
            String permission = items.get(i).permission;
            if (isGranted(permission)) {
                callback.onGuarantee(permission, i);
            } else {
                allGranted = false;
                callback.onDeny(permission, i);
            }
        }
        if (allGranted) {
            callback.onFinish();
        } else {
            // Here this means a permission is still denied, not that the user closed
            // HiPermission's dialog.
            callback.onClose();
        }
    }
}
