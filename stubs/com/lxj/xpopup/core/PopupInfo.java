/*
 * Stands in for XPopup's com.lxj.xpopup.core.PopupInfo (li-xiaojun/XPopup, not served by a
 * registry): the options a popup is shown with.
 */
package com.lxj.xpopup.core;

public class PopupInfo {
    /** The popup darkens the screen behind it. */
    public Boolean hasShadowBg = true;
    /** The colour of that shadow. */
    public int shadowBgColor = 0x7f000000;
    public Boolean isDismissOnBackPressed = true;
    /** A tap on the shadow closes the popup. */
    public Boolean isDismissOnTouchOutside = true;
    /** The content is dropped on dismiss and built again on the next show. */
    public boolean isDestroyOnDismiss = false;
}
