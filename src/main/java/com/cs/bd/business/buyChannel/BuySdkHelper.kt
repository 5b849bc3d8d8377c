package com.cs.bd.business.buyChannel

import android.app.Application
import app.config.CommerceConfig
import com.cs.bd.buychannel.BuyChannelApi
import com.cs.bd.buychannel.BuySdkInitParams
import com.cs.bd.buytracker.BuyTracker
import com.cs.bd.buytracker.TrackerCallback
import com.cs.bd.buytracker.UserInfoStore
import com.cs.bd.flavors.R
import com.cs.bd.framework.ext.GlobalApp
import com.cs.statistic.StatisticsManager

/**
 * The app's side of the buy-channel SDK: starts it and answers whether this install is organic.
 */
class BuySdkHelper {

    companion object Api {

        /** Starts the buy-channel SDK (after the user agreed to the privacy terms). */
        @JvmStatic
        fun init() {
            val app = GlobalApp() as Application
            val params = BuySdkInitParams(
                app.getString(R.string.cfg_commerce_cid), null, app.getString(R.string.cfg_commerce_channel), false,
                null, null, TrackerCallback { uploadProtocol19() }
            )
            BuyChannelApi.init(app, params)
            // Consent is reported right after init, because init is only called once the user has
            // agreed.
            BuyChannelApi.onUserAgreePrivacy()
        }

        /** An install the buy channel has not attributed to a bought campaign is organic. */
        fun isOrganic(): Boolean {
            // When the tracker holds no store yet, one is read from the app context.
            val store = BuyTracker.Holder.INSTANCE.userInfoStore ?: UserInfoStore(GlobalApp())
            // No user info, or isBuy null or false, counts as organic.
            return store.userInfo?.isBuy != true
        }

        /** The protocol-19 record the SDK asks for: this install's statistics id and buy channel. */
        @JvmStatic
        fun uploadProtocol19() {
            val context = GlobalApp()
            val funId = CommerceConfig.getInstance(context).funId
            val channel = BuyTracker.Holder.INSTANCE.userInfoStore?.userInfo?.channel ?: ""
            StatisticsManager.getInstance(context)
                .upLoadStaticData(19, funId, "$funId||${StatisticsManager.getUserId(context)}||$channel")
        }
    }
}
