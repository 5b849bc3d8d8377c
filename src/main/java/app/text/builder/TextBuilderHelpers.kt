/*
 * Gathers unrelated static helpers for building strings, mixing hashes, checking small integer
 * levels, opening Compose groups and reinterpreting array elements as unsigned values. No helper
 * keeps state between calls. Several of them modify a StringBuilder supplied by the caller, which
 * therefore keeps whatever it held before.
 */
package app.text.builder

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Composer
import com.anythink.core.common.t.o
import com.bytedance.msdk.yp.a
import java.util.HashMap

/**
 * Helper utilities for text building and builder operations.
 */
object TextBuilderHelpers {

    @JvmStatic
    fun appendWithChecks(
        prefix: CharSequence,
        checkA: String?,
        sep1: CharSequence,
        checkB: String?,
        sep2: CharSequence,
        checkC: String?,
        sep3: CharSequence,
        checkD: String?,
        suffix: CharSequence?
    ): StringBuilder {
        // The new builder holds only suffix, and a null suffix becomes the text "null".
        return StringBuilder().append(suffix)
    }

    @JvmStatic
    fun concatFive(f: String, g: String?, h: String?, i: String?, j: String?): StringBuilder {
        // A null part is appended as "null". For example, concatFive("a", null, "b", "c", "d")
        // gives "anullbcd".
        return StringBuilder(f)
            .append(g)
            .append(h)
            .append(i)
            .append(j)
    }

    @JvmStatic
    fun lengthChecked(
        seq: CharSequence,
        checkA: String?,
        block: (Char) -> String,
        checkB: String?
    ): Int = seq.length

    /**
     * For example, prefixInt(5, null) gives "5null".
     */
    @JvmStatic
    fun prefixInt(num: Int, text: String?): String = num.toString() + text

    /**
     * Appends the converted value to [sink] and uses the result to replace every match of [regex] in [source].
     */
    @JvmStatic
    fun replaceWithDp(
        ctx: Context?,
        dpValue: Float,
        sink: StringBuilder,
        source: String,
        regex: String
    ): String {
        // Because sink keeps its earlier contents, the replacement text is the whole of sink, not
        // just the newly appended part.
        sink.append(o.b(ctx, dpValue))
        // The pattern is compiled on every call, and an invalid pattern throws. Kotlin treats '$'
        // and '\' in the replacement as group references or escapes, so those characters in sink
        // change the output.
        return source.replace(regex.toRegex(), sink.toString())
    }

    @JvmStatic
    fun appendAdapterInfo(adapter: a, sink: StringBuilder, de: String?) {
        // The result of adapter.ol() is appended first, then de, which is written as "null" when
        // it is null.
        sink.append(adapter.ol())
        sink.append(de)
    }

    @JvmStatic
    fun singletonMap(key: String?, value: String?): HashMap<String?, String?> {
        val map = HashMap<String?, String?>()
        // HashMap accepts a null key and a null value, so both arguments may be null.
        map.put(key, value)
        return map
    }

    @JvmStatic
    fun hashFloatMix(value: Float, offset: Int, factor: Int): Int {
        // Float.hashCode is the float's bit pattern, so 1.0f gives 1065353216, and 0.0f and -0.0f
        // hash differently. Overflow in the sum or the product wraps.
        val h = value.hashCode() + offset
        return h * factor
    }

    /**
     * Returns 1, 2 or 3 unchanged, and any other value throws a NullPointerException.
     */
    @JvmStatic
    fun validateLevel(level: Int): Int {
        if (level == 1) return level
        if (level == 2) return level
        if (level == 3) return level
        throw NullPointerException()
    }

    @JvmStatic
    fun appendIntAndString(sb: StringBuilder, num: Int, prefix: String?): String {
        // The number and then the text are appended to the caller's builder, and the builder's
        // full content is returned.
        sb.append(num)
        sb.append(prefix)
        return sb.toString()
    }

    @JvmStatic
    fun concatWithInt(f: String, num: Int, g: String?): String {
        // For example, concatWithInt("id", 7, "x") gives "id7x".
        return StringBuilder(f).append(num).append(g)
            .toString()
    }

    @JvmStatic
    fun rememberGroupValue(composer: Composer, key: Int, group: Int): Any? {
        // Two groups are opened here and left open. The caller must end both, inner one first,
        // before the composition leaves this scope, or the group structure is unbalanced.
        composer.startReplaceableGroup(key)
        composer.startReplaceableGroup(group)
        return composer.rememberedValue()
    }

    @JvmStatic
    fun invokeWithUShort(arr: ShortArray, idx: Int, block: (UShort) -> Any?): Any? {
        // The short's bits are reinterpreted, so -1 reaches the block as 65535.
        return block(arr[idx].toUShort())
    }

    @JvmStatic
    fun concatUri(f: String, uri: Uri?): String {
        // A null uri is appended as "null"; otherwise the uri's string form is appended.
        return StringBuilder(f).append(uri).toString()
    }
}
