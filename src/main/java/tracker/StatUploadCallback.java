/*
 * Builds and uploads one "||"-separated statistic record once the OAID is known. onOAIDRetrieved
 * derives a UTM query string and a campaign label from the user's source code. uploadStatistic
 * then fills StatHelper.StatParams and joins the fields in a fixed order. It escapes stray percent
 * signs, URL-decodes the line and passes it to StatisticsManager, then sends the raw user
 * attributes through TA45Adapter.
 */
package tracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.config.CommerceConfig;
import device.DeviceInfo;

import com.cs.bd.buytracker.BuyTrackerCore;
import com.cs.bd.buytracker.data.http.model.vrf.UserInfo;
import com.cs.statistic.IdManager;
import com.cs.statistic.StatisticsManager;
import com.cs.statistic.ta.TA45Adapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class StatUploadCallback implements IdManager.OAIDCallback {

    public final Context context;
    public final boolean readDeviceId;
    public final UserInfo userInfo;

    public StatUploadCallback(Context context, UserInfo userInfo, boolean readDeviceId) {
        this.userInfo = userInfo;
        this.context = context;
        this.readDeviceId = readDeviceId;
    }

    @Override
    public void onOAIDRetrieved(String oaid) {
        String utmParams = "";
        String userFromStr = "" + userInfo.getUserFrom();
        StringBuilder builder = new StringBuilder();

        // The source code picks the UTM template. -1 gets a fixed string. 1 and the default case
        // use the channel as utm_source, and only 1 adds utm_medium=banner. 2 and 3 share one
        // fixed-source template, and 4 and 6 share another. For example, source 1 with channel
        // "x", campaign id "7" and campaign "c" gives
        // utm_source=x&utm_medium=banner&utm_campaignId=7&utm_campaign=c&gokey_click_id=&gokey_channel=.
        switch (userInfo.getUserFrom()) {
            case -1:
                utmParams = "utm_source=google-play&utm_medium=organic";
                break;
            case 1:
                builder.append("utm_source=")
                        .append(userInfo.getChannel())
                        .append("&utm_medium=banner")
                        .append("&utm_campaignId=")
                        .append(userInfo.getCampaignId())
                        .append("&utm_campaign=")
                        .append(userInfo.getCampaign())
                        .append("&gokey_click_id=")
                        .append("&gokey_channel=");
                utmParams = builder.toString();
                break;
            case 2:
            case 3: //fb
                builder.append("utm_source=fb")
                        .append("&utm_medium=banner")
                        .append("&utm_campaignId=")
                        .append(userInfo.getCampaignId())
                        .append("&utm_campaign=")
                        .append(userInfo.getCampaign())
                        .append("&gokey_channel=adset_name")
                        .append("&gokey_click_id=adgroup_name");
                utmParams = builder.toString();
                break;
            case 4:
            case 6://adwords
                builder.append("utm_source=adwords")
                        .append("&utm_medium=banner")
                        .append("&utm_campaignId=")
                        .append(userInfo.getCampaignId())
                        .append("&utm_campaign=")
                        .append(userInfo.getCampaign())
                        .append("&gokey_channel=")
                        .append("&gokey_click_id=");
                utmParams = builder.toString();
                break;
            default: //其他
                builder.append("utm_source=")
                        .append(userInfo.getChannel())
                        .append("&utm_campaignId=")
                        .append(userInfo.getCampaignId())
                        .append("&utm_campaign=")
                        .append(userInfo.getCampaign())
                        .append("&gokey_click_id=")
                        .append("&gokey_channel=");
                utmParams = builder.toString();
                break;
        }

        String jsonInfo = userInfo.toJson();
        String campaignStr = "";
        // Campaign label: source 4 sends an empty string, source 6 the literal "agency", and every
        // other source the campaign from userInfo.
        switch (userInfo.getUserFrom()) {
            case 4:
                campaignStr = "";
                break;
            case 6:
                campaignStr = "agency";
                break;
            default:
                campaignStr = userInfo.getCampaign();
                break;
        }
        uploadStatistic(context, oaid, utmParams, userFromStr, jsonInfo, campaignStr);
    }

    private void uploadStatistic(Context context, String oaid, String utmParams, String userFromStr, String jsonInfo, String campaignStr) {
        StatHelper.StatParams param = new StatHelper.StatParams();
        param.appKey = "k001";
        param.utmParams = utmParams;
        param.userKey = null;
        param.jsonInfo = jsonInfo;
        param.packageName = context.getPackageName();
        // dataChannel is written into the record and also passed as the channel argument of
        // upLoadStaticData.
        param.dataChannel = CommerceConfig.getInstance(context).funId;
        String storeVersion = "";
        try {
            // appVersion holds the versionName of the com.android.vending package, not this app's
            // version. If that lookup throws, it stays empty.
            storeVersion = context.getPackageManager().getPackageInfo("com.android.vending", 8192).versionName;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        param.appVersion = storeVersion;
        param.userFromText = userFromStr;
        param.extraInfo = "";

        // An empty or null account id is sent as an empty string.
        if (TextUtils.isEmpty(userInfo.getAccountId())) {
            param.accountId = "";
        } else {
            param.accountId = userInfo.getAccountId();
        }
        param.campaignName = campaignStr;
        param.oaid = oaid;

        param.countryCode = String.valueOf(BuyTrackerCore.Holder.INSTANCE.config.countryCode);

        StringBuffer text = new StringBuffer();
        // Fields are positional and separated by "||", so inserting or reordering an append shifts
        // every later field. Each null is written as an empty string so its slot is kept.
        text.append("45").append("||");

        String customId = StatisticsManager.getCustomUserId();
        // The user id falls back from the custom id to the Android ID, and then to empty.
        customId = customId != null ? customId : DeviceInfo.getAndroidId(context);
        text.append(customId != null ? customId : "").append("||");

        String time = null;
        try {
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US);
            // The timestamp is always formatted in GMT+8 whatever the device's zone, with hours,
            // minutes, seconds and milliseconds joined by colons. If formatting throws, the slot
            // stays empty.
            formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            time = formatter.format(new Date(System.currentTimeMillis()));
        } catch (Exception e) {
            //ignore
        }
        text.append(time != null ? time : "").append("||");

        text.append(param.dataChannel).append("||");
        text.append(param.utmParams != null ? param.utmParams : "").append("||");
        text.append(param.appKey != null ? param.appKey : "").append("||");
        text.append("1").append("||");

        String field = DeviceInfo.getCountry(context);
        text.append(field != null ? field : "").append("||");

        field = param.countryCode;
        text.append(field != null ? field : "").append("||");

        text.append(DeviceInfo.getVersionCode(context)).append("||");

        // Cache the app's version name on first use
        if (DeviceInfo.versionName == null) {
            // This app's version name is looked up once and cached in DeviceInfo.versionName. A
            // failed lookup caches an empty string, so the lookup is not retried.
            String packageName = context.getPackageName();
            String versionName = "";
            if (packageName != null) {
                try {
                    versionName = context.getPackageManager().getPackageInfo(packageName, 1024).versionName;
                } catch (Exception e) {
                    versionName = "";
                }
            }
            DeviceInfo.versionName = versionName;
        }
        field = DeviceInfo.versionName;
        text.append(field != null ? field : "").append("||");

        // This slot is always empty.
        text.append("").append("||");

        field = param.jsonInfo;
        text.append(field != null ? field : "").append("||");

        field = param.userKey;
        text.append(field != null ? field : "").append("||");

        String deviceId = "";
        // The device id is read only when the caller asked for it. Any Throwable, such as a
        // SecurityException without phone permission, leaves it empty.
        if (readDeviceId) {
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                deviceId = tm.getDeviceId();
            } catch (Throwable e) {
            }
        }
        text.append(deviceId != null ? deviceId : "").append("||");

        String userId = StatisticsManager.getUserId(context);
        text.append(userId != null ? userId : "").append("||");

        field = param.packageName;
        text.append(field != null ? field : "").append("||");

        field = param.campaignName;
        text.append(field != null ? field : "").append("||");

        field = param.oaid;
        text.append(field != null ? field : "").append("||");

        field = param.appVersion;
        text.append(field != null ? field : "").append("||");

        field = param.userFromText;
        text.append(field != null ? field : "").append("||");

        field = param.extraInfo;
        text.append(field != null ? field : "").append("||");

        field = param.accountId;
        text.append(field != null ? field : "").append("||");

        // The last field has no trailing separator.
        field = StatHelper.getCountryCode(context);
        text.append(field != null ? field : "");

        String utfStr = text.toString();
        try {
            // Escapes each % that is not followed by two hex digits, so URLDecoder.decode does not
            // throw on a malformed escape: "50%off" becomes "50%25off", which decodes back to
            // "50%off". Decoding also turns "+" into spaces.
            utfStr = utfStr.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            utfStr = URLDecoder.decode(utfStr, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Upload uses the same 45 that opens the record, together with the CommerceConfig channel.
        StatisticsManager.getInstance(context).upLoadStaticData(45, param.dataChannel, utfStr);
        // The result of this call is discarded.
        StatHelper.getCountryCode(context);
        // This sends the raw userInfo values, not the normalised accountId or campaign label.
        TA45Adapter.uploadTAData(context,
                "k001",
                userInfo.getChannel(),
                userInfo.getAccountId(),
                userInfo.getCampaignId(),
                userInfo.getCampaign(),
                userInfo.getAidName(),
                userInfo.getAid(),
                userInfo.getUserFrom());
    }
}
