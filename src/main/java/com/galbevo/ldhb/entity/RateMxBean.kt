package com.galbevo.ldhb.entity

/**
 * Rate details of a device cost; nothing in the app reads its fields yet.
 */
class RateMxBean
