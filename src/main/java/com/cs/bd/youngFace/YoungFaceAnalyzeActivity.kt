package com.cs.bd.youngFace

import com.cs.bd.flavors.R
import com.cs.bd.oldface.FaceAnalyzeActivity

/** Route feature/oldFace/youngFaceAnalyze: the face check of the young-face flow, then its result. */
class YoungFaceAnalyzeActivity : FaceAnalyzeActivity() {
    override val analyzeRoute = "feature/oldFace/youngFaceAnalyze"
    /**
     * The route of YoungFaceActivity, whose analyzeRoute names this screen in return.
     */
    override val resultRoute = "feature/oldFace/youngFace"
    override val titleRes = R.string.DC_face_young_advance_title
    override val unlockTitleRes = R.string.DC_face_young_unlock_title
}
