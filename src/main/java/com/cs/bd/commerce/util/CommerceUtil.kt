package com.cs.bd.commerce.util

import com.cs.bd.commerce.util.io.MultiprocessSharedPreferences
import com.cs.bd.framework.ext.GlobalApp

/**
 * Facts the commerce side keeps about the user, in preferences every process can read.
 */
object CommerceUtil {

    /** The user refused a permission for good ("don't ask again"). */
    fun recordPermissionDeniedForever() {
        // GlobalApp() throws until framework start-up stores the context; apply() writes without
        // waiting.
        MultiprocessSharedPreferences(GlobalApp(), "commerce_util").edit()
            .putBoolean("permission_denied_forever", true).apply()
    }
}
