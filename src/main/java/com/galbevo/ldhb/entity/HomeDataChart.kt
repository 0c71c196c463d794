package com.galbevo.ldhb.entity

/**
 * Reply of home/dayStatistics and home/monthStatistics; nothing in the app reads its fields yet.
 */
class HomeDataChart
