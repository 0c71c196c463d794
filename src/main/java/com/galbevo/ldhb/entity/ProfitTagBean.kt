package com.galbevo.ldhb.entity

/**
 * A tag of a tag list (e.g. a device type) and whether it is the chosen one.
 */
data class ProfitTagBean(
    val name: String?,
    var isSelected: Boolean
)
