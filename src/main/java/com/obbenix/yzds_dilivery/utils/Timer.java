/*
 * Counts down on a TextView. Each tick disables the view, greys its text and shows the seconds
 * left. The finish restores the enabled state, a green colour and the text captured when the timer
 * was built, then calls the optional listener. CountDownTimer's start() begins the count.
 */
package com.obbenix.yzds_dilivery.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.obbenix.yzds_dilivery.R;

/**
 * A countdown shown on a TextView, which stays disabled until it ends.
 */
public class Timer extends CountDownTimer {
    private final Context mContext;
    private final TextView mView;
    private final CharSequence mText;
    private OnTimeFinishListener mListener;

    public Timer(long millisInFuture, long countDownInterval, Context context, TextView view) {
        super(millisInFuture, countDownInterval);
        mContext = context;
        mView = view;
        mText = view.getText();
    }

    public void setOnTimeFinishListener(OnTimeFinishListener listener) {
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        mView.setTextColor(mContext.getResources().getColor(R.color.app_text_color_gary));
        // Adding 999 rounds up to whole seconds: 59001 ms shows 60 and 59000 shows 59.
        mView.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
    }

    @Override
    public void onFinish() {
        mView.setEnabled(true);
        mView.setTextColor(mContext.getResources().getColor(R.color.app_text_color_green));
        mView.setText(mText);
        if (mListener != null) {
            mListener.onTimeFinished();
        }
    }

    public interface OnTimeFinishListener {
        void onTimeFinished();
    }
}
