package com.cs.bd.network

import android.content.Context
import com.cs.bd.network.di.CommonNetworkModule

/** The network module's start-up (flow task network_init, once the user has agreed). */
fun initAfterAgreed(context: Context) {
    // All network setup lives in CommonNetworkModule. This function only hands it the context.
    CommonNetworkModule.init(context)
}
