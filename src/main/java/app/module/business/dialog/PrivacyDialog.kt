package app.module.business.dialog

import android.content.Context
import android.widget.TextView
import com.galbevo.ldhb.R
import razerdp.basepopup.BasePopupWindow

/**
 * Asks consent before photos are taken or read: type 2 for the camera and photos, type 5 for the
 * photo album. The listener gets true on agree, false on disagree.
 */
class PrivacyDialog(context: Context) : BasePopupWindow(context) {
    private var listener: ((Boolean) -> Unit)? = null

    init {
        setContentView(R.layout.common_dialog_privacy)
        setOutSideDismiss(false)
        findViewById<TextView>(R.id.tvAgree).setOnClickListener { dismiss(); listener?.invoke(true) }
        findViewById<TextView>(R.id.tvDisagree).setOnClickListener { dismiss(); listener?.invoke(false) }
    }

    fun showWithType(type: Int) {
        findViewById<TextView>(R.id.tvPrivacyMsg).text = if (type == 5) {
            "需要读取您相册中的银行卡或身份证照片，用于识别证件信息。是否同意？"
        } else {
            "需要使用相机和存储权限拍摄或选择银行卡、身份证照片，用于识别证件信息。是否同意？"
        }
        showPopupWindow()
    }

    fun setOnResultListener(listener: (Boolean) -> Unit) {
        this.listener = listener
    }
}
