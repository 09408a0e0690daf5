/*
 * Wraps Glide with a stored context; each init call makes a new wrapper, and display loads the URL
 * into the given ImageView with Glide's defaults.
 */
package com.obbenix.yzds_dilivery.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads images from the network through Glide.
 */
public class XGlide {
    private final Context mContext;

    private XGlide(Context context) {
        mContext = context;
    }

    public static XGlide init(Context context) {
        return new XGlide(context);
    }

    public void display(ImageView view, String url) {
        Glide.with(mContext).load(url).into(view);
    }
}
