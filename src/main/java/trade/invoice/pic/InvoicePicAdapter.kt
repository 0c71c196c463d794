/*
 * Backs a grid of invoice photos where an item with an empty path acts as the add slot and every
 * other item shows an uploaded image with a delete button. Tapping the add slot requests camera
 * permission, configures the ImagePicker, then opens a bottom dialog offering camera or album. The
 * chosen image is uploaded through that cell's UploadImageView and, on success, inserted before
 * the last item. Tapping a filled image passes its path to the callback given to
 * setOnPathSelected. Adds and deletes keep at most nine images, with an add slot present whenever
 * there is room.
 */
package trade.invoice.pic

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.galbevo.commonbusiness.base.ActivityResultCallback
import com.galbevo.commonbusiness.util.PictureSelectorConfig
import com.galbevo.commonbusiness.widget.BottomPickDialog
import com.galbevo.trade.R
import com.galbevo.trade.ui.invoice.InvoiceActivity
import com.galbevo.trade.widget.uploadImageView.UploadImageView
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.bean.ImageItem
import com.lzy.imagepicker.ui.ImageGridActivity
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 发票
 */
class InvoicePicAdapter : BaseQuickAdapter<ImageItem, BaseViewHolder>(R.layout.trade_rv_invoice_pic_item) {

    /**
     * Reassigned on every granted permission request and configured for single, uncropped
     * selection with a camera button.
     */
    private var mImagePicker: ImagePicker? = null

    /**
     * Returns true at the first item whose path is null or empty, meaning an add slot already
     * exists.
     */
    private fun hasEmptyPath(list: List<ImageItem>): Boolean {
        list.forEach {
            if (TextUtils.isEmpty(it.path)) {
                return true
            }
        }
        return false
    }

    /**
     * The context must be an InvoiceActivity, or the cast throws. On denial a message is shown and
     * the dialog never opens.
     */
    private fun requestCameraPermission(adapter: InvoicePicAdapter, uploadView: UploadImageView, context: Context?) {
        val activity = context as InvoiceActivity
        RxPermissions(context).request(Manifest.permission.CAMERA).subscribe {
            if (!it) {
                activity.showMsg("权限已拒绝使用，请前往设置-应用管理-开启权限")
                return@subscribe
            }
            mImagePicker = ImagePicker.getInstance()
            mImagePicker?.imageLoader = PictureSelectorConfig()//设置图片加载引擎
            mImagePicker?.isCrop = false//设置裁切
            mImagePicker?.setShowCamera(true)//是否显示拍照按钮
            mImagePicker?.isMultiMode = false
            showUploadChoice(activity, uploadView, adapter)
        }
    }

    /**
     * An empty path marks the add slot, which gets a placeholder and a hidden delete button. The
     * click listeners capture this holder and item.
     */
    override fun convert(holder: BaseViewHolder, item: ImageItem) {

        val uploadView: UploadImageView = holder.getView(R.id.ivUpload)
        val imageView = uploadView.getImageView()
        val deleteImageView = uploadView.getDeleteImageView()

        if (TextUtils.isEmpty(item.path)) {
            uploadView.setShowImage(R.drawable.trade_ic_add_photo)
            uploadView.setDeleteViewVisible(View.GONE)
        } else {
            uploadView.setShowImage(item.path)
            deleteImageView.visibility = View.VISIBLE
        }

        imageView.setOnClickListener {
            if (TextUtils.isEmpty(item.path)) {
                requestCameraPermission(this, uploadView, context)
            } else {
                onPathSelected?.invoke(item.path)
            }
        }
        deleteImageView.setOnClickListener {
            // Removes by the holder's current position rather than the position it was bound at.
            // Example: with nine images and no add slot, deleting one leaves eight with none
            // empty, so an empty ImageItem is appended at index 8 and the add slot returns.
            remove(holder.adapterPosition)
            if (data.size < 9 && !hasEmptyPath(data)) {
                addData(data.size, ImageItem())
            }
        }
    }

    /**
     * 获取文件路径
     */
    @SuppressLint("Range")
    fun getRealPathFromUri(context: Context, uri: Uri?): String {
        // A null uri or a null cursor yields an empty string.
        uri ?: return ""
        val proj = arrayOf(MediaStore.Images.ImageColumns.DATA)
        val contentResolver: ContentResolver = context.contentResolver
        val query = contentResolver.query(uri, proj, null, null, null)
        query?.apply {
            moveToFirst()
            var path = ""
            // Any failure while reading the column, such as a missing column giving index -1,
            // returns an empty string, and the finally block closes the cursor on both paths.
            try {
                path = getString(getColumnIndex(MediaStore.Images.ImageColumns.DATA))
            } catch (e: Exception) {
                return ""
            } finally {
                close()
            }
            return path
        }
        return ""
    }

    /**
     * 获得不为空的图片名称
     */
    fun getNonEmptyNames(): List<String> = ArrayList<String>().apply {
        // After an upload, name holds the server file path, so the add slot and items without a
        // name are skipped.
        data.forEach {
            if (!it.name.isNullOrEmpty()) this.add(it.name)
        }
    }

    /**
     * Stays null until set, in which case taps on filled images do nothing.
     */
    private var onPathSelected: ((String) -> Unit)? = null

    fun setOnPathSelected(event: (String) -> Unit) {
        onPathSelected = event
    }

    /**
     * 显示选择对话框
     */
    private fun showUploadChoice(activity: InvoiceActivity, uploadView: UploadImageView, adapter: InvoicePicAdapter) {
        val pickDialog = BottomPickDialog(activity)
        pickDialog.setOnItemClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                when (v.id) {
                    R.id.rl_take_photo -> {//拍照
                        val intent = Intent(activity, ImageGridActivity::class.java)
                        intent.putExtra("TAKE", true)
                        activity.startActivityForCallback(intent, 101, object : ActivityResultCallback {
                            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                // Only the request code is checked, not resultCode, and only the
                                // first returned image is uploaded.
                                if (requestCode == 101 && data != null) {
                                    val images: ArrayList<ImageItem> = data.getSerializableExtra("extra_result_items") as ArrayList<ImageItem>
                                    activity.showLoading("正在上传...")
                                    uploadView.upload(images[0].path) { successful, bean ->
                                        if (successful) {
                                            val imageItem = ImageItem()
                                            imageItem.path = bean?.uri
                                            imageItem.name = bean?.filepath
                                            // Inserts just before the last item, which is the add
                                            // slot. Example: eight images plus the slot makes nine
                                            // items, so the insert lands at index 8 and gives ten.
                                            // Removing index 9 then drops the slot and leaves nine
                                            // images.
                                            adapter.addData(adapter.itemCount - 1, imageItem)
                                            if (adapter.itemCount == 10) {
                                                adapter.remove(adapter.itemCount - 1)
                                            }
                                        }
                                        // Runs whether or not the upload succeeded.
                                        activity.hideLoading()
                                    }
                                }
                                // The camera branch dismisses the dialog only once a result
                                // arrives, while the album branch dismisses it before launching.
                                pickDialog.dismiss()
                            }

                        })
                    }

                    R.id.rl_album -> {//相册
                        pickDialog.dismiss()
                        val intent = Intent(Intent.ACTION_PICK, null)
                        //Uri media, String type 设置数据类型
                        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                        activity.startActivityForCallback(intent, 202, object : ActivityResultCallback {
                            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                                if (requestCode == 202 && data != null) {
                                    val selectItem = data.data
                                    activity.showLoading("正在上传...")
                                    // The content uri is resolved to a file path first, and an
                                    // empty string is passed on if that lookup fails.
                                    uploadView.upload(getRealPathFromUri(activity, selectItem)) { successful, bean ->
                                        if (successful) {
                                            val imageItem = ImageItem()
                                            imageItem.path = bean?.uri
                                            imageItem.name = bean?.filepath
                                            adapter.addData(adapter.itemCount - 1, imageItem)
                                            if (adapter.itemCount == 10) {
                                                adapter.remove(adapter.itemCount - 1)
                                            }
                                        }
                                        activity.hideLoading()
                                    }
                                }
                            }
                        })
                    }

                    // Cancel only closes the dialog without changing the list.
                    R.id.rl_cancel -> pickDialog.dismiss()
                }
            }
        })
        pickDialog.showPopupWindow()
    }
}
