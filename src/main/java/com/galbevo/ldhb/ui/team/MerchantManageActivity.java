/*
 * Shows merchant data in two tabs, a detail fragment and a summary fragment, with a side drawer of
 * four tag groups that set filter and sort fields on this activity. onCreate sets the layout and
 * title, builds the pager in setupViewPager, then wires the tag groups in setupTagFilters. A tag
 * tap only changes a field (statusFilter, sortOrder, activeState or channelType), and nothing is
 * reloaded until a click that reaches onClick's second branch asks the detail fragment to reload
 * with LoadType.PulltoRefresh and closes the drawer. The reset click puts all four fields back to
 * their starting values and redraws the tag groups to match. The fields are public and have
 * getters, so other code can read the current choice.
 */
package com.galbevo.ldhb.ui.team;

import android.os.Bundle;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.galbevo.commonbase.widget.FlowLayout.FlowLayout;
import com.galbevo.commonbase.widget.FlowLayout.TagFlowLayout;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.ldhb.R;

import androidx.fragment.app.FragmentManager;

import com.galbevo.commonbase.adapter.TabPagerAdapter;
import com.galbevo.commonbase.base.BaseActivity;
import com.galbevo.commonbase.base.LoadType;
import app.machine.adapter.PosTagAdapter;
import app.machine.adapter.TagAdapter;
import app.merchant.list.MerchantListFragment;
import app.merchant.list.MerchantManageFragment;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class MerchantManageActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Both fragments are assigned only in setupViewPager. Code that reads them before then reaches
     * the Intrinsics checks, which throw an uninitialized-property exception.
     */
    public MerchantManageFragment detailFragment;
    public MerchantListFragment summaryFragment;
    public TabPagerAdapter pagerAdapter;

    /**
     * 0 means no choice. Positions 0 and 1 of tagF0 set 100 and 200.
     */
    public int statusFilter = 0;
    /**
     * 0 means no choice. Positions 0 to 3 of tagFl set 300, 400, 500 and 600.
     */
    public int sortOrder = 0; // 排序
    /**
     * null means no filter, and true or false come from positions 1 and 2 of tagF2.
     */
    public Boolean activeState = null; // 是否激活
    /**
     * 0 is the starting value and the value for position 0 of tagF3. The other positions set the
     * fixed codes listed in its listener.
     */
    public int channelType = 0; // 通道编号

    public HashMap viewCache;

    public final Boolean getActiveState()
    {
        return this.activeState;
    }

    public final int getChannelType()
    {
        return this.channelType;
    }

    public final int getSortOrder()
    {
        return this.sortOrder;
    }

    public final int getStatusFilter()
    {
        return this.statusFilter;
    }

    /**
     * The titles are used by index together with fragments, so the first title labels
     * detailFragment and the second labels summaryFragment.
     */
    public final ArrayList<String> tabTitles = CollectionsKt.arrayListOf(new String[]{"商户明细", "商户汇总"});

    /**
     * Filled by setupViewPager in the order detail, summary. This order must stay in step with
     * tabTitles.
     */
    public final ArrayList<Fragment> fragments = new ArrayList<Fragment>();

    public final void setupTagFilters()
    {
        TagFlowLayout tagF0 = (TagFlowLayout) this.findCachedView(R.id.tagF0);
        Intrinsics.checkNotNullExpressionValue(tagF0, "tagF0");
        // The two labels map to positions 0 and 1 in the listener below.
        tagF0.setAdapter(new PosTagAdapter(this,
                CollectionsKt.mutableListOf(new String[]{"由近到远", "由远到近"})));
        ((TagFlowLayout) this.findCachedView(R.id.tagF0)).setOnTagClickListener(
                new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public final boolean onTagClick(View view, int pos, FlowLayout parent)
                    {
                        // Each position toggles its own code. Starting at 0, tapping position 0
                        // gives 100 and tapping it again gives 0. Tapping position 1 while the
                        // value is 100 switches it straight to 200.
                        if (pos == 0)
                        {
                            MerchantManageActivity.this.setStatusFilter(MerchantManageActivity.this.getStatusFilter() == 100 ? 0 : 100);
                        } else
                        {
                            MerchantManageActivity.this.setStatusFilter(MerchantManageActivity.this.getStatusFilter() == 200 ? 0 : 200);
                        }
                        // Returning true reports the tap as handled.
                        return true;
                    }
                });
        TagFlowLayout tagFl = (TagFlowLayout) this.findCachedView(R.id.tagFl);
        Intrinsics.checkNotNullExpressionValue(tagFl, "tagFl");
        tagFl.setAdapter(new PosTagAdapter(this,
                CollectionsKt.mutableListOf(new String[]{"月-由高到低", "月-由低到高", "总-由高到低", "总-由低到高"})));
        ((TagFlowLayout) this.findCachedView(R.id.tagFl)).setOnTagClickListener(
                new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public final boolean onTagClick(View view, int pos, FlowLayout parent)
                    {
                        // Position p maps to code 300 + 100*p, so position 2 gives 500. Tapping
                        // the position whose code is already set clears sortOrder back to 0. The
                        // last case has no break because nothing follows it.
                        switch(pos)
                        {
                            case 0:
                            {
                                MerchantManageActivity.this.setSortOrder(MerchantManageActivity.this.getSortOrder() == 300 ? 0 : 300);
                                break;
                            }
                            case 1:
                            {
                                MerchantManageActivity.this.setSortOrder(MerchantManageActivity.this.getSortOrder() == 400 ? 0 : 400);
                                break;
                            }
                            case 2:
                            {
                                MerchantManageActivity.this.setSortOrder(MerchantManageActivity.this.getSortOrder() == 500 ? 0 : 500);
                                break;
                            }
                            case 3:
                            {
                                MerchantManageActivity.this.setSortOrder(MerchantManageActivity.this.getSortOrder() == 600 ? 0 : 600);
                            }
                        }
                        return true;
                    }
                });
        TagFlowLayout tagF2 = (TagFlowLayout) this.findCachedView(R.id.tagF2);
        Intrinsics.checkNotNullExpressionValue(tagF2, "tagF2");
        tagF2.setAdapter(new TagAdapter(this,
                CollectionsKt.mutableListOf(new String[]{"全部", "已激活", "未激活"})));
        ((TagFlowLayout) this.findCachedView(R.id.tagF2)).setOnTagClickListener(
                new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public final boolean onTagClick(View view, int pos, FlowLayout parent)
                    {
                        // Position 0 always clears the filter to null. Position 1 sets true unless
                        // the value is already true, in which case it sets null, so null becomes
                        // true and then null again. Position 2 works the same way for false, and
                        // going from true to false takes one tap.
                        switch(pos)
                        {
                            case 0:
                            {
                                MerchantManageActivity.this.setActiveState((Boolean) null);
                                break;
                            }
                            case 1:
                            {
                                MerchantManageActivity.this.setActiveState(!Intrinsics.areEqual(MerchantManageActivity.this.getActiveState(), true) ? true : null);
                                break;
                            }
                            case 2:
                            {
                                MerchantManageActivity.this.setActiveState(!Intrinsics.areEqual(MerchantManageActivity.this.getActiveState(), false) ? false : null);
                            }
                        }
                        return true;
                    }
                });
        TagFlowLayout tagF3 = (TagFlowLayout) this.findCachedView(R.id.tagF3);
        Intrinsics.checkNotNullExpressionValue(tagF3, "tagF3");
        tagF3.setAdapter(new TagAdapter(this,
                CollectionsKt.mutableListOf(new String[]{"全部", "ZF通道", "HK通道", "HK2通道", "DY通道"})));
        ((TagFlowLayout) this.findCachedView(R.id.tagF3)).setOnTagClickListener(
                new TagFlowLayout.OnTagClickListener()
                {
                    @Override
                    public final boolean onTagClick(View view, int pos, FlowLayout parent)
                    {
                        // The codes do not follow position order: positions 0 to 4 give 0, 600,
                        // 100, 1300 and 800. Unlike the other groups, tapping the same tag again
                        // keeps the value instead of clearing it.
                        switch(pos)
                        {
                            case 0:
                            {
                                MerchantManageActivity.this.setChannelType(0);
                                break;
                            }
                            case 1:
                            {
                                MerchantManageActivity.this.setChannelType(600);
                                break;
                            }
                            case 2:
                            {
                                MerchantManageActivity.this.setChannelType(100);
                                break;
                            }
                            case 3:
                            {
                                MerchantManageActivity.this.setChannelType(1300);
                                break;
                            }
                            case 4:
                            {
                                MerchantManageActivity.this.setChannelType(800);
                            }
                        }
                        return true;
                    }
                });
    }

    public final void setupViewPager()
    {
        // Each fragment comes from its class's factory method, and the null checks below guard the
        // fields before they are added.
        this.detailFragment = MerchantManageFragment.Companion.newInstance();
        this.summaryFragment = MerchantListFragment.factory.newInstance();
        MerchantManageFragment detail = this.detailFragment;
        if (detail == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("fragment1");
            throw null;
        }
        this.fragments.add(detail);
        MerchantListFragment summary = this.summaryFragment;
        if (summary == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("fragment2");
            throw null;
        }
        this.fragments.add(summary);
        FragmentManager supportFragmentManager = this.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        ArrayList<Fragment> fragments = this.fragments;
        ArrayList<String> titleList = this.tabTitles;
        // The adapter gets the same list objects, so pages and titles follow the order set by the
        // two add calls above.
        this.pagerAdapter = new TabPagerAdapter(supportFragmentManager, fragments, titleList);
        ViewPager vpAccount = (ViewPager) this.findCachedView(R.id.vpAccount);
        Intrinsics.checkNotNullExpressionValue(vpAccount, "vpAccount");
        TabPagerAdapter adapter = this.pagerAdapter;
        if (adapter == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }

        vpAccount.setAdapter(adapter);
        SlidingTabLayout tabLayout = (SlidingTabLayout) this.findCachedView(R.id.tabAccount);
        ViewPager viewPager = (ViewPager) this.findCachedView(R.id.vpAccount);
        // Binds the tab strip to the pager so that tab taps and swipes stay in step.
        tabLayout.setViewPager(viewPager);
        ViewPager pager = (ViewPager) this.findCachedView(R.id.vpAccount);
        Intrinsics.checkNotNullExpressionValue(pager, "vpAccount");
        // With two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild the detail list.
        pager.setOffscreenPageLimit(2);
        HcTextView sureView = (HcTextView) this.findCachedView(R.id.tvSure);
        // Both buttons send their clicks to onClick below, which tells them apart by view id.
        sureView.setOnClickListener(this);
        HcTextView resetView = (HcTextView) this.findCachedView(R.id.tvReset);
        resetView.setOnClickListener(this);
    }

    public final void closeDrawer()
    {
        ((DrawerLayout) this.findCachedView(R.id.merchantDrawer)).openDrawer(5);
    }

    public final void onDrawerOpened() {}

    public final void setActiveState(Boolean value)
    {
        this.activeState = value;
    }

    public final void setChannelType(int value)
    {
        this.channelType = value;
    }

    public final void setSortOrder(int value)
    {
        this.sortOrder = value;
    }

    public final void setStatusFilter(int value)
    {
        this.statusFilter = value;
    }

    @Override
    public void onClick(View v)
    {

        // A null view gives a null id, and then no branch runs.
        Integer id = v != null ? v.getId() : null;
        // The ids are compared as raw numbers, so they must match the generated resource ids of
        // the views wired to this listener. Gravity value 5 is Gravity.RIGHT, so this is the
        // drawer at the right edge.
        if((id != null && id.intValue() == 2131297825))
        {
            // opens the filter drawer
            ((DrawerLayout) this.findCachedView(R.id.merchantDrawer)).openDrawer(5);
        }
        else if((id != null && id.intValue() == 2131297881))
        {
            // reloads the detail list and closes the filter drawer
            MerchantManageFragment fragment = this.detailFragment;
            if (fragment == null)
            {
                Intrinsics.throwUninitializedPropertyAccessException("fragment1");
                throw null;
            }
            // Only the detail fragment is asked to reload, and summaryFragment is not touched by
            // this click.
            fragment.loadData(LoadType.PulltoRefresh);
            ((DrawerLayout) this.findCachedView(R.id.merchantDrawer)).closeDrawer(5);
            this.onDrawerOpened();
        }
        else if((id != null && id.intValue() == R.id.tvReset)){
            // These are the same values the fields start with, so after reset no filter or sort
            // choice is active.
            this.statusFilter = 0;
            this.sortOrder = 0;
            this.activeState = (Boolean) null;
            this.channelType = 0;
            TagFlowLayout tagF0 = (TagFlowLayout) this.findCachedView(R.id.tagF0);
            Intrinsics.checkNotNullExpressionValue(tagF0, "tagF0");
            // tagF0 and tagFl are only redrawn, with no selection passed. This matches their codes
            // of 0, which no tag stands for.
            tagF0.getAdapter().notifyDataChanged();

            TagFlowLayout tagLayout = (TagFlowLayout) this.findCachedView(R.id.tagFl);
            Intrinsics.checkNotNullExpressionValue(tagLayout, "tagFl");
            tagLayout.getAdapter().notifyDataChanged();

            // For tagF2, position 0 is the "all" tag, which matches the null activeState set
            // above.
            tagLayout = (TagFlowLayout) this.findCachedView(R.id.tagF2);
            Intrinsics.checkNotNullExpressionValue(tagLayout, "tagF2");
            tagLayout.getAdapter().setSelectedList(0);

            // tagF3 shows 全部 again, matching the channelType of 0 set above.
            tagLayout = (TagFlowLayout) this.findCachedView(R.id.tagF3);
            Intrinsics.checkNotNullExpressionValue(tagLayout, "tagF3");
            tagLayout.getAdapter().setSelectedList(0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before setupViewPager and setupTagFilters, since both look up
        // views in it.
        this.setContentView(R.layout.activity_merchant_manage);
        this.setStatusBarColor(2131100088, true);
        this.initTitle(true, "商户管理");
        this.setupViewPager();
        this.setupTagFilters();
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int i)
    {
        // The map is created on first call, and each id's View is kept under its boxed id.
        if (this.viewCache == null)
        {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null stored for an id that was not found counts as a miss, so findViewById runs again
        // the next time that id is asked for.
        if (view == null)
        {
            view = this.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
