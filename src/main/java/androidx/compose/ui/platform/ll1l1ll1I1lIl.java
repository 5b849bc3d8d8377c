package androidx.compose.ui.platform;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

import com.cs.bd.framework.utils.kit.FieldKit;
import com.google.android.material.search.SearchBar;
import com.google.android.material.search.SearchView;

public final class ll1l1ll1I1lIl implements Runnable {
    public final int l1IIIIlllIII;
    public final View I1IlI1Ill11;

    public ll1l1ll1I1lIl(View view, int kind) {
        this.l1IIIIlllIII = kind;
        this.I1IlI1Ill11 = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Kind selects both the action and the view subtype; a view that does not match its kind
        // throws ClassCastException.
        switch (this.l1IIIIlllIII) {
            case 0:
                ((Runnable) FieldKit.read(this.I1IlI1Ill11, "sendHoverExitEvent")).run(); // AndroidComposeView's own (javac cannot read its class file)
                return;
            case 1:
                ((ContentLoadingProgressBar) this.I1IlI1Ill11).hide();
                return;
            case 2:
                ((SearchBar) this.I1IlI1Ill11).startOnLoadAnimation();
                return;
            // Every kind other than 0 to 2 expects a SearchView.
            default:
                if (((SearchView) this.I1IlI1Ill11).isAutoShowKeyboard()) ((SearchView) this.I1IlI1Ill11).requestFocusAndShowKeyboard();
                return;
        }
    }
}
