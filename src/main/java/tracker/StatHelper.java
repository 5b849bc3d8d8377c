/*
 * Holds the field bag used to build statistic records, plus two entry points. uploadOaidStats
 * fetches the OAID asynchronously and continues in StatUploadCallback, and getCountryCode yields a
 * country code string.
 */
package tracker;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.cs.bd.buytracker.data.http.model.vrf.UserInfo;
import com.cs.statistic.IdManager;

import java.util.Locale;

import statistic.BaseStatistic;

public final class StatHelper extends BaseStatistic {

    public static final class StatParams {
        public String appKey;
        public String utmParams;
        public String userKey;
        public String jsonInfo;
        public String packageName;
        public int dataChannel;
        public String appVersion;
        public String userFromText;
        public String extraInfo;
        public String accountId;
        public String campaignName;
        public String oaid;
        public String countryCode;
    }

    public static void uploadOaidStats(Context context, UserInfo userInfo, boolean readDeviceId) {
        IdManager.getInstance().getOAID(new StatUploadCallback(context, userInfo, readDeviceId));
    }

    /**
     * Returns "0" when a TelephonyManager is obtained and reading its SIM country does not throw.
     * Otherwise, including when the service is null or the call throws, it reads the default
     * locale's country and returns "-1". Neither uppercased country value is returned.
     */
    public static String getCountryCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                tm.getSimCountryIso().toUpperCase();
                return "0";
            }
        } catch (Throwable e) {
            //ignore
        }
        String simCountry = null;
        if (TextUtils.isEmpty(simCountry)) {
            simCountry = Locale.getDefault().getCountry();
            simCountry = simCountry.toUpperCase();
        }
        return "-1";
    }

}
