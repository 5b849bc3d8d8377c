/*
 * Index 0 compares files through ArtImageSaveKit.compareFiles, and any other index orders action
 * interceptors by priority, highest first.
 */
package com.cs.bd.album.util.kit;

import com.therouter.router.action.ActionManager;
import com.therouter.router.action.interceptor.ActionInterceptor;

import java.io.File;
import java.util.Comparator;

public final class KitDispatchComparator implements Comparator {
    // Selects which comparison is used.
    public final int index;

    @Override
    public int compare(Object first, Object second) {
        switch (this.index) {
            case 0: {
                return ArtImageSaveKit.compareFiles((File)first, (File)second);
            }
        }
        // A null first sorts earlier, then a null second sorts later; otherwise the result is
        // second minus first, so priorities 5 and 2 give -3 and 5 comes first.
        return first == null ? -1 : second == null ? 1 : ((ActionInterceptor)second).getPriority() - ((ActionInterceptor)first).getPriority();
    }

    public KitDispatchComparator(int index) {
        this.index = index;
    }
}
