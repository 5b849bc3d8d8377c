/*
 * Registers two business startup tasks and serves one service type through interception.
 * business_init_agreed depends on AgreePrivacy. It is in turn the named dependency of splash_init,
 * init_video_lib and animal_init_agreed in other files here, so those are ordered behind
 * initAfterUserAgreement. business_init depends on TheRouter_Before_Initialization and runs
 * initBeforeUserAgreement.
 */
@file:Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE")

package a

import android.content.Context
import androidx.annotation.Keep
import com.cs.bd.business.providers.providerBuyInfoService
import com.cs.bd.business.initAfterUserAgreement
import com.cs.bd.business.initBeforeUserAgreement
import com.cs.bd.flavors.provider.IBuyInfoServiceProvider
import com.therouter.flow.Digraph
import com.therouter.flow.FlowTaskRunnable
import com.therouter.flow.Task
import com.therouter.inject.Interceptor

@Keep
class ServiceProvider__TheRouter__1552703052 : Interceptor {
  companion object {

    const val THEROUTER_APT_VERSION: String = "1.2.2"

    const val TAG: String = "Created by jdoe, and KSP Version is " + THEROUTER_APT_VERSION + "."

    /**
     * Each key is a task name and each value is its dependency, mirroring the two addTask calls.
     */
    const val FLOW_TASK_JSON: String = "{\"business_init_agreed\":\"AgreePrivacy\",\"business_init\":\"TheRouter_Before_Initialization\"}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
      digraph.addTask(Task(false, "business_init_agreed", "AgreePrivacy", object : FlowTaskRunnable {
        override fun log(): String = "com.cs.bd.business.initAfterUserAgreement(context)"

        override fun run() {
          initAfterUserAgreement(context)
        }
      }))
      digraph.addTask(Task(false, "business_init", "TheRouter_Before_Initialization", object : FlowTaskRunnable {
        override fun log(): String = "com.cs.bd.business.initBeforeUserAgreement(context)"

        override fun run() {
          initBeforeUserAgreement(context)
        }
      }))
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun <T> interception(clazz: Class<T>?,
      vararg params: Any?): T? {
    val serviceImp: T?
    when {
      // Matches only this exact class with no extra arguments. A lookup of IBuyInfoServiceProvider
      // with one param, or a null clazz, falls to the else branch and gets null.
      IBuyInfoServiceProvider::class.java == clazz && params.isEmpty() -> {
        serviceImp = providerBuyInfoService() as T
      }

      else -> {
        serviceImp = null
      }
    }
    return serviceImp
  }
}
