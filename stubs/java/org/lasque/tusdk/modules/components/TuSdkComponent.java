/* Stand-in for TuSdk's TuSdkComponent, here the album multi-select component: it picks up to max
   image files (.jpg .jpeg .png, by name) from the device's Pictures folder, without a screen, and
   hands their absolute paths to the delegate on the main thread. */
package org.lasque.tusdk.modules.components;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import org.lasque.tusdk.core.TuSdkResult;
import org.lasque.tusdk.impl.activity.TuFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class TuSdkComponent {

    public interface TuSdkComponentDelegate {
        void onComponentFinished(TuSdkResult result, Error error, TuFragment lastFragment);
    }

    private final TuSdkComponentDelegate delegate;
    private final int max;

    public TuSdkComponent(TuSdkComponentDelegate delegate, int max) {
        this.delegate = delegate;
        this.max = max;
    }

    /** Kept for the caller; with no screen there is nothing left to dismiss. */
    public TuSdkComponent setAutoDismissWhenCompleted(boolean autoDismiss) {
        return this;
    }

    public void showComponent() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TuSdkResult result = new TuSdkResult();
                result.images = pickImages();
                delegate.onComponentFinished(result, null, null);
            }
        });
    }

    private ArrayList<String> pickImages() {
        ArrayList<String> images = new ArrayList<>();
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files == null) return images;
        Arrays.sort(files);
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (images.size() < max && file.isFile()
                    && (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png"))) {
                images.add(file.getAbsolutePath());
            }
        }
        return images;
    }
}
