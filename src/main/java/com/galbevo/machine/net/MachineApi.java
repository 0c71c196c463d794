package com.galbevo.machine.net;

import com.galbevo.commonbusiness.entity.PagingBean;
import com.galbevo.commonbusiness.entity.ResponseInfo;
import com.galbevo.ldhb.entity.DeviceManageBean;
import com.galbevo.machine.entity.BindActivityTypeBean;
import com.galbevo.machine.entity.BindResultBean;
import com.galbevo.machine.entity.DeviceInfoBean;
import com.galbevo.machine.entity.PartnerBean;
import com.galbevo.machine.entity.PartnerDeviceBean;
import com.galbevo.machine.entity.RateItemBean;
import com.galbevo.machine.entity.ReturnRecordBean;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The device (POS) endpoints. The batch operations take an SN range (startSn, endSn) or a list
 * and answer with the counts and the failed SNs.
 */
public interface MachineApi {
    /** The organisation's devices, filtered, with the totals. */
    @POST("pos/device/list")
    Observable<ResponseInfo<DeviceManageBean>> getMachineDeviceList(@Body RequestBody body);

    /** The devices of one transfer or return (operatorId). */
    @POST("pos/operate/device/list")
    Observable<ResponseInfo<PagingBean<DeviceInfoBean>>> getOperateDeviceList(@Body RequestBody body);

    /** Devices to pick from, by type and binding. */
    @POST("pos/machine/list")
    Observable<ResponseInfo<DeviceManageBean>> getMachineList(@Body RequestBody body);

    @POST("pos/device/info")
    Observable<ResponseInfo<DeviceInfoBean>> getDeviceInfo(@Body RequestBody body);

    @POST("pos/operate/range")
    Observable<ResponseInfo<BindResultBean>> operateBySnRange(@Body RequestBody body);

    @POST("pos/operate/list")
    Observable<ResponseInfo<BindResultBean>> operateBySnList(@Body RequestBody body);

    @POST("pos/transfer/range")
    Observable<ResponseInfo<BindResultBean>> doTranDeviceSee(@Body RequestBody body);

    @POST("pos/transfer/list")
    Observable<ResponseInfo<BindResultBean>> doTranDeviceList(@Body RequestBody body);

    @POST("pos/activity/bind/range")
    Observable<ResponseInfo<BindResultBean>> bindRange(@Body RequestBody body);

    @POST("pos/activity/bind/list")
    Observable<ResponseInfo<BindResultBean>> bindList(@Body RequestBody body);

    @POST("pos/rate/modify/range")
    Observable<ResponseInfo<BindResultBean>> modifyRateBySnRange(@Body RequestBody body);

    @POST("pos/rate/modify/list")
    Observable<ResponseInfo<BindResultBean>> modifyRateBySnList(@Body RequestBody body);

    @POST("pos/partner/list")
    Observable<ResponseInfo<List<PartnerBean>>> getPartnerList(@Body RequestBody body);

    /** The activities a device type can be given (for a partner when orgId is sent). */
    @POST("pos/activity/list")
    Observable<ResponseInfo<List<BindActivityTypeBean>>> getActivityList(@Body RequestBody body);

    @POST("pos/rate/list")
    Observable<ResponseInfo<List<RateItemBean>>> getRateList(@Body RequestBody body);

    @POST("pos/transfer/record")
    Observable<ResponseInfo<PagingBean<PartnerDeviceBean>>> getTransferRecords(@Body RequestBody body);

    @POST("pos/return/record")
    Observable<ResponseInfo<PagingBean<ReturnRecordBean>>> getReturnRecords(@Body RequestBody body);
}
