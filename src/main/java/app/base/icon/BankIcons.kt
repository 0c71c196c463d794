package app.base.icon

import androidx.annotation.DrawableRes
import com.galbevo.ldhb.R

/**
 * The background of a bank card row; every bank has the plain card background.
 */
object BankIcons {
    @JvmStatic
    @DrawableRes
    fun backgroundRes(bankId: String): Int = R.drawable.auth_bank_card_bg
}
