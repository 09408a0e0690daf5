/*
 * Builds a tip dialog from the view_alert_dialog layout inside a plain Dialog with the
 * Dialog_image style. builder() inflates the view and creates the dialog, so it must come before
 * every setter; a setter called first meets null fields. Setters return this for chaining, and
 * show sets whether a touch outside closes the dialog before showing it.
 */
package com.obbenix.yzds_dilivery.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obbenix.yzds_dilivery.R;

/**
 * A tip with a title, a message and up to two buttons; a button runs its listener, if any, and
 * closes the dialog.
 */
public class AlertDialog {
    private final Context mContext;
    private Dialog mDialog;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_pos;
    private Button btn_neg;

    public AlertDialog(Context context) {
        mContext = context;
    }

    public AlertDialog builder() {
        // With a null parent the layout root's own layout params are dropped.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_alert_dialog, null);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        mDialog = new Dialog(mContext, R.style.Dialog_image);
        mDialog.setContentView(view);
        return this;
    }

    public AlertDialog setTitle(String title) {
        txt_title.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        // This decides whether the back key closes the dialog.
        mDialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        bind(btn_pos, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        bind(btn_neg, text, listener);
        return this;
    }

    private void bind(Button button, String text, final View.OnClickListener listener) {
        button.setText(text);
        // Only buttons given a text are made visible here; a button never set keeps the layout's
        // own visibility.
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the dismiss, and a null listener only closes the
                // dialog.
                if (listener != null) {
                    listener.onClick(v);
                }
                mDialog.dismiss();
            }
        });
    }

    /**
     * @param outsideCancel whether a touch outside closes it
     */
    public void show(boolean outsideCancel) {
        mDialog.setCanceledOnTouchOutside(outsideCancel);
        mDialog.show();
    }
}
