package com.cs.bd.buytracker;

import com.cs.bd.buytracker.data.http.model.audit.AuditInfo;
import com.cs.bd.buytracker.data.http.model.vrf.UserInfo;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The tracker's listeners: the dispatcher passes each answer to every listener added (once each).
 */
public final class ListenerManager {
    public final Dispatcher dispatcher = new Dispatcher();

    public static final class Dispatcher implements BuyTrackerListener {
        /**
         * Being a set, a listener added twice is called once. Copy-on-write lets listeners be
         * added during a dispatch; that dispatch does not reach the new one.
         */
        private final CopyOnWriteArraySet<BuyTrackerListener> listeners = new CopyOnWriteArraySet<>();

        public void addListener(BuyTrackerListener listener) {
            listeners.add(listener);
        }

        @Override
        public void onBuyInfo(UserInfo info) {
            // A listener that throws ends the loop, so the listeners after it miss this answer.
            for (BuyTrackerListener listener : listeners) {
                listener.onBuyInfo(info);
            }
        }

        @Override
        public void onAuditInfo(AuditInfo info) {
            for (BuyTrackerListener listener : listeners) {
                listener.onAuditInfo(info);
            }
        }
    }
}
