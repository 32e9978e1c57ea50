package io.telnetia.jianyin.pro.image;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;

import io.telnetia.jianyin.pro.AppContext;

/**
 * Glide's memory cache and bitmap pool for the whole app.
 */
public class GGlide {

    public static void clearMemory() {
        Glide.get(AppContext.me()).clearMemory();
    }

    /**
     * A transparent bitmap of the given size, reused from the pool when one is free.
     */
    public static Bitmap getBitmap(int width, int height, Bitmap.Config config) {
        Bitmap bitmap = Glide.get(AppContext.me()).getBitmapPool().get(width, height, config);
        return bitmap != null ? bitmap : Bitmap.createBitmap(width, height, config);
    }
}
