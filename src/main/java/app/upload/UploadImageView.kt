/*
 * Shows one picked photo and starts its upload. A tap opens the ImageGridActivity picker through
 * the host BaseActivity's startActivityForCallback, so the result comes back to the callback here
 * and not to onActivityResult. The first picked item's path is then shown in the center-cropped
 * ImageView and passed to the controller's uploadImage.
 */
package app.upload

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import app.base.util.ImageLoaderUtil
import com.galbevo.commonbase.base.BaseActivity
import com.galbevo.commonbusiness.base.ActivityResultCallback
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity

/**
 * A photo slot: a tap picks an image, shows it and uploads it through its controller.
 */
class UploadImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    val photoView = ImageView(context)
    val controller = ImageUploader()

    init {
        photoView.scaleType = ImageView.ScaleType.CENTER_CROP
        addView(photoView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        // The host context must be a BaseActivity, or this cast fails on the tap.
        setOnClickListener {
            (context as BaseActivity).startActivityForCallback(Intent(context, ImageGridActivity::class.java), REQUEST_PICK, object : ActivityResultCallback {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    // A cancelled pick, or a missing or empty result list, ends at the elvis
                    // return and leaves the photo and the controller untouched.
                    @Suppress("UNCHECKED_CAST", "DEPRECATION")
                    val path = (data?.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS) as ArrayList<ImageItem>?)?.firstOrNull()?.path ?: return
                    ImageLoaderUtil.display(path, photoView)
                    controller.uploadImage(path)
                }
            })
        }
    }

    companion object {
        /**
         * Keys this view's callback in BaseActivity. Another pending request using 701 would
         * replace it.
         */
        private const val REQUEST_PICK = 701
    }
}
