/*
 * A title-less dialog with a message and two buttons. The caller sets the texts after creating it
 * and handles the buttons through the listener. Either button closes the dialog before its
 * callback runs.
 */
package io.telnetia.jianyin.pro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import io.telnetia.jianyin.pro.R;

/**
 * A message with a left and a right button; each button tells the listener and closes it.
 */
public class TipDialog extends Dialog implements View.OnClickListener {

    /**
     * Only TWO exists, and the constructor does not read it; the layout always has two buttons.
     */
    public enum CountBtn {
        TWO
    }

    public interface TipDialogListener {
        void clickL();

        /**
         * This dialog never calls clickM, since it has no middle button, but listeners must still
         * implement it.
         */
        void clickM();

        void clickR();
    }

    private final TipDialogListener listener;
    private final TextView tv_message;
    private final Button btn_left;
    private final Button btn_right;

    public TipDialog(Context context, TipDialogListener listener, CountBtn countBtn) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_tip);
        tv_message = (TextView) findViewById(R.id.tv_message);
        btn_left = (Button) findViewById(R.id.btn_left);
        btn_right = (Button) findViewById(R.id.btn_right);
        btn_left.setOnClickListener(this);
        btn_right.setOnClickListener(this);
    }

    /**
     * Left goes to clickL and right to clickR, so the texts here must match what the listener
     * does.
     */
    public void setBtnContent(String left, String right) {
        btn_left.setText(left);
        btn_right.setText(right);
    }

    public void setMessage(String message) {
        tv_message.setText(message);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first, so a callback that finishes the activity does not leave the dialog
        // attached.
        dismiss();
        if (v == btn_left) {
            listener.clickL();
        } else {
            listener.clickR();
        }
    }
}
