package com.cs.bd.buytracker;

import android.app.Application;
import android.content.Context;

import com.cs.bd.buytracker.data.http.model.audit.AuditInfo;
import com.cs.bd.buytracker.data.http.model.vrf.UserInfo;

import org.json.JSONObject;

import device.DeviceInfo;
import executor.ThreadExecutor;
import legacy.BuyChannelManager;

/**
 * The buy-channel (install attribution) tracker. Once the user agreed to the privacy terms it
 * asks the tracker server who this install is; the answer is stored, passed to the listeners,
 * and the host is asked for its protocol-19 record.
 */
public final class BuyTracker {

    /**
     * Built when the class loads. Holder.INSTANCE is this same object, so both ways of reaching
     * the tracker share one state.
     */
    public static final BuyTracker instance = new BuyTracker();

    public static final class Holder {
        public static final BuyTracker INSTANCE = instance;
    }

    public final BuyTrackerCore core = BuyTrackerCore.Holder.INSTANCE;
    public final ListenerManager listenerManager = new ListenerManager();
    public Context appContext;
    public UserInfoStore userInfoStore;
    /** The install was upgraded from the old SDK, whose stored channel still answers. */
    public boolean upFromOldSdk;

    public synchronized void init(Application application, TrackerConfig config) {
        // A second init with the same application does nothing. A different application rebuilds
        // the store and reinitialises the core.
        if (appContext == application) {
            return;
        }
        appContext = application;
        userInfoStore = new UserInfoStore(application);
        // An install with no stored attribution but an old-SDK channel counts as already
        // attributed, so fetchUserInfo never asks the server for it.
        upFromOldSdk = userInfoStore.getUserInfo() == null
                && BuyChannelManager.getInstance(application).getBuyChannelBean() != null;
        core.init(application, config);
        // Consent from an earlier run is kept in prefs, so the request starts at init without
        // waiting for onUserAgreePrivacy.
        if (userInfoStore.prefs.getBoolean("agree_privacy", false)) {
            fetchUserInfo();
        }
    }

    /** The app context; throws while the tracker is not initialised. */
    public Context getContext() {
        return core.getContext();
    }

    public void onUserAgreePrivacy() {
        // Called only for its throw: consent given before init fails here with a clear message
        // rather than later on the null store.
        getContext();
        userInfoStore.prefs.edit().putBoolean("agree_privacy", true).apply();
        fetchUserInfo();
    }

    /** Asks the server for this install's attribution unless it is known already. */
    private void fetchUserInfo() {
        if (upFromOldSdk || userInfoStore.getUserInfo() != null) {
            return;
        }
        // The request and all listener calls run on the executor's handler, not on the caller's
        // thread.
        ThreadExecutor.getInstance().handler.post(() -> {
            try {
                TrackerConfig config = core.config;
                JSONObject body = new JSONObject().put("cid", config.cid).put("channel", config.channel)
                        .put("android_id", DeviceInfo.getAndroidId(appContext)).put("country", config.countryCode)
                        .put("package", appContext.getPackageName()).put("version_code", DeviceInfo.getVersionCode(appContext));
                JSONObject answer = new JSONObject(core.request.post("/vrf", body.toString()));
                UserInfo info = UserInfo.fromJson(answer.getJSONObject("user_info").toString());
                // Saved before the listeners are told, so the next start skips the request even if
                // a listener throws and the catch swallows it.
                userInfoStore.saveUserInfo(info);
                listenerManager.dispatcher.onBuyInfo(info);
                // An answer without "auditing" counts as not under review.
                listenerManager.dispatcher.onAuditInfo(new AuditInfo(answer.optBoolean("auditing")));
                // Reached only after an answer was parsed, stored and dispatched.
                config.protocol19Callback.uploadProtocol19();
            } catch (Exception e) {
                // no answer: the install stays unattributed (organic) until the next start
            }
        });
    }
}
