package com.cs.statistic.ta;

import android.content.Context;

import com.cs.statistic.StatisticsManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the install's attribution (what the 45 record carries) as one JSON record, the form the
 * analytics ("TA") side reads.
 */
public final class TA45Adapter {

    private TA45Adapter() {
    }

    /**
     * A null string argument leaves its key out of the record, since JSONObject.put with a null
     * value removes that name.
     */
    public static void uploadTAData(Context context, String appKey, String channel, String accountId,
                                    String campaignId, String campaign, String aidName, String aid, int userFrom) {
        try {
            JSONObject data = new JSONObject().put("app_key", appKey).put("channel", channel)
                    .put("account_id", accountId).put("campaign_id", campaignId).put("campaign", campaign)
                    .put("aid_name", aidName).put("aid", aid).put("user_from", userFrom);
            // The record goes out as statistic 45, with the JSON text as its body.
            StatisticsManager.getInstance(context).upLoadStaticData(45, 0, data.toString());
        } catch (JSONException e) {
            // not reached: every value is a string or an int
        }
    }
}
