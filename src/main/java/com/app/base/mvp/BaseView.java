package com.app.base.mvp;

import io.reactivex.ObservableTransformer;

public interface BaseView {
    void showLoading();

    void hideLoading();

    void showMsg(String msg);

    /**
     * Ends the request when the view is destroyed.
     */
    <T> ObservableTransformer<T, T> bindLifecycle();
}
