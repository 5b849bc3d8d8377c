package com.cs.bd.buytracker.data.http.model.vrf;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The install's attribution as the tracker server answers it: where the user came from
 * ({@code userFrom}, -1 organic) and the campaign that bought them.
 */
public final class UserInfo {
    /**
     * The stored form uses these field names as its JSON keys.
     */
    private final boolean buy;
    private final int userFrom;
    private final String channel;
    private final String campaignId;
    private final String campaign;
    private final String accountId;
    private final String aidName;
    private final String aid;

    public UserInfo(boolean buy, int userFrom, String channel, String campaignId, String campaign,
                    String accountId, String aidName, String aid) {
        this.buy = buy;
        this.userFrom = userFrom;
        this.channel = channel;
        this.campaignId = campaignId;
        this.campaign = campaign;
        this.accountId = accountId;
        this.aidName = aidName;
        this.aid = aid;
    }

    public static UserInfo fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        // Missing keys give false, -1 (organic) and empty strings, so a parsed UserInfo never
        // holds a null string.
        return new UserInfo(o.optBoolean("buy"), o.optInt("userFrom", -1), o.optString("channel"),
                o.optString("campaignId"), o.optString("campaign"), o.optString("accountId"),
                o.optString("aidName"), o.optString("aid"));
    }

    public String toJson() {
        try {
            // The keys must match fromJson. A null field leaves its key out, so after a round trip
            // it reads back as an empty string.
            return new JSONObject().put("buy", buy).put("userFrom", userFrom).put("channel", channel)
                    .put("campaignId", campaignId).put("campaign", campaign).put("accountId", accountId)
                    .put("aidName", aidName).put("aid", aid).toString();
        } catch (JSONException e) {
            // put throws only for a null key or a non-finite number, and neither can occur here.
            throw new IllegalStateException(e);
        }
    }

    public boolean isBuy() {
        return buy;
    }

    public int getUserFrom() {
        return userFrom;
    }

    public String getChannel() {
        return channel;
    }

    public String getCampaignId() {
        return campaignId;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAidName() {
        return aidName;
    }

    public String getAid() {
        return aid;
    }
}
