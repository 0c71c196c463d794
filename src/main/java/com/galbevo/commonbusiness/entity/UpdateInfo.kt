package com.galbevo.commonbusiness.entity

/**
 * Reply of appConfig/version; nothing in the app reads its fields yet.
 */
class UpdateInfo
