package com.cs.bd.flavors.configs

/**
 * The ad positions of this flavour, by virtual id: the number the app asks its ad code for and the
 * ad code passes on as the ad network's position id.
 */
object ConfigAd {
    class AdPosition(val adVirtualId: Int)

    /** Home feed native ad, and the reward video that unlocks a function. */
    class CameraAds(val feedHome: AdPosition, val unlockReward: AdPosition)

    /**
     * One shared instance; ids 1001 and 1002 must stay distinct so the two positions do not
     * collide.
     */
    private val camera = CameraAds(feedHome = AdPosition(adVirtualId = 1001), unlockReward = AdPosition(adVirtualId = 1002))

    fun adsCamera(): CameraAds = camera
}
