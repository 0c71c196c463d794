package com.galbevo.ldhb.entity

/**
 * Income chart of the direct team; nothing in the app reads its fields yet.
 */
class DirectIncomeBean
