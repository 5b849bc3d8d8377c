package app.crash;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import app.assembly.CrashContextAssembly;
import app.data.CrashBody;
import app.db.DbHelper;
import app.model.DiluteUser;
import app.monitor.CrashRuntime;
import app.monitor.CrashType;
import app.provider.DiluteProvider;
import app.report.CrashReportManager;
import app.source.DiluteUserLoader;
import app.stats.DiluteEvents;
import app.storage.DiluteSourceStore;
import app.storage.DiluteUserStore;
import app.util.AppInfoUtils;
import app.util.CrashFileUtils;
import app.util.CrashPaths;
import app.util.StackUtils;
import app.util.ThreadNameFilter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JavaCrashReporter implements DiluteProvider {
    public final Context context;

    public JavaCrashReporter(Context mainContext, int mode) {
        if (mode != 1) {
            this.context = mainContext;
        } else {
            this.context = mainContext.getApplicationContext();
        }
    }

    public final void reportCrash(long timestamp, Thread thread, Throwable crash) {
        long crashTime;
        boolean isOom;
        JSONObject allThreadStacks;
        long now = System.currentTimeMillis();
        if (timestamp == 0) {
            crashTime = now;
        } else {
            crashTime = timestamp;
        }
        CrashBody body = new CrashBody();
        body.put("isJava", 1);
        body.put("event_type", "java_crash");
        body.put("timestamp", System.currentTimeMillis());
        body.put("data", StackUtils.getStackTrace(crash));
        if (crash == null) {
            isOom = false;
        } else {
            // Walk at most about 20 causes looking for an OutOfMemoryError
            Throwable cause = crash;
            int i = 0;
            isOom = false;
            while (true) {
                if (cause != null) {
                    if (cause instanceof OutOfMemoryError) {
                        isOom = true;
                        break;
                    }
                    if (i <= 20) {
                        i++;
                        try {
                            cause = cause.getCause();
                        } catch (Throwable causeError) {
                            break;
                        }
                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        body.put("isOOM", isOom);
        body.put("crash_time", crashTime);
        body.put("process_name", AppInfoUtils.getProcessName());
        String processName = AppInfoUtils.getProcessName();
        if ((processName != null && processName.contains(":")) || ((processName == null || !processName.equals(context.getPackageName())) && (processName == null || !processName.equals(context.getApplicationInfo().processName)))) {
            body.put("remote_process", 1);
        }
        JSONObject crashJson = body.json;
        try {
            AppInfoUtils.putDeviceInfo(crashJson);
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            if (activityManager != null) {
                AppInfoUtils.putMemoryInfo(crashJson, activityManager);
            }
            AppInfoUtils.putProcessInfo(crashJson, activityManager);
        } catch (Throwable infoError) {
        }
        String name = thread == null ? null : thread.getName();
        if (name != null) {
            body.put("crash_thread_name", name);
        }
        try {
            Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
            JSONObject stacksJson = new JSONObject();
            if (allStackTraces != null) {
                stacksJson.put("thread_all_count", allStackTraces.size());
                JSONArray threadArray = new JSONArray();
                for (Map.Entry<Thread, StackTraceElement[]> next : allStackTraces.entrySet()) {
                    JSONObject threadJson = new JSONObject();
                    Thread key = next.getKey();
                    String threadName = key.getName();
                    HashSet<String> ignoredNames = ThreadNameFilter.ignoredNames;
                    boolean ignored = false;
                    if (ignoredNames.contains(threadName)) {
                        ignored = true;
                    } else {
                        Iterator<String> it = ignoredNames.iterator();
                        while (it.hasNext()) {
                            String prefix = it.next();
                            if (!TextUtils.isEmpty(threadName) && threadName.startsWith(prefix)) {
                                ignored = true;
                                break;
                            }
                        }
                    }
                    if (!ignored && (name == null || (!name.equals(threadName) && !threadName.startsWith(name) && !threadName.endsWith(name)))) {
                        threadJson.put("thread_name", key.getName() + "(" + key.getId() + ")");
                        boolean keep = true;
                        StackTraceElement[] value = next.getValue();
                        if (value != null) {
                            JSONArray stackArray = new JSONArray();
                            for (StackTraceElement stackTraceElement : value) {
                                stackArray.put(stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName() + "(" + stackTraceElement.getLineNumber() + ")");
                            }
                            threadJson.put("thread_stack", stackArray);
                            keep = stackArray.length() > 0;
                        }
                        if (keep) {
                            threadArray.put(threadJson);
                        }
                    }
                }
                stacksJson.put("thread_stacks", threadArray);
                allThreadStacks = stacksJson;
            } else {
                allThreadStacks = null;
            }
        } catch (Throwable stacksError) {
            allThreadStacks = null;
        }
        body.put("all_thread_stacks", allThreadStacks);
        CrashFileUtils.recordCrash(context, "java", Thread.currentThread().getName());
        if (CrashContextAssembly.instance == null) {
            throw new IllegalArgumentException("CrashContextAssembly not init");
        }
        CrashBody assembled = CrashContextAssembly.instance.assemble(CrashType.JAVA, body);
        if (CrashReportManager.instance == null) {
            CrashReportManager.instance = new CrashReportManager(CrashRuntime.context);
        }
        CrashReportManager manager = CrashReportManager.instance;
        JSONObject assembledJson = assembled.json;
        if (assembledJson != null && assembledJson.length() > 0) {
            try {
                CrashRuntime.storage.ensureReady();
                Context managerContext = manager.context;
                CrashFileUtils.writeJson(new File(CrashPaths.getRootDir(managerContext), "CrashLogJava"),
                        String.format("java_%s.npth", String.valueOf(System.nanoTime())), assembledJson);
            } catch (Throwable writeError) {
            }
        }
    }

    @Override
    public final DiluteUser diluteRecord(int position, String filterRule, boolean supply) {
        int sourceCount = DiluteSourceStore.getInstance(context).countByPosition(position);
        int countByPosition = sourceCount - 1;
        int storedCount = DiluteUserStore.getInstance(context).countByPosition(position);
        if (storedCount == 0) {
            ArrayList<DiluteUser> users = DiluteUserLoader.loadUsers(context);
            for (int index = 0; index < users.size(); index++) {
                users.get(index).position = position;
                DiluteUserStore.getInstance(context).insertRecord(users.get(index));
            }
        } else if (countByPosition > storedCount) {
            ArrayList<DiluteUser> loadedUsers = DiluteUserLoader.loadUsers(context);
            DiluteUserStore userStore = DiluteUserStore.getInstance(context);
            ArrayList<DiluteUser> storedUsers = new ArrayList<>();
            Cursor cursor = null;
            try {
                cursor = userStore.handle.query("DILUTE_USER_TABLE", new String[]{"position", "gadid", "android", "showCount", "lastDiluteTime", "lastSupplyTime", "position"}, " position = ?", new String[]{"" + position}, null, null, null, null);
                while (cursor != null && cursor.moveToNext()) {
                    int showCount = cursor.getInt(cursor.getColumnIndex("showCount"));
                    String androidId = cursor.getString(cursor.getColumnIndex("android"));
                    String gadid = cursor.getString(cursor.getColumnIndex("gadid"));
                    long lastDiluteTime = cursor.getLong(cursor.getColumnIndex("lastDiluteTime"));
                    long lastSupplyTime = cursor.getLong(cursor.getColumnIndex("lastSupplyTime"));
                    storedUsers.add(new DiluteUser(lastDiluteTime, lastSupplyTime, showCount, cursor.getInt(cursor.getColumnIndex("position")), androidId, gadid));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            for (int index = 0; index < loadedUsers.size(); index++) {
                if (!storedUsers.contains(loadedUsers.get(index))) {
                    DiluteUserStore store = DiluteUserStore.getInstance(context);
                    DiluteUser record = loadedUsers.get(index);
                    record.position = position;
                    store.insertRecord(record);
                }
            }
        }
        DiluteUser earliest = DiluteUserStore.getInstance(context).findEarliest(position, sourceCount);
        if (earliest == null) {
            return null;
        }
        if (supply && earliest.showCount >= 2) {
            return null;
        }
        earliest.showCount++;
        long lastTime = supply ? earliest.lastSupplyTime : earliest.lastDiluteTime;
        // Report at most once every 12 hours per kind
        if (System.currentTimeMillis() - lastTime > 43200000) {
            long currentTimeMillis = System.currentTimeMillis();
            int type;
            if (supply) {
                earliest.lastSupplyTime = currentTimeMillis;
                type = 1;
            } else {
                earliest.lastDiluteTime = currentTimeMillis;
                type = 0;
            }
            DiluteEvents.report(position, type, this.context, earliest.gadid, earliest.androidId, filterRule);
        }
        DiluteUserStore userStore = DiluteUserStore.getInstance(context);
        String gadid = earliest.gadid;
        String androidId = earliest.androidId;
        SQLiteDatabase writableDatabase = null;
        try {
            writableDatabase = userStore.handle.getWritableDatabase();
            writableDatabase.beginTransaction();
            ContentValues contentValues = new ContentValues();
            contentValues.put("showCount", Integer.valueOf(earliest.showCount));
            contentValues.put("android", androidId);
            contentValues.put("gadid", gadid);
            contentValues.put("lastDiluteTime", Long.valueOf(earliest.lastDiluteTime));
            contentValues.put("lastSupplyTime", Long.valueOf(earliest.lastSupplyTime));
            contentValues.put("position", Integer.valueOf(earliest.position));
            writableDatabase.update("DILUTE_USER_TABLE", contentValues, " android =? and position =? and gadid =? ", new String[]{androidId, "" + earliest.position, gadid});
            writableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.toString();
        } finally {
            if (writableDatabase != null) {
                try {
                    writableDatabase.endTransaction();
                } catch (Throwable endError) {
                    endError.printStackTrace();
                }
            }
        }
        return earliest;
    }
}
