package com.oblanex.caimaoqianbao;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.network.AsyncHandler;
import com.oblanex.caimaoqianbao.network.BaseURL;
import com.oblanex.caimaoqianbao.network.HttpHelper;
import com.oblanex.caimaoqianbao.network.rep.LoginResponse;
import com.oblanex.caimaoqianbao.network.req.RegisterRequest;
import com.oblanex.caimaoqianbao.network.req.SendSMSRequest;
import com.oblanex.caimaoqianbao.okhttp.OkHttpUtils;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.Utils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import okhttp3.Dispatcher;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/** The host's part for tests and the start command: the backend stand-in, the main looper, the screens started. */
public final class Host {

    private static BackendServer backend;

    private Host() {
    }

    /** Starts the backend stand-in once for this JVM and points the app at it, before BaseURL is first read. */
    public static synchronized BackendServer backend() {
        if (backend == null) {
            backend = BackendServer.start(0);
            System.setProperty("caimaoqianbao.baseurl", "http://127.0.0.1:" + backend.port() + "/ds-project/");
        }
        return backend;
    }

    private static int phones;

    /** A phone number that no test has used yet in this JVM. */
    public static synchronized String newPhone() {
        return String.format("1380000%04d", ++phones);
    }

    /** Registers a new user at the stand-in through the app's own request classes, and stores its session as the app does. */
    public static String signUp(String password) {
        final Context context = RuntimeEnvironment.getApplication();
        String phone = newPhone();
        SendSMSRequest sms = new SendSMSRequest();
        sms.setPhoneNo(phone);
        sms.setType(1);
        HttpHelper.postWithToken(context, new AsyncHandler() {
        }, sms, BaseURL.SENDSMS);
        pump();
        RegisterRequest register = new RegisterRequest();
        register.setMobile(phone);
        register.setMsgCode(backend().lastCode(phone));
        register.setUserPassword(password);
        HttpHelper.postWithToken(context, new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                LoginResponse login = GsonTools.changeGsonToBean(response, LoginResponse.class);
                User.getInstance().setToken(context, login.data.userToken);
                User.getInstance().setPhone(context, login.data.mobile);
                User.getInstance().setIsLogin(context, true);
                User.getInstance().setShareId(context, login.data.shareFlag);
            }
        }, register, BaseURL.REGISTER);
        pump();
        assertNotNull(backend().user(phone));
        return phone;
    }

    /** Binds an ICBC card (number 6222020000001234, holder 张三) to the logged-in user {@code phone} through the app's request classes. */
    public static void bindCard(String phone) {
        Context context = RuntimeEnvironment.getApplication();
        SendSMSRequest sms = new SendSMSRequest();
        sms.setPhoneNo(phone);
        sms.setType(4);
        HttpHelper.postWithToken(context, new AsyncHandler() {
        }, sms, BaseURL.SENDSMS);
        pump();
        com.oblanex.caimaoqianbao.network.req.TiedCardRequest card = new com.oblanex.caimaoqianbao.network.req.TiedCardRequest();
        card.setUserName("张三");
        card.setIdCardNo("110101199001011234");
        card.setBanchCardNo("6222020000001234");
        card.setPhoneNo(phone);
        card.setSmscode(backend().lastCode(phone));
        HttpHelper.postWithToken(context, new AsyncHandler() {
        }, card, BaseURL.TIEDCARD);
        pump();
        assertNotNull(backend().user(phone).card);
    }

    /** Recharges {@code yuan} to the logged-in user {@code phone} (card bound) as the app does: prePay, then comfirmPay with the code. */
    public static void recharge(String phone, int yuan) {
        Context context = RuntimeEnvironment.getApplication();
        final com.oblanex.caimaoqianbao.network.rep.PayResponse[] pay = new com.oblanex.caimaoqianbao.network.rep.PayResponse[1];
        com.oblanex.caimaoqianbao.network.req.PaymentRequest pre = new com.oblanex.caimaoqianbao.network.req.PaymentRequest();
        pre.setAmount(String.valueOf(yuan * 100));
        HttpHelper.postWithToken(context, new AsyncHandler() {
            @Override
            public void onSuccess(String response) {
                pay[0] = GsonTools.changeGsonToBean(response, com.oblanex.caimaoqianbao.network.rep.PayResponse.class);
            }
        }, pre, BaseURL.PREPAY);
        pump();
        com.oblanex.caimaoqianbao.network.req.PayRequest confirm = new com.oblanex.caimaoqianbao.network.req.PayRequest();
        confirm.setAmount(pay[0].getData().getAmount());
        confirm.setMemberUserId(pay[0].getData().getMemberUserId());
        confirm.setOutOrderId(pay[0].getData().getOutOrderId());
        confirm.setPaymentId(pay[0].getData().getPaymentId());
        confirm.setTradeNo(pay[0].getData().getTradeNo());
        confirm.setSmsCode(backend().lastCode(phone));
        long before = backend().user(phone).balance;
        HttpHelper.postWithToken(context, new AsyncHandler() {
        }, confirm, BaseURL.COMFIRMPAY);
        pump();
        assertEquals(before + yuan * 100L, backend().user(phone).balance);
    }

    private static int backendPort;

    /** Stops the stand-in: the app's calls then fail as with no server, until backendUp(). */
    public static synchronized void backendDown() {
        backendPort = backend().port();
        backend.stop();
    }

    /** Starts the stand-in again on the same port, fresh from its seed. */
    public static synchronized void backendUp() {
        backend = BackendServer.start(backendPort);
    }

    /** A cold process: none of the app's screens of earlier tests in this JVM is alive any more. */
    public static void coldProcess() {
        ReflectionHelpers.<Map<?, ?>>getStaticField(Utils.ActivityCollector.class, "activities").clear();
    }

    /** The user answers the permission dialog with yes. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    /** Runs the main looper as the device would, until the HTTP replies owed have arrived and been handled. */
    public static void pump() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        for (int i = 0; i < 1000; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                shadowOf(getMainLooper()).idle();
                if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                    return;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Creates and shows, as the system would, the activity that {@code from} started last; null when none. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        return open(intent);
    }

    public static Activity open(Intent intent) {
        assertNotNull(intent.getComponent());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            pump();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible TextViews on the screen, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    /** Draws {@code code} (points 1-9, row by row) on the gesture pad of the screen, as a finger would. */
    public static void draw(Activity activity, String code) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1500));
        ViewGroup pad = (ViewGroup) activity.findViewById(R.id.gesture_container);
        ViewGroup points = (ViewGroup) pad.getChildAt(0);
        for (int i = 0; i <= code.length(); i++) {
            View p = points.getChildAt(code.charAt(Math.min(i, code.length() - 1)) - '1');
            int action = i == 0 ? android.view.MotionEvent.ACTION_DOWN
                    : i == code.length() ? android.view.MotionEvent.ACTION_UP : android.view.MotionEvent.ACTION_MOVE;
            pad.getChildAt(1).dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action,
                    p.getLeft() + p.getWidth() / 2f, p.getTop() + p.getHeight() / 2f, 0));
        }
        pump();
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
