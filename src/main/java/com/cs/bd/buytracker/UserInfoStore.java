package com.cs.bd.buytracker;

import android.content.Context;
import android.content.SharedPreferences;

import com.cs.bd.buytracker.data.http.model.vrf.UserInfo;

/**
 * The tracker's stored state: the attribution once the server gave it, and the consent flag.
 */
public final class UserInfoStore {
    public final SharedPreferences prefs;

    public UserInfoStore(Context context) {
        // One prefs file holds both the attribution and the consent flag. Renaming it loses both
        // for existing installs.
        this.prefs = context.getSharedPreferences("buy_tracker", Context.MODE_PRIVATE);
    }

    /** The stored attribution, or null while none has been received. */
    public UserInfo getUserInfo() {
        String json = prefs.getString("user_info", null);
        try {
            return json == null ? null : UserInfo.fromJson(json);
        } catch (Exception e) {
            return null;
        }
    }

    public void saveUserInfo(UserInfo info) {
        prefs.edit().putString("user_info", info.toJson()).apply();
    }
}
