package com.galbevo.machine.event

/**
 * Asks the device screens to reload; type 0 is the device list.
 */
data class RefreshEvent(val type: Int)
