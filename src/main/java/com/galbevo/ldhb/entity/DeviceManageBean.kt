package com.galbevo.ldhb.entity

import com.galbevo.commonbusiness.entity.PagingBean
import com.galbevo.machine.entity.BindInfoBean
import com.galbevo.machine.entity.DeviceNumBean

/**
 * Device figures. The team screen (pos/deviceInfo) reads myData and team; the machine screens'
 * device lists read sum and pageData.
 */
data class DeviceManageBean(
    val myData: DeviceInfo?,
    val team: DeviceInfo?,
    val sum: DeviceNumBean?,
    val pageData: PagingBean<BindInfoBean>
)
