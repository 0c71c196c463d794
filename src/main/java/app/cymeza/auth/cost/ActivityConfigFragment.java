/*
 * Shows and edits one organization's reward-activity settings, one device type at a time. onCreate
 * takes the organization id from the arguments, and onViewCreated builds the adapters and click
 * listeners. setupDeviceTypes then selects the first type and loads both its reward details and
 * its activity info; tapping another type tag repeats both loads. The reward-details response
 * fills the stage grid, the two service lists and the modify buttons. The modify buttons open
 * dialogs with that data, and the add button opens a picker from the activity info whose result is
 * saved and then reloaded. Views are looked up through a per-fragment cache that is emptied when
 * the view is destroyed.
 */
package app.cymeza.auth.cost;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.galbevo.auth.entity.ActivityInfoBean;
import com.galbevo.auth.entity.DeviceActivityBean;
import com.galbevo.auth.entity.OtherActivityBean;
import com.galbevo.auth.entity.RewardDetailsBean;
import com.galbevo.auth.entity.StageBVosBean;
import com.galbevo.commonbase.entity.CommonEnum;
import com.galbevo.commonbase.widget.HcTextView;
import com.galbevo.commonbusiness.entity.ResponseInfo;
import com.galbevo.ldhb.R;
import com.galbevo.ldhb.entity.ProfitTagBean;

import app.auth.picker.ActivityPickerDialog;
import com.galbevo.auth.net.AuthNetWork;
import com.galbevo.commonbase.net.RequestBodyUtil;
import com.galbevo.commonbase.net.ResponseObserver;
import app.base.ui.BaseFragment;
import app.core.base.util.DateUtil;
import com.galbevo.commonbase.util.ToastUtil;
import app.session.RequestExtensionsKt;
import app.message.adapter.RewardsTypeAdapter;
import app.message.adapter.ServiceBAdapter;
import app.message.adapter.SpacingDecoration;
import app.message.adapter.StageBAdapter;
import app.message.adapter.TagAdapter;
import app.main.merchant.widget.dialog.DepositDialog;
import app.main.merchant.widget.dialog.ServiceDialog;
import io.reactivex.Observable;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the click listener for the five views wired in initListeners; onClick tells them apart
 * by view id.
 */
public final class ActivityConfigFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Holds the newInstance factory, reached as ActivityConfigFragment.Companion.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Set from the "merchantId" argument, or "" when that argument is missing. Sent as orgId with
     * every request and passed on to the dialogs and the route.
     */
    public String orgId = "";

    /**
     * Id of the selected CommonEnum device type. 0 means none is chosen yet, and fetchActivityInfo
     * does nothing in that case.
     */
    public int deviceType;

    /**
     * Created in setupDeviceTypes. Its selected position is used as an index into deviceTypes,
     * which works because the tags are built in the same order as deviceTypes.
     */
    public TagAdapter tagAdapter;

    /**
     * Two-column grid of stage entries. The selected entry decides which stage's details
     * showStageB puts in rv1.
     */
    public RewardsTypeAdapter rewardsTypeAdapter;

    /**
     * Replaced with a new adapter on every showStageB call, and null until the first call.
     */
    public StageBAdapter stageBAdapter;

    public ServiceBAdapter serviceBAdapter;

    /**
     * Shows the first-reward list, flagged with setFirst(true). serviceBAdapter shows the deposit
     * list with the flag false.
     */
    public ServiceBAdapter serviceBAdapterFirst;

    /**
     * Replaced as a whole by setupDeviceTypes. Tag positions map one to one onto these entries.
     */
    public ArrayList<CommonEnum> deviceTypes = new ArrayList<>();

    /**
     * Latest successful activity info for the current deviceType, or null while a request is
     * pending or after a failure. showActivityPicker needs it to be non-null.
     */
    public ActivityInfoBean activityInfo;

    /**
     * Built on the first getDepositDialog call, so requireActivity only runs once the fragment is
     * attached. Later clicks reuse the same dialog.
     */
    public final Lazy depositDialog = LazyKt.lazy(new Function0<DepositDialog>() {
        @Override
        public DepositDialog invoke() {
            FragmentActivity activity = requireActivity();
            return new DepositDialog(activity);
        }
    });

    /**
     * One dialog shared by tvModifyService and tvModifyFirst; the two calls differ only in the
     * final boolean they pass.
     */
    public final Lazy serviceDialog = LazyKt.lazy(new Function0<ServiceDialog>() {
        @Override
        public ServiceDialog invoke() {
            FragmentActivity activity = requireActivity();
            return new ServiceDialog(activity);
        }
    });

    /**
     * Copied from each successful reward-details response. A value of 100 blocks the tvGoReward
     * navigation in onClick.
     */
    public int activityStatus;
    /**
     * Map from view id to view, created lazily by findCachedViewById.
     */
    public HashMap viewCache;

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Stores the id under "merchantId", the key onCreate reads back into orgId.
         */
        public final ActivityConfigFragment newInstance(String id) {
            ActivityConfigFragment activityConfigFragment = new ActivityConfigFragment();
            Bundle bundle = new Bundle();
            bundle.putString("merchantId", id);
            activityConfigFragment.setArguments(bundle);
            return activityConfigFragment;
        }
    }

    public final DepositDialog getDepositDialog() {
        // getValue runs the lazy factory on the first call only.
        return (DepositDialog) this.depositDialog.getValue();
    }

    public final ServiceDialog getServiceDialog() {
        return (ServiceDialog) this.serviceDialog.getValue();
    }

    public final void showStageB(StageBVosBean stageBVosBean) {
        // A new adapter per call, so stage details shown earlier are dropped together with the old
        // adapter.
        this.stageBAdapter = new StageBAdapter();
        TextView textView = (TextView) findCachedViewById(R.id.tvTimeBetween);
        // Both bounds are reformatted from yyyyMMdd to yyyy.MM.dd and joined with a '-' to form
        // the range text.
        textView.setText(DateUtil.formatTime(stageBVosBean.getRewardStartTime(), "yyyyMMdd", "yyyy.MM.dd") + '-' + DateUtil.formatTime(stageBVosBean.getRewardEndTime(), "yyyyMMdd", "yyyy.MM.dd"));
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rv1);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.rv1);
        recyclerView2.setAdapter(this.stageBAdapter);
        this.stageBAdapter.setList(stageBVosBean.getStageDetailsB());
    }

    /**
     * Skipped while no device type is selected (deviceType 0). activityInfo stays null until the
     * current type's info arrives, so a failed response, or one for a type no longer selected,
     * leaves none.
     */
    public final void fetchActivityInfo() {
        if (this.deviceType != 0) {
            // Cleared before sending, so the picker cannot open with the previous type's info
            // while the new request is in flight.
            activityInfo = null;
            // Captures the type this request is for. The callback compares it with the live
            // deviceType field.
            final int requested = this.deviceType;
            HashMap hashMap = new HashMap();
            hashMap.put("deviceType", Integer.valueOf(this.deviceType));
            hashMap.put("orgId", this.orgId);
            hashMap.put("isContainSuper", Boolean.TRUE);
            Observable observable = AuthNetWork.getAuthApi().getActivityInfo(RequestBodyUtil.mapToRawBody(hashMap));
            RequestExtensionsKt.requestWithConfig(observable, this, new ResponseObserver<ResponseInfo<ActivityInfoBean>>(this) {
                @Override
                public void onNext(ResponseInfo<ActivityInfoBean> t) {
                    // A response for a type the user has since left is ignored, so activityInfo
                    // stays null until the current type's info arrives.
                    if (t.isSuccessResult() && requested == deviceType) {
                        activityInfo = t.getData();
                    }
                }
            });
        }
    }

    /**
     * Posts deviceType and orgId, then fills the stage grid, both service lists and the modify
     * buttons from the result. The callback uses the adapters built in initViews and
     * initRewardsTypeView, so those must run before the first response arrives.
     */
    public final void loadRewardDetails() {
        HashMap hashMap = new HashMap();
        hashMap.put("deviceType", Integer.valueOf(this.deviceType));
        hashMap.put("orgId", this.orgId);
        Observable observable = AuthNetWork.getAuthApi().getRewardDetails(RequestBodyUtil.mapToRawBody(hashMap));
        RequestExtensionsKt.requestWithConfig(observable, this, new ResponseObserver<ResponseInfo<RewardDetailsBean>>(this) {
            @Override
            public void onNext(ResponseInfo<RewardDetailsBean> t) {
                if (t.isSuccessResult()) {
                    // Stored before the status branch, so it is refreshed in both the empty case
                    // and the filled case.
                    activityStatus = t.getData().getActivityStatus();
                    // Status 100: nothing configured, so show the empty layout and clear the lists
                    if (t.getData().getStatus() == 100) {
                        LinearLayout emptyLayout = (LinearLayout) findCachedViewById(R.id.emptyLayout);
                        emptyLayout.setVisibility(View.VISIBLE);
                        rewardsTypeAdapter.setList(null);
                        serviceBAdapterFirst.setList(null);
                        serviceBAdapter.setList(null);
                    } else {
                        LinearLayout emptyLayout = (LinearLayout) findCachedViewById(R.id.emptyLayout);
                        emptyLayout.setVisibility(View.GONE);
                        // First rewards go to the "first" adapter and deposit entries to the other
                        // one, the same pairing onClick uses when opening ServiceDialog.
                        serviceBAdapterFirst.setList(t.getData().getFirstRewardVos());
                        serviceBAdapter.setList(t.getData().getRewardDepositDto());
                        Collection stageBVos = t.getData().getStageBVos();
                        // A non-empty stage list resets the grid to its first entry and shows that
                        // entry's details; an empty one clears the stages shown before.
                        if (stageBVos != null && !stageBVos.isEmpty()) {
                            rewardsTypeAdapter.setList(t.getData().getStageBVos());
                            rewardsTypeAdapter.setSelectedPosition(0);
                            showStageB(t.getData().getStageBVos().get(0));
                        } else {
                            rewardsTypeAdapter.setList(null);
                            ((TextView) findCachedViewById(R.id.tvTimeBetween)).setText("");
                            // stageBAdapter exists only after showStageB has run at least once,
                            // hence the null check.
                            if (stageBAdapter != null) {
                                stageBAdapter.setList(null);
                            }
                        }
                        Collection firstRewardVos = t.getData().getFirstRewardVos();
                        // tvModifyFirst appears only when there are first rewards to edit.
                        if (firstRewardVos != null && !firstRewardVos.isEmpty()) {
                            TextView textView = (HcTextView) findCachedViewById(R.id.tvModifyFirst);
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            TextView textView = (HcTextView) findCachedViewById(R.id.tvModifyFirst);
                            textView.setVisibility(View.GONE);
                        }
                        // tvModifyService appears only when the deposit list has at least one
                        // entry.
                        if (t.getData().getRewardDepositDto().size() > 0) {
                            TextView textView = (HcTextView) findCachedViewById(R.id.tvModifyService);
                            textView.setVisibility(View.VISIBLE);
                        } else {
                            TextView textView = (HcTextView) findCachedViewById(R.id.tvModifyService);
                            textView.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the two-column stage grid. A tap moves the selection and shows the tapped stage's
     * details.
     */
    public final void initRewardsTypeView() {
        this.rewardsTypeAdapter = new RewardsTypeAdapter();
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.tagRv);
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.tagRv);
        recyclerView2.setAdapter(this.rewardsTypeAdapter);
        this.rewardsTypeAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The old selected row and the new one are both notified, so both redraw their
                // selection state. Only then are the tapped entry's details shown.
                rewardsTypeAdapter.notifyItemChanged(rewardsTypeAdapter.getSelectedPosition());
                rewardsTypeAdapter.setSelectedPosition(position);
                rewardsTypeAdapter.notifyItemChanged(position);
                showStageB(rewardsTypeAdapter.getData().get(position));
            }
        });
    }

    /**
     * Sets up the horizontal device-tag row with item spacing; its adapter is attached later in
     * setupDeviceTypes. Also creates the first-reward and deposit lists with their adapters.
     */
    public final void initViews() {
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.deviceRv);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        ((RecyclerView) findCachedViewById(R.id.deviceRv)).addItemDecoration(new SpacingDecoration((int) getResources().getDimension(R.dimen.team_tag_spacing), 1));
        this.serviceBAdapterFirst = new ServiceBAdapter();
        this.serviceBAdapterFirst.setFirst(true);
        RecyclerView recyclerView2 = (RecyclerView) findCachedViewById(R.id.rvFirst);
        recyclerView2.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView recyclerView3 = (RecyclerView) findCachedViewById(R.id.rvFirst);
        recyclerView3.setAdapter(this.serviceBAdapterFirst);
        this.serviceBAdapter = new ServiceBAdapter();
        this.serviceBAdapter.setFirst(false);
        RecyclerView recyclerView4 = (RecyclerView) findCachedViewById(R.id.rv2);
        recyclerView4.setLayoutManager(new LinearLayoutManager(requireContext()));
        RecyclerView recyclerView5 = (RecyclerView) findCachedViewById(R.id.rv2);
        recyclerView5.setAdapter(this.serviceBAdapter);
    }

    /**
     * Argument order matches the picker callback: onLineList goes to stageBVos, swipeList to
     * firstVos, and serviceList to depositAVos. These are the same three lists showActivityPicker
     * reads out of activityInfo.
     */
    public final void submitActivity(List<DeviceActivityBean> onLineList, List<DeviceActivityBean> swipeList, List<DeviceActivityBean> serviceList) {
        HashMap hashMap = new HashMap();
        ActivityInfoBean activityInfoBean = new ActivityInfoBean();
        activityInfoBean.setDeviceType(this.deviceType);
        OtherActivityBean otherActivityBean = new OtherActivityBean();
        // Each list is appended only when the new bean supplies a non-null list for it.
        List<DeviceActivityBean> firstVos = otherActivityBean.getFirstVos();
        if (firstVos != null) {
            firstVos.addAll(swipeList);
        }
        List<DeviceActivityBean> stageBVos = otherActivityBean.getStageBVos();
        if (stageBVos != null) {
            stageBVos.addAll(onLineList);
        }
        List<DeviceActivityBean> depositAVos = otherActivityBean.getDepositAVos();
        if (depositAVos != null) {
            depositAVos.addAll(serviceList);
        }
        activityInfoBean.setVo(otherActivityBean);
        // The body nests the type and its three lists under "activityParams", next to orgId.
        hashMap.put("activityParams", activityInfoBean);
        hashMap.put("orgId", this.orgId);
        Observable observable = AuthNetWork.getAuthApi().saveActivityConfig(RequestBodyUtil.mapToRawBody(hashMap));
        RequestExtensionsKt.requestWithConfig(observable, this, new ResponseObserver<ResponseInfo<?>>(this) {
            @Override
            public void onNext(ResponseInfo<?> t) {
                if (t.isSuccessResult()) {
                    // After a successful save, both the activity info and the reward details are
                    // reloaded for the same deviceType, so the screen shows what was saved.
                    fetchActivityInfo();
                    loadRewardDetails();
                }
            }
        });
    }

    /**
     * Routes the five clickable views to onClick. setupDeviceTypes sets tvGoReward's listener
     * again, to the same object.
     */
    public final void initListeners() {
        ((HcTextView) findCachedViewById(R.id.tvGoReward)).setOnClickListener(this);
        ((HcTextView) findCachedViewById(R.id.tvModifyOnLineB)).setOnClickListener(this);
        ((HcTextView) findCachedViewById(R.id.tvModifyService)).setOnClickListener(this);
        ((HcTextView) findCachedViewById(R.id.tvModifyFirst)).setOnClickListener(this);
        ((LinearLayout) findCachedViewById(R.id.llAddAct)).setOnClickListener(this);
    }

    /**
     * Tags are built in list order with only the first one marked selected. For example, three
     * types give selection flags true, false, false.
     */
    public final void setupDeviceTypes(final ArrayList<CommonEnum> deviceTypes) {
        this.tagAdapter = new TagAdapter();
        this.deviceTypes = deviceTypes;
        ArrayList tags = new ArrayList();
        int index = 0;
        for (Object next : deviceTypes) {
            tags.add(new ProfitTagBean(((CommonEnum) next).getName(), index == 0));
            index++;
        }
        this.tagAdapter.setList(tags);
        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.deviceRv);
        recyclerView.setAdapter(this.tagAdapter);
        this.tagAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                tagAdapter.notifyItemChanged(tagAdapter.getSelectedPosition());
                tagAdapter.setSelectedPosition(position);
                tagAdapter.notifyItemChanged(position);
                // The tapped type becomes deviceType before both loads, so both requests and
                // fetchActivityInfo's stale check use the new id.
                deviceType = deviceTypes.get(position).getId();
                loadRewardDetails();
                fetchActivityInfo();
            }
        });
        // With an empty list nothing is loaded and deviceType keeps its old value.
        if (deviceTypes.size() > 0) {
            this.deviceType = deviceTypes.get(0).getId();
            loadRewardDetails();
            fetchActivityInfo();
        }
        ((HcTextView) findCachedViewById(R.id.tvGoReward)).setOnClickListener(this);
    }

    /**
     * Passes the stage, first and deposit lists of activityInfo to the picker, each null when
     * activityInfo has no vo. The picked lists go back through submitActivity.
     */
    public final void showActivityPicker() {
        if (this.activityInfo != null) {
            FragmentActivity context = requireActivity();
            ActivityPickerDialog activityPickerDialog = new ActivityPickerDialog(context);
            List<DeviceActivityBean> depositAVos = null;
            ActivityInfoBean activityInfoBean = this.activityInfo;
            OtherActivityBean vo;
            List<DeviceActivityBean> stageBVos;
            if (activityInfoBean != null && (vo = activityInfoBean.getVo()) != null) {
                stageBVos = vo.getStageBVos();
            } else {
                stageBVos = null;
            }
            ActivityInfoBean activityInfoBean2 = this.activityInfo;
            OtherActivityBean vo2;
            List<DeviceActivityBean> firstVos;
            if (activityInfoBean2 != null && (vo2 = activityInfoBean2.getVo()) != null) {
                firstVos = vo2.getFirstVos();
            } else {
                firstVos = null;
            }
            ActivityInfoBean activityInfoBean3 = this.activityInfo;
            if (activityInfoBean3 != null) {
                OtherActivityBean vo3 = activityInfoBean3.getVo();
                if (vo3 != null) {
                    depositAVos = vo3.getDepositAVos();
                }
            }
            activityPickerDialog.showPicker(stageBVos, firstVos, depositAVos, new Function3<List<DeviceActivityBean>, List<DeviceActivityBean>, List<DeviceActivityBean>, Unit>() {
                @Override
                public Unit invoke(List<DeviceActivityBean> onLineList, List<DeviceActivityBean> swipeList, List<DeviceActivityBean> serviceList) {
                    submitActivity(onLineList, swipeList, serviceList);
                    return Unit.INSTANCE;
                }
            });
        } else {
            // Reached while activityInfo is null: before any type is chosen, while a request is
            // pending, or after a failed or ignored response.
            ToastUtil.show("未查询到活动信息");
        }
    }

    @Override
    public void clearViewCache() {
        // The map is kept and only emptied, so findCachedViewById can reuse it for the next view.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks up a view of the fragment by id and caches it
    public View findCachedViewById(int id) {
        // The map is created on the first lookup. On a miss, the view is found under the
        // fragment's root view and stored.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                // Returns null without caching when the fragment has no view yet or any longer.
                return null;
            }
            view = rootView.findViewById(id);
            // A null result from findViewById is stored as well, but get then returns null again,
            // so the next call looks it up again.
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        // A null view yields a null id, which matches no branch below.
        Integer clickedId = view != null ? Integer.valueOf(view.getId()) : null;
        if (clickedId != null && clickedId.intValue() == R.id.tvGoReward) {
            // Status 100 from loadRewardDetails shows a message and stops here, with no
            // navigation.
            if (this.activityStatus == 100) {
                showMsg("该上级还未配置活动奖励，此操作无法进行！");
                return;
            }
            ArrayList arrayList = new ArrayList<>();
            ArrayList<CommonEnum> deviceTypeList = this.deviceTypes;
            // Sends a one-element list holding only the device type selected in the tag row.
            arrayList.add(deviceTypeList.get(this.tagAdapter.getSelectedPosition()));
            Postcard postcard = ARouter.getInstance().build("/auth/configureAct").withString("orgId", this.orgId).withSerializable("deviceList", arrayList);
            postcard.navigation();
        } else if (clickedId != null && clickedId.intValue() == R.id.tvModifyOnLineB) {
            DepositDialog dialog = getDepositDialog();
            List data = this.rewardsTypeAdapter.getData();
            String id = this.orgId;
            ArrayList<CommonEnum> deviceTypeList = this.deviceTypes;
            // Passes the stage list, orgId and the selected type's id to the deposit dialog.
            dialog.show(data, id, deviceTypeList.get(this.tagAdapter.getSelectedPosition()).getId());
        } else if (clickedId != null && clickedId.intValue() == R.id.tvModifyService) {
            ServiceDialog dialog = getServiceDialog();
            List data = this.serviceBAdapter.getData();
            String id = this.orgId;
            ArrayList<CommonEnum> deviceTypeList = this.deviceTypes;
            // false marks the deposit list; the tvModifyFirst branch below passes true for the
            // first-reward list.
            dialog.show(data, id, deviceTypeList.get(this.tagAdapter.getSelectedPosition()).getId(), false);
        } else if (clickedId != null && clickedId.intValue() == R.id.tvModifyFirst) {
            ServiceDialog dialog = getServiceDialog();
            List data = this.serviceBAdapterFirst.getData();
            String id = this.orgId;
            ArrayList<CommonEnum> deviceTypeList = this.deviceTypes;
            dialog.show(data, id, deviceTypeList.get(this.tagAdapter.getSelectedPosition()).getId(), true);
        } else if (clickedId != null && clickedId.intValue() == R.id.llAddAct) {
            showActivityPicker();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            String string = arguments.getString("merchantId");
            // A missing "merchantId" falls back to "", so orgId is never null.
            this.orgId = string == null ? "" : string;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return layoutInflater.inflate(R.layout.auth_fragment_activity_config, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptied so views from the destroyed hierarchy are not returned once a new view is
        // created.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Order matters: the adapters must exist before listeners or responses touch them.
        initViews();
        initRewardsTypeView();
        initListeners();
    }
}
