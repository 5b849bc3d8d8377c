package app.bidding;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import bidder.BidCache;
import bidstore.BidStore;

public final class MonetBidCache implements BidCache {
   public static MonetBidCache sInstance;
   public final Object bidMap;

   public MonetBidCache() {
      throw null;
   }

   public MonetBidCache(Context context) {
      // The bid map comes from BidStore and is never replaced, because the field is final.
      this.bidMap = BidStore.load(context);
   }

   // Looks the key up in the cached bids, but always reports that no bid is available.
   @Override
   public final boolean hasBid(String key, String extra) {
      // Probes for the AppMonet SDK; a missing SDK is ignored.
      try {
         Class.forName("com.monet.bidder.AppMonet");
      } catch (Throwable ignored) {
      }

      Object bids = this.bidMap;
      // This cast sits outside the try, so a non-HashMap value throws here instead of being caught
      // below.
      HashMap map = (HashMap) bids;
      if (map != null && !map.isEmpty()) {
         try {
            if (map.get(key) != null) {
               long age = System.currentTimeMillis() - 0L;
               int sign = age < 0L ? -1 : age == 0L ? 0 : 1;
            }
         } catch (Throwable e) {
            // Lookup errors are only printed; the method still returns normally.
            e.printStackTrace();
         }
      }

      TextUtils.isEmpty(extra);
      return false;
   }
}
