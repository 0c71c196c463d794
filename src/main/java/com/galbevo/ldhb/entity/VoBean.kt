package com.galbevo.ldhb.entity

/**
 * Summary of the own income chart; nothing in the app reads its fields yet.
 */
class VoBean
