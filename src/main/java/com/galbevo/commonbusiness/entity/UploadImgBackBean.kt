package com.galbevo.commonbusiness.entity

/**
 * filepath is the server path of the uploaded image, which the OCR requests take; uri is where
 * the image can be shown from.
 */
data class UploadImgBackBean(
    val filepath: String,
    val uri: String? = null
)
