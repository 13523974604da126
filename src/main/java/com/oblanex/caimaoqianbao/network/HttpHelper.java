/*
 * Wraps OkHttpUtils in static request helpers that report results through an AsyncHandler. Each
 * helper first checks connectivity with NetWorkUtils; when offline, or when the call fails at
 * transport level, it sends a fixed network-failure text to onFailure. The three postWithToken
 * overloads parse the body into Response and dispatch on its code. Code 200 hands the raw body to
 * onSuccess, 2005 or 2006 calls TokenUtils.show and reaches neither handler method, and any other
 * code goes to onFailure with the user message or an empty string. postString and get pass every
 * body to onSuccess without checking it.
 */
package com.oblanex.caimaoqianbao.network;

import android.app.Activity;
import android.content.Context;

import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.network.rep.Response;
import com.oblanex.caimaoqianbao.network.req.BaseBody;
import com.oblanex.caimaoqianbao.okhttp.OkHttpUtils;
import com.oblanex.caimaoqianbao.okhttp.builder.PostFormBuilder;
import com.oblanex.caimaoqianbao.okhttp.callback.StringCallback;
import com.oblanex.caimaoqianbao.utils.GsonTools;
import com.oblanex.caimaoqianbao.utils.LogUtils;
import com.oblanex.caimaoqianbao.utils.SecretUtil;
import com.oblanex.caimaoqianbao.utils.TokenUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;

/**
 * Holds only static methods and no state. Every request is tagged with id 100, which the callbacks
 * receive but do not read.
 */
public class HttpHelper {
    /**
     * 第一个参数上下文 第二个网络请求回调 第三个请求参数 第四个请求地址
     */
    public static void postWithToken(final Context context, final AsyncHandler handler, BaseBody request, String url) {
        // When offline, no request is made and onFailure fires synchronously on the calling
        // thread.
        if (NetWorkUtils.isConnectedByState(context)) {

            // The request is serialized to JSON once, and the same string feeds both form params,
            // so the ticket is computed over exactly the text that goes into param.
            String requestString = GsonTools.createGsonString(request);
            Map<String, String> params = new HashMap<>();

            // ticket comes from SecretUtil using the JSON text and the request's getKeys(), and
            // param comes from the same text passed through encryptThreeDESECB.
            params.put("ticket", SecretUtil.getParamTicket(requestString, request.getKeys()));
            params.put("param", SecretUtil.encryptThreeDESECB(requestString));

            PostFormBuilder formbuilder = OkHttpUtils
                    .post()
                    .id(100)
                    .url(url)
                    .addHeader("token", User.getInstance().getToken(context));
             formbuilder.params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            // This overload does not log the exception; the handler gets only the
                            // fixed text.
                            handler.onFailure("网络请求失败");
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e(response);
                            // The body is parsed here into the base Response only to read the
                            // code. The caller receives the raw string and parses it again into
                            // its own response type.
                            Response responseobj = GsonTools.changeGsonToBean(response, Response.class);
                            if (responseobj.getCode() == 2006 || responseobj.getCode() == 2005) {
                                    // The context is cast to Activity here, so a caller passing a
                                    // non-Activity Context fails with ClassCastException when the
                                    // code is 2005 or 2006. Unlike the next overload, this one
                                    // does not clear stored login state.
                                    TokenUtils.show((Activity) context,"",true,false);
                            } else if (responseobj.getCode() == 200) {
                                handler.onSuccess(response);
                            } else {
                                // A null user message is turned into an empty string, so onFailure
                                // never receives null from this branch.
                                if (responseobj.getUserMessage()!=null)
                                    handler.onFailure(responseobj.getUserMessage());
                                else
                                    handler.onFailure("");
                            }
                        }
                    });
        } else {
            handler.onFailure("网络请求失败");
        }

    }
    /**
     * Posts an empty form authenticated by the stored token, for endpoints that take no request
     * body.
     */
    public static void postWithToken(final Activity context, final AsyncHandler handler, String url) {
        if (NetWorkUtils.isConnectedByState(context)) {
            Map<String, String> params = new HashMap<>();
            PostFormBuilder formbuilder = OkHttpUtils
                    .post()
                    .id(100)
                    .url(url)
                    .addHeader("token", User.getInstance().getToken(context));
            formbuilder.params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e(e.toString());
                            handler.onFailure("网络请求失败");
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e(response);
                            Response responseobj = GsonTools.changeGsonToBean(response, Response.class);
                            if (responseobj.getCode() == 2006 || responseobj.getCode() == 2005) {

                                // On 2005 or 2006, after TokenUtils.show, this overload also
                                // resets the stored user fields below to empty or false, which
                                // leaves isLogin false and the token empty.
                                TokenUtils.show(context,"",true,false);
                                User.getInstance().setShoushipasswords(context,"");
                                User.getInstance().setIsToShoushi(context,false);
                                User.getInstance().setPhone(context,"");
                                User.getInstance().setIsLogin(context,false);
                                User.getInstance().setToken(context,"");
                                User.getInstance().setRegistrationid(context,"");
                            } else if (responseobj.getCode() == 200) {
                                handler.onSuccess(response);
                            } else {
                                if (responseobj.getUserMessage()!=null)
                                    handler.onFailure(responseobj.getUserMessage());
                                else
                                    handler.onFailure("");
                            }
                        }
                    });
        } else {
            handler.onFailure("网络请求失败");
        }

    }
    /**
     * Same as the previous overload but with a caller-supplied token. On 2005 or 2006 it only
     * calls TokenUtils.show and leaves stored user state untouched.
     */
    public static void postWithToken(final Activity context, final AsyncHandler handler, String url,String  token) {
        if (NetWorkUtils.isConnectedByState(context)) {
            Map<String, String> params = new HashMap<>();
            PostFormBuilder formbuilder = OkHttpUtils
                    .post()
                    .id(100)
                    .url(url)
                    .addHeader("token", token);
            formbuilder.params(params)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e(e.toString());
                            handler.onFailure("网络请求失败");
                        }
                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e(response);
                            Response responseobj = GsonTools.changeGsonToBean(response, Response.class);
                            if (responseobj.getCode() == 2006 || responseobj.getCode() == 2005) {

                                TokenUtils.show(context,"",true,false);
                            } else if (responseobj.getCode() == 200) {
                                handler.onSuccess(response);
                            } else {
                                if (responseobj.getUserMessage()!=null)
                                    handler.onFailure(responseobj.getUserMessage());
                                else
                                    handler.onFailure("");
                            }
                        }
                    });
        } else {
            handler.onFailure("网络请求失败");
        }

    }
    /**
     * Posts the request text as a raw body with an application/json UTF-8 media type instead of
     * form fields. No ticket or encryption is added, and the response code is not inspected, so
     * any body the server returns reaches onSuccess.
     */
    public static void postString(final Context context, final AsyncHandler handler, String request, String url) {
        if (NetWorkUtils.isConnectedByState(context)) {
            OkHttpUtils.postString()
                    .id(100)
                    .url(url)
                    .addHeader("token", User.getInstance().getToken(context))
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .content(request)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e(e.toString());
                            handler.onFailure("网络请求失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e(response);
                            handler.onSuccess(response);
                        }
                    });
        } else {
            handler.onFailure("网络请求失败");
        }
    }
    /**
     * Plain GET with no token header; any body the server returns goes to onSuccess unchecked.
     */
    public static void get(final Context context, final AsyncHandler handler, String url) {
        if (NetWorkUtils.isConnectedByState(context)) {
            OkHttpUtils.get()
                    .url(url)
                    .id(100)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            LogUtils.e(e.toString());
                            handler.onFailure("网络请求失败");
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            LogUtils.e(response.toString());
                            handler.onSuccess(response);

                        }
                    });
        } else {
            handler.onFailure("网络请求失败");
        }

    }

}
