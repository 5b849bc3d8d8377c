/*
 * Adds one animal task to a Digraph and provides no services. animal_init_agreed runs
 * initAfterAgreed from the beanimal package and names business_init_agreed as its dependency. It
 * is therefore ordered behind the business task registered in another file here, rather than
 * directly behind AgreePrivacy.
 */
@file:Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE")

package a

import android.content.Context
import androidx.annotation.Keep
import com.cs.bd.beanimal.initAfterAgreed
import com.therouter.flow.Digraph
import com.therouter.flow.FlowTaskRunnable
import com.therouter.flow.Task
import com.therouter.inject.Interceptor

@Keep
class ServiceProvider__TheRouter__461348600 : Interceptor {
  companion object {

    const val THEROUTER_APT_VERSION: String = "1.2.2"

    const val TAG: String = "Created by jdoe, and KSP Version is " + THEROUTER_APT_VERSION + "."

    const val FLOW_TASK_JSON: String = "{\"animal_init_agreed\":\"business_init_agreed\"}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
      // Like the album task, this one passes true as the first argument, where most registrations
      // here pass false.
      digraph.addTask(Task(true, "animal_init_agreed", "business_init_agreed", object : FlowTaskRunnable {
        override fun log(): String = "com.cs.bd.beanimal.initAfterAgreed(context)"

        override fun run() {
          initAfterAgreed(context)
        }
      }))
    }
  }

  override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? {
    // no services are provided by this module
    // This module exposes no services, so it always returns null.
    return null
  }
}
