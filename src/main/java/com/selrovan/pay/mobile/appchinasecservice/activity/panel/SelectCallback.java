package com.selrovan.pay.mobile.appchinasecservice.activity.panel;

import android.view.ViewGroup;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;

/**
 * A pay-method step: open() prepares the panel (onOpen) and then runs the chosen method (onConfirm).
 */
public abstract class SelectCallback {

    protected final PayActivity activity;
    protected final ViewGroup container;
    protected final int selectType;

    public SelectCallback(PayActivity activity, ViewGroup container, int selectType) {
        this.activity = activity;
        this.container = container;
        this.selectType = selectType;
    }

    public abstract void onOpen();

    public abstract void onConfirm();

    public final void open() {
        onOpen();
        onConfirm();
    }
}
