package app.crash;

import app.assembly.CrashContextAssembly;
import app.data.CrashBody;
import app.monitor.CrashRuntime;
import app.monitor.CrashType;
import app.report.CrashReportManager;
import app.report.ReportTask;
import app.text.builder.PriorityTask;

import com.bytedance.sdk.component.j.kt.v;

import org.json.JSONObject;

public final class CustomCrashTask extends PriorityTask {
    public final String data;

    public CustomCrashTask(String data) {
        this.data = data;
    }

    @Override
    public final void run() {
        try {
            CrashBody body = new CrashBody();
            body.put("data", this.data);
            body.put("userdefine", 1);
            if (CrashContextAssembly.instance == null) {
                throw new IllegalArgumentException("CrashContextAssembly not init");
            }
            CrashBody assembled = CrashContextAssembly.instance.assemble(CrashType.CUSTOM_JAVA, body);
            if (assembled != null) {
                if (CrashReportManager.instance == null) {
                    CrashReportManager.instance = new CrashReportManager(CrashRuntime.context);
                }
                JSONObject assembledJson = assembled.json;
                if (assembledJson != null && assembledJson.length() != 0) {
                    ReportTask task = new ReportTask(assembledJson);
                    new v(task, "hreadExecutor").start();
                }
            }
        } catch (Throwable th) {
        }
    }
}
