package com.galbevo.commonbusiness.util

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lzy.imagepicker.loader.ImageLoader

/**
 * Loads the image picker's thumbnails with Glide.
 */
class PictureSelectorConfig : ImageLoader {
    override fun displayImage(activity: Activity, path: String, imageView: ImageView, width: Int, height: Int) {
        Glide.with(activity).load(path).override(width, height).into(imageView)
    }

    override fun clearMemoryCache() {}
}
