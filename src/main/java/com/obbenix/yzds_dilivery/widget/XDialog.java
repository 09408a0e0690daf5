/*
 * Builds a dialog from the dialog_loading layout whose text shows the given message, or a fixed
 * default when the message is null or empty.
 */
package com.obbenix.yzds_dilivery.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.obbenix.yzds_dilivery.R;

/**
 * The loading dialog.
 */
public class XDialog extends Dialog {

    public XDialog(Context context, int style, String msg) {
        super(context, style);
        setContentView(R.layout.dialog_loading);
        // Only touches outside the dialog are blocked from closing it; this call leaves the back
        // key alone.
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_loading)).setText(TextUtils.isEmpty(msg) ? "加载中..." : msg);
    }
}
