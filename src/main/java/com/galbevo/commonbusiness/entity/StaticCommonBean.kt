package com.galbevo.commonbusiness.entity

import java.io.Serializable

/**
 * One static resource: resKey names it, resValue is its URL or text, remark and resName are
 * titles. For banners resProperty says what a tap does (1 web page, 2 message, 3 route).
 */
data class StaticCommonBean(
    val resKey: String?,
    val resValue: String?,
    val resName: String?,
    val remark: String?,
    val extendColumn: String?,
    val resProperty: Int
) : Serializable
