package com.cs.bd.business.user

import com.cs.bd.business.buyChannel.BuySdkHelper

/**
 * Facts about the current user.
 */
object UserHelper {

    /** Whether the user came to the app by themselves (no bought install). */
    fun isOrganicUser(): Boolean = BuySdkHelper.isOrganic()
}
