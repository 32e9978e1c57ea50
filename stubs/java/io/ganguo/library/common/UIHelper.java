/* Stand-in for the ganguo library's UIHelper: loading dialog and toasts. */
package io.ganguo.library.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

public class UIHelper {
    private static ProgressDialog loading;

    /** Shows a modal loading dialog, replacing any one showing. */
    public static void showMaterLoading(Context context, String message) {
        hideMaterLoading();
        loading = ProgressDialog.show(context, null, message);
    }

    public static void hideMaterLoading() {
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
        loading = null;
    }

    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
