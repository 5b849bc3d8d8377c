package checks;

import ad.config.AdDiluteManager;

/** Ad loads are blocked on a rooted device. */
public final class AdGate {
    /**
     * True on a device that AdDiluteManager.isRooted judges rooted.
     */
    public static boolean isBlocked() {
        return AdDiluteManager.isRooted();
    }
}
