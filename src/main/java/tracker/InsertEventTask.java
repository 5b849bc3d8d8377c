/*
 * Runs on the receiver's single-thread executor to turn one broadcast Event into an EventInfo row,
 * store it and upload it.
 */
package tracker;

import com.cs.bd.buytracker.data.db.dao.EventInfoDao;
import com.cs.bd.buytracker.data.db.entities.EventInfo;
import com.cs.bd.buytracker.data.http.model.vrf.Event;

import java.util.Collections;

public final class InsertEventTask implements Runnable {

    public final EventTracker.EventReceiver owner;
    public final Event event;
    public final boolean delayed;

    public InsertEventTask(EventTracker.EventReceiver owner, Event event, boolean delayed) {
        this.owner = owner;
        this.event = event;
        this.delayed = delayed;
    }

    @Override
    public void run() {
        EventInfo eventInfo = new EventInfo(event);
        eventInfo.setIsDelayed(delayed);
        EventInfoDao dao = owner.eventDao;
        if (dao != null) {
            long rowId = dao.insert(eventInfo);
            // When insert returns -1 the event is neither kept nor uploaded. When there is no DAO
            // at all, the event is uploaded without being stored, so a failed upload leaves no row
            // to retry.
            if ((-1L) != rowId) {
                owner.uploadEvents(Collections.singletonList(eventInfo));
            }
            return;
        }
        owner.uploadEvents(Collections.singletonList(eventInfo));
    }
}
