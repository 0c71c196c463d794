package com.galbevo.ldhb.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A placard or activity message. itemType is a MsgType value and picks the row layout; pushTime
 * is yyyyMMddHHmmss.
 */
data class SysMsgBean(
    val title: String?,
    val summary: String?,
    val pushTime: String?,
    val bgPicUrl: String?,
    val isRead: Boolean,
    override val itemType: Int
) : MultiItemEntity
