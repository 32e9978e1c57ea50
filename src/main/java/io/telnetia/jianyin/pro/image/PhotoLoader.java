/*
 * Loads the image at a URL into an ImageView through Glide, bound to the view's context.
 */
package io.telnetia.jianyin.pro.image;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class PhotoLoader {

    public static void display(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(url).into(imageView);
    }
}
