/*
 * Registers one flow task with TheRouter's task graph. addFlowTask wraps a call to the framework's
 * pre-agreement setup in a Task named framework_init, tied to TheRouter_Before_Initialization.
 * FLOW_TASK_JSON records the same name-to-dependency pair.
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
class ServiceProvider__TheRouter__705908550 : Interceptor {

    companion object {
        const val FLOW_TASK_JSON = "{\"framework_init\":\"TheRouter_Before_Initialization\"}"

        const val TAG = "Created by jdoe, and KSP Version is 1.2.2."

        @JvmStatic
        fun addFlowTask(context: Context, digraph: Digraph) {
            digraph.addTask(
                Task(
                    false,
                    "framework_init",
                    "TheRouter_Before_Initialization",
                    object : FlowTaskRunnable {

                        override fun log() = "com.cs.bd.framework.ext.initBeforeUserAgreement(context)"

                        override fun run() {
                            // The runnable keeps the context given to addFlowTask and uses it
                            // whenever the graph calls run, not when the task is added.
                            com.cs.bd.framework.ext.initBeforeUserAgreement(context)
                        }
                    }
                )
            )
        }

        const val THEROUTER_APT_VERSION = "1.2.2"
    }

    /**
     * Always returns null, so this provider supplies no object for any requested class.
     */
    override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T?{
        return null
    }
}
