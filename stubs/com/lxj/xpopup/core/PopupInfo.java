/*
 * Stands in for XPopup's com.lxj.xpopup.core.PopupInfo (li-xiaojun/XPopup, not served by a
 * registry): the options a popup is shown with, under the field names the app's callers write.
 */
package com.lxj.xpopup.core;

public class PopupInfo {
    /** hasShadowBg: the popup darkens the screen behind it. */
    public Boolean ll1l1ll1I1lIl = true;
    /** shadowBgColor: the colour of that shadow. */
    public int IIIl1III1lI = 0x7f000000;
    /** isDismissOnBackPressed. */
    public Boolean l1IIIIlllIII = true;
    /** isDismissOnTouchOutside: a tap on the shadow closes the popup. */
    public Boolean l1ll11lI1Il = true;
    /** isDestroyOnDismiss: the content is dropped on dismiss and built again on the next show. */
    public boolean l111lllIIl1 = false;
}
