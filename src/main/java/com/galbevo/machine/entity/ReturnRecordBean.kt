package com.galbevo.machine.entity

/**
 * One return: how many devices, when, and whether it went through. operatorId names its device
 * list.
 */
data class ReturnRecordBean(
    val operatorId: String?,
    val totalNum: Int,
    val createTime: String?,
    val isSuccess: Boolean
)
