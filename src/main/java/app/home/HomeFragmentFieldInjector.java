package app.home;

import com.galbevo.commonbusiness.session.AppCache;

public final class HomeFragmentFieldInjector {
    public static void setPresenter(HomeFragment homeFragment, HomePresenter homePresenter) {
        homeFragment.presenter = homePresenter;
    }

    public static void setTracker(HomeFragment homeFragment, AppCache appCache) {
        homeFragment.appCache = appCache;
    }
}
