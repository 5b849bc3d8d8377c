package ad.config;

import android.util.JsonReader;

import com.cs.bd.commerce.util.AbTestCenterUtils;

import java.io.IOException;

import shapes.ContentItem;

/**
 * Statistics payload helpers: a record buffer becomes the text that is uploaded.
 */
public final class DesCipher {

    private DesCipher() {
    }

    /** The record text as uploaded (UTF-16 in memory, UTF-8 on the wire). */
    public static String encode(StringBuffer buffer) {
        return buffer.toString();
    }

    /** Same step as {@link #encode(StringBuffer)}, under the name the 103 uploader uses. */
    public static String encrypt(StringBuffer buffer) {
        return encode(buffer);
    }

    /**
     * Reads one item of a shape list; a group ("gr") becomes a ContentGroup, an item of another
     * type is skipped and gives null.
     */
    public static ContentItem parseContentItem(JsonReader reader, com.bytedance.adsdk.lottie.l1ll11lI1Il_2 composition)
            throws IOException {
        reader.beginObject();
        String type = null;
        while (type == null && reader.hasNext()) {
            if ("ty".equals(reader.nextName())) {
                type = reader.nextString();
            } else {
                reader.skipValue();
            }
        }
        ContentItem item = "gr".equals(type) ? AbTestCenterUtils.parseLayer(reader, composition) : null;
        while (reader.hasNext()) {
            reader.nextName();
            reader.skipValue();
        }
        reader.endObject();
        return item;
    }
}
