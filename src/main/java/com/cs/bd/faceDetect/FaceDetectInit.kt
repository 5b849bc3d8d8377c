@file:JvmName("FaceDetectInit")

package com.cs.bd.faceDetect

import android.content.Context

/** The face module's start-up after consent (flow task face_detect_init): it creates the face engine's holder. */
fun initAfterAgreed(context: Context) {
    // The application context keeps the holder from retaining an activity.
    FaceAppUtil(context.applicationContext)
}
