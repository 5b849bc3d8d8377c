/*
 * Adds one network task to a Digraph and provides no services through interception. The task
 * network_init calls initAfterAgreed from the network package with the Context given to
 * addFlowTask, and names AgreePrivacy as its dependency, the same name that FLOW_TASK_JSON
 * records.
 */
@file:Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE")

package a

import android.content.Context
import androidx.annotation.Keep
import com.cs.bd.network.initAfterAgreed
import com.therouter.flow.Digraph
import com.therouter.flow.FlowTaskRunnable
import com.therouter.flow.Task
import com.therouter.inject.Interceptor

@Keep
class ServiceProvider__TheRouter__1212820449 : Interceptor {
  companion object {

    const val THEROUTER_APT_VERSION: String = "1.2.2"

    const val TAG: String = "Created by jdoe, and KSP Version is " + THEROUTER_APT_VERSION + "."

    const val FLOW_TASK_JSON: String = "{\"network_init\":\"AgreePrivacy\"}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
      digraph.addTask(Task(false, "network_init", "AgreePrivacy", object : FlowTaskRunnable {
        // Returns the text of the call that run() makes, not its result.
        override fun log(): String = "com.cs.bd.network.initAfterAgreed(context)"

        override fun run() {
          initAfterAgreed(context)
        }
      }))
    }
  }

  override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? {
    // no services are provided by this module
    // No service classes are handled here, so any lookup gets null.
    return null
  }
}
