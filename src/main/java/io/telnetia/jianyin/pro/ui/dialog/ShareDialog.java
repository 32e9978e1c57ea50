/*
 * A title-less dialog with four share buttons. A tap closes it and calls the listener method for
 * that target, passing the target app's package name. The caller decides how to share.
 */
package io.telnetia.jianyin.pro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import io.telnetia.jianyin.pro.R;

/**
 * Offers the four share targets; a tap closes it and tells the listener with the target app's
 * package name.
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * One method per button. The package name lets the caller address the target app directly.
     */
    public interface ShareDialogListener {
        void toWeiBo(String packageName);

        void toWeChat(String packageName);

        void toMoment(String packageName);

        void toQQ(String packageName);
    }

    private final ShareDialogListener listener;

    /**
     * flag is taken for the callers' sake; no target depends on it.
     */
    public ShareDialog(Context context, boolean flag, ShareDialogListener listener) {
        // The content view must be set before findViewById can find the four buttons.
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_moment).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissed before the callback, so the dialog is gone even if the listener opens another
        // screen.
        dismiss();
        switch (v.getId()) {
            case R.id.share_weibo:
                listener.toWeiBo("com.sina.weibo");
                break;
            case R.id.share_wechat:
                listener.toWeChat("com.tencent.mm");
                break;
            // Moments goes through the same app as WeChat. Only the listener method tells the two
            // apart.
            case R.id.share_moment:
                listener.toMoment("com.tencent.mm");
                break;
            case R.id.share_qq:
                listener.toQQ("com.tencent.mobileqq");
                break;
        }
    }
}
