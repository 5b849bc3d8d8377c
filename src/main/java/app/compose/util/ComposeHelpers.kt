/*
 * A stateless singleton of static helpers for Compose node setters, path drawing, string building,
 * null checks and view setup, which also acts as a value mapper, an identity transfer function, an
 * accelerating interpolator, a tracker callback and a dependency provider. Helpers either return a
 * new value or change the builder, map or view passed to them, and none keeps anything between
 * calls.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_INTERFACE", "EXPOSED_FUNCTION_RETURN_TYPE", "OPT_IN_USAGE_ERROR")

package app.compose.util

import dependencies.Dependency
import dependencies.DependencyProvider
import mapping.ValueMapper
import tracking.TrackingDependency
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.motion.utils.Easing
import com.anythink.basead.ui.component.emdcardimprove.RedPacketPage
import com.anythink.core.common.t.o
import com.bytedance.msdk.dk.a.a
import com.bytedance.msdk.dk.a.v
import com.cs.bd.business.buyChannel.BuySdkHelper
import com.kwad.sdk.core.d.c
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

object ComposeHelpers :
    ValueMapper,
    DoubleFunction,
    Interpolator,
    com.cs.bd.buytracker.TrackerCallback,
    DependencyProvider {
    @JvmStatic
    fun checkedBuilder(value: String?, message: String): StringBuilder {
        // value is only checked, never appended; the returned builder is always empty.
        Intrinsics.checkNotNullExpressionValue(value, message)
        return StringBuilder()
    }

    @JvmStatic
    fun putNewList(map: LinkedHashMap<Any?, Any?>, key: Any?): ArrayList<Any?> {
        val list = ArrayList<Any?>()
        // put replaces any list already stored under key, so earlier contents are dropped, and an
        // existing key keeps its original place in the map's iteration order.
        map.put(key, list)
        return list
    }

    @JvmStatic
    fun findViewByName(page: RedPacketPage, name: String?, type: String?): View? {
        // The id comes from o.a, which is given the page's context, name and type; the result is
        // null when no child has that id.
        return page.findViewById(o.a(page.getContext(), name, type))
    }

    @JvmStatic
    fun logHex(value: Int, builder: StringBuilder, tag: String?) {
        // toHexString writes negative values in two's complement, so 255 appends "ff" and -1
        // appends "ffffffff"; the whole builder text, not just the hex, is then handed to c.d with
        // the tag.
        builder.append(Integer.toHexString(value))
        c.d(tag, builder.toString())
    }

    @JvmStatic
    fun setIdAndCreateParams(view: TextView, id: Int, width: Int, height: Int): LinearLayout.LayoutParams {
        view.setId(id)
        // The params are not attached to the view, so the caller must pass them to addView or
        // setLayoutParams.
        return LinearLayout.LayoutParams(width, height)
    }

    @JvmStatic
    fun childName(identifier: String, name: FqName, message: String): FqName {
        // A new FqName is returned and name itself is left unchanged: the identifier "io" under
        // "kotlin" gives "kotlin.io".
        val child = name.child(Name.identifier(identifier))
        Intrinsics.checkNotNullExpressionValue(child, message)
        return child
    }

    @JvmStatic
    fun applyNodeSetters(
        companion: ComposeUiNode.Companion,
        composer: Composer,
        policy: MeasurePolicy,
        localsComposer: Composer,
        locals: CompositionLocalMap
    ): ComposeUiNode.(Int) -> Unit {
        // Updater.set runs the setter only while inserting or when the value differs, so this
        // order writes the measure policy first and the resolved locals second; the caller must
        // then apply the returned key-hash setter itself.
        Updater<ComposeUiNode>(composer).set(policy, companion.SetMeasurePolicy)
        Updater<ComposeUiNode>(localsComposer).set(locals, companion.SetResolvedCompositionLocals)
        return companion.SetCompositeKeyHash
    }

    @JvmStatic
    fun lineDownAndClose(builder: PathBuilder, x: Float, y: Float, dy: Float) {
        // The line goes to absolute (x, y), then moves dy relative to that point, and close joins
        // back to the subpath start.
        builder.lineTo(x, y)
        builder.verticalLineToRelative(dy)
        builder.close()
    }

    @JvmStatic
    fun appendIntChar(builder: StringBuilder, value: Int, ch: Char): String {
        builder.append(value)
        builder.append(ch)
        // The returned text is the whole builder, not only the two values appended here.
        return builder.toString()
    }

    @JvmStatic
    fun appendTransformedAndLog(s: String?, builder: StringBuilder, s1: String?, tag: String?) {
        // s passes through a.dk and s1 is appended as given, then the tag and the full builder
        // text go to v.kt.
        builder.append(a.dk(s))
        builder.append(s1)
        v.kt(tag, builder.toString())
    }

    @JvmStatic
    fun checkThreeParameters(
        first: Any?,
        firstName: String,
        second: Any?,
        secondName: String,
        third: Any?,
        thirdName: String
    ) {
        // The checks run in order, so the first null parameter throws and the later ones are not
        // checked.
        Intrinsics.checkNotNullParameter(first, firstName)
        Intrinsics.checkNotNullParameter(second, secondName)
        Intrinsics.checkNotNullParameter(third, thirdName)
    }

    @JvmStatic
    fun lookupInternal(key: String?): Any? {
        return com.baidu.mobads.sdk.internal.c.a().a(key).a()
    }

    @JvmStatic
    fun scaleOffset(value: Float, start: Float, scale: Float, offset: Float): Float {
        // A linear remap: value 5 with start 2, scale 3 and offset 1 gives (5 - 2) * 3 + 1 = 10.
        return (value - start) * scale + offset
    }

    @JvmStatic
    fun unsignedProduct(l: Long, l1: Long): Long {
        // Multiplication modulo 2^64 gives the same bits for signed and unsigned operands, so the
        // result equals l * l1, and it wraps on overflow.
        return (l.toULong() * l1.toULong()).toLong()
    }

    @JvmStatic
    fun concatWithCapacity(capacity: Int, s: String?, number: Int): String {
        // capacity only sizes the initial buffer and does not limit the length, but a negative
        // value throws NegativeArraySizeException.
        return StringBuilder(capacity).append(s).append(number).toString()
    }

    override fun invoke(d: Double): Double {
        // The identity transfer: every input comes back unchanged.
        return d
    }

    override fun getDependencies(): Array<Dependency> {
        // Each call creates a new TrackingDependency.
        return arrayOf<Dependency>(TrackingDependency())
    }

    override fun uploadProtocol19() {
        BuySdkHelper.Api.uploadProtocol19()
    }

    override fun getInterpolation(input: Float): Float {
        // The named curve is looked up again on every call; the input is widened to Double and the
        // result narrowed back to Float.
        return Easing.getInterpolator("accelerate").get(input.toDouble()).toFloat()
    }

    override fun apply(o1: Any?): Any? {
        // The cast lets null pass, while any other type throws ClassCastException.
        return o1 as MappedValue?
    }
}
