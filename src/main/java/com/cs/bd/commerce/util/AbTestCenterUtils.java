/*
 * Groups static helpers used across the app with a class that also implements four callback
 * interfaces. The helpers read one layer group from a JSON stream, run flag-gated debug and trace
 * helpers, check arguments, fill MediaFormat keys, open the switch preferences, and sign HTTP
 * requests with HMAC-SHA256. For signing, signRequest builds the text to sign, signString turns it
 * and the key into UTF-8 bytes, createHmacSha256 builds the Mac, and ByteEncoder encodes the
 * digest. The interface methods keep no state; evaluate is the only one with real logic.
 */
package com.cs.bd.commerce.util;

import text.MessageFormatter;

import shapes.ContentItem;
import shapes.ContentGroup;

import ad.config.DesCipher;

import app.compose.util.ComposeHelpers;

import encoding.ByteEncoder;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.net.Uri;
import android.util.JsonReader;
import android.util.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class AbTestCenterUtils implements com.bumptech.glide.manager.FrameWaiter,
        effects.BlurEffect, rules.ConditionFunction, common.Releasable {

    /**
     * The caller must already be inside the JSON object and must close it afterwards, because this
     * method reads names only until hasNext is false. A missing "nm" leaves the name null and a
     * missing "hd" leaves hidden false. Unknown keys are skipped so the reader stays on the next
     * name.
     */
    public static ContentGroup parseLayer(final JsonReader reader, final com.bytedance.adsdk.lottie.LottieComposition composition) throws IOException {
        String name = null;
        boolean hidden = false;
        final List<ContentItem> shapes = new ArrayList<>();
        while (reader.hasNext()) {
            switch (reader.nextName()) {
                case "nm":
                    name = reader.nextString();
                    break;
                case "hd":
                    hidden = reader.nextBoolean();
                    break;
                case "it":
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // The inner hasNext loop relies on each call using up exactly one array
                        // element. Items that come back null are dropped rather than stored.
                        final ContentItem shape = DesCipher.parseContentItem(reader, composition);
                        if (shape != null) {
                            shapes.add(shape);
                        }
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipValue();
            }
        }

        return new ContentGroup(name, shapes, hidden);
    }

    /**
     * These flags are process-wide and shared by every helper below; a gated helper returns at
     * once while its flag is false.
     */
    public static boolean debugLogEnabled = false;
    public static boolean threadLogEnabled = false;
    public static boolean traceEnabled = false;

    public static void logDebug(final String... messages) {
        if (!debugLogEnabled) return;
        concatStrings(messages);
    }

    public static void traceLog(final String str) {
        if (!traceEnabled) return;
        // In a fresh Throwable, element 0 is this method and element 1 is its caller, which is the
        // frame logCallerInfo reads.
        final StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        logCallerInfo(stackTraceElements);
        logThreadName(str);
    }

    public static boolean isDebugLogEnabled() {
        return debugLogEnabled;
    }

    public static void logDebugInfo(final String... messages) {
        if (!debugLogEnabled) return;
        concatStrings(messages);
    }

    public static void logTraceMessage(final String s) {
        if (!traceEnabled) return;
        final StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        logCallerInfo(stackTraceElements);
        logThreadName(s);
    }

    public static void traceLogInfo(final String log) {
        if (!traceEnabled) return;
        final StackTraceElement[] stackTraceElements = new Throwable().getStackTrace();
        logCallerInfo(stackTraceElements);
        logThreadName(log);
    }

    public static void logStackTrace() {
        Log.getStackTraceString(new Throwable());
    }

    // Joins every argument after the first; the result is not used.
    public static void concatStrings(final String... vars) {
        // An empty argument list returns early, and null entries are skipped. For example ("tag",
        // "a", null, "b") builds "ab".
        final int num = vars.length;
        if (num <= 0) {
            return;
        }

        final String first = vars[0];
        String result = "";
        for (int i = 1; i < num; i++) {
            if (vars[i] == null) {
                continue;
            }
            result = MessageFormatter.newBuilder(result)
                    .append(vars[i]).toString();
        }
    }

    public static void logThreadName(final String methodName) {
        final String threadName = Thread.currentThread().getName();
    }

    public static void logThreadNameIfEnabled() {
        if (!threadLogEnabled) return;
        final String threadName = Thread.currentThread().getName();
    }

    public static void logCallerInfo(final StackTraceElement[] stackTraceElements) {
        // The array must hold at least two frames, or reading index 1 throws
        // ArrayIndexOutOfBoundsException.
        stackTraceElements[1].getFileName();
        stackTraceElements[1].getMethodName();
        stackTraceElements[1].getLineNumber();
    }

    public static final void logCallerMethod(final String prefix) {
        if (!debugLogEnabled) return;
        // The catch swallows every Exception, including the NullPointerException from a null
        // prefix, so this method never throws.
        try {

            String name = prefix.getClass().getName();

            name = "com.cs@" + name;

            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(name).append("::");

            Exception exception = new Exception();
            // Index 2 is the caller of the method that called logCallerMethod, because index 0 is
            // this method and index 1 is its direct caller.
            StackTraceElement traceElement = exception.getStackTrace()[2];
            stringBuilder.append(traceElement.getMethodName());
        } catch (Exception e) {
        }
    }

    /**
     * The key is checked first, so if both are null the message reports the null key.
     */
    public static void checkEntryNotNull(final Object key, final Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        } else if (value == null) {
            throw new NullPointerException(
                    "null value in entry: " + key + "=null");
        }
    }

    public static void checkNonNegative(final int value, final String name) {
        // Zero passes; only values below zero throw.
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
    }

    public static void setOptionalInt(
            final MediaFormat format, final String key, final int value) {
        // -1 marks an absent value, so the key is left unset. Any other number is written,
        // including 0.
        if (value != -1) {
            format.setInteger(key, value);
        }
    }

    public static SharedPreferences getSwitchPreferences(final Context context) {
        return context.getApplicationContext().getSharedPreferences("abtestcenter_switch_config", Context.MODE_APPEND);
    }

    /**
     * Keys are numbered from zero as "csd-0", "csd-1" and so on. Each element must be a byte[], or
     * the cast throws ClassCastException. An empty list sets no key.
     */
    public static void setCodecSpecificData(
            final MediaFormat format, final List initializationData) {
        for (int i = 0; i < initializationData.size(); i++) {
            final String name = ComposeHelpers.concatWithCapacity(15, "csd-", i);
            final ByteBuffer buffer = ByteBuffer.wrap((byte[]) initializationData.get(i));
            format.setByteBuffer(name, buffer);
        }
    }

    @Override
    public void blur(final Bitmap bitmap, final Bitmap bitmap2) {

    }

    @Override
    public void registerSelf(final Activity mActivity) {

    }

    /**
     * Always reports that it could not prepare.
     */
    @Override
    public boolean prepare(final Context context, final Bitmap mainVariantBitmap, final float ratio) {
        return false;
    }

    @Override
    public void release() {

    }

    @Override
    public Object evaluate(final JSONObject o, final Object[] args) {
        // Returns true only when the first argument's string form parses as a double. "3.5" and
        // "1e3" give true, "abc" gives false, and a null first argument becomes "null" and gives
        // false. Null or empty args also give false.
        if (!(args == null || args.length <= 0)) {
            final String condition = String.valueOf(args[0]);
            try {
                Double.parseDouble(condition);
            } catch (NumberFormatException e) {
                return false;
            }
            return true;
        }
        return false;
    }

    // Signs method, path, query and payload with the given key; 0 is GET, 1 is POST, anything else gives "".
    public static String signRequest(final int httpMethod, final String url, final String payload, final String pwd) {
        // For "/v1/x?a=1" with GET, the path is "/v1/x", the query is "a=1", and the text signed
        // is "GET\n/v1/x\na=1\n" followed by the payload. A URL with no query yields null, which
        // the concatenation writes as "null".
        Uri uri = Uri.parse(url);
        final String urlPath = uri.getPath();
        final String queryString = uri.getQuery();
        String signature = "";
        // A null payload is signed as empty, so the signed text then ends with the newline after
        // the query.
        final String requestPayload = payload != null ? payload : "";
        switch (httpMethod) {
            case 0:
                final String getStringToSign = "GET\n" + urlPath + "\n" + queryString + "\n" + requestPayload;
                signature = signString(getStringToSign, pwd);
                break;
            case 1:
                final String postStringToSign = "POST\n" + urlPath + "\n" + queryString + "\n" + requestPayload;
                signature = signString(postStringToSign, pwd);
                break;
            default:
                break;
        }

        if (debugLogEnabled) {
            String.format("http decode url %s%nqueryString: %s%npayload: %s  %nsignature:%s", url, queryString, requestPayload, signature);
        }
        return signature;
    }

    private static String signString(final String stringToSign, final String pwd) {
        // A null password stays null so that createHmacSha256 rejects it with
        // IllegalArgumentException instead of failing inside the Mac.
        final byte[] keyBytes = pwd == null ? null : pwd.getBytes(Charset.forName("UTF-8"));
        final byte[] messageBytes = stringToSign.getBytes(Charset.forName("UTF-8"));
        final byte[] signedBytes;
        try {
            signedBytes = createHmacSha256(keyBytes).doFinal(messageBytes);
        } catch (final IllegalStateException e) {
            throw new IllegalArgumentException(e);
        }
        return ByteEncoder.encode(signedBytes);
    }

    /**
     * Builds and initializes a new Mac on each call, so no Mac state is shared between signatures.
     * The checked lookup and key exceptions become IllegalArgumentException.
     */
    public static Mac createHmacSha256(byte[] secret) {
        if (secret == null) throw new IllegalArgumentException("Null key");
        try {
            SecretKeySpec keySpec = new SecretKeySpec(secret, "HmacSHA256");
            Mac hmacSHA256 = Mac.getInstance("HmacSHA256");
            hmacSHA256.init(keySpec);
            return hmacSHA256;
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalArgumentException(ex);
        } catch (InvalidKeyException ex) {
            throw new IllegalArgumentException(ex);
        }
    }
}
