package app.ui.helpers;

import android.content.ContentResolver;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.RenderNode;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileNotFoundException;

/**
 * RenderNode and LocusId calls need API level 29 or higher.
 */
public final class RenderNodeUtils {
   /**
    * Asks the provider for image content only, with no cancellation signal. Throws
    * FileNotFoundException when nothing can be opened.
    */
   public static AssetFileDescriptor getAssetFd(ContentResolver resolver, Uri uri, Bundle options) throws FileNotFoundException {
      return resolver.openTypedAssetFile(uri, "image/*", options, null);
   }

   public static void setRotationY(RenderNode node, float degrees) {
      node.setRotationY(degrees);
   }

   public static void setShortcutId(ShortcutInfo.Builder builder, LocusId id) {
      builder.setLocusId(id);
   }

   public static void setX(RenderNode node, float translation) {
      node.setTranslationX(translation);
   }

   public static void setClip(RenderNode node, boolean clip) {
      node.setClipToOutline(clip);
   }
}
