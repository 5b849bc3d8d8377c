/*
 * Sets a notification's big picture from an Icon, passing the call straight to the platform
 * BigPictureStyle.
 */
package androidx.compose.ui.text.android;

import android.app.Notification;
import android.graphics.drawable.Icon;

public final class BigPictureStyleHelper {
    public static void setBigPicture(Notification.BigPictureStyle bigPictureStyle, Icon icon) {
        bigPictureStyle.bigPicture(icon);
    }
}
