/*
 * Static helpers that put remote images into ImageView widgets. The three setImageview overloads
 * use Picasso and show the bundled error image straight away when the URL is null or empty.
 * loadCircle uses Glide with GlideCircleTransform to give a round image.
 */
package com.oblanex.caimaoqianbao.utils.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.oblanex.caimaoqianbao.R;
import com.squareup.picasso.Picasso;

/**
 * 图片加载相关工具类
 */

public class ImageViewUtil {

    /**
     * When the URL is empty, the error drawable is stretched with FIT_XY; otherwise the image is
     * center-cropped, and the same drawable shows while loading and after a failed load.
     */
    public static void setImageview(Context context, String urlString, ImageView image) {
        if (TextUtils.isEmpty(urlString)) {
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(R.mipmap.x_jz_img_error);
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(context).load(urlString).error(R.mipmap.x_jz_img_error).placeholder(R.mipmap.x_jz_img_error).into(image);
        }
    }

    /**
     * Picasso resizes the image to width by height pixels and FIT_XY stretches it; the remote load
     * sets no placeholder and no error image.
     */
    public static void setImageview(Context context, String urlString, ImageView image, int width, int height) {
        if (TextUtils.isEmpty(urlString)) {
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(R.mipmap.x_jz_img_error);
        } else {
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            Picasso.with(context).load(urlString).resize(width, height).into(image);
        }
    }

    /**
     * The caller's errorid is shown only when the remote load fails; an empty URL still gets the
     * fixed error image, and no placeholder is set.
     */
    public static void setImageview(Context context, String urlString, ImageView image, int errorid) {
        if (TextUtils.isEmpty(urlString)) {
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageResource(R.mipmap.x_jz_img_error);
        } else {
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Picasso.with(context).load(urlString).error(errorid).into(image);
        }
    }

    /**
     * Unlike the overloads above, this has no empty-path check; crossFade fades the image in once
     * the circle transform has been applied.
     */
    public static void loadCircle(Context context, String path, ImageView imageView) {
        Glide.with(context)
                .load(path)
                .crossFade()
                .bitmapTransform(new GlideCircleTransform(context))
                .into(imageView);
    }
}
