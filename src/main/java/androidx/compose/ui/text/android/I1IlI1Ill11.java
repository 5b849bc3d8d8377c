package androidx.compose.ui.text.android;

import android.app.Notification;
import android.graphics.drawable.Icon;

public final class I1IlI1Ill11 {
    /**
     * Shows the given Icon as the expanded notification's large picture.
     */
    public static void l1IIIIlllIII(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
        bigPictureStyle.bigPicture(icon);
    }
}
