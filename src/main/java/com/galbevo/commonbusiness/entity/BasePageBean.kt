package com.galbevo.commonbusiness.entity

/**
 * A page of merchants or partners together with the merchant counts of the whole list.
 */
data class BasePageBean<T>(
    val pageData: T,
    val merCount: Int?,
    val activeCount: Int?
)
