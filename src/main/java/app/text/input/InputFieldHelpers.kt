/*
 * Implements three callback interfaces with pass-through behaviour. countLength reports the plain
 * length of the editable, create hands back the NONE factory's listener, and filter applies
 * VisualTransformation.None, which leaves the text unchanged. The companion adds unrelated static
 * helpers for arithmetic, mapping state codes to names or a terminal flag, string building and
 * logging. The suppressions let the file call composeRuntimeError, which is not public.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.text.input

import android.text.Editable
import androidx.compose.runtime.composeRuntimeError
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import coil.EventListener
import coil.request.ImageRequest
import com.bytedance.msdk.adapter.ks.base.utils.MediationApiLog
import com.bytedance.msdk.la.x
import com.bytedance.sdk.component.widget.recycler.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import kotlin.KotlinNothingValueException

/**
 * Helper utilities for text input field operations.
 */
class InputFieldHelpers : TextInputLayout.LengthCounter, VisualTransformation, EventListener.Factory {

    companion object {

        @JvmStatic
        fun scaleDifference(base: Float, a: Float, b: Float, c: Float): Float =
            c * (b - base * a)

        /**
         * Maps 1, 2 and 3 to fixed names. Any other code yields the four-letter text "null", not a
         * null reference.
         */
        @JvmStatic
        fun describeState(state: Int): String {
            if (state == 1) return "INITIALIZE"
            if (state == 2) return "SWITCH_TO_SOURCE_SERVICE"
            if (state == 3) return "DECODE_DATA"
            return "null"
        }

        @JvmStatic
        fun invokeWithCharAt(seq: CharSequence, idx: Int, block: (Char) -> Any?): Any? =
            block(seq[idx])

        /**
         * Appends [num] to [target] and uses the result to replace every match of [regex] in [source].
         */
        @JvmStatic
        fun appendAndReplace(target: StringBuilder, num: Int, source: String, regex: String): String {
            target.append(num)
            // The whole content of target, including anything it held before, becomes the
            // replacement. For example, with target "v", num 7, source "a-b" and regex "-", the
            // result is "av7b". A '$' or '\' in target is read as a group reference or an escape.
            return source.replace(regex.toRegex(), target.toString())
        }

        @JvmStatic
        fun buildChecked(
            prefix: CharSequence,
            unused1: String?,
            infix1: CharSequence,
            unused2: String?,
            sep: CharSequence,
            unused3: String?,
            infix2: CharSequence,
            unused4: String?,
            block: (CharSequence, CharSequence) -> CharSequence,
            unused5: String?,
            suffix: CharSequence?
        ): StringBuilder =
            StringBuilder().append(suffix)

        @JvmStatic
        fun affineScale(base: Float, a: Float, b: Float, c: Float): Float =
            c * (base * a + b)

        /**
         * Codes 1 to 3 count as not terminal and codes 4 and 5 as terminal. Any other code throws
         * a NullPointerException.
         */
        @JvmStatic
        fun isTerminalState(state: Int): Boolean {
            if (state == 1) return false
            if (state == 2) return false
            if (state == 3) return false
            if (state == 4) return true
            if (state == 5) return true
            throw NullPointerException()
        }

        @JvmStatic
        fun hasTraceMarker(): Boolean {
            // The current stack trace is passed to x.dk, and its Boolean answer is returned
            // unchanged.
            return x.dk(Thread.currentThread().stackTrace)
        }

        @JvmStatic
        fun failWithMessage(msg: String): KotlinNothingValueException {
            // composeRuntimeError returns Nothing, so this call always throws and the function
            // never produces the declared exception value.
            composeRuntimeError(msg)
        }

        @JvmStatic
        fun appendViewInfo(view: RecyclerView, target: StringBuilder): String {
            // The builder passed in is modified, and its whole content is returned, not just the
            // appended part.
            target.append(view.dk())
            return target.toString()
        }

        @JvmStatic
        fun appendFloatChar(target: StringBuilder, value: Float, letter: Char): String {
            // For example, 1.5f followed by 'x' appends "1.5x" to whatever target already holds.
            target.append(value)
            target.append(letter)
            return target.toString()
        }

        @JvmStatic
        fun logMap(msg: String, data: Map<*, *>?) {
            val builder = StringBuilder(msg)
            // A null map is written as "null"; otherwise the map's toString is used, such as
            // {k=v}, right after msg. The combined line is then passed to MediationApiLog.i.
            builder.append(data)
            MediationApiLog.i(builder.toString())
        }
    }

    override fun countLength(seq: Editable?): Int =
        seq?.length ?: 0

    override fun create(request: ImageRequest): EventListener =
        EventListener.Factory.NONE.create(request)

    override fun filter(text: AnnotatedString): TransformedText =
        VisualTransformation.None.filter(text)
}
