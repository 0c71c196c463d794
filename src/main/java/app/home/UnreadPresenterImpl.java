package app.home;

import com.galbevo.commonbase.net.RequestBodyUtil;
import com.galbevo.commonbase.net.ResponseObserver;
import app.session.RequestExtensionsKt;
import app.network.ApiClient;
import com.galbevo.commonbusiness.entity.ResponseInfo;
import com.galbevo.ldhb.entity.UserMsgBean;

import io.reactivex.Observable;

public final class UnreadPresenterImpl implements UnreadPresenter {
    public UnreadView view;

    public UnreadPresenterImpl(UnreadView unreadView) {
        this.view = unreadView;
    }

    @Override
    public void loadUnreadCount() {
        Observable request = ApiClient.getApiService().queryUnreadMessage(RequestBodyUtil.commonParams());
        RequestExtensionsKt.requestWithConfig(request, this.view, new ResponseObserver<ResponseInfo<UserMsgBean>>() {
            @Override
            public void onNext(ResponseInfo<UserMsgBean> t) {
                if (t.isSuccessResult()) {
                    UnreadPresenterImpl.this.getView().showUnreadCount(t.getData().getUnreadNo());
                }
            }
        });
    }

    public final UnreadView getView() {
        return this.view;
    }
}
