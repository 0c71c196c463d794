package com.galbevo.ldhb.entity

/**
 * Reply of merchant/upgrade/info; nothing in the app reads its fields yet.
 */
class MerthantEdtBean
