package com.cs.bd.paipaixiu.main.ui.widget

import android.util.SparseArray
import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import ad.nativeexpress.bridge.NativeAdManager
import ad.nativeexpress.bridge.NativeExpressBridge
import events.EventHelper
import java.util.function.Function

/**
 * Home feed ad: loads one native express ad for the virtual position and shows its view once
 * rendered (nothing before). The ad is driven through its GroMore bridge: 40009 takes the event
 * callback, 40034 renders, 40035 gives the view, 40011 destroys it when the item leaves.
 */
@Composable
fun NativeAdItem(adVirtualId: Int) {
    val context = LocalContext.current
    var adView by remember(adVirtualId) { mutableStateOf<View?>(null) }
    DisposableEffect(adVirtualId) {
        var bridge: NativeExpressBridge? = null
        NativeAdManager(context, adVirtualId.toString()) { loaded ->
            bridge = loaded
            val onEvent = Function<SparseArray<Any>, Any?> { event ->
                if (event[EventHelper.CODE_KEY] == EventHelper.RENDER_SUCCESS) {
                    adView = loaded.applyFunction(40035, SparseArray(), View::class.java)
                }
                null
            }
            loaded.applyFunction(40009, SparseArray<Any>().apply { put(50009, onEvent) }, Void::class.java)
            loaded.applyFunction(40034, SparseArray(), Void::class.java)
        }.loadAd(1)
        onDispose { bridge?.applyFunction(40011, SparseArray(), Void::class.java) }
    }
    adView?.let { view -> AndroidView(factory = { view }, modifier = Modifier.fillMaxWidth()) }
}
