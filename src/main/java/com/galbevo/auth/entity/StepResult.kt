package com.galbevo.auth.entity

/**
 * Where an invitation stands (getStepInfo): the step reached (1 to 4), the organisation being
 * invited and what its earlier steps hold.
 */
data class StepResult(
    val lowerOrgId: String = "",
    val step: Int = 0,
    val stepOne: StepOne? = null,
    val stepV2Three: StepV2Three? = null,
    val stepFour: List<ActivityInfoBean>? = null,
    val subject: String? = null,
    val orgName: String? = null,
    val rateStatus: Int = 0
)
