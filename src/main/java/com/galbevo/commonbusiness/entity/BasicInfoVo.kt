package com.galbevo.commonbusiness.entity

data class BasicInfoVo(
    val name: String?
)
