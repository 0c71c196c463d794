package com.galbevo.commonbase.base;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.app.base.mvp.BaseView;
import com.galbevo.commonbase.util.ToastUtil;
import com.galbevo.ldhb.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {
    private final PublishSubject<Object> destroyed = PublishSubject.create();
    private ProgressDialog loading;

    public void setStatusBarColor(int colorRes, boolean darkText) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void setStatusBar(int colorRes, boolean darkText) {
        setStatusBarColor(colorRes, darkText);
    }

    public void initStatusBar(int colorRes, boolean darkText) {
        setStatusBarColor(colorRes, darkText);
    }

    /**
     * Fills the title bar that the layout includes (common_title_bar): the title, and a back
     * button that closes the screen.
     */
    public void initTitle(boolean showBack, String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        View back = findViewById(R.id.ll_back);
        back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(v -> finish());
    }

    public void initTitleBar(boolean showBack, String title) {
        initTitle(showBack, title);
    }

    public void setTitleBar(boolean showBack, String title) {
        initTitle(showBack, title);
    }

    /**
     * Ends the pull indicator that the load started.
     */
    public void finishLoad(LoadType loadType, boolean success, RefreshLayout refreshLayout) {
        if (loadType == LoadType.PulltoRefresh) {
            refreshLayout.finishRefresh(success);
        } else if (loadType == LoadType.LoadMore) {
            refreshLayout.finishLoadMore(success);
        }
    }

    @Override
    public void showLoading() {
        showLoading(null);
    }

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
        return upstream -> upstream.takeUntil(destroyed);
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        destroyed.onNext(this);
        super.onDestroy();
    }
}
