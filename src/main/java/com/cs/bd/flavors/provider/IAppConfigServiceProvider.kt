package com.cs.bd.flavors.provider

/** The app-configuration service a flavor's modules look up through TheRouter. */
interface IAppConfigServiceProvider
