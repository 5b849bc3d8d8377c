/*
 * Base for statistic classes that build a record field by field in a StringBuffer and upload it
 * through StatisticsManagerProxy. The record is always encoded with DesCipher.encode before it is
 * handed to the proxy. The first UploadPolicy argument decides which proxy call is made and with
 * which options.
 */
package com.cs.bd.business.statistic.base;

import android.content.Context;

import com.cs.bd.business.statistic.StatisticsManagerProxy;
import com.cs.bd.common.app.AppConfig;
import com.cs.statistic.beans.OptionBean;

import ad.config.DesCipher;

public abstract class StatisticBase {
    //协议字段分隔符
    protected static final String SEPARATOR = "||";

    protected static final String LOG_TAG = "LoopArtStatistic";

    /**
     * A null tag appends nothing, because StringBuffer.append would otherwise write the text
     * "null". The same buffer is returned so that calls can be chained.
     */
    public static StringBuffer appendStatisticField(StringBuffer stringBuffer, String tag) {
        stringBuffer.append(tag == null ? "" : tag);
        return stringBuffer;
    }

    public enum UploadPolicy {

        default_policy,

        immediately_always,

        immediately_care_switch
    }

    public static void uploadStatisticData(Context context, int statisticsId, int funId,
                                           StringBuffer stringBuffer, UploadPolicy... uploadPolicy) {
        if (AppConfig.INSTANCE.isLoggable()) {
            DesCipher.encode(stringBuffer);
        }
        // Only the first policy argument is read. With no argument, or with default_policy, the
        // plain uploadStaticData call is made without an OptionBean. For example,
        // immediately_care_switch leads to the options upload with OptionBean(0, true).
        if (uploadPolicy.length > 0
                && uploadPolicy[0] == UploadPolicy.immediately_always) {

            OptionBean optionBean = new OptionBean(
                    3, true);
            StatisticsManagerProxy.INSTANCE
                    .uploadStaticDataForOptions(context, statisticsId, funId,
                            DesCipher.encode(stringBuffer),
                            null, optionBean);

        } else if (uploadPolicy.length > 0
                && uploadPolicy[0] == UploadPolicy.immediately_care_switch) {

            OptionBean optionBean = new OptionBean(
                    0, true);

            StatisticsManagerProxy.INSTANCE
                    .uploadStaticDataForOptions(context, statisticsId, funId,
                            DesCipher.encode(stringBuffer), null, optionBean);

        } else {
            StatisticsManagerProxy.INSTANCE
                    .uploadStaticData(context, statisticsId, funId,
                            DesCipher.encode(stringBuffer),
                            null);
        }

    }
}
