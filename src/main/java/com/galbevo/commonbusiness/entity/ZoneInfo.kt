package com.galbevo.commonbusiness.entity

/**
 * A province, city or district. code is the area code (the branch search takes it as a Long).
 */
data class ZoneInfo(
    val id: Long?,
    val code: Long?,
    val name: String?
)
