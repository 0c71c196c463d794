package com.galbevo.merchantlogin.entity

import java.io.Serializable

/**
 * A lower partner in the team list; handed to the partner details screen as an intent extra.
 */
data class AgentListBean(
    val id: String,
    val name: String?
) : Serializable
