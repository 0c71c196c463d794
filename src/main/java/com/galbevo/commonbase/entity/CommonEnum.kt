package com.galbevo.commonbase.entity

import java.io.Serializable

/**
 * A named code from the server, e.g. a device type; lists of it travel as intent extras.
 */
data class CommonEnum(
    val name: String?,
    val id: Int
) : Serializable
