/*
 * Shows the device counts for the user and for their team, fetched once when the screen is
 * created. onCreate sets the layout and title, then calls loadDeviceData, which shows the loading
 * indicator and sends a queryDeviceInfo request built from the common request parameters. When the
 * response is a success, onNext passes its data to showDeviceData, which writes three counts
 * (devices, bound, activated) for each of the two groups into six text views. Views are found
 * through findCachedView, which keeps each result in viewCache.
 */
package com.galbevo.ldhb.ui.team;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galbevo.commonbusiness.entity.ResponseInfo;
import com.galbevo.ldhb.R;
import com.galbevo.ldhb.entity.DeviceInfo;
import com.galbevo.ldhb.entity.DeviceManageBean;

import com.galbevo.commonbase.net.RequestBodyUtil;
import com.galbevo.commonbase.net.ResponseObserver;
import com.galbevo.commonbase.base.BaseActivity;
import app.session.RequestExtensionsKt;
import com.galbevo.ldhb.net.MoNetWork;

import io.reactivex.Observable;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class DeviceManageActivity extends BaseActivity
{
    /**
     * Maps a view id (boxed Integer) to the View found for it; it starts null and findCachedView
     * creates it on first use.
     */
    public HashMap viewCache;

    public final void loadDeviceData() {
        showLoading();
        // The request goes through requestWithConfig with this activity, and its result reaches
        // the anonymous ResponseObserver below.
        Observable queryDevice = MoNetWork.getMobApi().queryDeviceInfo(RequestBodyUtil.commonParams());
        // Kotlin's Intrinsics check throws a NullPointerException with this message if the API
        // returned no Observable.
        Intrinsics.checkNotNullExpressionValue(queryDevice, "MoNetWork.getMobApi()\n  \u2026questHelp.commonParams())");
        RequestExtensionsKt.requestWithConfig(queryDevice, this, new ResponseObserver<ResponseInfo<DeviceManageBean>>(this) {

            @Override
            public void onNext(ResponseInfo<DeviceManageBean> responseInfo) {
                Intrinsics.checkNotNullParameter(responseInfo, "t");
                // A response that is not a success is ignored here, so the six text views keep
                // their layout text.
                if (responseInfo.isSuccessResult()) {
                    DeviceManageActivity deviceManageActivity = DeviceManageActivity.this;
                    DeviceManageBean data = responseInfo.getData();
                    // A successful response with null data fails this check and throws before any
                    // view is changed.
                    Intrinsics.checkNotNullExpressionValue(data, "t.data");
                    deviceManageActivity.showDeviceData(data);
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_activity_device_manage);
        initTitle(true, "设备管理");
        setStatusBarColor(2131099842, false);
        // Runs after setContentView, because showDeviceData looks up views in this layout.
        loadDeviceData();
    }

    // Looks up a view by id once and keeps it for later calls.
    public View findCachedView(int i) {
        // The map is created lazily, so findCachedView works even if it runs before anything else
        // touches viewCache.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A null entry is treated as a miss, so an id that findViewById could not resolve is
        // looked up again on each call.
        if (view != null) {
            return view;
        }
        View findViewById = findViewById(i);
        this.viewCache.put(Integer.valueOf(i), findViewById);
        return findViewById;
    }

    /**
     * Each of the six fields uses the same pattern: look up the view, require it to be non-null,
     * then read getMyData() or getTeam() again and convert the count.
     */
    public final void showDeviceData(DeviceManageBean deviceManageBean)
    {
        Intrinsics.checkNotNullParameter(deviceManageBean, "deviceManageBean");
        TextView textView = (TextView) findCachedView(R.id.tvMerchantDevice);
        Intrinsics.checkNotNullExpressionValue(textView, "tvMerchantDevice");
        DeviceInfo myData = deviceManageBean.getMyData();
        // If getMyData() returns null the ternary yields null, and String.valueOf(Object) turns it
        // into the four-character text "null"; a present count such as 12 becomes "12".
        textView.setText(String.valueOf(myData != null ? myData.getDevNum() : null));
        TextView textView2 = (TextView) findCachedView(R.id.tvMerchantNumber);
        Intrinsics.checkNotNullExpressionValue(textView2, "tvMerchantNumber");
        DeviceInfo myData2 = deviceManageBean.getMyData();
        textView2.setText(String.valueOf(myData2 != null ? myData2.getBindNum() : null));
        TextView textView3 = (TextView) findCachedView(R.id.tvMerchantActNum);
        Intrinsics.checkNotNullExpressionValue(textView3, "tvMerchantActNum");
        DeviceInfo myData3 = deviceManageBean.getMyData();
        textView3.setText(String.valueOf(myData3 != null ? myData3.getAcNum() : null));
        TextView textView4 = (TextView) findCachedView(R.id.tvTeamDevice);
        Intrinsics.checkNotNullExpressionValue(textView4, "tvTeamDevice");
        // The second group of three views is filled from getTeam() the same way the first group
        // uses getMyData().
        DeviceInfo team = deviceManageBean.getTeam();
        textView4.setText(String.valueOf(team != null ? team.getDevNum() : null));
        TextView textView5 = (TextView) findCachedView(R.id.tvTeamBindNum);
        Intrinsics.checkNotNullExpressionValue(textView5, "tvTeamBindNum");
        DeviceInfo team2 = deviceManageBean.getTeam();
        textView5.setText(String.valueOf(team2 != null ? team2.getBindNum() : null));
        TextView textView6 = (TextView) findCachedView(R.id.tvTeamActNum);
        Intrinsics.checkNotNullExpressionValue(textView6, "tvTeamActNum");
        DeviceInfo team3 = deviceManageBean.getTeam();
        textView6.setText(String.valueOf(team3 != null ? team3.getAcNum() : null));
    }
}
