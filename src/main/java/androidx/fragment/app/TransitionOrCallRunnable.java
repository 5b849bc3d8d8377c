package androidx.fragment.app;

import android.graphics.Rect;
import android.view.View;

import java.io.IOException;

import com.cs.bd.framework.utils.kit.FieldKit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runnable whose action is selected by {@code kind}: either a transition bounds update
 * or delivering a call result to its callback.
 */
public final class TransitionOrCallRunnable implements Runnable {

    public final int kind;
    public final Object target;
    public final Object view;
    public final Object extra;

    public TransitionOrCallRunnable(int kind, Object target, Object view, Object extra) {
        this.kind = kind;
        this.target = target;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Only 0 selects the bounds update. Every other kind delivers a call result, so target,
        // view and extra must then be the call state, callback and response, or the casts throw.
        switch (kind) {
            case 0: {
                ((FragmentTransitionImpl) target).getBoundsOnScreen((View) view, (Rect) extra);
                break;
            }
            default: {
                Callback state = (Callback) target; // Retrofit's ExecutorCallbackCall callback (package-private)
                Callback responseCallback = (Callback) view;
                Response response = (Response) extra;
                // The callback gets the enclosing wrapper as its call, not the state object.
                final Call wrapper = (Call) FieldKit.read(state, "this$0");
                // A call canceled before delivery reports a failure instead of the response
                if (wrapper.isCanceled()) { // the wrapper asks its delegate call
                    responseCallback.onFailure(wrapper, new IOException("Canceled"));
                } else {
                    responseCallback.onResponse(wrapper, response);
                }

                break;
            }
        }
    }
}
