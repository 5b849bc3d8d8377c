package com.cs.bd.download

import androidx.lifecycle.Observer

object DownloadCenter {

    /** Tells [observer] that [url] is downloaded to [filePath]. */
    @JvmStatic
    fun notifyObserver(observer: Observer<TaskData>, url: String, filePath: String) {
        // Reports a finished download at once: SUCCESS at progress 100.
        observer.onChanged(TaskData(url, DownloadState.SUCCESS, 100, filePath = filePath))
    }
}
