package com.galbevo.commonbase.entity

/**
 * What a TipDialog shows: title, message and the two button texts (null keeps the dialog's own).
 */
class TipMsgBean {
    var tipTitle: String? = null
    var tipContent: String? = null
    var tipCancel: String? = null
    var tipSure: String? = null
}
