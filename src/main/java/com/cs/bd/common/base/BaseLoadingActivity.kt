package com.cs.bd.common.base

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.cs.bd.flavors.R
import com.cs.bd.framework.base.BaseActivity
import com.therouter.TheRouter

/**
 * A view-binding screen that can cover itself with a loading view. It shows [bindingInflate]'s
 * root and lets the router fill its arguments before the subclass's onCreate goes on.
 */
abstract class BaseLoadingActivity<VB : ViewBinding> : BaseActivity() {

    lateinit var binding: VB
        private set

    private var loadingView: View? = null

    abstract fun bindingInflate(): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingInflate()
        setContentView(binding.root)
        // Injection comes after super.onCreate and setContentView, so subclass code after its own
        // super call sees the router's arguments.
        TheRouter.inject(this)
    }

    /** Shows the loading view over the screen (true) or takes it away (false). */
    fun setLoadingStatus(loading: Boolean) {
        val content = findViewById<ViewGroup>(android.R.id.content)!!
        // A second show adds no second view; hiding when nothing is shown does nothing.
        if (loading && loadingView == null) {
            // Inflated against content without attaching, so its layout params suit content and
            // addView attaches it once.
            loadingView = layoutInflater.inflate(R.layout.custom_center_impl_loading, content, false)
            content.addView(loadingView)
        } else if (!loading) {
            loadingView?.let { content.removeView(it) }
            loadingView = null
        }
    }
}
