/*
 * Takes banner listeners off a queue one at a time and decides, for each, whether to start a
 * banner load. The decision uses the stored dilute multiple, the dilute config for the listener's
 * request tag, and a global gate. When a load is skipped it moves straight on to the next
 * listener, so one call works through the queue until a load starts or the queue is empty. The
 * next check time is saved separately in the shared ad settings preferences.
 */
package app.ads;

import adconfig.AdRequest;
import adconfig.AdSettings;
import adview.AdController;
import checks.AdGate;
import config.DiluteConfigStore;
import loader.AdLoader;
import model.DiluteConfig;
import sdk.AdSdk;

import android.content.Context;

import java.util.Queue;

public final class BannerLoadScheduler implements AdLoadScheduler {
    public final Context context;

    public BannerLoadScheduler(Context context) {
        this.context = context;
    }

    /**
     * commit() writes synchronously, so the new time is stored before this returns and replaces
     * any earlier value.
     */
    public final void saveNextCheckTime(long time) {
        AdSettings.getInstance(this.context).preferences.edit().putLong("ad_sdk_mopub_dilute_next_check_time", time).commit();
    }

    public final void loadNextBanner(Queue<MoPubBannerListener> queue) {
        final MoPubBannerListener listener = queue.poll();
        if (listener == null) {
            return;
        }
        Runnable loadNext = () -> loadNextBanner(queue);
        final AdRequest request = new AdRequest(listener.requestTag, listener.adUnitId, 30L, 30L, -10000, false);
        request.enabled = true;
        final Context listenerContext = listener.context;
        AdSdk.getInstance();
        boolean blocked = AdGate.isBlocked();
        int multiple = AdSettings.getInstance(listenerContext).preferences.getInt("ad_sdk_repair_dilute_multiple", 0);

        DiluteConfig config = DiluteConfigStore.getInstance(listenerContext).getConfig(multiple, listener.requestTag);
        // Only modes 0 and 1 count as in range; a missing config or any other mode skips this
        // listener.
        boolean inRange = config != null && config.mode >= 0 && config.mode < 2;

        // 稀释配置允许且未被拦截时加载横幅，否则直接处理队列中的下一个
        if (inRange && !blocked) {
            // Any earlier controller on this listener is destroyed before its replacement is
            // stored, so the old banner is not left alive.
            AdController previous = listener.adController;
            if (previous != null) {
                previous.destroy();
                listener.adController = null;
            }
            listener.adController = AdLoader.loadBanner(listener.context, request, 4, listener);
        } else {
            // Moves on to the next listener at once; a long run of skipped listeners adds one
            // stack frame per listener.
            loadNext.run();
        }
    }
}
