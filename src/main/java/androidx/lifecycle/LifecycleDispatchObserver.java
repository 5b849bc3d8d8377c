package androidx.lifecycle;

import com.google.accompanist.permissions.MutablePermissionState;
import com.google.accompanist.permissions.PermissionsUtilKt;

import kotlinx.coroutines.Job;

/**
 * Lifecycle observer that forwards state changes to one of two handlers, selected by {@code kind}.
 */
public final class LifecycleDispatchObserver implements LifecycleEventObserver {

    public final int kind;
    public final Object target;
    public final Object source;

    /**
     * Here kind comes first, unlike DispatchRunnable.
     */
    public LifecycleDispatchObserver(int kind, Object target, Object source) {
        this.kind = kind;
        this.target = target;
        this.source = source;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        // Only 0 routes to the controller, with source as its Job. Any other kind treats target as
        // a Lifecycle.Event and source as a MutablePermissionState.
        switch (kind) {
            case 0: {
                LifecycleController.l1ll11lI1Il((LifecycleController) target, (Job) source, owner, event);
                break;
            }
            default: {
                PermissionsUtilKt.l1IIIIlllIII((Lifecycle.Event) target, (MutablePermissionState) source, owner, event);
                break;
            }
        }
    }
}
