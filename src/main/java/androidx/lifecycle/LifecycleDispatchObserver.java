package androidx.lifecycle;

import com.cs.bd.framework.utils.kit.FieldKit;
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
                // LifecycleController's observer (private there): a destroyed owner cancels the job and
                // finishes the controller, else the queue pauses below the controller's minState
                LifecycleController controller = (LifecycleController) target;
                Lifecycle.State state = owner.getLifecycle().getCurrentState();
                if (state == Lifecycle.State.DESTROYED) {
                    ((Job) source).cancel(null);
                    controller.finish();
                } else if (state.compareTo((Lifecycle.State) FieldKit.read(controller, "minState")) < 0) {
                    ((DispatchQueue) FieldKit.read(controller, "dispatchQueue")).pause();
                } else {
                    ((DispatchQueue) FieldKit.read(controller, "dispatchQueue")).resume();
                }
                break;
            }
            default: {
                // Accompanist's PermissionLifecycleCheckerEffect observer (private there): the awaited
                // event refreshes a permission not yet granted
                MutablePermissionState permissionState = (MutablePermissionState) source;
                if (event == (Lifecycle.Event) target && !PermissionsUtilKt.isGranted(permissionState.getStatus())) {
                    permissionState.refreshPermissionStatus$permissions_release();
                }
                break;
            }
        }
    }
}
