/*
 * Connects the banner widget's image loading to Glide: each banner item is cast to Banner, and the
 * value of its getRecomPic is loaded into the supplied view.
 */
package com.oblanex.caimaoqianbao.utils.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.oblanex.caimaoqianbao.network.rep.Banner;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // Each item passed to the banner must be a Banner, or this cast throws ClassCastException.
        Banner banner = (Banner) path;
        // Using the application context ties the Glide request to the application rather than to
        // the calling screen.
        Glide.with(context.getApplicationContext()).load(banner.getRecomPic()).into(imageView);

    }
}
