package alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;

/**
 * Repeating tasks by id on the system alarm clock: a task runs after its delay, then every
 * interval, while the app's process lives; scheduling an id again replaces it.
 */
public final class AlarmScheduler extends BroadcastReceiver {
    public interface Listener {
        void onAlarm(int id);
    }

    public static AlarmScheduler instance;
    private static final String EXTRA_ID = "alarm_id";
    private final Context context;
    private final String action;
    private final SparseArray<Listener> listeners = new SparseArray<>();

    private AlarmScheduler(Context context) {
        this.context = context.getApplicationContext();
        // The action carries the package name and the receiver is registered unexported, so only
        // this app's broadcasts reach it.
        this.action = this.context.getPackageName() + ".ad_alarm";
        ContextCompat.registerReceiver(this.context, this, new IntentFilter(action), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public static synchronized AlarmScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new AlarmScheduler(context);
        }
        return instance;
    }

    public synchronized void schedule(int id, long delay, long interval, Listener listener) {
        listeners.put(id, listener);
        // A negative delay fires at once. For example, delay 5000 and interval 60000 fire after
        // about 5 s, then about every minute. RTC does not wake the device.
        alarmManager().setRepeating(AlarmManager.RTC, System.currentTimeMillis() + Math.max(0L, delay), interval, operation(id));
    }

    public synchronized void cancel(int id) {
        listeners.remove(id);
        alarmManager().cancel(operation(id));
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 comes back when the extra is missing. It matches a listener only if a caller
        // scheduled id -1.
        int id = intent.getIntExtra(EXTRA_ID, -1);
        Listener listener;
        // The lookup happens under the lock but the call runs outside it, so onAlarm may schedule
        // or cancel.
        synchronized (this) {
            listener = listeners.get(id);
        }
        if (listener != null) {
            listener.onAlarm(id);
        }
    }

    private AlarmManager alarmManager() {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    private PendingIntent operation(int id) {
        Intent intent = new Intent(action).setPackage(context.getPackageName()).putExtra(EXTRA_ID, id);
        // The id is the request code, so each id has its own PendingIntent. Scheduling the same id
        // again updates it, and cancel builds an equal one to match.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
