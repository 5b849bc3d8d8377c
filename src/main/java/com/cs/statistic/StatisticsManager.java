package com.cs.statistic;

import android.content.Context;
import android.content.SharedPreferences;

import com.cs.statistic.beans.OptionBean;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The statistics client: every record is kept in a file first, then the kept records are posted
 * (one {@code logId||data} line each, UTF-8) to the statistics server and dropped once it answers
 * 2xx. A record whose option asks for it is sent at once; the others go with a batch a moment
 * later. With no server set, records stay kept.
 */
public class StatisticsManager {

    /** The statistics server; when null, the string resource {@code cfg_statistics_server_url}. */
    public static volatile String sServerUrl;
    /** The app's own user id, when it has one; else the statistics user id is used. */
    public static volatile String sCustomUserId;

    /**
     * The wait after the first unsent record before a batch goes. Records arriving meanwhile join
     * the same batch.
     */
    static final long BATCH_DELAY_MS = 2000;
    private static StatisticsManager sInstance;

    private final Context mContext;
    private final File mFile;
    private final ScheduledExecutorService mExecutor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Only read and written on the executor thread, so it needs no lock.
     */
    private boolean mFlushScheduled;

    private StatisticsManager(Context context) {
        // The singleton holds the application context, so it keeps no activity alive.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mFile = new File(mContext.getFilesDir(), "statistics_records");
    }

    public static synchronized StatisticsManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new StatisticsManager(context);
        }
        return sInstance;
    }

    public static String getCustomUserId() {
        return sCustomUserId;
    }

    /** The statistics user id of this install, made once. */
    public static synchronized String getUserId(Context context) {
        // Synchronized so that two first callers cannot each make and store a different id.
        SharedPreferences prefs = context.getSharedPreferences("statistics_client", Context.MODE_PRIVATE);
        String id = prefs.getString("user_id", null);
        if (id == null) {
            // A random UUID with its four dashes removed: 32 hex characters.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("user_id", id).apply();
        }
        return id;
    }

    public void upLoadStaticData(int logId, int funId, String data) {
        uploadStaticData(logId, funId, data, null);
    }

    public void uploadStaticData(int logId, int funId, String data, OnInsertDBListener listener) {
        uploadStaticDataForOptions(logId, funId, data, listener);
    }

    public void uploadStaticDataForOptions(int logId, int funId, String data, OnInsertDBListener listener,
                                           OptionBean... options) {
        boolean immediately = false;
        for (OptionBean option : options) {
            // Null options are skipped. If any one option has mValue set, the record is sent at
            // once. With no options, it waits for the batch.
            immediately |= option != null && option.mValue;
        }
        final boolean sendNow = immediately;
        mExecutor.execute(() -> {
            try {
                JSONObject record = new JSONObject().put("log", logId).put("fun", funId).put("data", data);
                // Appended as one JSON object per line, because flush reads the file line by line.
                try (OutputStream out = new FileOutputStream(mFile, true)) {
                    out.write((record + "\n").getBytes(StandardCharsets.UTF_8));
                }
            } catch (Exception e) {
                // A record that fails to store is dropped, and the listener is not told.
                return;
            }
            if (listener != null) {
                listener.onInsertToDBFinish();
            }
            if (sendNow) {
                flush();
            } else if (!mFlushScheduled) {
                mFlushScheduled = true;
                // On the same single thread, the scheduled flush runs after writes queued before
                // it, so the batch includes them.
                mExecutor.schedule(this::flush, BATCH_DELAY_MS, TimeUnit.MILLISECONDS);
            }
        });
    }

    /** Posts every kept record; runs on the executor. */
    private void flush() {
        // Cleared first so a record stored after this send can schedule the next batch.
        mFlushScheduled = false;
        String server = sServerUrl;
        if (server == null) {
            int id = mContext.getResources().getIdentifier("cfg_statistics_server_url", "string", mContext.getPackageName());
            // Without the resource the server is empty, and the records stay kept.
            server = id == 0 ? "" : mContext.getString(id);
        }
        if (server.isEmpty() || !mFile.exists()) {
            return;
        }
        try {
            List<String> lines = Files.readAllLines(mFile.toPath(), StandardCharsets.UTF_8);
            StringBuilder body = new StringBuilder();
            for (String line : lines) {
                JSONObject record = new JSONObject(line);
                // Newlines in data become spaces so each record stays one line. For example, log
                // 12 with data "a\nb" is sent as "12||a b".
                body.append(record.getInt("log")).append("||").append(record.getString("data").replace('\n', ' ')).append('\n');
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(server).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            // Any 2xx counts as sent: 204 / 100 == 2. Other codes keep the file.
            if (code / 100 == 2) {
                // records are only added on this executor, so the file holds just the sent ones
                mFile.delete();
            }
        } catch (Exception e) {
            // kept for the next send
        }
    }
}
