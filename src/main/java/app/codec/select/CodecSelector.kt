/*
 * A stateless singleton that bundles short static helpers for string building, Compose path and
 * group calls, view creation and lookup, and null checks, and also serves as an easing curve, a
 * color transfer function, a listener-iteration callback, a codec scorer and a dependency
 * provider. The object holds no fields, so each helper works only on its arguments. Helpers that
 * take a StringBuilder or PathBuilder change it in place, so calls on the same builder take effect
 * in the order they are made.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.codec.select

import analytics.PlaybackListener
import dependencies.Dependency
import dependencies.DependencyProvider
import egl.EglDependency
import mediacodec.CodecInfo
import mediacodec.CodecUtil
import playerutil.EventFlags
import playerutil.ListenerList
import playerutil.PlatformUtil
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.compose.runtime.Composer
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.graphics.colorspace.ColorSpaces
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.motion.utils.Easing
import com.anythink.basead.ui.thirdparty.ThirdPartyBannerATView
import com.anythink.core.common.t.o
import com.bytedance.msdk.dk.a.a
import kotlin.jvm.internal.Intrinsics
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.Flags

object CodecSelector :
    DoubleFunction,
    Interpolator,
    ListenerList.IterationFinished,
    CodecUtil.ScoreProvider,
    DependencyProvider {
    /**
     * The function runs with value as its third argument before the group opens, so anything it
     * emits lands outside the replaceable group keyed by key, and its result is dropped; the
     * caller must close the group with a matching endReplaceableGroup.
     */
    @JvmStatic
    fun invokeAndStartGroup(
        value: Int,
        function: (SkippableUpdater<*>, Composer, Int) -> Any?,
        updater: SkippableUpdater<*>,
        composer: Composer,
        key: Int
    ) {
        function.invoke(updater, composer, value)
        composer.startReplaceableGroup(key)
    }

    // The comparison result is discarded.
    @JvmStatic
    fun compareUnsignedProduct(l: Long, l1: Long, l2: Long) {
        java.lang.Long.compareUnsigned(l2, (l.toULong() * l1.toULong()).toLong())
    }

    @JvmStatic
    fun createImageView(context: Context?, id: Int): ImageView {
        // The id is set before returning, so the view can be found by findViewById once it is
        // added to a parent.
        val view = ImageView(context)
        view.setId(id)
        return view
    }

    /**
     * The parts are appended in argument order, and a null string becomes the text "null": ("id=",
     * null, 5, ";") appends "id=null5;".
     */
    @JvmStatic
    fun appendWithNumber(builder: StringBuilder, s: String?, s1: String?, number: Int, s2: String?) {
        builder.append(s)
        builder.append(s1)
        builder.append(number)
        builder.append(s2)
    }

    /**
     * The builder is returned, so callers can keep appending to it.
     */
    @JvmStatic
    fun concatPair(s: String?, s1: String?): StringBuilder {
        return StringBuilder().append(s).append(s1)
    }

    /**
     * Only s is passed through a.dk; s1 is appended as given, and nothing is returned.
     */
    @JvmStatic
    fun appendTransformed(s: String?, builder: StringBuilder, s1: String?) {
        builder.append(a.dk(s))
        builder.append(s1)
    }

    /**
     * A new subpath starts at (x, y), and both lines are relative to the current point, so (0, 0,
     * 10, 5) ends at (10, 5).
     */
    @JvmStatic
    fun moveToThenRelativeLines(builder: PathBuilder, x: Float, y: Float, dx: Float, dy: Float) {
        builder.moveTo(x, y)
        builder.horizontalLineToRelative(dx)
        builder.verticalLineToRelative(dy)
    }

    @JvmStatic
    fun getFlag(field: Flags.BooleanFlagField, flags: Int, message: String): Boolean {
        // If get returns null, the check below throws with message as the expression text.
        val value = field.get(flags)
        Intrinsics.checkNotNullExpressionValue(value, message)
        return value
    }

    @JvmStatic
    fun curveAndClose(builder: PathBuilder, dx1: Float, dy1: Float, dx2: Float, dy2: Float): List<PathNode> {
        builder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2)
        builder.close()
        // nodes holds every node the builder has collected so far, not only the curve and the
        // close.
        return builder.nodes
    }

    @JvmStatic
    fun concatThree(s: String, s1: String?, s2: String?): StringBuilder {
        // s becomes the builder's starting text, so it must not be null, while s1 and s2 append
        // "null" when null.
        return StringBuilder(s).append(s1).append(s2)
    }

    @JvmStatic
    fun findViewByName(view: ThirdPartyBannerATView, name: String?, type: String?): View? {
        // The view's context, name and type go to o.a, and the int it returns is used as the id;
        // findViewById returns null when no child has that id.
        return view.findViewById(o.a(view.getContext(), name, type))
    }

    @JvmStatic
    fun checkedIterator(iterable: Iterable<*>?, iterableName: String, function: Function<*>?, functionName: String): Iterator<*> {
        // Both checks run before the iterator is requested, so a null function fails even when
        // iterable is valid, and the !! below cannot throw once the first check passes.
        Intrinsics.checkNotNullParameter(iterable, iterableName)
        Intrinsics.checkNotNullParameter(function, functionName)
        return iterable!!.iterator()
    }

    override fun getInterpolation(input: Float): Float {
        // The bounce easing of constraintlayout's Transition; this object adds no easing of its own.
        return Easing.getInterpolator("spline(0.0, 0.2, 0.4, 0.6, 0.8 ,1.0, 0.8, 1.0, 0.9, 1.0)").get(input.toDouble()).toFloat()
    }

    /**
     * Applies the extended sRGB color space's oetfOrig to d and returns its result unchanged.
     */
    override fun invoke(d: Double): Double {
        return ColorSpaces.ExtendedSrgb.oetfOrig.invoke(d)
    }

    override fun getDependencies(): Array<Dependency> {
        // Each call builds a new EglDependency, so callers never share one instance through this list.
        return arrayOf<Dependency>(EglDependency())
    }

    override fun onIterationFinished(value: Any?, target: EventFlags?) {
        // Both casts are nullable, so null passes, but a non-null argument of another type throws
        // ClassCastException.
        val listener = value as PlaybackListener?
        val events = target as PlaybackListener.Events?
    }

    // Software codecs from Google/Android rank first; the raw MTK audio decoder ranks last on older platforms.
    override fun getScore(o1: Any?): Int {
        // The cast is not nullable, so a null argument throws. For example,
        // "c2.android.aac.decoder" scores 1, while "OMX.MTK.AUDIO.DECODER.RAW" scores -1 when
        // SDK_INT is 25 and 0 when it is 26; the prefix checks and the equality check are
        // case-sensitive.
        val info = o1 as CodecInfo
        val name: String = info.name
        return if (!name.startsWith("OMX.google") && !name.startsWith("c2.android")) {
            if (PlatformUtil.SDK_INT < 26 && name == "OMX.MTK.AUDIO.DECODER.RAW") -1 else 0
        } else 1
    }
}
