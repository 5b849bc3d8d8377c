/*
 * Registers one task that starts the video library and exposes no services. init_video_lib names
 * business_init_agreed as its dependency. That task is registered by another file in this package
 * and itself depends on AgreePrivacy, so the video setup sits two steps behind AgreePrivacy.
 */
@file:Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE")

package a

import android.content.Context
import androidx.annotation.Keep
import com.cs.bd.videoPlayer.initVideoLib
import com.therouter.flow.Digraph
import com.therouter.flow.FlowTaskRunnable
import com.therouter.flow.Task
import com.therouter.inject.Interceptor

@Keep
class ServiceProvider__TheRouter__271379985 : Interceptor {
  companion object {

    const val THEROUTER_APT_VERSION: String = "1.2.2"

    const val TAG: String = "Created by jdoe, and KSP Version is " + THEROUTER_APT_VERSION + "."

    const val FLOW_TASK_JSON: String = "{\"init_video_lib\":\"business_init_agreed\"}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
      // addTask only stores the runnable. initVideoLib is not called inside addFlowTask itself,
      // only from run().
      digraph.addTask(Task(false, "init_video_lib", "business_init_agreed", object : FlowTaskRunnable {
        override fun log(): String = "com.cs.bd.videoPlayer.initVideoLib(context)"

        override fun run() {
          initVideoLib(context)
        }
      }))
    }
  }

  override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? {
    // no services are provided by this module
    // No services here, so each lookup returns null.
    return null
  }
}
