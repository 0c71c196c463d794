package com.galbevo.commonbusiness.session

import androidx.lifecycle.MutableLiveData
import com.galbevo.commonbusiness.entity.MerchantInfo

/**
 * Data of the signed-in account kept for the screens while the app runs.
 */
class AppCache {
    val merchantInfo = MutableLiveData<MerchantInfo>()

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
    }

    companion object {
        private val instance = AppCache()

        @JvmStatic
        fun getInstance(): AppCache = instance
    }
}
