/*
 * Shows a full-width share sheet and sends a web link to one of two WeChat targets through the
 * UMeng social library. sharDialog inflates the sheet and wires its four clickable areas. The
 * cancel area and the outer area only close the sheet. The other two areas close it and then call
 * sharWeiXin or sharPengYou, which build identical UMWeb payloads that differ only in the target
 * platform. The caller's UMShareListener receives the share result.
 */
package com.oblanex.caimaoqianbao.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.oblanex.caimaoqianbao.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class SharUtils {
    /**
     * Static field that each sharDialog call replaces. The click listeners read this field when
     * they are clicked rather than holding their own reference, so they act on whichever dialog
     * was created last.
     */
    private static Dialog dialog;

    /**
     * 分享的dialog
     *
     * @param title
     * @param text
     * @param url
     */
    public static void sharDialog(final Activity activity, final String title, final String text, final String url, final UMShareListener umShareListener) {
        // The dialog is tied to the passing Activity and uses a custom theme from the app's
        // resources.
        dialog = new Dialog(activity, R.style.myDialogTheme4);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_shar, null);
        // Tapping outside the window also cancels the sheet, in addition to the two dismiss areas
        // wired below.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        WindowManager windowManager = activity.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        // The dialog's window width is set to the display width so the sheet spans the full
        // screen.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); //设置宽度
        dialog.getWindow().setAttributes(lp);

        RelativeLayout sharRel = (RelativeLayout) view.findViewById(R.id.sharRel);
        RelativeLayout sharRelQuXiao = (RelativeLayout) view.findViewById(R.id.sharRelQuXiao);
        LinearLayout sharWeixin = (LinearLayout) view.findViewById(R.id.sharWeixin);
        LinearLayout sharPengYou = (LinearLayout) view.findViewById(R.id.sharPengYou);
        // The dialog is shown before the listeners are attached. The views already exist, so
        // wiring them afterwards still takes effect.
        dialog.show();
        sharRelQuXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing check avoids calling dismiss on a dialog that has already closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        // The outer container behaves like the cancel area: it only closes the sheet and starts no
        // share.
        sharRel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        sharWeixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes first, then the share starts, so the share flow does not open
                // on top of this dialog.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                //微信
                sharWeiXin(activity, title, text, url, umShareListener);
            }
        });

        sharPengYou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Same flow as the WeChat area, but the link goes to the WEIXIN_CIRCLE platform.
                sharPengYou(activity, title, text, url, umShareListener);
            }
        });
    }

    /**
     * 分享到 微信
     */
    public static void sharWeiXin(Activity context, String title, String text, String shareUrl, UMShareListener umShareListener) {
        // The app launcher icon serves as the link thumbnail. Title and text become the card's
        // title and description, and shareUrl is the target link.
        UMImage image = new UMImage(context, R.mipmap.ic_launcher);//分享图片
        //创建UMWeb分享对象
        UMWeb web = new UMWeb(shareUrl);
        //设置标题
        web.setTitle(title);
        //设置缩略图
        web.setThumb(image);
        //分享描述
        web.setDescription(text);
        // The share targets SHARE_MEDIA.WEIXIN. The result, including success, error or cancel,
        // goes to umShareListener, which may be null if the caller passes null.
        new ShareAction(context).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).share();
    }

    /**
     * 分享到 朋友  WEIXIN_CIRCLE
     */
    public static void sharPengYou(Activity context, String title, String text, String shareUrl, UMShareListener umShareListener) {
        // Builds the same payload as sharWeiXin, and the only difference is the platform set
        // below.
        UMImage image = new UMImage(context, R.mipmap.ic_launcher);//分享图片
        //创建UMWeb分享对象
        UMWeb web = new UMWeb(shareUrl);
        //设置标题
        web.setTitle(title);
        //设置缩略图
        web.setThumb(image);
        //分享描述
        web.setDescription(text);
        // The share targets SHARE_MEDIA.WEIXIN_CIRCLE and reports its result to the same listener.
        new ShareAction(context).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).share();
    }

}
