package com.cs.bd.business.statistic

import app.config.CommerceConfig
import com.cs.bd.business.statistic.base.StatisticBase
import com.cs.bd.framework.ext.GlobalApp

/**
 * Protocol 104, the operation statistics: one record per user action or view, its fields in the
 * order of [post104]'s parameters after the function id.
 */
object Art104 : StatisticBase() {

    private const val LOG_ID = 104

    fun post104(
        eventId: String = "",
        eventResult: String = "",
        entrance: String = "",
        prefix: String = "",
        primeTag: String = "",
        abId: String = "",
        alertname: String = "",
        actionword: String = "",
    ) {
        val context = GlobalApp()
        val funId = CommerceConfig.getInstance(context).statisticId
        // The record starts with funId, followed by the eight fields in parameter order.
        val buffer = StringBuffer().append(funId)
        for (field in arrayOf(eventId, eventResult, entrance, prefix, primeTag, abId, alertname, actionword)) {
            // A SEPARATOR precedes every field, empty ones included, so a field's position never
            // shifts.
            appendStatisticField(buffer.append(SEPARATOR), field)
        }
        uploadStatisticData(context, LOG_ID, funId, buffer)
    }
}
