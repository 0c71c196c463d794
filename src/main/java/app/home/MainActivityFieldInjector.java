package app.home;

import com.galbevo.commonbusiness.session.AppCache;
import com.galbevo.ldhb.ui.main.MainActivity;

public final class MainActivityFieldInjector {
    public static void setTracker(MainActivity mainActivity, AppCache appCache) {
        mainActivity.tracker = appCache;
    }

    public static void setUnreadPresenter(MainActivity mainActivity, UnreadPresenter unreadPresenter) {
        mainActivity.unreadPresenter = unreadPresenter;
    }
}
