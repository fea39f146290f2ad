package com.ralvavio.beixue.api.services;

import android.util.Log;

import com.ralvavio.beixue.utils.ToastUtil;

import rx.Subscriber;

/**
 * Subclasses implement onNext. A failed request only logs and shows a short toast.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        try {
            Log.e("BaseSubscriber", "request failed", e);
            ToastUtil.shortShow("网络异常，请稍后重试");
        } catch (Throwable t) {
            // e.g. no Looper on this thread; the error must not crash the app
            Log.e("BaseSubscriber", "toast failed", t);
        }
    }
}
