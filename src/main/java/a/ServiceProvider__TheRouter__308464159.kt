/*
 * Registers two common app startup tasks and serves the app config service through interception.
 * common_init_agreed depends on AgreePrivacy and runs initAfterUserAgreement from the common app
 * package. common_init depends on TheRouter_Before_Initialization and runs
 * initBeforeUserAgreement. Both runnables capture the Context given to addFlowTask.
 */
@file:Suppress("RETURN_TYPE_MISMATCH_ON_OVERRIDE")

package a

import android.content.Context
import androidx.annotation.Keep
import com.cs.bd.common.app.initAfterUserAgreement
import com.cs.bd.common.app.initBeforeUserAgreement
import com.cs.bd.common.providers.providerAppConfigService
import com.cs.bd.flavors.provider.IAppConfigServiceProvider
import com.therouter.flow.Digraph
import com.therouter.flow.FlowTaskRunnable
import com.therouter.flow.Task
import com.therouter.inject.Interceptor

@Keep
class ServiceProvider__TheRouter__308464159 : Interceptor {
  companion object {

    const val THEROUTER_APT_VERSION: String = "1.2.2"

    const val TAG: String = "Created by jdoe, and KSP Version is " + THEROUTER_APT_VERSION + "."

    /**
     * Maps each task name to its dependency, the same pairs that are passed to addTask below.
     */
    const val FLOW_TASK_JSON: String = "{\"common_init_agreed\":\"AgreePrivacy\",\"common_init\":\"TheRouter_Before_Initialization\"}"

    @JvmStatic
    fun addFlowTask(context: Context, digraph: Digraph) {
      digraph.addTask(Task(false, "common_init_agreed", "AgreePrivacy", object : FlowTaskRunnable {
        override fun log(): String = "com.cs.bd.common.app.initAfterUserAgreement(context)"

        override fun run() {
          initAfterUserAgreement(context)
        }
      }))
      digraph.addTask(Task(false, "common_init", "TheRouter_Before_Initialization", object : FlowTaskRunnable {
        override fun log(): String = "com.cs.bd.common.app.initBeforeUserAgreement(context)"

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
      // Both checks must pass. A request for IAppConfigServiceProvider with no params returns
      // providerAppConfigService(). The same class with any param, or any other or null clazz,
      // reaches the else branch and yields null.
      IAppConfigServiceProvider::class.java == clazz && params.isEmpty() -> {
        serviceImp = providerAppConfigService() as T
      }

      else -> {
        serviceImp = null
      }
    }
    return serviceImp
  }
}
