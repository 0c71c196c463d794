package com.galbevo.commonbusiness.entity

import com.galbevo.auth.entity.StepOne

data class AgentDetailBean(
    val stepOne: StepOne?
)
