package com.galbevo.auth.event

/**
 * A step of the invite flow tells its host what happened: code 0 next page, 1 previous page,
 * 5 the invited organisation, 15 the settle options, 20 the step-one names; position is the
 * sending page.
 */
class AuthEvent(private val code: Int, val position: Int = 0, private val data: Any? = null) {
    fun getCode() = code

    fun getData() = data
}
