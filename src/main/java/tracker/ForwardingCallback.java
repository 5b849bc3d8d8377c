/*
 * Adapts one object to three callback interfaces by casting the stored target to the type each
 * interface needs. As an upload callback the target must be an EventTracker.EventReceiver, as an
 * activity-result callback a FaceAgingActivity, and as an accessibility command a
 * BottomSheetDragHandleView. A target of the wrong type raises ClassCastException when that method
 * runs.
 */
package tracker;

import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.cs.bd.buytracker.data.db.dao.EventInfoDao;
import com.cs.bd.buytracker.data.db.entities.EventInfo;
import com.cs.bd.buytracker.data.http.UpEventInfoTask;
import com.cs.bd.oldface.FaceAgingActivity;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;

public final class ForwardingCallback implements UpEventInfoTask.Callback, ActivityResultCallback, AccessibilityViewCommand {
    public final Object target;

    public ForwardingCallback(Object target) {
        this.target = target;
    }

    @Override // com.cs.bd.buytracker.data.http.UpEventInfoTask.Callback
    public final void onEventResult(boolean success, EventInfo eventInfo) {
        EventInfoDao dao = ((EventTracker.EventReceiver) this.target).eventDao;
        // A failed upload leaves the row in the table, so the next receiver construction sends it
        // again.
        if (!success) {
            eventInfo.getType();
            return;
        }
        // dao is null when no database session existed, and then nothing is deleted.
        if (dao != null) {
            eventInfo.getType();
            dao.deleteByKey(eventInfo.getId());
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object granted) {
        FaceAgingActivity.handlePermissionResult((FaceAgingActivity) this.target, (Boolean) granted);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return ((BottomSheetDragHandleView) this.target).performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_CLICK, null);
    }
}
