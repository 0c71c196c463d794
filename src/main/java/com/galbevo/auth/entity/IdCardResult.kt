package com.galbevo.auth.entity

/**
 * What the ID-card reading found.
 */
data class IdCardResult(
    val idcard: String? = null,
    val name: String? = null
)
