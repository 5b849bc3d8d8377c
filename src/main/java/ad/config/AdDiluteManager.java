/*
 * Decides once per call whether this process should run the dilute checks, then registers the
 * daily and same-day alarms, starts at most one new check per day, and triggers the control and
 * supply requesters. The shared singletons are created lazily under class locks and then
 * refreshed. Stored check times in the SDK preferences drive which alarms are set, so the order of
 * reading and writing those keys matters. The rest supplies small helpers: character tests, a
 * cache-version check that may start an update, a cached su lookup, and parser, map-factory and
 * array-lookup callbacks.
 */
package ad.config;

import common.CacheRefresher;
import common.InstanceFactory;
import common.OrderedMap;

import alarm.AlarmScheduler;

import android.app.AlarmManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.JsonReader;

import checker.UpdateChecker;

import com.cs.bd.commerce.util.ProcessHelper;

import control.ControlRequester;

import dilute.DiluteController;

import expression.JsonFunction;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


import json.JsonParseException;
import json.JsonStreamReader;

import parser.ItemParser;
import parser.ParseUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import prefs.PreferencesManager;
import settings.AdSdkSettings;
import supply.CacheRecord;
import supply.CacheUpdater;
import supply.SupplyManager;

import app.compose.helpers.ComposeHelpers;
import app.storage.CacheConfig;
import app.storage.CacheDatabase;

public final class AdDiluteManager implements JsonValueParser, InstanceFactory, ItemParser, JsonFunction {

    public static final AdDiluteManager INSTANCE = new AdDiluteManager();
    public static final AdDiluteManager ALTERNATE_INSTANCE = new AdDiluteManager();

    /**
     * Runs only when the process name does not end with the service suffix and the probed SDK
     * class can be loaded; otherwise nothing is scheduled or requested.
     */
    public static void scheduleDiluteChecks(Context context) {
        // Stays empty if the lookup throws, so the call then falls through to the class probe
        // instead of being rejected.
        String currentProcessName = "";
        try {
            currentProcessName = ProcessHelper.getProcessName(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        boolean isAllowed = true;
        if (currentProcessName != null && currentProcessName.endsWith("com.assist.ano.service")) {
            isAllowed = false;
        } else {
            isAllowed = true;
            try {
                // Loading the class only probes that it is on the classpath; any Throwable,
                // including linkage errors, turns the checks off.
                Class.forName("com.mopub.mobileads.MoPubView");
            } catch (Throwable e) {
                isAllowed = false;
            }
        }
        if (isAllowed) {
            // Daily task 7, first run at the next check time
            DiluteController controller = DiluteController.getInstance(context);
            // Measured from now, so the delay is negative if the returned next check time has
            // already passed.
            long delay = DesCipher.getNextCheckTime() - System.currentTimeMillis();
            Context appContext = controller.context;
            // Cancelling id 7 first makes each call start from a fresh registration of the daily
            // alarm.
            AlarmScheduler.getInstance(appContext).cancel(7);
            AlarmScheduler.getInstance(appContext).schedule(7, delay, AlarmManager.INTERVAL_DAY, controller);
            // Task 6 resumes a dilute check already started today
            DiluteController diluteController = DiluteController.getInstance(context);
            Context diluteContext = diluteController.context;
            long lastCheckTime = AdSdkSettings.getInstance(diluteContext).preferences
                    .getLong("ad_sdk_mopub_dilute_last_check_time", -1L);
            // A stored value of -1 means no check was ever started, and then neither catch-up
            // alarm is set.
            if (lastCheckTime > 0L) {
                long now = System.currentTimeMillis();
                long nextCheckTime = AdSdkSettings.getInstance(diluteContext).preferences
                        .getLong("ad_sdk_mopub_dilute_next_check_time", -1L);
                long checkDelay;
                // A check started today with its next time still ahead is resumed at that time;
                // for example, with now at 10:00 and the next time at 14:00, alarm 6 fires in four
                // hours.
                if (nextCheckTime > now && DesCipher.isToday(lastCheckTime)) {
                    checkDelay = nextCheckTime - System.currentTimeMillis();
                    AlarmScheduler.getInstance(diluteContext).cancel(6);
                    AlarmScheduler.getInstance(diluteContext).schedule(6, checkDelay, AlarmManager.INTERVAL_DAY, diluteController);
                } else if (nextCheckTime > 0L && nextCheckTime < now
                        && DesCipher.isToday(lastCheckTime)
                        && !DesCipher.isToday(AdSdkSettings.getInstance(diluteContext).preferences
                        .getLong("ad_sdk_mopub_supply_dilute_last_check_time", -1L))) {
                    DesCipher.saveSupplyCheckTime(now);
                    checkDelay = 5000L;
                    AlarmScheduler.getInstance(diluteContext).cancel(6);
                    AlarmScheduler.getInstance(diluteContext).schedule(6, checkDelay, AlarmManager.INTERVAL_DAY, diluteController);
                }
            }
            // Starts a new dilute check once per day
            DiluteController lastCheckController = DiluteController.getInstance(context);
            Context lastCheckContext = lastCheckController.context;
            long savedCheckTime = AdSdkSettings.getInstance(lastCheckContext).preferences
                    .getLong("ad_sdk_mopub_dilute_last_check_time", -1L);
            // The start time is written and committed before the check begins, so a second call on
            // the same day finds today's time and does not start another check.
            if (savedCheckTime <= 0L || !DesCipher.isToday(savedCheckTime)) {
                AdSdkSettings settings = AdSdkSettings.getInstance(lastCheckContext);
                long now = System.currentTimeMillis();
                PreferencesManager preferences = settings.preferences;
                preferences.putLong("ad_sdk_mopub_dilute_last_check_time", now);
                preferences.commit();
                lastCheckController.startDiluteCheck();
            }
            DiluteController.getInstance(context).requestControlConfig(false);
            Context controlContext = DiluteController.getInstance(context).context;
            // Double-checked locking creates the shared requester at most once even when several
            // threads arrive together.
            if (ControlRequester.sInstance == null) {
                synchronized (ControlRequester.class) {
                    if (ControlRequester.sInstance == null) {
                        ControlRequester.sInstance = new ControlRequester(controlContext);
                    }
                }
            }
            ControlRequester.sInstance.refresh(false);
        }
    }

    public static boolean isDigit(char c) {
        // Only the ASCII digits 0 to 9 count; other Unicode digits return false.
        return c >= '0' && c <= '9';
    }

    public static boolean isLetter(char c) {
        // Only the ASCII letters A to Z and a to z count.
        return (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z');
    }

    public static void initSupplyManager(Context context) {
        Context appContext = DiluteController.getInstance(context).context;
        // Same lazy, locked creation as for the control requester, followed by a non-forced
        // refresh.
        if (SupplyManager.sInstance == null) {
            synchronized (SupplyManager.class) {
                if (SupplyManager.sInstance == null) {
                    SupplyManager.sInstance = new SupplyManager(appContext);
                }
            }
        }
        SupplyManager.sInstance.refresh(false);
    }

    /**
     * Returns whether the cache needs an update and whether an update was started.
     */
    public static boolean[] checkCacheUpdate(Context context, int masterKey, String key, boolean refresh) {
        // Index 0 is whether an update is needed and index 1 whether one was started; an empty key
        // returns both false.
        boolean[] result = new boolean[2];
        Arrays.fill(result, false);
        boolean cacheUpdateNeeded = false;
        result[0] = cacheUpdateNeeded;
        if (TextUtils.isEmpty(key)) return result;
        // While checks are skipped and no refresh is forced, only the checker's stored flag is
        // reported and no update starts.
        if (DesCipher.isCheckSkipped(context) && !refresh) {
            result[0] = UpdateChecker.isUpdated(0, context);
            return result;
        }
        UpdateChecker.init(context);
        CacheRecord cacheItem = CacheDatabase.getInstance(context).queryRecord(masterKey, key);
        int configVersion = CacheConfig.getInstance(context).getVersion(masterKey);
        cacheUpdateNeeded = false;
        CacheUpdater updater = null;
        // A config version of 0 means nothing is needed; a missing record starts a full fetch, and
        // a stored version below the config version starts a refresh, for example stored 3 against
        // config 5.
        if (configVersion != 0) {
            if (cacheItem == null) {
                cacheUpdateNeeded = true;
                updater = new DesCipher();
            } else if (cacheItem.version < configVersion) {
                cacheUpdateNeeded = true;
                updater = new CacheRefresher();
            }
        }
        // When updating is not allowed, the needed flag is cleared too, so the caller sees false
        // and false.
        if (UpdateChecker.canUpdate(context)) {
            if (updater != null) {
                updater.update(context, masterKey, key);
                result[1] = true;
            }
        } else {
            cacheUpdateNeeded = false;
        }
        result[0] = cacheUpdateNeeded;
        return result;
    }

    /**
     * Holds 0 until the first lookup, then 1 if an su file was found and 2 if not.
     */
    public static byte rootedCache = 0;

    /**
     * Looks for an su binary in the PATH directories; the result is cached.
     */
    public static boolean isRooted() {
        // The PATH scan runs only while the cache is 0; later calls reuse the stored answer.
        if (rootedCache == 0) {
            List<String> locations = new ArrayList<String>();
            List<String> suDirs = new ArrayList<String>();
            String pathStr = System.getenv("PATH");
            Collections.addAll(locations, pathStr.split(":"));
            for (String path : locations) {
                // A trailing slash is ensured, so the entry /system/bin is checked as
                // /system/bin/su.
                if (!path.endsWith("/")) path += "/";
                String su = ComposeHelpers.concatStrings(path, "su");
                boolean isExists = false;
                // Any exception while testing the file counts as the file being absent.
                try {
                    File f = new File(su);
                    isExists = f.exists();
                } catch (Exception e) {
                }
                if (isExists) {
                    suDirs.add(path);
                }
            }
            rootedCache = (byte) (suDirs.size() > 0 ? 1 : 2);
        }
        return rootedCache == 1;
    }

    @Override
    public Object parseItem(JsonStreamReader reader, float density) throws JsonParseException {
        // Parsing is left entirely to the shared helper, which receives the density unchanged.
        return ParseUtils.parse(reader, density);
    }

    @Override
    public Object createEmptyMap() {
        // Maps made here keep insertion order, unlike the sorted maps of the other factory.
        return new OrderedMap<>();
    }

    @Override
    public Object evaluate(JSONObject config, Object[] param) {
        // Expects a JSON array and an Integer index; any other input returns null.
        if(param == null || param.length < 2) return null;
        Object arrayObject = param[0];
        Object indexObject = param[1];
        if(!(arrayObject instanceof JSONArray)) return null;
        if(!(indexObject instanceof Integer)) return null;
        JSONArray array = (JSONArray) arrayObject;
        int index = (int)indexObject;
        int size = array.length();
        if(size <= 0) return null;
        // The index wraps around the array, so index 7 in a three-element array picks element 1; a
        // negative index stays negative and opt returns null.
        int offset = index % size;
        return array.opt(offset);
    }

    @Override
    public Object parseValue(JsonReader reader, float factor)
            throws IOException {
        // The read number is scaled by the given factor before it is returned.
        return JsonParseUtils.readValue(reader) * factor;
    }
}
