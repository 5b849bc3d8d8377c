package events;

import android.util.SparseArray;

import java.util.function.Function;

/**
 * The GroMore event protocol: an ad event goes to a callback Function as a SparseArray holding
 * the event code under CODE_KEY, the class of the answer wanted under CLASS_KEY and the event's
 * argument, if any, under 0.
 */
public final class EventHelper {
    /**
     * Both keys differ from 0, the argument's key, so the three entries never overwrite each
     * other.
     */
    public static final int CODE_KEY = -99999987;
    public static final int CLASS_KEY = -99999985;

    public static final int AD_LOADED = 60006;
    public static final int AD_SHOW = 60007;
    public static final int AD_CLICKED = 60008;
    public static final int AD_EXPOSED = 60009;
    public static final int AD_CLOSED = 60010;
    public static final int AD_REWARD = 60011;
    public static final int VIDEO_START = 60012;
    public static final int VIDEO_COMPLETE = 60013;
    public static final int RENDER_SUCCESS = 60014;
    public static final int AD_ERROR = 60015;

    /**
     * Keys are passed in, so a caller can place the code and class under other keys.
     */
    public static void fillEventArgs(int eventCode, SparseArray<Object> args, int codeKey, int classKey, Class<?> resultClass) {
        args.put(codeKey, eventCode);
        args.put(classKey, resultClass);
    }

    /** Sends one event with its argument (or null); with no callback the event is dropped. */
    public static void send(Function<SparseArray<Object>, Object> callback, int eventCode, Object arg) {
        if (callback == null) {
            return;
        }
        SparseArray<Object> args = new SparseArray<>();
        // Void.class asks for no answer; the callback's return value is ignored here.
        fillEventArgs(eventCode, args, CODE_KEY, CLASS_KEY, Void.class);
        if (arg != null) {
            // A null argument leaves key 0 unset rather than storing null.
            args.put(0, arg);
        }
        callback.apply(args);
    }
}
