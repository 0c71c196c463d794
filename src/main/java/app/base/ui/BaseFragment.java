package app.base.ui;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.app.base.mvp.BaseView;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.util.ToastUtil;

import io.reactivex.ObservableTransformer;
import io.reactivex.subjects.PublishSubject;

/**
 * A page of a BaseActivity: loading and keyboard go through the host, requests end with the view.
 */
public abstract class BaseFragment extends Fragment implements BaseView {
    private final PublishSubject<Object> destroyed = PublishSubject.create();

    @Override
    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String msg) {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoading(msg);
        }
    }

    @Override
    public void hideLoading() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideLoading();
        }
    }

    @Override
    public void showMsg(String msg) {
        ToastUtil.show(msg);
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }

    public void hideKeyboard(Activity activity) {
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideKeyboard(activity);
        }
    }

    public void finish() {
        requireActivity().finish();
    }

    /**
     * Drops the views a subclass keeps for its destroyed view hierarchy.
     */
    public void clearViewCache() {
    }

    @Override
    public <T> ObservableTransformer<T, T> bindLifecycle() {
        return upstream -> upstream.takeUntil(destroyed);
    }

    @Override
    public void onDestroyView() {
        destroyed.onNext(this);
        super.onDestroyView();
    }
}
