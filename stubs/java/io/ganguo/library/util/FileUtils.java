/* Stand-in for the ganguo library's FileUtils: copies an asset into the app's files folder. */
package io.ganguo.library.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
    /** Returns the copy's absolute path, or null if the asset can't be read. */
    public static String getAssetsToPath(Context context, String assetName) {
        File file = new File(context.getFilesDir(), assetName);
        if (!file.exists()) {
            try (InputStream in = context.getAssets().open(assetName);
                 OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } catch (IOException e) {
                return null;
            }
        }
        return file.getAbsolutePath();
    }
}
