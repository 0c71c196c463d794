package com.galbevo.ldhb.entity

/**
 * Reply of team/page; nothing in the app reads its fields yet.
 */
class TeamHomeBean
