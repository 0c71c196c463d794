package com.galbevo.ldhb.entity

import com.galbevo.commonbase.entity.CommonEnum

/**
 * A partner's details: basic info, cost per device type and the device types it handles.
 */
data class PartnerInfoBean(
    val basicVo: BasicVoBean?,
    val deviceCostList: List<CostVoBean>?,
    val deviceTypes: ArrayList<CommonEnum>?
)
