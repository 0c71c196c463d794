/*
 * Shows the withdrawable balance, the settlement card and two tabbed lists of balance details and
 * withdrawal records. setupViews builds the pager, observes AppCache merchant info for the card
 * label and loads the balance. onClick passes the loaded balance to WithdrawActivity. A successful
 * return from it reloads the balance and refreshes the withdrawal-record tab. accountInfo is
 * written only by loadAccountInfo and gates the withdraw button.
 */
package com.galbevo.trade.ui.reward;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.commonbusiness.entity.MerchantInfo;
import com.galbevo.commonbusiness.entity.ResponseInfo;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galbevo.trade.R;
import com.galbevo.trade.entity.AccountInfo;

import com.galbevo.commonbase.adapter.TabPagerAdapter;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.net.RequestBodyUtil;
import com.galbevo.commonbase.net.ResponseObserver;
import app.base.util.MoneyUtil;
import com.galbevo.commonbusiness.session.AppCache;
import app.session.RequestExtensionsKt;
import app.modules.trade.net.TradeNetWork;
import app.modules.trade.ui.reward.BalanceDetailFragment;
import app.modules.trade.ui.reward.WithdrawRecordFragment;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;

public final class MyRewardActivity extends BaseActivity {
    /**
     * Tab titles in the same order as fragments; TabPagerAdapter receives both lists, so the same
     * index in each belongs together.
     */
    public final ArrayList<String> titles = CollectionsKt.arrayListOf("余额明细", "提现记录");
    public final ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Null until the first successful balance load; until then the withdraw button does nothing.
     */
    public AccountInfo accountInfo;
    public AppCache appCache;
    public TabPagerAdapter pagerAdapter;
    public HashMap viewCache;
    /**
     * Kept so onActivityResult can refresh this tab after a withdrawal.
     */
    public WithdrawRecordFragment withdrawRecordFragment;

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

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.trade_activity_my_reward);
        setStatusBarColor(R.color.common_bg_white, true);
        initTitle(true, "我的奖励");
        // appCache has to be set before setupViews, which observes its merchant info.
        this.appCache = AppCache.getInstance();
        setupViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code onClick uses for WithdrawActivity.
        if (100 == requestCode && resultCode == Activity.RESULT_OK) {
            loadAccountInfo();
            this.withdrawRecordFragment.refreshData();
        }
    }

    public final void loadAccountInfo() {
        showLoading();
        Observable queryAccountInfo = TradeNetWork.getAuthApi().queryAccountInfo(RequestBodyUtil.commonParams());
        RequestExtensionsKt.requestWithConfig(queryAccountInfo, this, new ResponseObserver<ResponseInfo<AccountInfo>>(this) {
            @Override
            public void onNext(ResponseInfo<AccountInfo> t) {
                // An unsuccessful result keeps the previous balance text and accountInfo.
                if (t.isSuccessResult()) {
                    MyRewardActivity.this.accountInfo = t.getData();
                    ((TextView) MyRewardActivity.this.findCachedView(R.id.tvBalanceAmount))
                            .setText(MoneyUtil.formatMoney(t.getData().getBalanceAmount()));
                }
            }
        });
    }

    public final void setupViews() {
        this.fragments.add(BalanceDetailFragment.Companion.newInstance());
        this.withdrawRecordFragment = WithdrawRecordFragment.Companion.newInstance();
        this.fragments.add(this.withdrawRecordFragment);
        FragmentManager fragmentManager = getSupportFragmentManager();
        this.pagerAdapter = new TabPagerAdapter(fragmentManager, this.fragments, this.titles);
        ViewPager viewPager = (ViewPager) findCachedView(R.id.vp);
        viewPager.setAdapter(this.pagerAdapter);
        ((SlidingTabLayout) findCachedView(R.id.tab)).setViewPager((ViewPager) findCachedView(R.id.vp));
        // With only two pages, a limit of 2 keeps both tab fragments attached, so
        // withdrawRecordFragment stays alive while the other tab shows.
        viewPager.setOffscreenPageLimit(2);
        // The observer follows this activity's lifecycle. With null info the label reads "null  |
        // null ", because StringBuilder appends a null as that text.
        this.appCache.getMerchantInfo().observe(this, new Observer<MerchantInfo>() {
            @Override
            public void onChanged(MerchantInfo info) {
                ((TextView) MyRewardActivity.this.findCachedView(R.id.tvSettleBank))
                        .setText(new StringBuilder().append(info != null ? info.getSettleBankName() : null)
                        .append("  |  ").append(info != null ? info.getSettleCardNo() : null).append(' ').toString());
            }
        });
        loadAccountInfo();
    }

    public final void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvWithdraw) {
            if (this.accountInfo != null) {
                Intent intent = new Intent(this, WithdrawActivity.class);
                // The amount sent is the balance from the last successful load, not a fresh query.
                intent.putExtra("balanceAmount", this.accountInfo.getBalanceAmount());
                startActivityForResult(intent, 100);
            }
        } else if (id == R.id.tvChangeBankCard) {
            // The card screen is opened without a request code; the card label changes only if
            // AppCache's merchant info emits again.
            ARouter.getInstance().build("/auth/settlementCard").navigation();
        }
    }
}
