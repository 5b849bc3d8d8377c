/*
 * Stands in for XPopup's com.lxj.xpopup.XPopup (li-xiaojun/XPopup, not served by a registry): its
 * Builder holds the PopupInfo a popup is shown with.
 */
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.PopupInfo;

public class XPopup {
    public static class Builder {
        public final PopupInfo popupInfo = new PopupInfo();

        public Builder(Context context) {
        }
    }
}
