package com.galbevo.commonbusiness.entity

import java.io.Serializable

/**
 * Reply of appConfig/resource; Serializable because it is kept in the file cache.
 */
data class StaticResources(
    val protocolList: List<StaticCommonBean>?,
    val descList: List<StaticCommonBean>?,
    val homePageCarouselList: List<StaticCommonBean>?,
    val homeToMakeMoneyList: List<StaticCommonBean>?
) : Serializable
