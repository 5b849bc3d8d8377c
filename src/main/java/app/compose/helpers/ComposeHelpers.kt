/*
 * Collects standalone static helpers alongside an ItemProvider that supplies a single IndexedItem.
 * The helpers share no state, and each one works only on its arguments or on values fetched
 * through the single-letter classes. The suppressions let the file refer to Compose types that are
 * not public, such as TextFieldPreparedSelection, CompositionScopedCoroutineScopeCanceller and
 * ValueElementSequence. Most of the other helpers concatenate text, where a null String argument
 * is written as the four letters null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE")

package app.compose.helpers

import android.content.Context
import android.widget.LinearLayout
import androidx.compose.foundation.text2.input.internal.TextFieldPreparedSelection
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionScopedCoroutineScopeCanceller
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.Dp
import com.anythink.core.common.c.t
import com.anythink.core.d.a
import com.anythink.core.d.b
import com.bytedance.msdk.la.ox
import items.IndexedItem
import kotlinx.coroutines.CoroutineScope
import provider.ItemProvider
import provider.ProvidedItem

class ComposeHelpers : ItemProvider {

    override fun provideItems(): Array<ProvidedItem> {
        // A new one-element array is built on every call, so callers may change it without
        // affecting later results.
        return arrayOf<ProvidedItem>(IndexedItem(0))
    }

    companion object {

        @JvmStatic
        fun describeStackTrace(): String? {
            // The current thread's stack trace is passed to ox.yp, and whatever that call returns,
            // including null, is passed straight back.
            return ox.yp(Thread.currentThread().stackTrace)
        }

        @JvmStatic
        fun concatStrings(f: String?, g: String?): String {
            // This uses Kotlin's nullable String plus, which turns a null operand into "null". For
            // example, concatStrings(null, "x") gives "nullx".
            return f + g
        }

        @JvmStatic
        fun rememberScopeCanceller(scope: CoroutineScope, composer: Composer): CompositionScopedCoroutineScopeCanceller {
            val v = CompositionScopedCoroutineScopeCanceller(scope)
            // The canceller is stored in the composer's current remembered slot before it is
            // returned, so the caller and the composition hold the same instance.
            composer.updateRememberedValue(v)
            return v
        }

        @JvmStatic
        fun buildLabel(f: String, start: Int, g: String?, end: Int, h: String?): StringBuilder {
            // The builder itself is returned so that callers can keep appending. For example,
            // buildLabel("a", 1, "-", 2, null) holds "a12" with "-" between the digits and "null"
            // at the end.
            return StringBuilder(f).append(start).append(g).append(end).append(h)
        }

        @JvmStatic
        fun addDpProperty(dp: Float, seq: ValueElementSequence, key: String, info: InspectorInfo): ValueElementSequence {
            // The Dp value is written into seq, but the function returns info.properties. These
            // are the same object only when the caller passes info.properties as seq.
            seq.set(key, Dp(dp))
            return info.properties
        }

        @JvmStatic
        fun appendCharAndGet(sb: StringBuilder, char: Char, unused: String?): String {
            // The builder passed in is modified in place, and its whole content, not just the new
            // character, is returned.
            return sb.append(char).toString()
        }

        @JvmStatic
        fun concatFour(f: String, g: String?, h: String?, i: String?): String {
            return StringBuilder(f).append(g).append(h).append(i).toString()
        }

        @JvmStatic
        fun resetSelectionAndGetLength(
            selection: TextFieldPreparedSelection,
            other: TextFieldPreparedSelection
        ): Int {
            // The cached x position is reset on the first selection's state, while the returned
            // length comes from the second selection's text.
            selection.textPreparedSelectionState.resetCachedX()
            return other.text.length
        }

        /**
         * Some sequences allow only one iteration, so a second call on the same sequence can
         * throw.
         */
        @JvmStatic
        fun sequenceIterator(
            seq: Sequence<*>,
            unused1: String?,
            unused2: Function1<*, *>,
            unused3: String?
        ): Iterator<*> = seq.iterator()

        @JvmStatic
        fun invokeWithULong(arr: LongArray, idx: Int, block: (ULong) -> Any?): Any? =
            block(arr[idx].toULong())

        @JvmStatic
        fun concatPair(f: String, g: String?): String =
            StringBuilder(f).append(g).toString()

        @JvmStatic
        fun createAdapter(builder: b): a? {
            // A value is fetched through t.b().p() and handed to builder.b. The result is nullable
            // and must be checked by the caller.
            val ctx = t.b().p()
            return builder.b(ctx)
        }

        @JvmStatic
        fun hashMix(s: String, hash: Int, factor: Int): Int {
            // Int arithmetic wraps silently on overflow. For example, "a".hashCode() is 97, so
            // hashMix("a", 3, 31) gives (97 + 3) * 31 = 3100.
            val base = s.hashCode() + hash
            return base * factor
        }

        @JvmStatic
        fun createLayoutWithId(ctx: Context, id: Int): LinearLayout {
            val layout = LinearLayout(ctx)
            // The id lets findViewById locate the layout once the caller attaches it somewhere;
            // the layout is returned without a parent.
            layout.id = id
            return layout
        }

        @JvmStatic
        fun getDefaultInstance(): b? {
            // This uses t.b().g(), whereas createAdapter uses t.b().p(), and passes the result to
            // b.a, which may return null.
            val ctx = t.b().g()
            return b.a(ctx)
        }
    }
}
