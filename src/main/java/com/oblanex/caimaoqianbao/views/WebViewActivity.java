package com.oblanex.caimaoqianbao.views;

import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblanex.caimaoqianbao.App;
import com.oblanex.caimaoqianbao.R;
import com.oblanex.caimaoqianbao.activity.BaseActivity;
import com.oblanex.caimaoqianbao.entity.User;
import com.oblanex.caimaoqianbao.utils.SharUtils;
import com.oblanex.caimaoqianbao.utils.ToastUtils;
import com.oblanex.caimaoqianbao.utils.Utils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class WebViewActivity extends BaseActivity {

    /**
     * Intent extra key under which callers put the page URL to open.
     */
    public static String STRINGURL = "stringurl";
    private WebView mWebView;
    private ImageView img_shar;
    /**
     * Begins as an empty string, but becomes null when the intent lacks the extra, because
     * getStringExtra returns null in that case; later checks guard against both values.
     */
    private String stringUrl = "";

    @Override
    public int getViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads the URL only while nothing is loaded yet, so a return keeps the page the user is on.
        if (mWebView.getUrl() == null) {
            mWebView.loadUrl(stringUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // stringUrl keeps its empty default only when there is no intent at all.
        if (getIntent() != null) {
            stringUrl = getIntent().getStringExtra(STRINGURL);
        }
        // Only onPageFinished in the WebViewClient below closes this loading dialog.
        Utils.showDialog(this, "");
        View title = findViewById(R.id.title);
        ImageView back = title.findViewById(R.id.back);
        // Back finishes the activity outright; it does not step back through the WebView's page
        // history.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Declared final because the WebChromeClient's anonymous class captures it to show page
        // titles.
        final TextView title_tv = title.findViewById(R.id.title_tv);
        img_shar = title.findViewById(R.id.img_shar);
        // Matches the text anywhere in the URL, so a query such as ...?id=3&canshare=yes shows the
        // button; a null or empty URL hides it.
        if (stringUrl != null && stringUrl.contains("canshare=yes")) {
            img_shar.setVisibility(View.VISIBLE);
        } else {
            img_shar.setVisibility(View.GONE);
        }
        // Login state and share id are read once, when the activity is created, so the button
        // keeps this invite code even if the user logs in or out afterwards.
        if (User.getInstance().isLogin(this)) {
            String invite_code = User.getInstance().getShareId(WebViewActivity.this);
            // The share id is appended as is, without URL encoding; a share id of ab12 gives a
            // link ending in invite_code=ab12.
            final String url = "http://wallet.example/register?invite_code=" + invite_code;
            img_shar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Start and result set the share flag to true, error and cancel set it to
                    // false, and only result and error show a toast.
                    SharUtils.sharDialog(WebViewActivity.this, "好友邀你一起赚钱啦，赶快来", "示例钱包，理财高招！", url, new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            App.setIsshare(true);
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            App.setIsshare(true);
                            ToastUtils.customShow(WebViewActivity.this, "分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            App.setIsshare(false);
                            ToastUtils.customShow(WebViewActivity.this, "分享失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            App.setIsshare(false);
                        }
                    });
                }
            });
        } else {
            // Logged-out users share the same registration link with an empty invite code.
            img_shar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharUtils.sharDialog(WebViewActivity.this, "好友邀你一起赚钱啦，赶快来", "示例钱包，理财高招！", "http://wallet.example/register?invite_code=", new UMShareListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {
                            App.setIsshare(true);
                        }

                        @Override
                        public void onResult(SHARE_MEDIA share_media) {
                            App.setIsshare(true);
                            ToastUtils.customShow(WebViewActivity.this, "分享成功");
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                            App.setIsshare(false);
                            ToastUtils.customShow(WebViewActivity.this, "分享失败");
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media) {
                            App.setIsshare(false);
                        }
                    });
                }
            });
        }
        // Assigned here, before any onResume call, which reads it to decide whether to load.
        mWebView = findViewById(R.id.webView);
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);//设置滚动条在WebView内侧显示
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);//设置js可以直接打开窗口，如window.open()，默认为false
        // Together with setLoadWithOverviewMode below, honours the page's viewport and zooms out
        // so the page fits the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // Hides the on-screen zoom buttons, while setBuiltInZoomControls below keeps pinch zoom
        // working.
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);//设置WebView属性,运行执行js脚本
        webSettings.setAllowFileAccess(false);//不允许访问文件
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setBuiltInZoomControls(true);//是否显示缩放按钮，默认false
        webSettings.setSupportZoom(true);//设置是否支持缩放，默认为true
        webSettings.setAppCacheEnabled(true);//启用应用缓存
        webSettings.setDomStorageEnabled(true);//启用或禁用DOM缓存
        webSettings.setLoadWithOverviewMode(true);//允许WebView使用页面的总览模式
        // Only a non-empty URL is loaded here; onResume loads stringUrl while no page is loaded.
        if (stringUrl != null && !stringUrl.isEmpty()) {
            mWebView.loadUrl(stringUrl);//加载页面
        }
        // Handles page completion and intercepts the share event URL; every other navigation is
        // left to the default handling.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, not only the first load, so the dialog may be
                // dismissed again on later navigations.
                Utils.DismissDialog();
            }

            // Older WebView versions call this String overload and newer ones call the
            // WebResourceRequest overload below, so both carry the same share logic.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String mUrl) {
                boolean flag = false;
                if (mUrl.contains("event://handleShare")) {
                    flag = true;
                    // Unlike the share button, this reads login state and share id each time the
                    // event fires, so a login made after the screen opened is used.
                    if (User.getInstance().isLogin(WebViewActivity.this)) {
                        String invite_code = User.getInstance().getShareId(WebViewActivity.this);
                        String url = "http://wallet.example/register?invite_code=" + invite_code;
                        SharUtils.sharDialog(WebViewActivity.this, "好友邀你一起赚钱啦，赶快来", "示例钱包，理财高招！", url, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                App.setIsshare(true);
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                App.setIsshare(true);
                                ToastUtils.customShow(WebViewActivity.this, "分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                App.setIsshare(false);
                                ToastUtils.customShow(WebViewActivity.this, "分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                App.setIsshare(false);
                            }
                        });
                    } else {
                        // Logged-out users get the link with an empty invite code.
                        SharUtils.sharDialog(WebViewActivity.this, "好友邀你一起赚钱啦，赶快来", "示例钱包，理财高招！", "http://wallet.example/register?invite_code=", new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                App.setIsshare(true);
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                App.setIsshare(true);
                                ToastUtils.customShow(WebViewActivity.this, "分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                App.setIsshare(false);
                                ToastUtils.customShow(WebViewActivity.this, "分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                App.setIsshare(false);
                            }
                        });
                    }
                }
                // Any other URL is passed to the base class, whose WebViewClient default returns
                // false and lets the WebView load it.
                return flag || super.shouldOverrideUrlLoading(view, mUrl);
            }

            @Override
            @RequiresApi(api = 21)
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                boolean flag;
                // The request's URL is turned into a string so the same contains check as the
                // older overload applies.
                if (request.getUrl().toString().contains("event://handleShare")) {
                    flag = true;
                    // Fetches the share id on each event, as the String overload does.
                    if (User.getInstance().isLogin(WebViewActivity.this)) {
                        String invite_code = User.getInstance().getShareId(WebViewActivity.this);
                        String url = "http://wallet.example/register?invite_code=" + invite_code;
                        SharUtils.sharDialog(WebViewActivity.this, "好友邀你一起赚钱啦，赶快来", "示例钱包，理财高招！", url, new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                App.setIsshare(true);
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                App.setIsshare(true);
                                ToastUtils.customShow(WebViewActivity.this, "分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                App.setIsshare(false);
                                ToastUtils.customShow(WebViewActivity.this, "分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                App.setIsshare(false);
                            }
                        });
                    } else {
                        SharUtils.sharDialog(WebViewActivity.this, "好友邀你一起赚钱啦，赶快来", "示例钱包，理财高招！", "http://wallet.example/register?invite_code=", new UMShareListener() {
                            @Override
                            public void onStart(SHARE_MEDIA share_media) {
                                App.setIsshare(true);
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                App.setIsshare(true);
                                ToastUtils.customShow(WebViewActivity.this, "分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                App.setIsshare(false);
                                ToastUtils.customShow(WebViewActivity.this, "分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                App.setIsshare(false);
                            }
                        });
                    }
                } else {
                    // Non-share requests get the base-class answer, so normal links load inside
                    // this WebView.
                    flag = super.shouldOverrideUrlLoading(view, request);
                }
                return flag;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A null title is skipped, so the title bar keeps the previous page's text.
                if (title != null) {
                    title_tv.setText(title);
                }
            }
        });
    }
}
