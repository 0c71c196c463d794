package com.galbevo.auth.entity

import com.galbevo.commonbusiness.entity.ZoneInfo

/**
 * A saved settlement account (accountType 100 or 200; isCompanySettle for the public one).
 */
data class SettleInfoBeanV2(
    val accountType: Int = 0,
    val isCompanySettle: Boolean = false,
    val subject: String? = null,
    val cardNum: String? = null,
    val bankName: String? = null,
    val bankId: String = "0",
    val filePath: String = "",
    val cardImg: String? = null,
    val zBankName: String? = null,
    val zBankCode: String? = null,
    val bankCity: ZoneInfo? = null,
    val bankProv: ZoneInfo? = null
)
