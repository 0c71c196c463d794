/*
 * The pull-to-refresh and load-more callbacks both go through loadData, which moves pageIndex and
 * sends a request. The request's observer writes each result into the lazily built adapter and
 * into the two totals labels. pageIndex and totalCount are state shared between those callbacks
 * and onLoadMore. A load-more that fails sets pageIndex back, so the counter stays on the last
 * page actually received. initViews has to run after setContentView because every view is looked
 * up by id from the inflated layout.
 */
package com.galbevo.trade.ui.invoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbusiness.entity.PagingWithOtherBean;
import com.galbevo.commonbusiness.entity.ResponseInfo;
import com.galbevo.trade.R;
import com.galbevo.trade.entity.InvoiceRecordBean;
import com.galbevo.trade.entity.SumData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.galbevo.commonbase.net.RequestBodyUtil;
import com.galbevo.commonbase.net.ResponseObserver;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.LoadType;
import app.base.util.ColorUtils;
import app.base.util.MoneyUtil;
import app.session.RequestExtensionsKt;
import app.modules.trade.adapter.InvoiceAdapter;
import app.modules.trade.net.TradeNetWork;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;
import kotlin.Lazy;
import kotlin.LazyKt;

import java.util.HashMap;

/**
 * Pages through uploaded invoice records, ten per request, and shows the uploaded and remaining
 * totals above the list. onRefresh reloads from page one; onLoadMore asks for the next page until
 * the list holds the reported total.
 */
public final class UpInvoiceRecordActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    /**
     * Maps view ids to views for findCachedView; it stays null until the first lookup creates it.
     */
    public HashMap viewCache;
    /**
     * InvoiceAdapterFactory builds the adapter on the first getAdapter call. That one instance
     * then serves the RecyclerView, the item click listener and every page result.
     */
    public final Lazy adapter$delegate = LazyKt.lazy(InvoiceAdapterFactory.INSTANCE);
    /**
     * Number of the last page asked for, counted from 1; loadData changes it before building each
     * request.
     */
    public int pageIndex = 1;
    /**
     * Total record count from the last successful response. It starts at 0, so a load-more that
     * arrives before any response finds size >= 0 and ends with no more data.
     */
    public int totalCount;

    public final InvoiceAdapter getAdapter() {
        return (InvoiceAdapter) this.adapter$delegate.getValue();
    }

    /**
     * Example: after a refresh pageIndex is 1. A load-more makes it 2, and if that request fails
     * either callback sets it back to 1, so the next load-more asks for page 2 again. Any other
     * load type keeps the current page.
     */
    public final void loadData(final LoadType loadType) {
        switch (loadType) {
            case PulltoRefresh:
                pageIndex = 1;
                break;
            case LoadMore:
                pageIndex++;
                break;
            default:
                break;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("pageIndex", Integer.valueOf(pageIndex));
        // Page size 10 goes with every request; onLoadMore decides when to stop from totalCount,
        // not from this size.
        params.put("pageSize", Integer.valueOf(10));
        Observable queryInvoiceRecords = TradeNetWork.getAuthApi().queryInvoiceRecords(RequestBodyUtil.mapToRawBody(params));
        RequestExtensionsKt.requestWithConfig(queryInvoiceRecords, this, new ResponseObserver<ResponseInfo<PagingWithOtherBean<SumData, InvoiceRecordBean>>>() {
            @Override
            public void onNext(ResponseInfo<PagingWithOtherBean<SumData, InvoiceRecordBean>> t) {
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) UpInvoiceRecordActivity.this.findCachedView(R.id.refreshLayout);
                // The spinner is ended before the result is checked, so it stops even when the
                // response reports failure; onNext passes true here and onError passes false.
                UpInvoiceRecordActivity.this.finishLoad(loadType, true, refreshLayout);
                if (t.isSuccessResult()) {
                    // totalCount is refreshed by every successful page, load-more pages included.
                    UpInvoiceRecordActivity.this.totalCount = t.getData().getPageData().getDataTotal();
                    SumData sumData = t.getData().getSumData();
                    // When the response has no sum data, both totals labels keep their previous
                    // text.
                    if (sumData != null) {
                        TextView tvUpInvoiceMoney = (TextView) UpInvoiceRecordActivity.this.findCachedView(R.id.tvUpInvoiceMoney);
                        tvUpInvoiceMoney.setText(MoneyUtil.formatMoney(sumData.getUpSum()));
                        TextView tvSurplusMoney = (TextView) UpInvoiceRecordActivity.this.findCachedView(R.id.tvSurplusMoney);
                        tvSurplusMoney.setText(MoneyUtil.formatMoney(sumData.getInvoiceBalance()));
                    }
                    switch (loadType) {
                        case PulltoRefresh:
                            // a refresh replaces the list, a load appends to it
                            UpInvoiceRecordActivity.this.getAdapter().setList(t.getData().getPageData().getData());
                            break;
                        case LoadMore:
                            UpInvoiceRecordActivity.this.getAdapter().addData(t.getData().getPageData().getData());
                            break;
                        default:
                            break;
                    }
                } else if (loadType == LoadType.LoadMore) {
                    // the page that did not come is asked for again on the next load-more
                    pageIndex--;
                }
            }

            @Override
            public void onError(Throwable e) {
                SmartRefreshLayout refreshLayout = (SmartRefreshLayout) UpInvoiceRecordActivity.this.findCachedView(R.id.refreshLayout);
                // The spinner is stopped first and pageIndex is rolled back before the base
                // observer handles the error.
                UpInvoiceRecordActivity.this.finishLoad(loadType, false, refreshLayout);
                if (loadType == LoadType.LoadMore) {
                    pageIndex--;
                }
                super.onError(e);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trade_activity_up_invoice_record);
        initTitle(true, "上传记录");
        setBackButtonVisible(false);
        int statusBarHeight = ColorUtils.getStatusBarHeight();
        // The spacer view takes the status bar's height; its layout params are set before the
        // first layout pass.
        findCachedView(R.id.vStatusBar).getLayoutParams().height = statusBarHeight;
        initViews();
    }

    /**
     * Listeners and the adapter are wired before autoRefresh, because autoRefresh starts a refresh
     * that calls onRefresh and loads page one into the adapter.
     */
    public final void initViews() {
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setOnRefreshListener(this);
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setOnLoadMoreListener(this);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rvInvoiceRecord);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(getAdapter());
        getAdapter().setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // The position indexes the adapter's current data, so it matches the list after
                // any replace or append; the record's id goes to the detail screen as invoiceId.
                InvoiceRecordBean invoiceRecordBean = UpInvoiceRecordActivity.this.getAdapter().getData().get(position);
                Intent intent = new Intent(UpInvoiceRecordActivity.this, InvoiceDetailActivity.class);
                intent.putExtra("invoiceId", invoiceRecordBean.getId());
                UpInvoiceRecordActivity.this.startActivity(intent);
            }
        });
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).autoRefresh();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(LoadType.PulltoRefresh);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Example: with totalCount 25 and 20 rows shown, page 3 is requested. With 25 rows shown,
        // the next load-more finds 25 >= 25 and marks the layout as having no more data.
        int size = getAdapter().getData().size();
        // everything has been loaded once the list holds the reported total
        if (size >= totalCount) {
            refreshLayout.setNoMoreData(true);
        } else {
            loadData(LoadType.LoadMore);
        }
    }

    /**
     * A null result from findViewById is stored, but a null entry reads the same as a missing one,
     * so that id is looked up again next time.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
