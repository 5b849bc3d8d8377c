/*
 * Registers one flow task with TheRouter's task graph. addFlowTask wraps the face-detection setup
 * call in a Task named face_detect_init, tied to AgreePrivacy. FLOW_TASK_JSON records the same
 * name-to-dependency pair.
 */
@file:Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE")

package a

import android.content.Context
import androidx.annotation.Keep
import com.therouter.flow.Digraph
import com.therouter.flow.FlowTaskRunnable
import com.therouter.flow.Task
import com.therouter.inject.Interceptor
import kotlin.jvm.JvmStatic

@Keep
class ServiceProvider__TheRouter__953783799 : Interceptor {

    companion object {
        const val FLOW_TASK_JSON = "{\"face_detect_init\":\"AgreePrivacy\"}"

        const val TAG = "Created by jdoe, and KSP Version is 1.2.2."

        @JvmStatic
        fun addFlowTask(context: Context, digraph: Digraph) {
            digraph.addTask(
                Task(
                    false,
                    "face_detect_init",
                    "AgreePrivacy",
                    object : FlowTaskRunnable {

                        // Returns the exact text of the call that run makes, so the logged
                        // description and the executed call match.
                        override fun log() = "com.cs.bd.faceDetect.initAfterAgreed(context)"

                        override fun run() {
                            com.cs.bd.faceDetect.initAfterAgreed(context)
                        }
                    }
                )
            )
        }

        const val THEROUTER_APT_VERSION = "1.2.2"
    }

    /**
     * Always returns null, so nothing is supplied for any requested class.
     */
    override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T?{
        return null
    }
}
