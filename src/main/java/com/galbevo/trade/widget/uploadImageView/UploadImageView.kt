package com.galbevo.trade.widget.uploadImageView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.base.util.ImageLoaderUtil
import app.upload.ImageUploader
import com.galbevo.commonbusiness.entity.UploadImgBackBean

/**
 * A photo tile: the image with a delete button in its corner. upload sends a picked image
 * through the app's upload call and reports whether it went, with the server's answer (its
 * filepath is the name the server keeps the image under).
 */
class UploadImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val image = ImageView(context)
    private val delete = ImageView(context)
    private val uploader = ImageUploader()

    init {
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        delete.setImageResource(android.R.drawable.ic_delete)
        addView(delete, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
    }

    fun getImageView(): ImageView = image

    fun getDeleteImageView(): ImageView = delete

    fun setShowImage(@DrawableRes res: Int) = image.setImageResource(res)

    fun setShowImage(path: String) = ImageLoaderUtil.display(path, image)

    fun setDeleteViewVisible(visibility: Int) {
        delete.visibility = visibility
    }

    fun upload(path: String, result: (Boolean, UploadImgBackBean?) -> Unit) {
        uploader.callback = object : ImageUploader.UploadCallback {
            override fun onUploadFailed() = result(false, null)

            override fun onUploadSuccess(uploadImgBackBean: UploadImgBackBean) = result(true, uploadImgBackBean)
        }
        uploader.uploadImage(path)
    }
}
