package com.galbevo.commonbusiness.entity

/**
 * A page of a list together with figures of the whole list.
 */
data class PagingWithOtherBean<S, T>(
    val pageData: PagingBean<T>,
    val sumData: S?
)
