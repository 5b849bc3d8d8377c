/*
 * Builds one "||"-separated record from UploadParams and the CommerceConfig statistic id, encrypts
 * it with DesCipher and hands it to StatisticsManager. uploadGetTime fills in a fixed action name,
 * the time as text and a status, then calls upload.
 */
package tracker;

import android.content.Context;

import com.cs.statistic.StatisticsManager;

import app.config.CommerceConfig;
import ad.config.DesCipher;
import app.ui.helpers.ViewHelpers;
import statistic.BaseStatistic;

/**
 * 数据上传类
 *
 */
public final class StatUploader extends BaseStatistic {

    /**
     * Uploads the get-time statistic.
     *
     * @param time time value to report
     */
    public static void uploadGetTime(long time, int status, Context context) {
        final UploadParams params = new UploadParams();
        params.action = "gomo_get_time";
        params.timeValue = ViewHelpers.concatLong("", time);
        params.status = status;
        upload(context, params);
    }


    public static void upload(Context context, UploadParams params) {

        CommerceConfig config = CommerceConfig.getInstance(context);
        int dataChannel = config.statisticId;

        // The field order is fixed: prefix, time, action, a constant 1, two empty slots, status,
        // then channel. Status and channel are never null, because String.valueOf of an int always
        // returns text.
        StringBuffer textContent = new StringBuffer();
        textContent.append("670").append("||");
        textContent.append(params.timeValue != null ? params.timeValue : "").append("||");
        textContent.append(params.action != null ? params.action : "").append("||");

        textContent.append("1").append("||");

        textContent.append("").append("||");

        textContent.append("").append("||");

        String key = String.valueOf(params.status);
        textContent.append(key != null ? key : "").append("||");

        key = String.valueOf(dataChannel);
        textContent.append(key != null ? key : "");

        StatisticsManager manager = StatisticsManager.getInstance(context);
        //send timestamp.
        String utfStr = DesCipher.encrypt(textContent);
        // The encrypted text is uploaded, not the plain record.
        manager.uploadStaticData(103, 670, utfStr, null);
    }

    public static final class UploadParams {
        public String timeValue;
        public String action;
        public int status;
    }

}
