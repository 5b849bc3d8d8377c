/*
 * Runs one of four view actions chosen by kind, casting view to the type that action needs: 0 runs
 * the Runnable that FieldKit reads from the view's sendHoverExitEvent field, 1 hides a
 * ContentLoadingProgressBar, 2 starts a SearchBar load animation, and any other value focuses a
 * SearchView and shows the keyboard, but only when auto-show is on.
 */
package androidx.compose.ui.platform;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import com.cs.bd.framework.utils.kit.FieldKit;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

public final class ViewDispatchRunnable implements Runnable {
    public final int kind;
    public final View view;

    public ViewDispatchRunnable(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((Runnable) FieldKit.read(this.view, "sendHoverExitEvent")).run(); // AndroidComposeView's own (javac cannot read its class file)
                return;
            case 1:
                ((ContentLoadingProgressBar) this.view).hide();
                return;
            case 2:
                ((SearchBar) this.view).startOnLoadAnimation();
                return;
            default:
                if (((SearchView) this.view).isAutoShowKeyboard()) ((SearchView) this.view).requestFocusAndShowKeyboard();
                return;
        }
    }
}
