package com.galbevo.commonbusiness.session

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.routing.CommonNetApi
import app.session.RequestExtensionsKt
import com.galbevo.commonbase.net.RequestBodyUtil
import com.galbevo.commonbase.net.ResponseObserver
import com.galbevo.commonbusiness.entity.AgentDetailBean
import com.galbevo.commonbusiness.entity.MerchantInfo
import com.galbevo.commonbusiness.entity.ResponseInfo

/**
 * Data of the signed-in account kept for the screens while the app runs.
 */
class AppCache {
    val merchantInfo = MutableLiveData<MerchantInfo>()

    private val agentDetail = MutableLiveData<AgentDetailBean>()

    /**
     * The agent's detail (`agent/detail`), loaded on first use.
     */
    fun observeAgentDetail(type: Int = 0): LiveData<AgentDetailBean> {
        if (agentDetail.value == null) refreshAgentDetail(type)
        return agentDetail
    }

    fun refreshAgentDetail(type: Int = 0) {
        RequestExtensionsKt.request(
            CommonNetApi.getApi().getAgentDetail(RequestBodyUtil.mapToRawBody(mapOf("type" to type))),
            object : ResponseObserver<ResponseInfo<AgentDetailBean>>() {
                override fun onNext(t: ResponseInfo<AgentDetailBean>) {
                    if (t.isSuccessResult) agentDetail.value = t.data
                }
            })
    }

    /**
     * The signed-in organisation (`org/info`), loaded when the main screen starts.
     */
    fun refreshMerchantInfo() {
        RequestExtensionsKt.request(
            CommonNetApi.getApi().getOrgInfo(RequestBodyUtil.commonParams()),
            object : ResponseObserver<ResponseInfo<MerchantInfo>>() {
                override fun onNext(t: ResponseInfo<MerchantInfo>) {
                    if (t.isSuccessResult) merchantInfo.value = t.data
                }
            })
    }

    /**
     * Replaces the organisation held since the main screen's start with the server's (`org/info`),
     * as after a settlement-card change.
     */
    fun clear() = refreshMerchantInfo()

    /** The signed-in account. */
    val userInfo = UserInfo()

    inner class UserInfo {
        val merchant: MerchantInfo?
            get() = merchantInfo.value
    }

    /**
     * Drops the merchant session's data.
     */
    fun clearUser() {
        merchantInfo.postValue(null)
    }

    fun clearAll() {
        clearUser()
        agentDetail.postValue(null)
    }

    companion object {
        private val instance = AppCache()

        @JvmStatic
        fun getInstance(): AppCache = instance
    }
}
