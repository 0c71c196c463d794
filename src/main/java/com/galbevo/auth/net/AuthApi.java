package com.galbevo.auth.net;

import com.galbevo.auth.entity.ActivityInfoBean;
import com.galbevo.auth.entity.AgentQuickCostBean;
import com.galbevo.auth.entity.BankCardResult;
import com.galbevo.auth.entity.BankInfo;
import com.galbevo.auth.entity.FourResultBean;
import com.galbevo.auth.entity.IdCardResult;
import com.galbevo.auth.entity.RewardDetailsBean;
import com.galbevo.auth.entity.StepOne;
import com.galbevo.auth.entity.StepResult;
import com.galbevo.commonbusiness.entity.ResponseInfo;

import java.util.ArrayList;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Partner onboarding, cost and reward settings, bank cards.
 */
public interface AuthApi {

    /** 查询增值服务成本 {orgId} */
    @POST("agent/quickCost")
    Observable<ResponseInfo<AgentQuickCostBean>> getAgentQuickCost(@Body RequestBody body);

    /** 设置增值服务成本 {orgId, quickCostVo} */
    @POST("agent/quickCost/save")
    Observable<ResponseInfo<String>> saveAgentQuickCost(@Body RequestBody body);

    /** 查询奖励明细 {deviceType, orgId} */
    @POST("org/reward/details")
    Observable<ResponseInfo<RewardDetailsBean>> getRewardDetails(@Body RequestBody body);

    /** 保存奖励设置 {orgRewards, orgId} */
    @POST("org/reward/save")
    Observable<ResponseInfo> saveOrgRewards(@Body RequestBody body);

    /** 查询活动模板 {deviceType} */
    @POST("org/activity/info")
    Observable<ResponseInfo<ActivityInfoBean>> getActivityInfo(@Body RequestBody body);

    /** 保存活动配置 {activityParams, orgId} */
    @POST("org/activity/save")
    Observable<ResponseInfo> saveActivityConfig(@Body RequestBody body);

    /** 邀请进度 {optOrgId?, step?} */
    @POST("partner/invite/step")
    Observable<ResponseInfo<StepResult>> getStepInfo(@Body RequestBody body);

    /** 第一步：法人与合伙人 */
    @POST("partner/invite/stepOne")
    Observable<ResponseInfo<StepOne>> submitStepOne(@Body RequestBody body);

    /** 第三步：结算账户 */
    @POST("partner/invite/settle")
    Observable<ResponseInfo> submitSettle(@Body RequestBody body);

    /** 第四步：活动与费率 */
    @POST("partner/invite/activity")
    Observable<ResponseInfo<FourResultBean>> submitActivity(@Body RequestBody body);

    /** 身份证识别 {filepath, isFront, type} */
    @POST("ocr/idCard")
    Observable<ResponseInfo<IdCardResult>> ocrIdCard(@Body RequestBody body);

    /** 银行卡识别 {filepath} */
    @POST("ocr/bankCard")
    Observable<ResponseInfo<BankCardResult>> recognizeBankCard(@Body RequestBody body);

    /** 按卡号查询银行 {cardNo} */
    @POST("bank/cardInfo")
    Observable<ResponseInfo<BankCardResult>> queryCardInfo(@Body RequestBody body);

    /** 修改结算卡 */
    @POST("settle/card/modify")
    Observable<ResponseInfo> modifyCard(@Body RequestBody body);

    /** 银行列表 */
    @POST("bank/list")
    Observable<ResponseInfo<ArrayList<BankInfo>>> queryBanks(@Body RequestBody body);

    /** 交易卡列表 */
    @POST("bankCard/trade")
    Observable<ResponseInfo<ArrayList<BankInfo>>> queryTradeCards(@Body RequestBody body);

    /** 结算卡列表 */
    @POST("bankCard/settle")
    Observable<ResponseInfo<ArrayList<BankInfo>>> querySettleCards(@Body RequestBody body);
}
