package androidx.profileinstaller;

import android.content.Context;

import com.therouter.TheRouter;

/**
 * Runnable that runs a context-based startup task, selected by {@code kind}.
 */
public final class ProfileInstallTaskRunnable implements Runnable {

    public final int kind;
    public final Context context;

    public ProfileInstallTaskRunnable(Context context, int kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        // Only kind 0 calls ProfileInstallerInitializer. Every other value goes to TheRouter, both
        // with the same context.
        switch (kind) {
            case 0: {
                ProfileInstallerInitializer.l1IIIIlllIII(context);
                break;
            }
            default: {
                TheRouter.l1IIIIlllIII(context);
                break;
            }
        }
    }
}
