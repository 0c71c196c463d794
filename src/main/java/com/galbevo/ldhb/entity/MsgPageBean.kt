package com.galbevo.ldhb.entity

/**
 * A page of messages of type T; nothing in the app reads its fields yet.
 */
class MsgPageBean<T>
