/*
 * The top-level function builds a new ApplicationStateStatisticProvider on each call, and the
 * annotation registers it with TheRouter as the source for IApplicationStateStatisticProvider.
 */
@file:JvmName("ApplicationStateStatisticProviderKt")

package com.cs.bd.paipaixiu.providers

import com.cs.bd.business.providers.IApplicationStateStatisticProvider
import com.therouter.inject.ServiceProvider

@ServiceProvider(returnType = IApplicationStateStatisticProvider::class)
fun providerIApplicationStateStatistic() = ApplicationStateStatisticProvider()
