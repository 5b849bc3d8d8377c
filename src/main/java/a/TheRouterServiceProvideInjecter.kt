@file:JvmName("TheRouterServiceProvideInjecter")

package a

import android.content.Context
import com.therouter.TheRouter
import com.therouter.flow.Digraph

/*
 * What TheRouter's build plugin writes into this class of the library: it registers the generated
 * route maps, service providers, flow tasks and autowired injectors of package a. TheRouter finds
 * no dex to scan under Robolectric, so the app carries this class and the library's empty copy is
 * left out of the build.
 */

fun trojan() {
    // Registration order here matches the order addFlowTask uses below.
    TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__1016082338())
    TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__1552703052())
    TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__271379985())
    TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__308464159())
    TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__705908550())
    TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__48145844())
    TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__953783799())
    TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__461348600())
    TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__1212820449())
    TheRouter.routerInject.privateAddInterceptor(ServiceProvider__TheRouter__1947710370())
}

/**
 * Every object goes to the one generated injector here, the one for PreBeAnimalActivity.
 */
fun autowiredInject(obj: Any) {
    com.cs.bd.beanimal.PreBeAnimalActivity__TheRouter__Autowired.autowiredInject(obj)
}

/**
 * Every provider adds its tasks to the same digraph, in the same order as in trojan.
 */
fun addFlowTask(context: Context, digraph: Digraph) {
    ServiceProvider__TheRouter__1016082338.addFlowTask(context, digraph)
    ServiceProvider__TheRouter__1552703052.addFlowTask(context, digraph)
    ServiceProvider__TheRouter__271379985.addFlowTask(context, digraph)
    ServiceProvider__TheRouter__308464159.addFlowTask(context, digraph)
    ServiceProvider__TheRouter__705908550.addFlowTask(context, digraph)
    ServiceProvider__TheRouter__48145844.addFlowTask(context, digraph)
    ServiceProvider__TheRouter__953783799.addFlowTask(context, digraph)
    ServiceProvider__TheRouter__461348600.addFlowTask(context, digraph)
    ServiceProvider__TheRouter__1212820449.addFlowTask(context, digraph)
    ServiceProvider__TheRouter__1947710370.addFlowTask(context, digraph)
}

/**
 * The route map suffixes only partly match the provider suffixes. Keep each list in step with its
 * own generated classes.
 */
fun initDefaultRouteMap() {
    RouterMap__TheRouter__140653359.addRoute()
    RouterMap__TheRouter__1409211587.addRoute()
    RouterMap__TheRouter__1670588865.addRoute()
    RouterMap__TheRouter__1947710370.addRoute()
    RouterMap__TheRouter__461348600.addRoute()
    RouterMap__TheRouter__48145844.addRoute()
    RouterMap__TheRouter__566721191.addRoute()
}
