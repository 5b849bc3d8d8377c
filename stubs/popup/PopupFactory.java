/*
 * Stands in for XPopup's com.lxj.xpopup.XPopup (li-xiaojun/XPopup, not served by a registry), under
 * the name the app's callers use: its Builder holds the PopupInfo a popup is shown with.
 */
package popup;

import android.content.Context;

import com.lxj.xpopup.core.PopupInfo;

public class PopupFactory {
    public static class Builder {
        public final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
        }
    }
}
