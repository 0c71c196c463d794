package com.galbevo.commonbusiness.entity

import java.io.Serializable

/**
 * A bank branch; passed back from the branch list as an intent extra.
 */
data class BranchBankInfo(
    val zbankFullName: String?,
    val zbankCode: String?
) : Serializable
