package com.galbevo.commonbusiness.entity

import com.galbevo.commonbase.entity.CommonEnum

/**
 * The signed-in organisation (org/info). deviceTypes lists the device kinds it may handle.
 */
data class MerchantInfo(
    val merchantId: String?,
    val phone: String?,
    val accountType: Int?,
    val isOrgTop: Boolean?,
    val basicInfoVo: BasicInfoVo?,
    val deviceTypes: List<CommonEnum>?,
    val settleBankName: String?,
    val settleCardNo: String?,
    val subjectName: String? = null
)
