/*
 * Adds a single album task to a Digraph and offers no services. album_init_agreed calls
 * initAfterAgreed from the album package with the Context captured from addFlowTask, and names
 * AgreePrivacy as its dependency.
 */
@file:Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE")

package a

import android.content.Context
import androidx.annotation.Keep
import com.cs.bd.album.initAfterAgreed
import com.therouter.flow.Digraph
import com.therouter.flow.FlowTaskRunnable
import com.therouter.flow.Task
import com.therouter.inject.Interceptor

@Keep
class ServiceProvider__TheRouter__1947710370 : Interceptor {
  companion object {

    const val THEROUTER_APT_VERSION: String = "1.2.2"

    const val TAG: String = "Created by jdoe, and KSP Version is " + THEROUTER_APT_VERSION + "."

    /**
     * Records the same name-to-dependency pair that is passed to addTask.
     */
    const val FLOW_TASK_JSON: String = "{\"album_init_agreed\":\"AgreePrivacy\"}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
      // Unlike most registrations in this package, which pass false, this task passes true as its
      // first argument.
      digraph.addTask(Task(true, "album_init_agreed", "AgreePrivacy", object : FlowTaskRunnable {
        override fun log(): String = "com.cs.bd.album.initAfterAgreed(context)"

        override fun run() {
          initAfterAgreed(context)
        }
      }))
    }
  }

  override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? {
    // no services are provided by this module
    // This module provides no services, so every lookup returns null.
    return null
  }
}
