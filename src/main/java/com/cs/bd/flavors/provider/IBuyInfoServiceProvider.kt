package com.cs.bd.flavors.provider

/** The buy-channel service a flavor's modules look up through TheRouter. */
interface IBuyInfoServiceProvider
