package com.galbevo.commonbase

/**
 * Device (settlement) types: 300 the electronic-signature POS, 200 the large POS.
 */
object SettleTypes {
    const val POS = 300
    const val BIG_POS = 200
}
