package com.galbevo.commonbusiness.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import com.galbevo.ldhb.R
import razerdp.basepopup.BasePopupWindow

/**
 * Take a photo, pick from the album, or cancel; the listener tells them apart by id.
 */
class BottomPickDialog(context: Context) : BasePopupWindow(context) {
    init {
        setContentView(R.layout.common_dialog_bottom_pick)
        popupGravity = Gravity.BOTTOM
    }

    fun setOnItemClickListener(listener: View.OnClickListener) {
        findViewById<View>(R.id.rl_take_photo).setOnClickListener(listener)
        findViewById<View>(R.id.rl_album).setOnClickListener(listener)
        findViewById<View>(R.id.rl_cancel).setOnClickListener(listener)
    }
}
