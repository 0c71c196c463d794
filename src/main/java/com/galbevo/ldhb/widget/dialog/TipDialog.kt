package com.galbevo.ldhb.widget.dialog

import android.content.Context
import android.widget.TextView
import com.galbevo.ldhb.R
import razerdp.basepopup.BasePopupWindow

/**
 * A title, a message and two buttons.
 */
class TipDialog(context: Context) : BasePopupWindow(context) {

    init {
        setContentView(R.layout.ld_dialog_tip)
    }

    fun setTitle(title: String) {
        findViewById<TextView>(R.id.tvTipTitle).text = title
    }

    fun getMessageView(): TextView? = findViewById(R.id.tvTipMsg)

    fun setPositiveButton(text: String, onClick: () -> Unit) {
        setButton(R.id.tvTipRight, text, onClick)
    }

    fun setNegativeButton(text: String, onClick: () -> Unit) {
        setButton(R.id.tvTipLeft, text, onClick)
    }

    private fun setButton(id: Int, text: String, onClick: () -> Unit) {
        val button = findViewById<TextView>(id)
        button.text = text
        button.setOnClickListener { onClick() }
    }
}
