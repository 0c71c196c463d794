/*
 * The base RxJava Observer for requests; subclasses supply only onNext. On completion or error it
 * hides the given view's loading. On error it also shows a toast of "网络异常：" followed by the
 * exception message.
 */
package com.galbevo.commonbase.net;

import com.app.base.mvp.BaseView;
import com.galbevo.commonbase.util.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Ends the view's loading state when the request ends; a failed request shows its message.
 */
public abstract class ResponseObserver<T> implements Observer<T> {
    private final BaseView view;

    /**
     * Without a view, nothing is hidden and errors still show the toast.
     */
    public ResponseObserver() {
        this(null);
    }

    public ResponseObserver(BaseView view) {
        this.view = view;
    }

    /**
     * The Disposable isn't kept, so this observer can't cancel its request itself.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onError(Throwable e) {
        if (view != null) {
            view.hideLoading();
        }
        ToastUtil.show("网络异常：" + e.getMessage());
    }

    @Override
    public void onComplete() {
        if (view != null) {
            view.hideLoading();
        }
    }
}
