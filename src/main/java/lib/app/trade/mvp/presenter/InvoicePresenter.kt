package lib.app.trade.mvp.presenter

import app.upload.ImageUploader
import com.app.base.mvp.BaseView

/**
 * The invoice form's presenter: uploads an image of the invoice through the app's upload call.
 */
class InvoicePresenter(view: BaseView) {
    private val uploader = ImageUploader()

    fun uploadImage(path: String) = uploader.uploadImage(path)
}
