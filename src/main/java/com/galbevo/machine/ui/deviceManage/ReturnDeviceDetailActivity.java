/*
 * Shows a paged device list for one operator, whose id comes from the launching intent, in a
 * RecyclerView inside a SmartRefreshLayout. onCreate sets the layout and title, then initView
 * registers the listeners, attaches the lazily built adapter and starts an automatic refresh.
 * Pull-to-refresh and load-more both go through loadData, which adjusts pageIndex, sends a request
 * for ten items and, in the callback, replaces or appends rows, stores the server total and
 * updates the total label. onLoadMore compares the loaded row count with that stored total to
 * decide whether to request another page.
 */
package com.galbevo.machine.ui.deviceManage;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbusiness.entity.PagingBean;
import com.galbevo.commonbusiness.entity.ResponseInfo;
import com.galbevo.machine.R;
import com.galbevo.machine.entity.DeviceInfoBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.galbevo.commonbase.net.RequestBodyUtil;
import com.galbevo.commonbase.net.ResponseObserver;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.LoadType;
import app.session.RequestExtensionsKt;
import app.machine.adapter.ReturnDetailAdapter;
import com.galbevo.machine.net.MachineNetWork;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;

public final class ReturnDeviceDetailActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Built only when getAdapter first reads it, which happens in initView; every later read
     * returns that same adapter.
     */
    public final Lazy adapter$delegate;
    /**
     * Maps view ids to views for findCachedView; it starts null and is created on the first
     * lookup.
     */
    public HashMap viewCache;
    /**
     * Item count reported by the last successful response; it stays 0 until one arrives.
     */
    public int dataTotal;
    public String operatorId = "";
    /**
     * One-based page number of the latest request; loadData moves it before sending, and failed
     * load-mores move it back.
     */
    public int pageIndex = 1;

    // Accessors used by the request callback.
    public static final ReturnDetailAdapter adapterOf(ReturnDeviceDetailActivity activity) {
        return activity.getAdapter();
    }

    public static final void setDataTotal(ReturnDeviceDetailActivity activity, int dataTotal) {
        activity.dataTotal = dataTotal;
    }

    /**
     * Example: after a refresh pageIndex is 1, and a load-more raises it to 2 before the body is
     * built, so page 2 is requested. A refresh resets it to 1 from any page, and any other
     * LoadType value leaves it unchanged.
     */
    public final void loadData(LoadType loadType) {
        switch (loadType) {
            case PulltoRefresh:
                this.pageIndex = 1;
                break;
            case LoadMore:
                this.pageIndex++;
                break;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("operatorId", this.operatorId);
        hashMap.put("pageIndex", Integer.valueOf(this.pageIndex));
        // The page size is fixed at 10. The stop check in onLoadMore compares against the server total, not
        // against this size.
        hashMap.put("pageSize", 10);
        // The three map entries become the raw body of the operator device list request.
        Observable<ResponseInfo<PagingBean<DeviceInfoBean>>> machineDeviceList = MachineNetWork.getInstance().getOperateDeviceList(RequestBodyUtil.mapToRawBody(hashMap));
        RequestExtensionsKt.requestWithConfig(machineDeviceList, this, new ResponseObserver<ResponseInfo<PagingBean<DeviceInfoBean>>>(this) {
            @Override
            public void onNext(ResponseInfo<PagingBean<DeviceInfoBean>> responseInfo) {
                ReturnDeviceDetailActivity activity = ReturnDeviceDetailActivity.this;
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) activity.findCachedView(R.id.refreshLayout);
                // finishLoad gets true here before isSuccessResult is checked, so it runs for
                // failed results too; onError passes false instead.
                activity.finishLoad(loadType, true, smartRefreshLayout);
                if (responseInfo.isSuccessResult()) {
                    // The total is overwritten on every success, so a changed server count applies
                    // at the next onLoadMore check.
                    ReturnDeviceDetailActivity.setDataTotal(activity, responseInfo.getData().getDataTotal());
                    // A refresh replaces the list, a load-more appends to it.
                    switch (loadType) {
                        case PulltoRefresh:
                            ReturnDeviceDetailActivity.adapterOf(activity).setList(responseInfo.getData().getData());
                            break;
                        case LoadMore:
                            ReturnDeviceDetailActivity.adapterOf(activity).addData(responseInfo.getData().getData());
                            break;
                    }
                    TextView tvNumTotal = (TextView) activity.findCachedView(R.id.tvNumTotal);
                    // The label shows the server total, not how many rows have been loaded so far.
                    tvNumTotal.setText("共" + responseInfo.getData().getDataTotal() + "台");
                } else if (loadType == LoadType.LoadMore) {
                    // the page that did not come is asked for again on the next load-more
                    activity.pageIndex--;
                }
            }

            @Override
            public void onError(Throwable e) {
                ReturnDeviceDetailActivity activity = ReturnDeviceDetailActivity.this;
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) activity.findCachedView(R.id.refreshLayout);
                activity.finishLoad(loadType, false, smartRefreshLayout);
                // Only a load-more is rolled back, because a refresh always resets to page 1
                // anyway; super.onError runs after the page number is restored.
                if (loadType == LoadType.LoadMore) {
                    activity.pageIndex--;
                }
                super.onError(e);
            }
        });
    }

    public final ReturnDetailAdapter getAdapter() {
        return (ReturnDetailAdapter) this.adapter$delegate.getValue();
    }

    public final void initView() {
        // This id is sent with every page request made by loadData.
        String stringExtra = getIntent().getStringExtra("operatorId");
        this.operatorId = stringExtra;
        initListener();
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvReturnDetailList);
        // false keeps items in normal order.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is created at this point. The autoRefresh call that follows starts the first
        // load through onRefresh, so initListener has to run before it.
        recyclerView.setAdapter(getAdapter());
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).autoRefresh();
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // A null stored for an id that is missing from the layout fails this check, so
        // findViewById runs again on each lookup of that id.
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view != null) {
            return view;
        }
        View found = findViewById(id);
        this.viewCache.put(Integer.valueOf(id), found);
        return found;
    }

    // Stops paging once every item has been loaded.
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with dataTotal 25 and pages of 10, at 20 rows page 3 is requested, and at 25
        // rows no more data is set. While dataTotal is still 0, any load-more meets this check and
        // sets no more data.
        if (getAdapter().getData().size() >= this.dataTotal) {
            refreshLayout.setNoMoreData(true);
        } else {
            loadData(LoadType.LoadMore);
        }
    }

    /**
     * Both listeners are this activity, so refresh and load-more events from the layout reach
     * onRefresh and onLoadMore below.
     */
    public final void initListener() {
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setOnRefreshListener(this);
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setOnLoadMoreListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The content view must be set before initView, because findCachedView looks its ids up in
        // this layout.
        setContentView(R.layout.machine_activity_return_device_detail);
        setStatusBarColor(R.color.common_bg_white, true);
        initTitle(true, "回拨详情");
        initView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(LoadType.PulltoRefresh);
    }

    public ReturnDeviceDetailActivity() {
        // Wrapping the shared factory in a lazy means no adapter exists until getAdapter is first
        // called.
        this.adapter$delegate = LazyKt.lazy(ReturnDeviceAdapterFactory.INSTANCE);
    }
}
