package com.cs.bs.splash.camera

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.therouter.TheRouter

/**
 * The splash flow shared by the app's splash screens: it shows the binding's layout, keeps the
 * user's privacy consent, and once consent is given runs the "AgreePrivacy" start-up tasks and the
 * splash progress, which ends in [onStartNavigateProgress].
 */
abstract class BaseSplashActivity<VB : ViewBinding> : AppCompatActivity() {

    companion object {
        private const val PREFS = "splash_config"
        private const val KEY_AGREED = "user_agreement_accepted"
        private const val KEY_COLD_STARTED = "cold_started"
        const val SPLASH_PROGRESS_MILLIS = 2000L
    }

    lateinit var binding: VB
        private set

    private val handler = Handler(Looper.getMainLooper())

    /**
     * The cold start is marked only after the subclass has routed on. This way isFirstColdStart is
     * still true while onStartNavigateProgress runs.
     */
    private val navigate = Runnable {
        onStartNavigateProgress()
        prefs().edit().putBoolean(KEY_COLD_STARTED, true).apply()
    }

    abstract fun bindingInflate(): VB

    /** Called when the splash progress ends: the screen routes on from here. */
    abstract fun onStartNavigateProgress()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = bindingInflate()
        setContentView(binding.root)
        // Without stored consent, nothing starts until acceptUserAgreement is called.
        if (isUserAgreementAccepted()) startSplashProgress()
    }

    override fun onDestroy() {
        // Drops a pending navigation so a destroyed activity never routes on.
        handler.removeCallbacks(navigate)
        super.onDestroy()
    }

    fun isUserAgreementAccepted(): Boolean = prefs().getBoolean(KEY_AGREED, false)

    /** Records the consent, starts the tasks that wait for it, then the splash progress. */
    fun acceptUserAgreement() {
        // apply writes in the background, but the in-memory value is set at once, so
        // isUserAgreementAccepted reads true immediately.
        prefs().edit().putBoolean(KEY_AGREED, true).apply()
        startSplashProgress()
    }

    /** True until the first splash of this install has routed on. */
    fun isFirstColdStart(): Boolean = !prefs().getBoolean(KEY_COLD_STARTED, false)

    private fun startSplashProgress() {
        TheRouter.runTask("AgreePrivacy")
        // navigate runs on the main thread 2000 ms after the tasks are started.
        handler.postDelayed(navigate, SPLASH_PROGRESS_MILLIS)
    }

    private fun prefs() = getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
