package com.galbevo.auth.entity

/**
 * Step one of partner onboarding (the person and organisation), as the form sends it and the
 * server returns it. lowerOrgId is the organisation the server created; unauditedNum counts the
 * applications still waiting for review.
 */
data class StepOne(
    val realName: String?,
    val orgName: String?,
    val phone: String? = null,
    val idCardNo: String? = null,
    val lowerOrgId: String? = null,
    val unauditedNum: Long = 0
)
