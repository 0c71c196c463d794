/*
 * The base activity and BaseView for screens. Loading uses one reused, non-cancelable
 * ProgressDialog, and messages are toasts. bindLifecycle ties an Observable to a PublishSubject
 * that fires in onDestroy. startActivityForCallback stores a callback per request code, and
 * onActivityResult hands the result to it once. The rest are title-bar, status-bar, keyboard and
 * dialog helpers for subclasses.
 */
package com.galbevo.commonbase.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.app.base.mvp.BaseView;
import com.galbevo.commonbusiness.base.ActivityResultCallback;
import com.galbevo.ldhb.R;
import com.galbevo.commonbase.util.ToastUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    /**
     * Emits once, in onDestroy, to end every stream bound through bindLifecycle.
     */
    private final PublishSubject<Object> destroyed = PublishSubject.create();
    private ProgressDialog loading;
    /**
     * Holds one pending callback per request code; starting twice with the same code keeps only
     * the second.
     */
    private final SparseArray<ActivityResultCallback> resultCallbacks = new SparseArray<>();

    public void setStatusBarColor(int colorRes, boolean darkText) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Sets or clears only the light-status-bar flag and keeps the other flags as they were.
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

    /**
     * Builds the dialog once and reuses it; each call replaces the message. Because the dialog
     * can't be cancelled, the back key won't close it and hideLoading must.
     */
    public void showLoading(String msg) {
        if (loading == null) {
            loading = new ProgressDialog(this);
            loading.setCancelable(false);
        }
        loading.setMessage(msg);
        loading.show();
    }

    @Override
    public void hideLoading() {
        // Does nothing if the dialog was never shown or is already hidden, so both the completion
        // and the error path can call it.
        if (loading != null && loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(msg);
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        // When destroyed emits, takeUntil disposes the upstream and completes the downstream. That
        // runs the observer's onComplete, which hides the loading dialog.
        return upstream -> upstream.takeUntil(destroyed);
    }

    /**
     * Shows the title in the layout's title bar (common_title_bar); its back button closes the
     * screen.
     */
    public void initTitle(boolean showBack, String title) {
        setTitle(title);
        TextView tvTitle = findViewById(R.id.tv_title);
        // The title text and back button are optional in the layout; a missing view is skipped.
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        View back = findViewById(R.id.ll_back);
        if (back != null) {
            back.setVisibility(showBack ? View.VISIBLE : View.GONE);
            back.setOnClickListener(v -> finish());
        }
    }

    /**
     * Ends the pull indicator that the load started.
     */
    public void finishLoad(LoadType loadType, boolean success, RefreshLayout refreshLayout) {
        // NoPullToRefresh matches neither branch and leaves the refresh layout untouched.
        if (loadType == LoadType.PulltoRefresh) {
            refreshLayout.finishRefresh(success);
        } else if (loadType == LoadType.LoadMore) {
            refreshLayout.finishLoadMore(success);
        }
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            // Hides the keyboard through the focused view's window token; with no focused view,
            // nothing happens.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Starts a screen whose result goes to the callback instead of onActivityResult.
     */
    public void startActivityForCallback(Intent intent, int requestCode, ActivityResultCallback callback) {
        // Stored before starting, so the callback is in place when the result arrives.
        resultCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, as usual. The entry is removed before the callback runs, so the
        // callback fires only once, and a callback that starts again with the same code keeps its
        // new registration. Codes without a callback reach only super.
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultCallback callback = resultCallbacks.get(requestCode);
        if (callback != null) {
            resultCallbacks.remove(requestCode);
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the window is destroyed, then ends the bound requests before
        // super.onDestroy.
        hideLoading();
        destroyed.onNext(this);
        super.onDestroy();
    }

    /**
     * With fit false the content lies under a transparent status bar; the screen keeps a spacer of
     * its height.
     */
    public void setStatusBarFit(boolean fit) {
        // Only false changes anything; passing true leaves the current status-bar flags as they
        // are.
        if (!fit) {
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
            View decor = getWindow().getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }

    public void setBackButtonVisible(boolean visible) {
        View back = findViewById(R.id.ll_back);
        if (back != null) {
            back.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void showWarningDialog(String msg) {
        // The button has no listener, so pressing it just closes the dialog.
        new androidx.appcompat.app.AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
