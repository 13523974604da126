/*
 * A process-wide singleton that reads and writes per-user settings in the private
 * SharedPreferences file named by DATA: share id, registration id, token, login and version flags,
 * phone, push permission, a gesture-jump flag and a gesture password. It keeps no user data in its
 * own fields, and every accessor opens the preferences file through the caller's Context, so
 * stored values outlive the object. Every setter uses apply(), which updates the in-memory
 * preferences at once and writes to disk in the background. The gesture password is stored as one
 * comma-joined string, converted to and from numbers by getints2String and getString2ints.
 */
package com.oblanex.caimaoqianbao.entity;

import android.content.Context;

import java.util.List;

public class User {

    /**
     * volatile makes a fully constructed instance visible to other threads, which the unlocked
     * first check in getInstance depends on.
     */
    private static volatile User instance;

    /**
     * Name of the one preferences file every accessor uses; the constants below are keys inside
     * it.
     */
    private static final String DATA = "data";
    private static final String SHAREID = "shareid";
    private static final String REGISTRATIONID = "registrationid";
    private static final String MOBILE = "mobile";
    private static final String USERTOKEN = "userToken";
    private static final String ISLOGIN = "isLogin";
    private static final String ISNEWVERSION = "isNewVersion";
    private static final String PUSH_ALLOWED = "pushallowed";
    private static final String SHOUSHIPWD = "shoushipassword";
    private static final String ISTOSHOUSHI = "istoshoushi";

    private User() {

    }

    /**
     * Double-checked locking: the outer check skips the lock once the object exists, and the inner
     * check stops two threads that both passed the outer check from each creating an instance.
     */
    public static User getInstance() {
        if (instance == null) {
            synchronized (User.class) {
                if (instance == null) {
                    instance = new User();
                }
            }
        }

        return instance;
    }

    public static void removeUser() {
        // Only the cached object is dropped, and the next getInstance creates a new one; the
        // token, login flag and other stored values stay until their setters overwrite them.
        instance = null;
    }

    public String getShareId(Context context) {
        // Gives an empty string when no share id has been stored.
        return context.getSharedPreferences(DATA, Context.MODE_PRIVATE)
                .getString(SHAREID, "");
    }

    public void setShareId(Context context, String shareid) {
        context.getSharedPreferences(DATA, Context.MODE_PRIVATE).edit()
                .putString(SHAREID, shareid).apply();
    }


    public String getRegistrationid(Context context) {
        return context.getSharedPreferences(DATA, Context.MODE_PRIVATE)
                .getString(REGISTRATIONID, "");
    }

    public void setRegistrationid(Context context, String registrationid) {
        context.getSharedPreferences(DATA, Context.MODE_PRIVATE).edit()
                .putString(REGISTRATIONID, registrationid).apply();
    }

    public String getToken(Context context) {
        return context.getSharedPreferences(DATA, Context.MODE_PRIVATE)
                .getString(USERTOKEN, "");
    }

    public void setToken(Context context, String token) {
        context.getSharedPreferences(DATA, Context.MODE_PRIVATE).edit()
                .putString(USERTOKEN, token).apply();
    }

    public boolean isLogin(Context context) {

        return context.getSharedPreferences(DATA, Context.MODE_PRIVATE)
                .getBoolean(ISLOGIN, false);
    }

    public void setIsLogin(Context context, boolean isLogin) {
        context.getSharedPreferences(DATA, Context.MODE_PRIVATE).edit()
                .putBoolean(ISLOGIN, isLogin).apply();
    }

    public boolean isNewVersion(Context context) {
        // Defaults to true, so the flag reads as a new version until setNewVersion(context, false)
        // is stored.
        return context.getSharedPreferences(DATA, Context.MODE_PRIVATE)
                .getBoolean(ISNEWVERSION, true);
    }

    public void setNewVersion(Context context ,boolean isNewVersion) {
        context.getSharedPreferences(DATA, Context.MODE_PRIVATE).edit()
                .putBoolean(ISNEWVERSION, isNewVersion).apply();
    }

    public String getPhone(Context context){
        return context.getSharedPreferences(DATA,Context.MODE_PRIVATE)
                .getString(MOBILE,"");
    }

    public void setPhone(Context context, String phone){
        context.getSharedPreferences(DATA,Context.MODE_PRIVATE).edit()
                .putString(MOBILE,phone).apply();
    }

    /**
     * 是否允许接收推送
     */
    public boolean pushAllowed(Context context) {
        // Defaults to true: push counts as allowed until it is explicitly turned off.
        return context.getSharedPreferences(DATA, Context.MODE_PRIVATE)
                .getBoolean(PUSH_ALLOWED, true);
    }

    public void setPushAllowed(Context context, boolean value) {
        context.getSharedPreferences(DATA, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(PUSH_ALLOWED, value)
                .apply();
    }

    /**
     * 是否跳到手势
     */
    public boolean isToShoushi(Context context) {

        // Defaults to false, so no jump to the gesture screen until it is set.
        return context.getSharedPreferences(DATA, Context.MODE_PRIVATE)
                .getBoolean(ISTOSHOUSHI, false);
    }

    public void setIsToShoushi(Context context, boolean isToShoushi) {
        context.getSharedPreferences(DATA, Context.MODE_PRIVATE).edit()
                .putBoolean(ISTOSHOUSHI, isToShoushi).apply();
    }

    /**
     * 存储手势密码
     */
    public String getShoushipasswords(Context context) {
        // Returns the stored comma string as either setter wrote it, or an empty string if none
        // has been stored.
        return context.getSharedPreferences(DATA, Context.MODE_PRIVATE).getString(SHOUSHIPWD, "");
    }

    public void setShoushipasswords(Context context, List<Integer> shoushipasswords) {
        // The list is joined first, so [3, 1, 4] is stored as "3,1,4".
        context.getSharedPreferences(DATA, Context.MODE_PRIVATE).edit()
                .putString(SHOUSHIPWD, getints2String(shoushipasswords)).apply();
    }

    public void setShoushipasswords(Context context, String shoushipasswords) {
        // Stored as given, with no format check; getString2ints later expects comma-separated
        // integers.
        context.getSharedPreferences(DATA, Context.MODE_PRIVATE).edit()
                .putString(SHOUSHIPWD, shoushipasswords).apply();
    }

    // 组装成1,2,3,4
    public static String getints2String(List<Integer> passwords) {
        StringBuilder stringBuilder = new StringBuilder();
        // A comma follows every element except the last: [1, 5, 9] gives "1,5,9" and [7] gives
        // "7". An empty list gives an empty result, and a null list throws.
        for (int i =0 ; i < passwords.size();i++){
            if (i == passwords.size() -1){
                stringBuilder.append(passwords.get(i));
            }else {
                stringBuilder.append(passwords.get(i));
                stringBuilder.append(",");
            }
        }
        return stringBuilder.toString();
    }

    public static int[] getString2ints(String passwords) {
        // Inverse of getints2String: "1,5,9" splits into three pieces and becomes {1, 5, 9}. Every
        // piece must parse as an int, or parseInt throws NumberFormatException.
        String[] strings = passwords.split(",");
        int[] results = new int[strings.length];
        for (int i = 0; i < strings.length; i++) {
            results[i] = Integer.parseInt(strings[i]);
        }
        return results;
    }

}
