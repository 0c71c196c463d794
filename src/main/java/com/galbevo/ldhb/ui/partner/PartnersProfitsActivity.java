/*
 * Shows a paged list of partner profit records, filtered by one month or by a start and end day,
 * plus a phone-or-name search text. onCreate sizes the status bar spacers, wires the adapter,
 * listeners and month picker, then runs the first refresh. Pull-to-refresh, load-more, the search
 * key, a month pick and a completed day range all go through loadData. loadData reads the shared
 * fields isMonthMode, mSelectTimeParam, mStartDay, mEndDay and pageIndex to build the request. Its
 * response sets the header totals and the self summary, then replaces or extends the list, and
 * stores mTotal, which gates later load-more calls.
 */
package com.galbevo.ldhb.ui.partner;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.galbevo.commonbase.entity.TipMsgBean;
import com.galbevo.commonbusiness.entity.PagingBean;
import com.galbevo.commonbusiness.entity.ResponseInfo;
import com.galbevo.ldhb.R;
import com.galbevo.ldhb.entity.BaseProfitBean;
import com.galbevo.ldhb.entity.SelfVoBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import com.galbevo.ldhb.widget.dialog.TipDialog;
import com.galbevo.commonbase.net.RequestBodyUtil;
import com.galbevo.commonbase.net.ResponseObserver;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.LoadType;
import app.base.util.ColorUtils;
import app.core.base.util.DateUtil;
import app.base.util.MoneyUtil;
import app.core.base.util.TimePickerDialog;
import app.session.RequestExtensionsKt;
import app.message.adapter.PartnersProfitAdapter;
import app.network.ApiClient;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public final class PartnersProfitsActivity extends BaseActivity implements OnItemChildClickListener,
        TextView.OnEditorActionListener, OnRefreshListener, OnLoadMoreListener, TimePickerDialog.OnTimeSelectListener, View.OnClickListener {

    /**
     * Created in initRecyclerView; the response callbacks still null-check it before use.
     */
    public PartnersProfitAdapter mAdapter;

    /**
     * One-based page sent to the server: reset to 1 on refresh, raised before a load-more request,
     * and lowered again when that request fails or brings no data.
     */
    public int pageIndex = 1;

    /**
     * Month sent in month mode, as yyyyMM from onTimeSelect or as the raw string from
     * onTimeSelectChanged; until one of them runs it is null and the map carries null under
     * "month".
     */
    public String mSelectTimeParam;
    /**
     * Day bounds in yyyyMMdd; they stay empty until picked, and day-range reloads wait until both
     * are non-empty.
     */
    public String mStartDay = "";
    public String mEndDay = "";
    /**
     * Chooses which date keys loadData sends; only the tvSwitchDate click flips it.
     */
    public boolean isMonthMode = true;
    /**
     * Record total from the last successful response; onLoadMore stops asking once the adapter
     * holds at least this many.
     */
    public int mTotal;

    /**
     * Views already looked up, keyed by id.
     */
    public HashMap<Integer, View> viewCache;

    /**
     * The adapter and listeners are set up before the first refresh so that its result has a list
     * to fill.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partners_profits);
        initTitle(true, "合伙人分润");
        int statusBarHeight = ColorUtils.getStatusBarHeight();
        // Both spacer views take the status bar height so the content starts below it.
        findCachedViewById(R.id.vStatusBar).getLayoutParams().height = statusBarHeight;
        findCachedViewById(R.id.vStatusBarView).getLayoutParams().height = statusBarHeight;
        initRecyclerView();
        initTimePicker();
        loadData(LoadType.PulltoRefresh);
    }

    /**
     * pageIndex changes before the map is built, so the request carries the new page: after a
     * refresh on page 1, a load-more sends pageIndex 2, and a failure brings it back to 1.
     * pageSize is fixed at 10.
     */
    public final void loadData(LoadType loadType) {
        switch (loadType) {
            case PulltoRefresh:
                pageIndex = 1;
                break;
            case LoadMore:
                pageIndex++;
                break;
        }
        HashMap<String, Object> hashMap = new HashMap<>();
        // Month mode sends only "month"; day mode sends "startDay" and "endDay", which may still
        // be empty strings.
        if (isMonthMode) {
            hashMap.put("month", mSelectTimeParam);
        } else {
            hashMap.put("startDay", mStartDay);
            hashMap.put("endDay", mEndDay);
        }
        hashMap.put("pageIndex", pageIndex);
        hashMap.put("pageSize", 10);
        // The current search text goes with every request; a blank field sends an empty string.
        hashMap.put("phoneOrName", getPhoneOrName());
        // The observer captures loadType, so each response is handled as the kind of load that
        // started it.
        RequestExtensionsKt.requestWithConfig(ApiClient.getApiService().queryProfit(RequestBodyUtil.mapToRawBody(hashMap)), this, new ResponseObserver<ResponseInfo<BaseProfitBean<PagingBean<SelfVoBean>>>>(this) {
            @Override
            public void onError(Throwable throwable) {
                // The load is closed on refreshLayout first, with a false success flag, so the
                // indicator ends on a failure too.
                finishLoad(loadType, false, (SmartRefreshLayout) findCachedViewById(R.id.refreshLayout));
                // the page that did not come is asked for again on the next load-more
                if (loadType == LoadType.LoadMore) {
                    pageIndex--;
                }
                super.onError(throwable);
            }

            @Override
            public void onNext(ResponseInfo<BaseProfitBean<PagingBean<SelfVoBean>>> response) {
                finishLoad(loadType, true, (SmartRefreshLayout) findCachedViewById(R.id.refreshLayout));
                // A success without data changes nothing on screen.
                if (response.isSuccessResult() && response.getData() != null) {
                    // Refreshed on every successful response, load-more included, so the limit in
                    // onLoadMore follows the latest count.
                    mTotal = response.getData().getVos().getDataTotal();
                    // A null self record still reaches showSelfInfo, which then shows zeros.
                    showSelfInfo(response.getData() != null ? response.getData().getSelfVo() : null);
                    switch (loadType) {
                        case PulltoRefresh:
                            if (mAdapter != null) {
                                // A refresh replaces the whole list with page 1.
                                mAdapter.setList(response.getData().getVos().getData());
                            }
                            ((TextView) findCachedViewById(R.id.tvPartnersProfit)).setText(MoneyUtil.formatMoney(response.getData() != null && response.getData().getProfitAmt() != null ? response.getData().getProfitAmt() : 0L));
                            ((TextView) findCachedViewById(R.id.tvDomestic)).setText(MoneyUtil.formatMoney(response.getData() != null && response.getData().getTeamProfitInAmt() != null ? response.getData().getTeamProfitInAmt() : 0L));
                            break;
                        // Load-more appends through a post on the RecyclerView, then tells the
                        // adapter's load-more module the load is complete.
                        case LoadMore:
                            ((RecyclerView) findCachedViewById(R.id.recyclerView)).post(() -> {
                                if (mAdapter != null) {
                                    mAdapter.addData(response.getData().getVos().getData());
                                }
                                if (mAdapter != null && mAdapter.getLoadMoreModule() != null) {
                                    mAdapter.getLoadMoreModule().loadMoreComplete();
                                }
                            });
                            break;
                    }
                } else if (loadType == LoadType.LoadMore) {
                    // A failed or empty load-more rolls the page back so the same page is
                    // requested next time.
                    pageIndex--;
                }
            }
        });
    }

    /**
     * Each missing record or null field is shown as 0 (formatted as money where it is an amount),
     * except the name, which is set to null; tvYuan is made visible on each call.
     */
    public final void showSelfInfo(SelfVoBean data) {
        findCachedViewById(R.id.tvYuan).setVisibility(View.VISIBLE);
        ((TextView) findCachedViewById(R.id.tvName)).setText(data != null ? data.getName() : null);
        ((TextView) findCachedViewById(R.id.tvNumber)).setText(String.valueOf(data != null && data.getActiveNum() != null ? data.getActiveNum() : 0));
        ((TextView) findCachedViewById(R.id.tvPartners1)).setText(MoneyUtil.formatMoney(data != null && data.getProfitOutAmt() != null ? data.getProfitOutAmt() : 0L));
        ((TextView) findCachedViewById(R.id.tvPartners2)).setText(MoneyUtil.formatMoney(data != null && data.getProfitInAmt() != null ? data.getProfitInAmt() : 0L));
        ((TextView) findCachedViewById(R.id.tvPartners3)).setText(MoneyUtil.formatMoney(data != null && data.getTradeAmt() != null ? data.getTradeAmt() : 0L));
        ((TextView) findCachedViewById(R.id.tvPartners4)).setText(String.valueOf(data != null && data.getTradeCount() != null ? data.getTradeCount() : 0L));
    }


    /**
     * Also registers every click, editor, refresh and load-more listener, so it must run before
     * the user can interact. Only tvPhone child clicks reach onItemChildClick.
     */
    public final void initRecyclerView() {
        ((RecyclerView) findCachedViewById(R.id.recyclerView)).setLayoutManager(new LinearLayoutManager(PartnersProfitsActivity.this));
        mAdapter = new PartnersProfitAdapter();
        ((RecyclerView) findCachedViewById(R.id.recyclerView)).setAdapter(mAdapter);
        mAdapter.addChildClickViewIds(R.id.tvPhone);
        mAdapter.setOnItemChildClickListener(this);
        ((EditText) findCachedViewById(R.id.phoneOrName)).setOnEditorActionListener(this);
        ((SmartRefreshLayout) findCachedViewById(R.id.refreshLayout)).setOnRefreshListener(this);
        ((SmartRefreshLayout) findCachedViewById(R.id.refreshLayout)).setOnLoadMoreListener(this);
        findCachedViewById(R.id.tvSwitchDate).setOnClickListener(this);
        findCachedViewById(R.id.tvStartTime).setOnClickListener(this);
        findCachedViewById(R.id.tvEndTime).setOnClickListener(this);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // A null phone or name becomes an empty string, so the dialog text and the dial call
        // always get a string.
        String bossTel = mAdapter.getData().get(position).getPhone() == null ? "" : mAdapter.getData().get(position).getPhone();
        String mBossName = mAdapter.getData().get(position).getName() == null ? "" : mAdapter.getData().get(position).getName();
        callPhone(bossTel, mBossName);
    }

    /**
     * The label shows the month as yyyy年MM月 while the request uses yyyyMM; picking a month reloads
     * from page 1.
     */
    @Override
    public void onTimeSelect(Date date, View v) {
        ((TextView) findCachedViewById(R.id.tvProfitMonth)).setText(DateUtil.formatDate(date, "yyyy年MM月"));
        mSelectTimeParam = DateUtil.formatDate(date, "yyyyMM");
        loadData(LoadType.PulltoRefresh);
    }

    /**
     * Stores the raw string as the month parameter and resets the label to the current month,
     * without reloading.
     */
    @Override
    public void onTimeSelectChanged(String date) {
        mSelectTimeParam = date;
        ((TextView) findCachedViewById(R.id.tvProfitMonth)).setText(DateUtil.formatDate(Calendar.getInstance().getTime(), "yyyy年MM月"));
    }

    /**
     * Puts the arrow back from the 180 degrees it was turned to when the month picker opened;
     * onCancel does the same.
     */
    @Override
    public void onDismiss() {
        findCachedViewById(R.id.imgDown).setRotation(0);
    }

    @Override
    public void onCancel() {
        onDismiss();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(LoadType.PulltoRefresh);
    }

    /**
     * With mTotal 25 and 20 rows loaded, page 3 is requested; with 25 rows loaded, no request is
     * made and no more data is flagged.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (mAdapter.getData().size() >= mTotal) {
            refreshLayout.setNoMoreData(true);
        } else {
            loadData(LoadType.LoadMore);
        }
    }

    /**
     * Returns true for IME send or Enter, so both key-down and key-up are consumed, yet only
     * key-up, or an action with no event, reloads and hides the keyboard.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A key event loads only on ACTION_UP; an editor action with a null event loads too.
        if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                loadData(LoadType.PulltoRefresh);
                hideKeyboard(PartnersProfitsActivity.this);
            }
            return true;
        }
        return false;
    }

    public final String getPhoneOrName() {
        return ((EditText) findCachedViewById(R.id.phoneOrName)).getText().toString();
    }

    /**
     * Shows a confirmation naming the contact; the number is dialled only from that dialog.
     */
    public final void callPhone(String bossTel, String bossName) {
        TipMsgBean bean = new TipMsgBean();
        TipDialog tipDialog = new TipDialog(PartnersProfitsActivity.this);
        bean.setTipContent("是否拨打“" + bossName + "”电话?");
        tipDialog.setTipMsg(bean);
        // Only ll_sure dials, and both buttons close the dialog; clicks from other ids are ignored.
        tipDialog.setOnButtonClickListener(v -> {
            switch (v.getId()) {
                case R.id.ll_cancel:
                    tipDialog.dismiss();
                    break;
                case R.id.ll_sure:
                    MoneyUtil.callPhone(bossTel, PartnersProfitsActivity.this);
                    tipDialog.dismiss();
                    break;
            }
        });
        tipDialog.showPopupWindow();
    }

    /**
     * One picker serves the month filter with the activity as its listener; opening it from the
     * month row also turns the arrow to 180 degrees.
     */
    public final void initTimePicker() {
        TimePickerDialog timePicker = new TimePickerDialog(this);
        timePicker.setOnTimeSelectListener(this);
        timePicker.initPicker();
        findCachedViewById(R.id.llProfitTimeMonth).setOnClickListener(v -> {
            timePicker.getPickerView().show();
            findCachedViewById(R.id.imgDown).setRotation(180);
        });
    }

    /**
     * Builds a new day picker on each call; isEndDay chooses which bound and label it sets. After
     * both bounds exist, every further pick reloads from page 1.
     */
    public final void showDatePicker(boolean isEndDay) {
        TimePickerDialog timePicker = new TimePickerDialog(this, true);
        timePicker.initPicker();
        timePicker.setOnTimeSelectListener(new TimePickerDialog.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                if (isEndDay) {
                    ((TextView) findCachedViewById(R.id.tvEndTime)).setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
                    mEndDay = DateUtil.formatDate(date, "yyyyMMdd");
                } else {
                    ((TextView) findCachedViewById(R.id.tvStartTime)).setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
                    mStartDay = DateUtil.formatDate(date, "yyyyMMdd");
                }
                if (!TextUtils.isEmpty(mStartDay) && !TextUtils.isEmpty(mEndDay)) {
                    loadData(LoadType.PulltoRefresh);
                }
            }

            @Override
            public void onDismiss() {
            }

            @Override
            public void onTimeSelectChanged(String selectTime) {
            }

            @Override
            public void onCancel() {

            }
        });
        timePicker.getPickerView().show();
    }

    /**
     * A null view gives a null id, and then no branch runs. Switching mode only swaps the visible
     * rows, the flag and the label, which names the other mode; no reload happens, and the next
     * load sends that mode's keys.
     */
    @Override
    public void onClick(View v) {
        Integer cOne;
        if (v != null)
            cOne = v.getId();
        else cOne = null;
        if (cOne != null && cOne == R.id.tvSwitchDate) {
            if (isMonthMode) {
                findCachedViewById(R.id.llProfitTimeMonth).setVisibility(View.GONE);
                findCachedViewById(R.id.llTimeDay).setVisibility(View.VISIBLE);
                ((TextView) findCachedViewById(R.id.tvSwitchDate)).setText("按月");
                isMonthMode = false;
            } else {
                ((TextView) findCachedViewById(R.id.tvSwitchDate)).setText("按日");
                findCachedViewById(R.id.llProfitTimeMonth).setVisibility(View.VISIBLE);
                findCachedViewById(R.id.llTimeDay).setVisibility(View.GONE);
                isMonthMode = true;
            }
        } else if (cOne != null && cOne == R.id.tvStartTime) {
            showDatePicker(false);
        } else {
            if (cOne != null && cOne == R.id.tvEndTime) {
                showDatePicker(true);
            }
        }
    }

    /**
     * The map is created on first use. A null result is stored too, but since get then returns
     * null, the id is looked up again on the next call.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
}
