/*
 * Collects tracking events sent by in-app broadcast, stores them through a DAO and uploads them
 * with retries. The outer constructor builds an EventReceiver. If a database session exists, the
 * receiver creates the shared DbManager singleton and its session lazily, and starts a
 * single-thread executor that first uploads every row left in the table. In all cases it then
 * registers itself for the insert action. sendInsertBroadcast packs an Event and a delayed flag
 * into that action, and onReceive queues an InsertEventTask on the same executor, so the replay of
 * stored rows runs before new inserts. ForwardingCallback deletes each row whose upload succeeded.
 */
package tracker;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.cs.bd.buytracker.BuyTrackerCore;
import com.cs.bd.buytracker.data.db.dao.DaoSession;
import com.cs.bd.buytracker.data.db.dao.EventInfoDao;
import com.cs.bd.buytracker.data.db.entities.EventInfo;
import com.cs.bd.buytracker.data.http.TrackHttpRequest;
import com.cs.bd.buytracker.data.http.UpEventInfoTask;
import com.cs.bd.buytracker.data.http.model.vrf.Event;
import com.cs.bd.buytracker.data.http.model.vrf.EventUpResponse;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import db.DbManager;
import retry.RetryExecutor;

/**
 * <pre>
 *     desc   : 广播接收者
 * </pre>
 */
public final class EventTracker {

    /**
     * Constructing the receiver does all the work: it registers itself and starts the replay, and
     * this class keeps no reference to it.
     */
    public EventTracker(TrackHttpRequest request) {
        new EventReceiver(request);
    }

    public static final class EventReceiver extends BroadcastReceiver {

        public static final int zero;

        static {
            zero = 0;
        }

        public final TrackHttpRequest request;
        public final Context context;
        public EventInfoDao eventDao;
        public ExecutorService executor;

        public EventReceiver(TrackHttpRequest request) {
            this.context = BuyTrackerCore.Holder.INSTANCE.getContext();
            this.request = request;

            // Init local db.
            if (DbManager.instance == null) {
                // Double-checked locking means concurrent constructors create only one DbManager,
                // and the lock is taken only while the instance is still null.
                synchronized (DbManager.class) {
                    if (DbManager.instance == null) {
                        DbManager.instance = new DbManager(context);
                    }
                }
            }
            DbManager manager = DbManager.instance;
            // The session is created once and cached on the manager. If it is still null, neither
            // eventDao nor the executor is set up.
            if (manager.session == null) {
                manager.session = manager.createSession();
            }
            DaoSession session = manager.session;
            if (session != null) {
                this.eventDao = session.getEventInfoDao();
                // Execute insert tasks
                this.executor = Executors.newSingleThreadExecutor();
                // This is queued first on the single worker thread. Every row still in the table,
                // meaning inserted but not yet deleted after a successful upload, is sent in one
                // batch. An empty table sends nothing.
                executor.execute(() -> { List<EventInfo> stored = eventDao.loadAll(); if (!stored.isEmpty()) uploadEvents(stored); });
            }

            // Broadcast receiver for dispatching insert tasks, not exported: only this app's events.
            IntentFilter filter = new IntentFilter("com.cs.bd.buytracker.statistics.event.insert");
            ContextCompat.registerReceiver(this.context, this, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // The action string must match the one in the IntentFilter and in sendInsertBroadcast.
            if (!"com.cs.bd.buytracker.statistics.event.insert".equals(intent.getAction())) {
                return;
            }
            Event event = intent.getParcelableExtra("event");
            if (event != null) {
                // delayed defaults to false when the extra is absent. InsertEventTask stores it on
                // the row.
                boolean delayed = intent.getBooleanExtra("delayed", false);
                executor.execute(new InsertEventTask(this, event, delayed));
            }
        }

        /**
         * Each call builds its own UpEventInfoTask and RetryExecutor; the local executor here
         * shadows the field, so the upload does not run on the single worker thread. The first
         * retry waits one minute (60000 ms). Per-event results go to ForwardingCallback, and
         * overall results go to UploadResultListener.
         */
        public final void uploadEvents(List<EventInfo> eventInfos) {
            final UpEventInfoTask task = new UpEventInfoTask(eventInfos, request);
            task.setCallback(new ForwardingCallback(this));

            final RetryExecutor<EventUpResponse> executor = new RetryExecutor<>(context);
            executor.firstRetryInterval = TimeUnit.MINUTES.toMillis(1);
            executor.resultListener = new UploadResultListener();
            executor.execute(task);
        }

        /**
         * Reads the code and message of a response but does nothing further with them. Failures
         * are dropped.
         */
        public static final class UploadResultListener implements RetryExecutor.ResultListener {
            @Override
            public void onResponse(@Nullable Object o) {
                EventUpResponse response = (EventUpResponse) o;
                if (response != null) {
                    response.getCode();
                    response.getMessage();
                }
            }


            @Override
            public void onFailure(@NonNull Object o) {
                // Ignore errors in upload task.
                EventUpResponse response = (EventUpResponse) o;
            }
        }
    }

    /**
     * setPackage keeps the broadcast inside this app, which matches the not-exported registration.
     * The event travels as a Parcelable extra that onReceive reads back with getParcelableExtra.
     */
    public static void sendInsertBroadcast(Context context, Event event, boolean delayed) {
        Intent intent = new Intent("com.cs.bd.buytracker.statistics.event.insert");
        intent.setPackage(context.getPackageName());
        intent.putExtra("event", event);
        intent.putExtra("delayed", delayed);
        context.sendBroadcast(intent);
    }
}
