@file:JvmName("CommonProvidersKt")

package com.cs.bd.common.providers

import com.cs.bd.flavors.provider.IAppConfigServiceProvider
import com.therouter.inject.ServiceProvider

/**
 * TheRouter hands out this empty implementation when IAppConfigServiceProvider is requested.
 */
@ServiceProvider(returnType = IAppConfigServiceProvider::class)
fun providerAppConfigService(): IAppConfigServiceProvider = object : IAppConfigServiceProvider {}
