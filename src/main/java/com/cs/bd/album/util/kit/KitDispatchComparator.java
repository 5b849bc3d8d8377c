package com.cs.bd.album.util.kit;

import com.therouter.router.action.ActionManager;
import com.therouter.router.action.interceptor.ActionInterceptor;

import java.io.File;
import java.util.Comparator;

/**
 * Comparator whose ordering depends on index: 0 compares files, anything else compares action
 * interceptors.
 */
public final /* synthetic */ class KitDispatchComparator implements Comparator {
    // Selects which comparison is used.
    public final /* synthetic */ int index;

    @Override
    public int compare(Object object, Object object2) {
        switch (this.index) {
            case 0: {
                // The handler is reached through a null-typed receiver, so compareFiles must not
                // depend on instance state.
                return ((ArtImageSaveKit.Companion)null).compareFiles((File)object, (File)object2);
            }
        }
        return object == null ? -1 : object2 == null ? 1 : ((ActionInterceptor)object2).getPriority() - ((ActionInterceptor)object).getPriority();
    }

    public /* synthetic */ KitDispatchComparator(int n) {
        this.index = n;
    }
}
