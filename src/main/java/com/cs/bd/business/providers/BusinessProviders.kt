@file:JvmName("BusinessProvidersKt")

package com.cs.bd.business.providers

import android.app.Activity
import com.cs.bd.flavors.provider.IBuyInfoServiceProvider
import com.therouter.inject.ServiceProvider

/** The activities whose showing counts for the app-state statistics. */
interface IApplicationStateStatisticProvider {
    fun getActivities(): List<Class<out Activity>>
}

/**
 * The router returns this object for IBuyInfoServiceProvider. It keeps only the interface's
 * default members.
 */
@ServiceProvider(returnType = IBuyInfoServiceProvider::class)
fun providerBuyInfoService(): IBuyInfoServiceProvider = object : IBuyInfoServiceProvider {}
