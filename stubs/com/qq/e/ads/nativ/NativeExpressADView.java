package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.IBidding;
import com.qq.e.comm.pi.LADI;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for GDT's NativeExpressADView: an empty view holding no creative (no title, text or
 * level; eCPM -1 until a bid price is set). render gives onRenderSuccess on the main thread; the
 * view's first attach to a window gives onADExposure, then the media listener's onVideoStart and
 * onVideoComplete. Win and loss notices would go to the ad server and are dropped.
 */
public class NativeExpressADView extends FrameLayout implements IBidding, LADI {
    private final NativeExpressADListener listener;
    private NativeExpressMediaListener mediaListener;
    private int ecpm = -1;
    private boolean rendered;
    private boolean exposed;

    public NativeExpressADView(Context context, NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
    }

    public AdData getBoundData() {
        return new AdData() {
            @Override
            public int getECPM() {
                return ecpm;
            }

            @Override
            public String getECPMLevel() {
                return null;
            }

            @Override
            public int getAdPatternType() {
                // Always 0 here; GDT returns the loaded ad's pattern type.
                return 0;
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String getDesc() {
                return null;
            }
        };
    }

    public void setMediaListener(NativeExpressMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setBidECPM(int price) {
        ecpm = price;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            rendered = true;
            listener.onRenderSuccess(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (rendered && !exposed) {
            exposed = true;
            listener.onADExposure(this);
            if (mediaListener != null) {
                mediaListener.onVideoStart(this);
                mediaListener.onVideoComplete(this);
            }
        }
    }

    public void destroy() {
        removeAllViews();
    }

    @Override
    public void sendWinNotification(int price) {
    }

    @Override
    public void sendLossNotification(int price, int reason, String winnerId) {
    }

    @Override
    public Map<String, Object> getExtraInfo() {
        return new HashMap<>();
    }
}
