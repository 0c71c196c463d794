package com.galbevo.commonbusiness.entity

/**
 * One page of a list; dataTotal counts the rows of all pages. data is mutable so that it can go
 * straight to an adapter's setNewInstance.
 */
data class PagingBean<T>(
    val dataTotal: Int,
    val data: MutableList<T>
)
