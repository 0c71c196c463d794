package app.home;

import com.galbevo.commonbase.net.RequestBodyUtil;
import com.galbevo.commonbase.net.ResponseObserver;
import com.galbevo.commonbase.util.PreferenceUtils;
import app.routing.CommonNetApi;
import app.session.RequestExtensionsKt;
import app.session.StaticResourceHolder;
import app.session.StaticResourceLoader;
import app.network.ApiClient;
import com.galbevo.commonbusiness.entity.ConfigVersionBean;
import com.galbevo.commonbusiness.entity.ResponseInfo;
import com.galbevo.commonbusiness.entity.StaticCommonBean;
import com.galbevo.commonbusiness.entity.StaticResources;
import com.galbevo.ldhb.entity.HomeDataChart;
import com.galbevo.ldhb.entity.TeamHomeBean;

import io.reactivex.Observable;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class HomePresenterImpl implements HomePresenter {
    public HomeView view;
    public String staticVersion;

    public HomePresenterImpl(HomeView homeView) {
        this.view = homeView;
        this.staticVersion = "";
    }

    @Override
    public void loadHomeChart() {
        Observable request = ApiClient.getApiService().dayStatistics(RequestBodyUtil.commonParams());
        RequestExtensionsKt.requestWithConfig(request, this.view, new ResponseObserver<ResponseInfo<HomeDataChart>>() {
            @Override
            public void onNext(ResponseInfo<HomeDataChart> t) {
                if (t.isSuccessResult()) {
                    HomeView homeView = HomePresenterImpl.this.getView();
                    HomeDataChart data = t.getData();
                    homeView.showChart(true, data);
                }
            }
        });
    }

    public final void loadStaticResources() {
        Observable request = CommonNetApi.getApi().getStaticResources(RequestBodyUtil.commonParams()).map(StaticResourceLoader.responseMapper);
        RequestExtensionsKt.requestWithConfig(request, this.view, new ResponseObserver<StaticResourceHolder>() {
            @Override
            public void onNext(StaticResourceHolder t) {
                PreferenceUtils.putString("APP_STATIC_VERSION", HomePresenterImpl.this.getStaticVersion());
                HomePresenterImpl.this.dispatchStaticResources();
            }
        });
    }

    public final void dispatchStaticResources() {
        StaticResourceLoader.loadStaticResources(new StaticResourceLoader.Callback() {
            @Override
            public final void onResult(StaticResourceHolder parser) {
                StaticResources resources = parser.getResources();
                if (resources != null) {
                    List<StaticCommonBean> homePageCarouselList = resources.getHomePageCarouselList();
                    if (homePageCarouselList != null) {
                        HomePresenterImpl.this.getView().showCarousel(homePageCarouselList);
                    }
                    resources.getHomeToMakeMoneyList();
                }
                HomeView homeView = HomePresenterImpl.this.getView();
                homeView.showStaticResources(parser);
            }
        });
    }

    @Override
    public void checkStaticVersion() {
        Observable request = CommonNetApi.getApi().getConfigVersions(RequestBodyUtil.commonParams());
        RequestExtensionsKt.requestWithConfig(request, this.view, new ResponseObserver<ResponseInfo<List<ConfigVersionBean>>>() {
            @Override
            public void onNext(ResponseInfo<List<ConfigVersionBean>> t) {
                if (t.isSuccessResult()) {
                    String savedVersion = PreferenceUtils.getString("APP_STATIC_VERSION");
                    List<ConfigVersionBean> data = t.getData();
                    Collection<Unit> results = new ArrayList<>(data.size());
                    for (ConfigVersionBean bean : data) {
                        if (Intrinsics.areEqual("RESOURCE_VERSION", bean.getResType())) {
                            HomePresenterImpl.this.setStaticVersion(bean.getResVersion());
                        }
                        results.add(Unit.INSTANCE);
                    }
                    // A changed resource version triggers a reload; otherwise the cached resources are used.
                    if (!Intrinsics.areEqual(savedVersion, HomePresenterImpl.this.getStaticVersion())) {
                        HomePresenterImpl.this.loadStaticResources();
                    } else {
                        HomePresenterImpl.this.dispatchStaticResources();
                    }
                }
            }
        });
    }

    @Override
    public void loadTeamHome() {
        Observable request = ApiClient.getApiService().queryTeamPage(RequestBodyUtil.commonParams());
        RequestExtensionsKt.requestWithConfig(request, this.view, new ResponseObserver<ResponseInfo<TeamHomeBean>>() {
            @Override
            public void onNext(ResponseInfo<TeamHomeBean> t) {
                if (t.isSuccessResult()) {
                    HomeView homeView = HomePresenterImpl.this.getView();
                    TeamHomeBean data = t.getData();
                    homeView.showTeamHome(data);
                }
            }
        });
    }

    @Override
    public void loadHomeChartDetail() {
        Observable request = ApiClient.getApiService().monthStatistics(RequestBodyUtil.commonParams());
        RequestExtensionsKt.requestWithConfig(request, this.view, new ResponseObserver<ResponseInfo<HomeDataChart>>() {
            @Override
            public void onNext(ResponseInfo<HomeDataChart> t) {
                if (t.isSuccessResult()) {
                    HomeView homeView = HomePresenterImpl.this.getView();
                    HomeDataChart data = t.getData();
                    homeView.showChart(false, data);
                }
            }
        });
    }

    public final String getStaticVersion() {
        return this.staticVersion;
    }

    public final HomeView getView() {
        return this.view;
    }

    public final void setStaticVersion(String staticVersion) {
        this.staticVersion = staticVersion;
    }
}
