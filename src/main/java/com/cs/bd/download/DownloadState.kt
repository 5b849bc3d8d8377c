package com.cs.bd.download

/** Where one download stands: INIT, then DOWNLOADING, UNZIPPING (archives only), then SUCCESS or FAIL. */
enum class DownloadState {
    /**
     * Reordering changes ordinal() values and compareTo results.
     */
    INIT,
    DOWNLOADING,
    UNZIPPING,
    SUCCESS,
    FAIL
}
