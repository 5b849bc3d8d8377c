/*
 * Public facade over two buy-channel backends, chosen by the BuyTracker upFromOldSdk flag. When
 * that flag is set, reads and listener changes go to the legacy BuyChannelManager, and listener
 * work is posted to the ThreadExecutor handler. Otherwise they go to the BuyTracker singleton: its
 * stored UserInfo is adapted into a BuyChannelBean, and listeners are kept in one shared
 * OldCallbackRegistry. That registry is attached to the tracker's dispatcher and turns tracker
 * events into listener callbacks. init configures the tracker, and the privacy and permission
 * hooks forward client events to it.
 */
package com.cs.bd.buychannel;

import android.app.Application;
import android.content.Context;

import bean.BuyChannelBean;

import callback.CallbackRegistry;

import com.cs.bd.buytracker.BuyTracker;
import com.cs.bd.buytracker.BuyTrackerListener;
import com.cs.bd.buytracker.TrackerConfig;
import com.cs.bd.buytracker.data.http.model.audit.AuditInfo;
import com.cs.bd.buytracker.data.http.model.vrf.UserInfo;
import com.cs.bd.commerce.util.AbTestCenterUtils;

import executor.ThreadExecutor;

import legacy.BuyChannelFetchListener;
import legacy.BuyChannelManager;

import prefs.PrefsManager;

import tracker.StatHelper;

import userinfo.UserInfoBuyChannelBean;

/**
 * 购买渠道库对外Api
 */
@Deprecated
public class BuyChannelApi {
    /**
     * A single registry is shared by every listener registered on the tracker path, so adding or
     * removing a listener only changes this registry's contents.
     */
    private static final OldCallbackRegistry mOldCallbackRegistry = new OldCallbackRegistry();

    public static BuyChannelBean getBuyChannelBean(Context context) {
        // The legacy branch never returns null and falls back to an empty bean. The tracker branch
        // returns null when no UserInfo is stored, because toBuyChannelBean maps null to null.
        if (isUpFromOldSdk()) {
            BuyChannelBean oldBean = BuyChannelManager.getInstance(context).getBuyChannelBean();
            if (AbTestCenterUtils.debugLogEnabled && oldBean != null) {
                oldBean.toString();
            }
            if (oldBean != null) {
                return oldBean;
            } else {
                return new BuyChannelBean();
            }
        } else {
            BuyTracker delegate = BuyTracker.Holder.INSTANCE;
            delegate.getContext();
            UserInfo userInfo = delegate.userInfoStore.getUserInfo();
            return toBuyChannelBean(userInfo);
        }
    }


    public static void init(Application application, BuySdkInitParams params) {
        String processName = params.mProcessName;
        // When no process name is given, the application's package name is used instead.
        if (params.mProcessName == null) {
            processName = application.getPackageName();
        }
        TrackerConfig.Auth auth = null;

        // Auth is only created when a key is set
        if (!(params.mProductKey == null && params.mAccessKey == null)) {
            auth = new TrackerConfig.Auth(params.mProductKey, params.mAccessKey);
        }
        // The lambda captures params, so the protocol-19 handler only runs when the tracker
        // invokes the callback, not during init.
        TrackerConfig.Builder builder = new TrackerConfig.Builder(
                params.mCid, processName,
                () -> handleProtocol19(params));
        builder.setChannel(params.mChannel);
        builder.setTestServer(params.mIsTestServer);
        builder.setAuth(auth);
        BuyTracker.Holder.INSTANCE.init(application, builder.build());
    }


    /** The tracker's protocol-19 callback: the app's handler uploads its record. */
    public static void handleProtocol19(BuySdkInitParams params) {
        params.mProtocol19Handler.uploadProtocol19();
    }

    private static boolean isUpFromOldSdk() {
        BuyTracker delegate = BuyTracker.Holder.INSTANCE;
        delegate.getContext();
        return delegate.upFromOldSdk;
    }

    public static void onUserAgreePrivacy() {
        BuyTracker.Holder.INSTANCE.onUserAgreePrivacy();
    }

    public static void onReadPhoneStatePermissionGranted() {
        BuyTracker delegate = BuyTracker.Holder.INSTANCE;
        delegate.getContext();
        // The stored flag makes this upload happen at most once. It is written only after a
        // successful path, so if the user has neither bought nor agreed to privacy yet, a later
        // call will check again.
        if (!PrefsManager.getSharedPreferences().getBoolean(
                "is_uploaded_45_statistic_by_client_callback", false)) {
            UserInfo userInfo = delegate.userInfoStore.getUserInfo();
            // A stored UserInfo is required. The user must also either count as bought or have
            // agree_privacy set in the tracker's own prefs.
            if (userInfo != null && (userInfo.isBuy() ||
                    delegate.userInfoStore.prefs.getBoolean("agree_privacy", false))) {

                StatHelper.uploadOaidStats(delegate.appContext, userInfo, true);

                PrefsManager.getSharedPreferences().edit()
                        .putBoolean("is_uploaded_45_statistic_by_client_callback", true).apply();
            }
        }
    }

    public static void setDebugMode() {
        AbTestCenterUtils.debugLogEnabled = true;
    }

    private static BuyChannelBean toBuyChannelBean(UserInfo userInfo) {
        if (userInfo == null) {
            return null;
        }
        return new UserInfoBuyChannelBean(userInfo);
    }

    public static void registerBuyChannelListener(Context context, final BuyChannelFetchListener buyChannelFetchListener) {

        if (AbTestCenterUtils.debugLogEnabled) {
            buyChannelFetchListener.getClass();
        }

        // On the legacy path registration is posted to the executor handler, so the listener is
        // added asynchronously on that handler's thread, not on the caller's thread.
        if (isUpFromOldSdk()) {
            ThreadExecutor
                    .getInstance().handler.post(new Runnable() {
                @Override
                public void run() {
                    BuyChannelManager manager = BuyChannelManager.getInstance(
                            context);
                    // A null listener is dropped on the legacy path before it ever reaches the
                    // list.
                    if (buyChannelFetchListener == null) {
                        manager.getClass();
                        return;
                    }
                    // Under manager.lock, a listener already in the list is skipped, so duplicates
                    // get neither a second entry nor a second callback. A new listener is called
                    // back at once, on the handler thread, with the cached channel if a bean
                    // exists.
                    synchronized (manager.lock) {
                        if (manager.listeners.contains(buyChannelFetchListener)) {
                            return;
                        }
                        manager.listeners.add(buyChannelFetchListener);
                        final BuyChannelBean bean = manager.getBuyChannelBean();
                        if (bean != null) {
                            //有缓存，立即回调
                            buyChannelFetchListener.onBuyChannelUpdate(bean.getBuyChannel());
                        }
                    }
                }
            });
        } else {
            mOldCallbackRegistry.register(buyChannelFetchListener);
            BuyTracker delegate = BuyTracker.Holder.INSTANCE;
            delegate.getContext();
            // The shared registry is passed to the dispatcher on every tracker-path registration.
            // Tracker events then reach every listener held by the registry.
            delegate.listenerManager.dispatcher.addListener(mOldCallbackRegistry);
        }
    }

    public static void unregisterBuyChannelListener(
            Context context, BuyChannelFetchListener buyChannelFetchListener) {
        if (AbTestCenterUtils.debugLogEnabled) {
            buyChannelFetchListener.getClass();
        }
        // The legacy removal is posted after the legacy registration, so it runs after that add.
        if (isUpFromOldSdk()) {
            ThreadExecutor.getInstance().handler.post(() -> {
                BuyChannelManager manager = BuyChannelManager.getInstance(context);
                if (buyChannelFetchListener == null) {
                    manager.getClass();
                    return;
                }
                synchronized (manager.lock) {
                    manager.listeners.remove(buyChannelFetchListener);
                }
            });
        } else {
            // Only the registry entry is removed here, and the registry itself stays attached to
            // the dispatcher.
            mOldCallbackRegistry.unregister(buyChannelFetchListener);
        }
    }

    /**
     * Bridges tracker events to legacy listeners. onAuditInfo and onBuyInfo pass the info to
     * notifyCallbacks, and onNotify then runs once per registered callback with that info as
     * args[0].
     */
    public static final class OldCallbackRegistry extends CallbackRegistry
            implements BuyTrackerListener {
        @Override
        public final void onNotify(Object callback, Object[] args) {
            BuyChannelFetchListener listener = (BuyChannelFetchListener) callback;
            Object info = args[0];
            // UserInfo becomes a channel update and AuditInfo becomes an auditing flag. Any other
            // argument type produces no call.
            if (info instanceof UserInfo) {
                listener.onBuyChannelUpdate(((UserInfo) info).getChannel());
            } else if (info instanceof AuditInfo) {
                listener.onAuditInfoUpdate(((AuditInfo) info).isAuditing());
            }
        }

        @Override
        public final void onAuditInfo(AuditInfo info) {
            notifyCallbacks(info);
        }

        @Override
        public final void onBuyInfo(UserInfo info) {
            notifyCallbacks(info);
        }
    }

}
