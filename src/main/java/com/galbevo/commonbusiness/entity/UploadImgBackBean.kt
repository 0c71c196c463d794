package com.galbevo.commonbusiness.entity

/**
 * filepath is the server path of the uploaded image, which the OCR requests take.
 */
data class UploadImgBackBean(
    val filepath: String
)
