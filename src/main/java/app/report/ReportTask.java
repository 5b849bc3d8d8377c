package app.report;

import org.json.JSONObject;

import java.io.File;

import app.monitor.CrashRuntime;
import app.util.CrashFileUtils;
import app.util.CrashPaths;

/** Files a custom crash record under the crash folder, next to the Java crash records. */
public class ReportTask implements Runnable {
    private final JSONObject record;

    public ReportTask(JSONObject record) {
        this.record = record;
    }

    @Override
    public void run() {
        try {
            CrashFileUtils.writeJson(new File(CrashPaths.getRootDir(CrashRuntime.context), "CrashLogCustom"),
                    "custom_" + System.nanoTime() + ".npth", record);
        } catch (Exception ignored) {
            // a record that cannot be written is dropped, as a Java crash record is
        }
    }
}
