/*
 * Registers two startup tasks on a Digraph that call splash init functions with the given Context,
 * and answers every service lookup with null. splash_init_ab names AgreePrivacy as its dependency,
 * while splash_init names business_init_agreed, a task that another file in this package
 * registers, so it is ordered behind that task.
 */
@file:Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE")

package a

import android.content.Context
import androidx.annotation.Keep
import com.cs.bd.splash.money.core.business.initAfterPrivacy
import com.cs.bs.splash.camera.initAfterBusiness
import com.therouter.flow.Digraph
import com.therouter.flow.FlowTaskRunnable
import com.therouter.flow.Task
import com.therouter.inject.Interceptor

@Keep
class ServiceProvider__TheRouter__1016082338 : Interceptor {
  companion object {

    const val THEROUTER_APT_VERSION: String = "1.2.2"

    const val TAG: String = "Created by jdoe, and KSP Version is " + THEROUTER_APT_VERSION + "."

    /**
     * Keys are task names and values are the task each one depends on, matching the names passed
     * to addTask below.
     */
    const val FLOW_TASK_JSON: String = "{\"splash_init_ab\":\"AgreePrivacy\",\"splash_init\":\"business_init_agreed\"}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
      digraph.addTask(Task(false, "splash_init_ab", "AgreePrivacy", object : FlowTaskRunnable {
        override fun log(): String = "com.cs.bd.splash.money.core.business.initAfterPrivacy(context)"

        override fun run() {
          initAfterPrivacy(context)
        }
      }))
      digraph.addTask(Task(false, "splash_init", "business_init_agreed", object : FlowTaskRunnable {
        override fun log(): String = "com.cs.bs.splash.camera.initAfterBusiness(context)"

        override fun run() {
          initAfterBusiness(context)
        }
      }))
    }
  }

  override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? {
    // no services are provided by this module
    return null
  }
}
