package com.galbevo.auth.entity

/**
 * A settlement account as step three sends it.
 */
class SettleInfoBean {
    var isCompanySettle: Boolean = false
    var cardNum: String = ""
    var bankName: String = ""
    var bankProvCode: String = ""
    var subject: String = ""
    var cityCode: String = ""
    var zBankName: String = ""
    var cardImg: String = ""
    var zBankCode: String = ""
}
