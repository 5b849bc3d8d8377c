/*
 * Carries the result of a function-unlock flow: callers pass one of three UnlockResult cases to
 * postResult, and observers of unlockLiveData receive it.
 */
package com.cs.bd.funcUnlock.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.cs.bd.framework.ext.mutableLiveData

class FuncUnlockViewModel : ViewModel() {

    private val unlockLiveDataLazy  = mutableLiveData<UnlockResult>()

    val unlockLiveData: MutableLiveData<UnlockResult>
        get() = unlockLiveDataLazy.value

    fun postResult(unlockResult: UnlockResult) {
        // LiveData.setValue must run on the main thread and throws if called from another thread.
        unlockLiveData.setValue(unlockResult)
    }

    interface UnlockResult {
        object OnBack : UnlockResult
        object Unlock : UnlockResult
        data class UnlockFail(val reason: String) : UnlockResult
    }

}
