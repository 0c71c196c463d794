/*
 * Lists one operator's devices page by page in a RecyclerView inside a SmartRefreshLayout, with
 * the operator id taken from the intent. onCreate sets the layout and title and calls initView,
 * which registers this activity as refresh and load-more listener, attaches the lazily created
 * adapter and triggers an automatic refresh. Both gestures end in loadData, which sets pageIndex,
 * requests ten items and, on success, stores the server total and either replaces or appends the
 * adapter rows. The stored total is what onLoadMore checks before asking for another page.
 */
package com.galbevo.machine.ui.deviceManage;

import android.os.Bundle;
import android.view.View;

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
import app.machine.adapter.TransferDetailAdapter;
import com.galbevo.machine.net.MachineNetWork;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;

public final class TransferDeviceDetailActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {
    /**
     * Read through getAdapter; the first read, in initView, builds the adapter and later reads
     * reuse it.
     */
    public final Lazy adapter$delegate;
    /**
     * Id-to-view cache behind findCachedView; it stays null until the first lookup creates it.
     */
    public HashMap viewCache;
    /**
     * Total item count from the most recent successful response; it is 0 until the first success.
     */
    public int dataTotal;
    public String operatorId = "";
    /**
     * One-based page of the current or latest request; a failed load-more returns it to the page
     * before.
     */
    public int pageIndex = 1;

    // Accessors used by the request callback.
    public static final TransferDetailAdapter adapterOf(TransferDeviceDetailActivity activity) {
        return activity.getAdapter();
    }

    public static final void setDataTotal(TransferDeviceDetailActivity activity, int dataTotal) {
        activity.dataTotal = dataTotal;
    }

    /**
     * Example: on page 3 a load-more sets pageIndex to 4 and requests page 4, while a refresh from
     * page 3 sets it back to 1. A LoadType matching neither case keeps the current page.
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
        // The page size is fixed at 10. onLoadMore decides when to stop from the server total, not from
        // this size.
        hashMap.put("pageSize", 10);
        // operatorId, pageIndex and pageSize are turned into the raw body of the operator device
        // list request.
        Observable<ResponseInfo<PagingBean<DeviceInfoBean>>> machineDeviceList = MachineNetWork.getInstance().getOperateDeviceList(RequestBodyUtil.mapToRawBody(hashMap));
        RequestExtensionsKt.requestWithConfig(machineDeviceList, this, new ResponseObserver<ResponseInfo<PagingBean<DeviceInfoBean>>>(this) {
            @Override
            public void onNext(ResponseInfo<PagingBean<DeviceInfoBean>> responseInfo) {
                TransferDeviceDetailActivity activity = TransferDeviceDetailActivity.this;
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) activity.findCachedView(R.id.refreshLayout);
                // This call comes before the success check and always passes true, so a failed
                // result also ends the load here; onError passes false.
                activity.finishLoad(loadType, true, smartRefreshLayout);
                if (responseInfo.isSuccessResult()) {
                    // Every successful page overwrites the total, so onLoadMore always compares
                    // against the newest server count.
                    TransferDeviceDetailActivity.setDataTotal(activity, responseInfo.getData().getDataTotal());
                    // A refresh replaces the list, a load-more appends to it.
                    switch (loadType) {
                        case PulltoRefresh:
                            TransferDeviceDetailActivity.adapterOf(activity).setList(responseInfo.getData().getData());
                            break;
                        case LoadMore:
                            TransferDeviceDetailActivity.adapterOf(activity).addData(responseInfo.getData().getData());
                            break;
                    }
                } else if (loadType == LoadType.LoadMore) {
                    // the page that did not come is asked for again on the next load-more
                    activity.pageIndex--;
                }
            }

            @Override
            public void onError(Throwable e) {
                TransferDeviceDetailActivity activity = TransferDeviceDetailActivity.this;
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) activity.findCachedView(R.id.refreshLayout);
                activity.finishLoad(loadType, false, smartRefreshLayout);
                // A failed refresh needs no rollback because it always starts again from page 1;
                // the page is restored before super.onError runs.
                if (loadType == LoadType.LoadMore) {
                    activity.pageIndex--;
                }
                super.onError(e);
            }
        });
    }

    public final TransferDetailAdapter getAdapter() {
        return (TransferDetailAdapter) this.adapter$delegate.getValue();
    }

    public final void initView() {
        // Stored once here and sent with each request loadData builds.
        String stringExtra = getIntent().getStringExtra("operatorId");
        this.operatorId = stringExtra;
        initListener();
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvTransferDetailList);
        // false means items are not laid out in reverse.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The first getAdapter call creates the adapter here. The autoRefresh call after it fires
        // onRefresh for the first page, which depends on initListener having run above.
        recyclerView.setAdapter(getAdapter());
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).autoRefresh();
    }

    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // If findViewById found nothing, the cached null fails this test, and the id is searched
        // for again on every call.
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
        // Example: with a total of 13, the second page is requested at 10 rows, and at 13 rows no
        // more data is set. Before any successful response the total is 0, so a load-more at that
        // point sets no more data.
        if (getAdapter().getData().size() >= this.dataTotal) {
            refreshLayout.setNoMoreData(true);
        } else {
            loadData(LoadType.LoadMore);
        }
    }

    /**
     * Registers this activity for both callbacks on the same layout, so refresh and load-more
     * events arrive at onRefresh and onLoadMore.
     */
    public final void initListener() {
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setOnRefreshListener(this);
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setOnLoadMoreListener(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be in place before initView, since findCachedView searches its ids.
        setContentView(R.layout.machine_activity_transfer_device_detail);
        setStatusBarColor(R.color.common_bg_white, true);
        initTitle(true, "下拨详情");
        initView();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(LoadType.PulltoRefresh);
    }

    public TransferDeviceDetailActivity() {
        // The factory is wrapped in a lazy, so no adapter exists until getAdapter is first called.
        this.adapter$delegate = LazyKt.lazy(TransferDeviceAdapterFactory.INSTANCE);
    }
}
