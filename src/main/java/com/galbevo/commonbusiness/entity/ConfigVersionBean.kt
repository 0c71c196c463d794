package com.galbevo.commonbusiness.entity

/**
 * Version of one kind of configuration; resType "RESOURCE_VERSION" is the static resources'.
 */
data class ConfigVersionBean(
    val resType: String?,
    val resVersion: String?
)
