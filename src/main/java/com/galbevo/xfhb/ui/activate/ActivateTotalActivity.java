/*
 * Shows a paged list of activation statistics, filtered either by one month or by a start and end
 * day, and by the text in a phone-or-name box. Requests go through loadData, which reads the
 * shared fields pageIndex, isMonthMode, selectedMonth, startDay and endDay plus the box text, then
 * replaces or appends the adapter's list and fills the user's own summary row. The month picker,
 * the day pickers, the box's send action, pull-to-refresh and load-more each call loadData. The
 * mode toggle only changes which filter fields the next request sends. Views are found through a
 * lazy cache keyed by id.
 */
package com.galbevo.xfhb.ui.activate;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.commonbusiness.entity.PagingBean;
import com.galbevo.commonbusiness.entity.ResponseInfo;
import com.galbevo.ldhb.R;
import com.galbevo.ldhb.entity.ActivateBean;
import com.galbevo.ldhb.entity.BaseProfitBean;
import com.galbevo.ldhb.entity.SelfVoBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.LoadType;
import com.galbevo.commonbase.net.RequestBodyUtil;
import com.galbevo.commonbase.net.ResponseObserver;
import app.core.base.util.DateUtil;
import app.base.util.MoneyUtil;
import app.core.base.util.TimePickerDialog;
import com.galbevo.ldhb.net.MoNetWork;
import app.activate.ActivateAdapter;
import app.session.RequestExtensionsKt;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observable;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public final class ActivateTotalActivity extends BaseActivity implements TimePickerDialog.OnTimeSelectListener, TextView.OnEditorActionListener, OnRefreshListener, OnLoadMoreListener, View.OnClickListener {
  /**
   * Map from view id to view, created on first use by _$_findCachedViewById.
   */
  public HashMap _$_findViewCache;

  /**
   * Page number sent with each request, starting at 1; loadData resets, raises or restores it by
   * load type.
   */
  public int pageIndex = 1;
  /**
   * Total row count reported by the last successful response; onLoadMore compares the adapter's
   * size against it.
   */
  public int dataTotal;
  public ActivateAdapter mAdapter;
  public String selectedMonth;
  /**
   * Chooses the filter: true sends "month", false sends "startDay" and "endDay"; onClick flips it.
   */
  public boolean isMonthMode = true;
  /**
   * Both day bounds stay empty until their pickers set them as yyyyMMdd, and a day-range reload
   * waits until both are set.
   */
  public String startDay = "";
  public String endDay = "";

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_activate_total);
    initTitle(true, "激活数据统计");
    setStatusBarColor(2131100088, true);
    // In month mode loadData sends selectedMonth, and only onTimeSelectChanged and onTimeSelect set it. The
    // picker reports the current month as it is built, so the first load sends that month.
    showMonthPicker();
    initRecyclerView();
    loadData(LoadType.PulltoRefresh);
  }

  /**
   * 初始化 recyclerView
   */
  public final void initRecyclerView() {
    // The layout manager and adapter must be set before loadData's response touches mAdapter.
    RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerActivate);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    mAdapter = new ActivateAdapter();
    RecyclerView recyclerView2 = (RecyclerView) _$_findCachedViewById(R.id.recyclerActivate);
    recyclerView2.setAdapter(mAdapter);
    EditText phoneOrName = (EditText) _$_findCachedViewById(R.id.phoneOrName);
    phoneOrName.setOnEditorActionListener(this);

    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) _$_findCachedViewById(R.id.refreshLayout);
    refreshLayout.setOnRefreshListener(this);
    refreshLayout.setOnLoadMoreListener(this);
    HcTextView tvStartTime = (HcTextView) _$_findCachedViewById(R.id.tvStartTime);
    tvStartTime.setOnClickListener(this);
    HcTextView tvEndTime = (HcTextView) _$_findCachedViewById(R.id.tvEndTime);
    tvEndTime.setOnClickListener(this);
    HcTextView tvChangeDate = (HcTextView) _$_findCachedViewById(R.id.tvChangeDate);
    tvChangeDate.setOnClickListener(this);
  }

  /**
   * 显示月选择器
   */
  public final void showMonthPicker() {
    // One month picker is built per call, and onCreate calls this once, so every tap on the month
    // row reopens the same dialog.
    TimePickerDialog picker = new TimePickerDialog(this);
    picker.setOnTimeSelectListener(this);
    picker.initPicker();
    LinearLayout llMonAmount = (LinearLayout) _$_findCachedViewById(R.id.llProfitTimeMonth);
    llMonAmount.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View it) {
        picker.getPickerView().show();
        ImageView imgDown = (ImageView) ActivateTotalActivity.this._$_findCachedViewById(R.id.imgDown);
        // Flips the arrow while the picker is open; onCancel and onDismiss turn it back to 0.
        imgDown.setRotation(180f);
      }
    });

  }

  /**
   * 加载激活数据列表
   */
  public final void loadData(final LoadType loadType) {
    // LoadType values other than the two cases leave pageIndex as it is.
    switch (loadType) {
      case PulltoRefresh:
        pageIndex = 1;
        break;
      case LoadMore:
        // For example, with three pages shown, load-more asks for page 4; a failed response or an
        // error puts it back to 3.
        pageIndex++;
        break;
    }
    HashMap<String, Object> hashMap = new HashMap<>();
    if (isMonthMode) {
      hashMap.put("month", selectedMonth);
    } else {
      hashMap.put("startDay", startDay);
      hashMap.put("endDay", endDay);
    }
    hashMap.put("pageIndex", pageIndex);
    // Ten rows per page; onLoadMore's size check against dataTotal relies on pages being appended
    // in order.
    hashMap.put("pageSize", 10);
    // The box text is sent even when empty.
    hashMap.put("phoneOrName", getPhoneOrName());

    Observable<ResponseInfo<BaseProfitBean<PagingBean<ActivateBean>>>> mob = MoNetWork.getMobApi().activateStatistics(RequestBodyUtil.mapToRawBody(hashMap));
    RequestExtensionsKt.requestWithConfig(mob, this, new ResponseObserver<ResponseInfo<BaseProfitBean<PagingBean<ActivateBean>>>>(this) {
      @Override
      public void onNext(ResponseInfo<BaseProfitBean<PagingBean<ActivateBean>>> t) {
        // Ends the refresh or load-more animation before the result is checked, so a failed
        // response also stops the spinner.
        finishLoad(loadType, true, (SmartRefreshLayout) _$_findCachedViewById(R.id.refreshLayout));
        if (t.isSuccessResult()) {
          // dataTotal and the summary row are refreshed on every successful load, not only on page
          // 1.
          dataTotal = t.getData().getVos().getDataTotal();
          bindSelfData(t.getData().getSelfVo());
          switch (loadType) {
            case PulltoRefresh:
              if (mAdapter != null) {
                mAdapter.setList(t.getData().getVos().getData());
              }
              break;
            case LoadMore:
              RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(R.id.recyclerActivate);
              // Appending is posted to the RecyclerView's queue, and loadMoreComplete runs after
              // the new rows are added.
              recyclerView.post(new Runnable() {
                @Override
                public final void run() {
                  if (mAdapter != null) {
                    mAdapter.addData(t.getData().getVos().getData());
                  }
                  if (mAdapter != null && mAdapter.getLoadMoreModule() != null) {
                    mAdapter.getLoadMoreModule().loadMoreComplete();
                  }
                }
              });
              break;
          }
        } else if (loadType == LoadType.LoadMore) {
          // the page that did not come is asked for again on the next load-more
          pageIndex--;
        }
      }

      @Override
      public void onError(Throwable e) {
        // Marks the load as failed on the layout before the page count is rolled back and the base
        // observer handles the error.
        finishLoad(loadType, false, (SmartRefreshLayout) _$_findCachedViewById(R.id.refreshLayout));
        if (loadType == LoadType.LoadMore) {
          pageIndex--;
        }
        super.onError(e);
      }
    });
  }

  public final String getPhoneOrName() {
    EditText phoneOrName = (EditText) _$_findCachedViewById(R.id.phoneOrName);
    return phoneOrName.getText().toString();
  }

  /**
   * 绑定自己的记录数据
   */
  public final void bindSelfData(SelfVoBean data) {
    // A null summary leaves the previous values on screen.
    if (data != null) {
      TextView tvSelfTitle = (TextView) _$_findCachedViewById(R.id.tvSelfTitle);
      tvSelfTitle.setText(data.getName());
      TextView tvSelf1 = (TextView) _$_findCachedViewById(R.id.tvSelf1);
      tvSelf1.setText(String.valueOf(data.getActiveNum()));
      TextView tvSelf3 = (TextView) _$_findCachedViewById(R.id.tvSelf3);
      tvSelf3.setText(String.valueOf(data.getCountDevNum()));
      TextView tvSelf4 = (TextView) _$_findCachedViewById(R.id.tvSelf4);
      tvSelf4.setText(String.valueOf(data.getCountBindNum()));
      TextView tvSelf5 = (TextView) _$_findCachedViewById(R.id.tvSelf5);
      tvSelf5.setText(String.valueOf(data.getActiveCountNum()));
      // A null amount is shown as 0; MoneyUtil writes the value and its tip label into the two
      // given views.
      MoneyUtil.setMoneyText(null == data.getTradeAmt() ? 0 : data.getTradeAmt(), (TextView) _$_findCachedViewById(R.id.tvSelf2), (TextView) _$_findCachedViewById(R.id.tvMontyTip), "交易额");
      MoneyUtil.setMoneyText(null == data.getAcTradeAmt() ? 0 : data.getAcTradeAmt(), (TextView) _$_findCachedViewById(R.id.tvSelf6), (TextView) _$_findCachedViewById(R.id.tvAllMonty), "累计交易额");
    }
  }

  @Override
  public void onTimeSelectChanged(String selectTime) {
    // Stores the picker's string as given without reloading. The month label is filled from the
    // current date, not from selectTime.
    selectedMonth = selectTime;
    TextView tvProfitMonth = (TextView) _$_findCachedViewById(R.id.tvProfitMonth);
    Calendar calendar = Calendar.getInstance();
    tvProfitMonth.setText(DateUtil.formatDate(calendar.getTime(), "yyyy年MM月"));
  }

  @Override
  public void onCancel() {
    ImageView imgDown = (ImageView) _$_findCachedViewById(R.id.imgDown);
    imgDown.setRotation(0f);
  }

  @Override
  public void onDismiss() {
    ImageView imgDown = (ImageView) _$_findCachedViewById(R.id.imgDown);
    imgDown.setRotation(0f);
  }

  /**
   * A confirmed month sets both the label and the request value and reloads from page 1.
   */
  @Override
  public void onTimeSelect(Date date, View v) {
    TextView tvProfitMonth = (TextView) _$_findCachedViewById(R.id.tvProfitMonth);
    tvProfitMonth.setText(DateUtil.formatDate(date, "yyyy年MM月"));

    // The request form is year then a two-digit month, so month 3 becomes "03" after the year.
    String t = DateUtil.formatDate(date, "yyyyMM");
    selectedMonth = t;
    loadData(LoadType.PulltoRefresh);
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    // This handler consumes either the send action or Enter. It reloads on a key-up event, or on
    // the action when it comes with no key event.
    if (actionId == EditorInfo.IME_ACTION_SEND || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
      if (null == event || event.getAction() == KeyEvent.ACTION_UP) {
        loadData(LoadType.PulltoRefresh);
        hideKeyboard(this);
      }
      return true;
    }
    return false;
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    loadData(LoadType.PulltoRefresh);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    // With dataTotal 23 and pages of 10, the third page brings the adapter to 23 rows, so the next
    // pull marks no more data instead of requesting page 4.
    if (mAdapter.getData().size() >= dataTotal) {
      refreshLayout.setNoMoreData(true);
    } else {
      loadData(LoadType.LoadMore);
    }
  }

  /**
   * 显示日期选择器
   */
  public final void showDatePicker(final boolean isEndTime) {
    // A new day picker is built on each tap, and its listener captures isEndTime to decide which
    // bound to set.
    TimePickerDialog pickerEndDate = new TimePickerDialog(this, true);
    pickerEndDate.initPicker();
    pickerEndDate.setOnTimeSelectListener(new TimePickerDialog.OnTimeSelectListener() {
      @Override
      public void onDismiss() {

      }

      @Override
      public void onTimeSelectChanged(String selectTime) {
      }

      @Override
      public void onCancel() {

      }


      @Override
      public void onTimeSelect(Date date, View v) {
        if (isEndTime) {
          HcTextView tvEndTime = (HcTextView) _$_findCachedViewById(R.id.tvEndTime);
          // The label shows yyyy-MM-dd while the request value is yyyyMMdd.
          tvEndTime.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
          String t = DateUtil.formatDate(date, "yyyyMMdd");
          endDay = t;
        } else {
          HcTextView tvStartTime = (HcTextView) _$_findCachedViewById(R.id.tvStartTime);
          tvStartTime.setText(DateUtil.formatDate(date, "yyyy-MM-dd"));
          String t = DateUtil.formatDate(date, "yyyyMMdd");
          startDay = t;
        }

        // Reloads only once both bounds are non-empty. After that, changing either bound reloads
        // at once.
        if (!endDay.equals("") & !startDay.equals("")) {
          loadData(LoadType.PulltoRefresh);
        }
      }
    });
    pickerEndDate.getPickerView().show();
  }

  @Override
  public void onClick(View v) {
    // A null view gives a null id, which matches none of the branches below.
    Integer it = v != null ? v.getId() : null;
    if (null != it && it == R.id.tvChangeDate) {
      // Switching mode swaps the visible filter row and the button text, which names the other
      // mode, without reloading. The next load sends the new mode's fields, and those keep their
      // last picked values.
      if (isMonthMode) {
        LinearLayout llProfitTimeMonth = (LinearLayout) _$_findCachedViewById(R.id.llProfitTimeMonth);
        llProfitTimeMonth.setVisibility(View.GONE);
        LinearLayout llTimeDay = (LinearLayout) _$_findCachedViewById(R.id.llTimeDay);
        llTimeDay.setVisibility(View.VISIBLE);

        HcTextView tvChangeDate = (HcTextView) _$_findCachedViewById(R.id.tvChangeDate);
        tvChangeDate.setText("按月");
        isMonthMode = false;
      } else {
        HcTextView tvChangeDate = (HcTextView) _$_findCachedViewById(R.id.tvChangeDate);
        tvChangeDate.setText("按日");
        LinearLayout llProfitTimeMonth = (LinearLayout) _$_findCachedViewById(R.id.llProfitTimeMonth);
        llProfitTimeMonth.setVisibility(View.VISIBLE);
        LinearLayout llTimeDay = (LinearLayout) _$_findCachedViewById(R.id.llTimeDay);
        llTimeDay.setVisibility(View.GONE);

        isMonthMode = true;
      }
    } else if (null != it && it == R.id.tvStartTime) {
      showDatePicker(false);
    } else if (null != it && it == R.id.tvEndTime) {
      showDatePicker(true);
    }


  }


  /**
   * Looks each id up once and keeps the result. A null result is stored too, but the null check
   * means that id is searched again on the next call.
   */
  public View _$_findCachedViewById(int i) {
    if (_$_findViewCache == null) {
      _$_findViewCache = new HashMap<>();
    }
    View view = (View) _$_findViewCache.get(i);
    if (view == null) {
      view = findViewById(i);
      _$_findViewCache.put(i, view);
    }
    return view;
  }

}
