/*
 * Collects unrelated static helpers alongside a singleton JSON value parser. The helpers check
 * network state, compare boxed numbers, decode hex, read streams, read a PCR from a
 * transport-stream packet and pull fields out of an ad view by reflection. The parsing helpers
 * turn Lottie-style JSON into keyframe-based animatable values: parseTransform calls parsePath and
 * parseSplitPath, which feed keyframe parsers scaled by the display density. The instance methods
 * let INSTANCE act as an object constructor that yields deques and as a point parser. No method
 * keeps state between calls, so they can be called in any order.
 */
package ad.config;

import android.content.Context;
import android.graphics.PointF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.JsonReader;
import android.util.JsonToken;

import animation.Composition;

import animparse.AnimatableValueParser;

import com.mopub.mobileads.AdViewController;
import com.mopub.mobileads.MoPubView;
import com.mopub.network.AdResponse;

import frames.Keyframe;
import frames.ScaleXY;

import geometry.PathPointParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import json.JsonParseException;
import json.ReaderBase;
import json.StreamReader;

import media.PacketBuffer;

import parsers.AnimationParsers;

import parsing.KeyframeListParser;

import path.PathKeyframe;

import pathvalue.AnimatablePathValue;

import screen.ScreenUtils;

import ad.config.JsonValueParser;

import transform.AnimatableFloatValue;
import transform.AnimatableIntegerValue;
import transform.AnimatableScaleValue;
import transform.AnimatableSplitDimensionPathValue;
import transform.AnimatableTransform;
import transform.AnimatableValue;

import util.DisplayUtils;

import values.ColorValue;
import values.FloatValue;
import values.IntegerValue;
import values.PointValue;

/**
 * Implements both parser interfaces so the single INSTANCE can be handed wherever either one is
 * expected.
 */
public final class JsonValueUtils implements JsonNumberParser, JsonValueParser {

    public static final JsonValueUtils INSTANCE = new JsonValueUtils();

    /**
     * Returns true only when the active network is connected and is Wi-Fi. A null context, a
     * missing service or an exception from getActiveNetworkInfo all give false instead of
     * throwing.
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo networkInfo;
        ConnectivityManager connectivityManager;
        if (context == null || (connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)) == null) {
            return false;
        }
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            networkInfo = null;
        }
        // A network that is active but not connected counts as false.
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * Compares f against the boxed number using the number's own primitive type, so Java's usual
     * widening applies, e.g. 2.5f against Integer 2 gives true. Types other than the six standard
     * boxes throw UnsupportedOperationException, and a null number throws NullPointerException
     * when the message is built.
     */
    public static Boolean floatGreaterThan(float f, Number number) {
        if (number instanceof Integer) {
            return Boolean.valueOf(f > number.intValue());
        }
        if (number instanceof Long) {
            return Boolean.valueOf(f > number.longValue());
        }
        if (number instanceof Float) {
            return Boolean.valueOf(f > number.floatValue());
        }
        if (number instanceof Double) {
            return Boolean.valueOf(f > number.doubleValue());
        }
        if (number instanceof Short) {
            return Boolean.valueOf(f > number.shortValue());
        }
        if (number instanceof Byte) {
            return Boolean.valueOf(f > number.byteValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + "This type of addition operation is not supported");
    }

    /**
     * Reads either a path value under "k" or separate "x" and "y" values.
     */
    public static AnimatableValue parseSplitPath(JsonReader reader,
            com.bytedance.adsdk.lottie.LottieComposition composition) throws IOException {
        // Expects the reader to be positioned at an object and consumes it entirely, skipping
        // unknown keys.
        reader.beginObject();
        AnimatablePathValue pathValue = null;
        AnimatableFloatValue xValue = null;
        AnimatableFloatValue yValue = null;
        boolean hasExpressions = false;
        while (reader.peek() != JsonToken.END_OBJECT) {
            switch (reader.nextName()) {
                case "k":
                    pathValue = parsePath(reader, composition);
                    break;
                case "x":
                    // A string under "x" or "y" is treated as an expression: it is skipped and
                    // only a warning is recorded.
                    if (reader.peek() == JsonToken.STRING) {
                        hasExpressions = true;
                        reader.skipValue();
                    } else {
                        xValue = AnimatableValueParser.parseFloat(reader, composition, true);
                    }
                    break;
                case "y":
                    if (reader.peek() == JsonToken.STRING) {
                        hasExpressions = true;
                        reader.skipValue();
                    } else {
                        yValue = AnimatableValueParser.parseFloat(reader, composition, true);
                    }
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        if (hasExpressions) {
            composition.addWarning("Lottie doesn't support expressions.");
        }
        // A "k" path takes precedence, so any x/y values read alongside it are discarded. With
        // neither key present, the split value is built from two nulls.
        if (pathValue != null) {
            return pathValue;
        }
        return new AnimatableSplitDimensionPathValue(xValue, yValue);
    }

    /**
     * Decodes each pair of hex digits into one byte, e.g. "4142" becomes bytes {0x41, 0x42}, which
     * are then decoded with the platform default charset. An odd trailing digit is ignored,
     * invalid hex throws NumberFormatException, and null or empty input is returned unchanged.
     */
    public static String hexToString(String str) {
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        int length = str.length() / 2;
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int start = i * 2;
            bytes[i] = Integer.valueOf(str.substring(start, start + 2), 16).byteValue();
        }
        return new String(bytes);
    }

    /**
     * Parses integer keyframes with scale 1, so values are kept as written.
     */
    public static IntegerValue parseInteger(StreamReader reader, Composition composition)
            throws JsonParseException {
        return new IntegerValue(KeyframeListParser.parse(reader, composition, 1.0F, IntegerParser.INSTANCE, false));
    }

    /**
     * Looks up the "mQueue" field on the class or its superclasses.
     */
    public static Field findQueueField(Class cls) throws NoSuchFieldException {
        // Reached after walking past Object, whose superclass is null, so a missing field ends as
        // NoSuchFieldException rather than an endless recursion.
        if (cls == null) {
            throw new NoSuchFieldException("Error field !");
        }
        try {
            // getDeclaredField also finds private fields, but the returned Field still needs
            // setAccessible before it can be read.
            return cls.getDeclaredField("mQueue");
        } catch (NoSuchFieldException e) {
            return findQueueField(cls.getSuperclass());
        }
    }

    public static FloatValue parseFloat(ReaderBase reader, Composition composition, boolean isDp)
            throws JsonParseException {
        // When isDp is true, every value is multiplied by the display density; otherwise the scale
        // is 1.
        return new FloatValue(KeyframeListParser.parse(reader, composition,
                isDp ? DisplayUtils.dpScale() : 1.0F, AnimationParsers.FLOAT_PARSER, false));
    }

    public static ColorValue parseColor(StreamReader reader, Composition composition)
            throws JsonParseException {
        return new ColorValue(KeyframeListParser.parse(reader, composition, 1.0F, ColorParser.INSTANCE, false));
    }

    public static AnimatableTransform parseTransform(JsonReader reader,
            com.bytedance.adsdk.lottie.LottieComposition composition) throws IOException {
        // Tolerates being called either at the start of an object or with the object already
        // opened by the caller; endObject is called only if this method opened it.
        boolean isObject = reader.peek() == JsonToken.BEGIN_OBJECT;
        if (isObject) {
            reader.beginObject();
        }
        AnimatableFloatValue rotation = null;
        AnimatableScaleValue scale = null;
        AnimatableValue position = null;
        AnimatableFloatValue skewAngle = null;
        AnimatableFloatValue skew = null;
        AnimatablePathValue anchorPoint = null;
        AnimatableIntegerValue opacity = null;
        AnimatableFloatValue startOpacity = null;
        AnimatableFloatValue endOpacity = null;
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "a":
                    reader.beginObject();
                    while (reader.hasNext()) {
                        if (reader.nextName().equals("k")) {
                            anchorPoint = parsePath(reader, composition);
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endObject();
                    break;
                case "o":
                    opacity = AnimatableValueParser.parseInteger(reader, composition);
                    break;
                case "p":
                    position = parseSplitPath(reader, composition);
                    break;
                case "rz":
                    // No break here on purpose: after the warning, the "rz" value is parsed as the
                    // rotation.
                    composition.addWarning("Lottie doesn't support 3D layers.");
                    // "rz" is then read the same way as "r"
                case "r": {
                    rotation = AnimatableValueParser.parseFloat(reader, composition, false);
                    List keyframes = (List) rotation.keyframes;
                    // Rotation always ends with a usable first keyframe. An empty list gets a
                    // 0-to-0 keyframe ending at composition.endFrame, and a first keyframe without
                    // a start value is replaced by the same default.
                    if (keyframes.isEmpty()) {
                        keyframes.add(new Keyframe(composition, Float.valueOf(0.0F), Float.valueOf(0.0F),
                                null, 0.0F, Float.valueOf(composition.endFrame)));
                    } else if (((Keyframe) keyframes.get(0)).startValue == null) {
                        keyframes.set(0, new Keyframe<>(composition, Float.valueOf(0.0F), Float.valueOf(0.0F),
                                null, 0.0F, Float.valueOf(composition.endFrame)));
                    }
                    break;
                }
                case "s":
                    scale = new AnimatableScaleValue(AnimationParsers.parseKeyframes(reader, composition, 1.0F,
                            AnimationParsers.SCALE_PARSER, false));
                    break;
                case "eo":
                    endOpacity = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "sa":
                    skewAngle = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "sk":
                    skew = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                case "so":
                    startOpacity = AnimatableValueParser.parseFloat(reader, composition, false);
                    break;
                default:
                    reader.skipValue();
                    break;
            }
        }
        if (isObject) {
            reader.endObject();
        }
        // Values that are static defaults are dropped
        if (anchorPoint != null && anchorPoint.isStatic()
                && ((PointF) ((Keyframe) ((List) anchorPoint.keyframes).get(0)).startValue).equals(0.0F, 0.0F)) {
            anchorPoint = null;
        }
        // Split x/y positions are excluded because their keyframes are not single PointF values.
        if (position != null && !(position instanceof AnimatableSplitDimensionPathValue) && position.isStatic()
                && ((PointF) ((Keyframe) position.getKeyframes().get(0)).startValue).equals(0.0F, 0.0F)) {
            position = null;
        }
        if (rotation != null && rotation.isStatic()
                && ((Float) ((Keyframe) ((List) rotation.keyframes).get(0)).startValue).floatValue() == 0.0F) {
            rotation = null;
        }
        if (scale != null && scale.isStatic()) {
            ScaleXY scaleXY = (ScaleXY) ((Keyframe) ((List) scale.keyframes).get(0)).startValue;
            if (scaleXY.scaleX == 1.0F && scaleXY.scaleY == 1.0F) {
                scale = null;
            }
        }
        if (skew != null && skew.isStatic()
                && ((Float) ((Keyframe) ((List) skew.keyframes).get(0)).startValue).floatValue() == 0.0F) {
            skew = null;
        }
        if (skewAngle != null && skewAngle.isStatic()
                && ((Float) ((Keyframe) ((List) skewAngle.keyframes).get(0)).startValue).floatValue() == 0.0F) {
            skewAngle = null;
        }
        return new AnimatableTransform(anchorPoint, position, scale, rotation, opacity, startOpacity, endOpacity,
                skew, skewAngle);
    }

    /**
     * Throws on the first null, naming its index, e.g. (a, null, c) fails with "at index 1". An
     * empty argument list passes.
     */
    public static void checkNotNull(Object... objects) {
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
    }

    /**
     * Uses isAvailable, not isConnected, so it can report true where isWifiConnected would not.
     * Null context, a missing service or an exception give false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo networkInfo;
        ConnectivityManager connectivityManager;
        if (context == null || (connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)) == null) {
            return false;
        }
        try {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            networkInfo = null;
        }
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Reads the PCR value of a transport stream packet with the given PID.
     */
    public static long readPcrFromPacket(PacketBuffer packetBuffer, int startOfPacket, int pcrPid) {
        // Returns the sentinel -9223372036854775807L whenever no PCR can be read. That happens
        // with fewer than 5 bytes left, a set error bit, a different PID, no adaptation field, or
        // an adaptation field too short or lacking the PCR flag.
        packetBuffer.setPosition(startOfPacket);
        if (packetBuffer.limit - packetBuffer.position < 5) {
            return -9223372036854775807L;
        }
        int header = packetBuffer.readInt();
        // transport error indicator
        if ((0x800000 & header) != 0) {
            return -9223372036854775807L;
        }
        // Bits 8 to 20 of the 4-byte header hold the 13-bit PID.
        if ((0x1fff00 & header) >> 8 != pcrPid) {
            return -9223372036854775807L;
        }
        // adaptation field present
        if ((header & 0x20) == 0) {
            return -9223372036854775807L;
        }
        // The first byte read is the adaptation-field length and must be at least 7. The second
        // holds the flags, where 0x10 means a PCR is present.
        if (packetBuffer.readUnsignedByte() >= 7 && packetBuffer.limit - packetBuffer.position >= 7
                && (packetBuffer.readUnsignedByte() & 0x10) == 16) {
            byte[] pcrBytes = new byte[6];
            packetBuffer.readBytes(pcrBytes, 0, 6);
            // Builds the 33-bit PCR base from the first four bytes plus the top bit of the fifth.
            // For example, bytes 00 00 00 01 80 give (1 << 1) | 1 = 3.
            return (pcrBytes[0] & 0xffL) << 25 | (pcrBytes[1] & 0xffL) << 17 | (pcrBytes[2] & 0xffL) << 9
                    | (pcrBytes[3] & 0xffL) << 1 | (pcrBytes[4] & 0xffL) >> 7;
        }
        return -9223372036854775807L;
    }

    public static PointValue parsePoint(StreamReader reader, Composition composition)
            throws JsonParseException {
        // Point values are always scaled by the display density.
        return new PointValue(KeyframeListParser.parse(reader, composition, DisplayUtils.dpScale(),
                PointParser.INSTANCE, true));
    }

    /**
     * Maps each primitive class, including void, to its wrapper; any other class, such as
     * String.class, is returned unchanged.
     */
    public static Class boxedClass(Class cls) {
        return cls == Integer.TYPE ? Integer.class : cls == Float.TYPE ? Float.class : cls == Byte.TYPE ? Byte.class : cls == Double.TYPE ? Double.class : cls == Long.TYPE ? Long.class : cls == Character.TYPE ? Character.class : cls == Boolean.TYPE ? Boolean.class : cls == Short.TYPE ? Short.class : cls == Void.TYPE ? Void.class : cls;
    }

    /**
     * Reads the controller's last ad response through private fields. The id is taken as the 32
     * characters that start 11 characters after "Adgroup is". Any reflection error, a missing
     * marker that leaves the range out of bounds, or a null body returns null.
     */
    public static String getAdGroupId(MoPubView moPubView) {
        try {
            Field declaredField = Class.forName("com.mopub.mobileads.MoPubView").getDeclaredField("mAdViewController");
            declaredField.setAccessible(true);
            AdViewController controller = (AdViewController) declaredField.get(moPubView);
            Field declaredField2 = Class.forName("com.mopub.mobileads.AdViewController").getDeclaredField("mAdResponse");
            declaredField2.setAccessible(true);
            AdResponse response = (AdResponse) declaredField2.get(controller);
            Class<?> cls = Class.forName("com.mopub.network.AdResponse");
            Field declaredField3 = cls.getDeclaredField("mResponseBody");
            declaredField3.setAccessible(true);
            String responseBody = (String) declaredField3.get(response);
            int idStart = responseBody.indexOf("Adgroup is") + 11;
            String adGroupId = responseBody.substring(idStart, idStart + 32);
            Field declaredField4 = cls.getDeclaredField("mImpressionTrackingUrl");
            declaredField4.setAccessible(true);
            String impressionTrackingUrl = (String) declaredField4.get(response);
            Field declaredField5 = cls.getDeclaredField("mClickTrackingUrl");
            declaredField5.setAccessible(true);
            String clickTrackingUrl = (String) declaredField5.get(response);
            return adGroupId;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Widens obj by its type: Integer, Short and Byte become int, Long stays long, Float goes
     * through floatGreaterThan, and Double stays double. It then compares with the number's own
     * type. A numeric String is parsed as a float first, e.g. "2.5" against 2 is true, while a
     * non-numeric string or any other type throws UnsupportedOperationException.
     */
    public static Boolean greaterThan(Object obj, Number number) {
        if ((obj instanceof Integer) || (obj instanceof Short) || (obj instanceof Byte)) {
            int intValue = ((Number) obj).intValue();
            if (number instanceof Integer) {
                return Boolean.valueOf(intValue > number.intValue());
            }
            if (number instanceof Long) {
                return Boolean.valueOf(intValue > number.longValue());
            }
            if (number instanceof Float) {
                return Boolean.valueOf(intValue > number.floatValue());
            }
            if (number instanceof Double) {
                return Boolean.valueOf(intValue > number.doubleValue());
            }
            if (number instanceof Short) {
                return Boolean.valueOf(intValue > number.shortValue());
            }
            if (number instanceof Byte) {
                return Boolean.valueOf(intValue > number.byteValue());
            }
            throw new UnsupportedOperationException(number.getClass().getName() + "This type of addition operation is not supported");
        }
        if (obj instanceof Long) {
            long longValue = ((Long) obj).longValue();
            if (number instanceof Integer) {
                return Boolean.valueOf(longValue > number.intValue());
            }
            if (number instanceof Long) {
                return Boolean.valueOf(longValue > number.longValue());
            }
            if (number instanceof Float) {
                return Boolean.valueOf(longValue > number.floatValue());
            }
            if (number instanceof Double) {
                return Boolean.valueOf(longValue > number.doubleValue());
            }
            if (number instanceof Short) {
                return Boolean.valueOf(longValue > number.shortValue());
            }
            if (number instanceof Byte) {
                return Boolean.valueOf(longValue > number.byteValue());
            }
            throw new UnsupportedOperationException(number.getClass().getName() + "This type of addition operation is not supported");
        }
        if (obj instanceof Float) {
            return floatGreaterThan(((Float) obj).floatValue(), number);
        }
        if (!(obj instanceof Double)) {
            if (!(obj instanceof String)) {
                throw new UnsupportedOperationException(obj.getClass().getName() + "This type of addition operation is not supported");
            }
            try {
                return floatGreaterThan(Float.parseFloat((String) obj), number);
            } catch (NumberFormatException e) {
                throw new UnsupportedOperationException(obj.getClass().getName() + "This type of addition operation is not supported");
            }
        }
        double doubleValue = ((Double) obj).doubleValue();
        if (number instanceof Integer) {
            return Boolean.valueOf(doubleValue > number.intValue());
        }
        if (number instanceof Long) {
            return Boolean.valueOf(doubleValue > number.longValue());
        }
        if (number instanceof Float) {
            return Boolean.valueOf(doubleValue > number.floatValue());
        }
        if (number instanceof Double) {
            return Boolean.valueOf(doubleValue > number.doubleValue());
        }
        if (number instanceof Short) {
            return Boolean.valueOf(doubleValue > number.shortValue());
        }
        if (number instanceof Byte) {
            return Boolean.valueOf(doubleValue > number.byteValue());
        }
        throw new UnsupportedOperationException(number.getClass().getName() + "This type of addition operation is not supported");
    }

    public static AnimatablePathValue parsePath(JsonReader reader,
            com.bytedance.adsdk.lottie.LottieComposition composition) throws IOException {
        ArrayList list = new ArrayList<>();
        // An array holds keyframes, and each element is parsed as an animated keyframe only if it
        // is an object. Anything else is read as a single static point.
        if (reader.peek() == JsonToken.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                boolean isObject = reader.peek() == JsonToken.BEGIN_OBJECT;
                Keyframe keyframe = KeyframeParser.parse(reader, composition,
                        ScreenUtils.dpScale(), PathPointParser.INSTANCE, isObject, false);
                list.add(new PathKeyframe(composition, keyframe));
            }
            reader.endArray();
            // Once all keyframes are read, setEndFrames fills in each keyframe's end frame.
            AnimationParsers.setEndFrames(list);
        } else {
            list.add(new Keyframe(JsonUtils.jsonToPoint(reader, ScreenUtils.dpScale())));
        }
        return new AnimatablePathValue(list);
    }

    /**
     * Copies the stream in 16 KB chunks until read returns -1, and returns null on any
     * IOException. The stream is not closed here, so the caller still owns it.
     */
    public static byte[] readFully(InputStream inputStream) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = inputStream.read(buffer);
                if (read != -1) {
                    byteArrayOutputStream.write(buffer, 0, read);
                } else {
                    byteArrayOutputStream.flush();
                    return byteArrayOutputStream.toByteArray();
                }
            }
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public Object construct() {
        return new ArrayDeque<>();
    }

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        JsonToken token = reader.peek();
        if (token == JsonToken.BEGIN_ARRAY || token == JsonToken.BEGIN_OBJECT) {
            return JsonUtils.jsonToPoint(reader, scale);
        }
        // A bare number means the caller has already entered the array. The next two numbers
        // become x and y times scale, and any further elements are skipped, e.g. [3, 4, 0] with
        // scale 2 gives (6, 8).
        if (token != JsonToken.NUMBER) {
            throw new IllegalArgumentException("Cannot convert json to point. Next token is "
                    .concat(String.valueOf(token)));
        }
        PointF point = new PointF((float) reader.nextDouble() * scale, (float) reader.nextDouble() * scale);
        while (reader.hasNext()) {
            reader.skipValue();
        }
        return point;
    }
}
