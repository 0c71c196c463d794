package com.galbevo.commonbusiness.entity

/**
 * Reply of login and register.
 */
data class LoginResult(
    val token: String?,
    val orgId: String?,
    val code: String?
)
