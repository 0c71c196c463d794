package com.galbevo.ldhb.entity

/**
 * Kinds of system message; the value is a message's item type.
 */
enum class MsgType(val value: Int) {
    TEXT(1),
    URL(2),
    HTML(3),
    NATIVE(4)
}
