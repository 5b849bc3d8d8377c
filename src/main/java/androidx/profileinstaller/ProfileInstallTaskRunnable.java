package androidx.profileinstaller;

import android.app.Application;
import android.content.Context;

import com.therouter.TheRouter;
import com.therouter.TheRouterLifecycleCallback;
import com.therouter.router.autowired.DefaultIdParser;
import com.therouter.router.autowired.DefaultObjectParser;
import com.therouter.router.autowired.DefaultServiceParser;
import com.therouter.router.autowired.DefaultUrlParser;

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
        // Only kind 0 writes the profile (ProfileInstaller). Every other value goes to TheRouter, both
        // with the same context.
        switch (kind) {
            case 0: {
                ProfileInstaller.writeProfile(context);
                break;
            }
            default: {
                // TheRouter.init's start-up step (private there): activity callbacks and the default parsers
                if (context != null) {
                    ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(TheRouterLifecycleCallback.INSTANCE);
                }
                TheRouter.getParserList().addFirst(new DefaultObjectParser());
                TheRouter.getParserList().addFirst(new DefaultServiceParser());
                TheRouter.getParserList().addFirst(new DefaultUrlParser());
                TheRouter.getParserList().addFirst(new DefaultIdParser());
                break;
            }
        }
    }
}
