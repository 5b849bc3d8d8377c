@file:JvmName("BeAnimalInit")

package com.cs.bd.beanimal

import android.content.Context
import com.cs.bd.framework.utils.AssetsUtil

/**
 * The animal module's start-up after consent (flow task animal_init_agreed): its pictures are read
 * as files, so the beanimal assets are copied under AssetsUtil.ASSETDIR.
 */
fun initAfterAgreed(context: Context) {
    // Must finish before the module reads its pictures as files.
    AssetsUtil.copyAssets(context, "beanimal")
}
