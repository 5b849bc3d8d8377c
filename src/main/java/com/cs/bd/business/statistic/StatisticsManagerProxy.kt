package com.cs.bd.business.statistic

import android.content.Context
import com.cs.statistic.OnInsertDBListener
import com.cs.statistic.StatisticsManager
import com.cs.statistic.beans.OptionBean

/**
 * The app's one door to the statistics client.
 */
object StatisticsManagerProxy {

    /**
     * Passes the record straight to the shared statistics client for this context. The listener
     * may be null when the caller does not need the insert result.
     */
    fun uploadStaticData(context: Context, logId: Int, funId: Int, data: String, listener: OnInsertDBListener?) {
        StatisticsManager.getInstance(context).uploadStaticData(logId, funId, data, listener)
    }

    /**
     * The same as uploadStaticData, with the option bean passed along unchanged.
     */
    fun uploadStaticDataForOptions(
        context: Context, logId: Int, funId: Int, data: String, listener: OnInsertDBListener?, option: OptionBean
    ) {
        StatisticsManager.getInstance(context).uploadStaticDataForOptions(logId, funId, data, listener, option)
    }
}
