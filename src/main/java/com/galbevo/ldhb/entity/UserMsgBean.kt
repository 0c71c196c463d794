package com.galbevo.ldhb.entity

data class UserMsgBean(
    val unreadNo: Int
)
