/*
 * A stateless singleton of static helpers for styling and finding views, building Compose paths,
 * measuring children, setting inspector properties, concatenating strings and turning JSON token
 * and click codes into names. Each helper acts only on its arguments, and several of them change a
 * passed-in builder, drawable or view before returning. As a DependencyProvider, it declares no
 * dependencies.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.helpers

import dependencies.Dependency
import dependencies.DependencyProvider
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import androidx.compose.ui.unit.Constraints
import com.anythink.basead.ui.SdkBannerATView
import com.anythink.core.common.t.o
import com.bytedance.msdk.adapter.baidu.base.utils.MediationApiLog
import com.bytedance.sdk.component.adexpress.dynamic.v.la
import com.bytedance.sdk.openadsdk.core.vm.jb
import java.io.File
import kotlin.ranges.IntRange

object ViewHelpers : DependencyProvider {
    @JvmStatic
    fun concatTwo(builder: StringBuilder, first: String?, second: String?): String {
        // The returned text is the builder's full content, including anything that was in it
        // before this call.
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    @JvmStatic
    fun closedPathNodes(builder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
        builder.lineTo(x1, y1)
        builder.lineTo(x2, y2)
        // close joins back to the start of the current subpath, so after a moveTo these two lines
        // outline a triangle; the returned nodes include every node already in the builder.
        builder.close()
        return builder.nodes
    }

    /**
     * Codes 1 to 10 map to token names. Any other code, including 0, returns the four-letter text
     * "null" rather than a null reference.
     */
    @JvmStatic
    fun jsonTokenName(token: Int): String {
        when (token) {
            1 -> return "BEGIN_ARRAY"
            2 -> return "END_ARRAY"
            3 -> return "BEGIN_OBJECT"
            4 -> return "END_OBJECT"
            5 -> return "NAME"
            6 -> return "STRING"
            7 -> return "NUMBER"
            8 -> return "BOOLEAN"
            9 -> return "NULL"
            10 -> return "END_DOCUMENT"
        }
        return "null"
    }

    @JvmStatic
    fun findViewByName(view: SdkBannerATView, name: String?, type: String?): View? {
        // The id comes from o.a, which is given the view's context, name and type; the result is
        // null if no child has that id.
        return view.findViewById(o.a(view.getContext(), name, type))
    }

    @JvmStatic
    fun styleTextView(view: TextView, at: TextUtils.TruncateAt?, maxLines: Int, colorString: String, unit: Int, size: Float) {
        view.setEllipsize(at)
        view.setMaxLines(maxLines)
        // parseColor throws IllegalArgumentException for text it cannot read, and ellipsize and
        // maxLines have already been applied by then; unit is a TypedValue unit such as
        // COMPLEX_UNIT_SP.
        view.setTextColor(Color.parseColor(colorString))
        view.setTextSize(unit, size)
    }

    @JvmStatic
    fun setBooleanProperty(value: Boolean, sequence: ValueElementSequence, name: String, info: InspectorInfo): ValueElementSequence {
        // The value is written into sequence, but the method returns info.properties, which may be
        // a different sequence.
        sequence.set(name, value)
        return info.properties
    }

    @JvmStatic
    fun restoreCanvasCount(first: Int, canvas: Canvas, count: Int, last: Int) {
        // restoreToCount pops every save above count, and Canvas throws IllegalArgumentException
        // when count is below 1.
        canvas.restoreToCount(count)
    }

    @JvmStatic
    fun throwNoImpl(): Nothing {
        // The Nothing return type means this call never returns normally and always throws.
        kotlinx.coroutines.flow.noImpl()
    }

    @JvmStatic
    fun addMeasuredSize(measurable: Measurable, constraints: Long, list: java.util.ArrayList<Placeable>, sum: Int, extra: Int): Int {
        // A Measurable can be measured only once per measure pass. The returned value is sum +
        // extra and does not depend on the measured size.
        list.add(measurable.measure(Constraints(constraints)))
        return sum + extra
    }

    @JvmStatic
    fun logMap(message: String, map: Map<*, *>?) {
        // The map is appended through its toString, and a null map appends "null".
        MediationApiLog.i(StringBuilder(message).append(map).toString())
    }

    @JvmStatic
    fun appendLongChar(builder: StringBuilder, value: Long, c: Char): String {
        builder.append(value)
        builder.append(c)
        return builder.toString()
    }

    @JvmStatic
    fun fileExists(path: String?): Boolean {
        // The !! throws on a null path, and exists returns false for a missing path.
        return File(path!!).exists()
    }

    @JvmStatic
    fun typeEquals(source: la?, type: String?): Boolean {
        // A null source throws at the !!, and TextUtils.equals counts two null strings as equal.
        return TextUtils.equals(source!!.j().type, type)
    }

    @JvmStatic
    fun clickEventName(code: Int): String {
        // Only codes 1 and 2 have names; every other code, including 0, throws
        // NullPointerException.
        when (code) {
            1 -> return "CLICK"
            2 -> return "DRAW"
            else -> throw NullPointerException()
        }
    }

    @JvmStatic
    fun concatLong(s: String, value: Long): String {
        return StringBuilder(s).append(value).toString()
    }

    @JvmStatic
    fun setBackgroundColorDp(colorString: String, drawable: GradientDrawable, context: Context?, dp: Float): Int {
        drawable.setColor(Color.parseColor(colorString))
        // The color is set before the jb.v call, so if parseColor fails, the drawable keeps its
        // old color and jb.v is never reached.
        return jb.v(context, dp)
    }

    @JvmStatic
    fun addEndInclusive(range: IntRange, value: Int): Int {
        // For 0..9 and value 5, the result is 14, and Int overflow wraps.
        return value + range.endInclusive
    }

    @JvmStatic
    fun concatFile(s: String, file: File?, s1: String?): String {
        // The file is appended through its toString, which gives its path, and a null file appends
        // "null".
        return StringBuilder(s).append(file).append(s1).toString()
    }

    override fun getDependencies(): Array<Dependency> {
        return arrayOf()
    }
}
