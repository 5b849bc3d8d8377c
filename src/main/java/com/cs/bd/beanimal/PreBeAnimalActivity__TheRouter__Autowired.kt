/*
 * Copies routing parameters into a PreBeAnimalActivity's cardItemInfo, isFromAlbum and imgPath
 * fields by asking every parser in TheRouter.parserList for each value. Each field is asked for
 * twice, first with an empty key and then with its named key. Only non-null results are written,
 * so a later answer overwrites an earlier one, and a field that gets no answer keeps its current
 * value. ProcessNavigator sets params_image_path and params_is_from_album, two of the keys read
 * here.
 */
package com.cs.bd.beanimal

import androidx.annotation.Keep

import com.cs.bd.common.data.bean.CardItemInfo
import com.therouter.TheRouter
import com.therouter.router.AutowiredItem

@Keep
object PreBeAnimalActivity__TheRouter__Autowired {
    @JvmStatic
    val TAG = "Created by devuser, and KSP Version is 1.2.2."
    /**
     * Version marker string; autowiredInject reads neither this nor TAG.
     */
    @JvmStatic
    val THEROUTER_APT_VERSION: String = "1.2.2"

    @JvmStatic
    fun autowiredInject(obj: Any) {
        // Any object that is not a PreBeAnimalActivity is ignored without error.
        if (obj is PreBeAnimalActivity) {
            val activity = obj
            run {
                val typeSerializationService = TheRouter.parserList
                // Parsers are tried in list order, and each parser runs all six lookups. If two
                // parsers both return an imgPath, the second one's value is what remains.
                for (service in typeSerializationService) {
                    try {
                        // This is the empty-key lookup. The cast sits inside the try, so a parser
                        // returning another type raises ClassCastException, which is caught below
                        // like any parse failure.
                        val result = service.parse(
                            "com.cs.bd.common.data.bean.CardItemInfo", activity,
                            AutowiredItem("com.cs.bd.common.data.bean.CardItemInfo", "", 0, "", "com.cs.bd.beanimal.PreBeAnimalActivity", "cardItemInfo", false, "")
                                        ) as CardItemInfo?

                        if (result != null) {
                            activity.cardItemInfo = result
                        }
                    } catch (e: Exception) {
                        // A failure is swallowed per lookup, so one bad parser or value does not
                        // stop the rest; the stack trace is printed only in debug mode.
                        if (TheRouter.isDebug) {
                            e.printStackTrace()
                        }
                    }
                    // This is the named-key lookup under card_item_info. A non-null result here
                    // replaces the empty-key result above. ProcessNavigator does not set this key.
                    try {
                        val result = service.parse(
                            "com.cs.bd.common.data.bean.CardItemInfo", activity,
                            AutowiredItem("com.cs.bd.common.data.bean.CardItemInfo", "card_item_info", 0, "", "com.cs.bd.beanimal.PreBeAnimalActivity", "cardItemInfo", false, "No desc.")
                                        ) as CardItemInfo?

                        if (result != null) {
                            activity.cardItemInfo = result
                        }
                    } catch (e: Exception) {
                        if (TheRouter.isDebug) {
                            e.printStackTrace()
                        }
                    }
                    // The parser is told java.lang.Boolean, and the result is cast to
                    // kotlin.Boolean?, which is the same boxed type on the JVM; a null leaves the
                    // existing flag.
                    try {
                        val result = service.parse(
                            "java.lang.Boolean", activity,
                            AutowiredItem("java.lang.Boolean", "", 0, "", "com.cs.bd.beanimal.PreBeAnimalActivity", "isFromAlbum", false, "")
                                        ) as kotlin.Boolean?

                        if (result != null) {
                            activity.isFromAlbum = result
                        }
                    } catch (e: Exception) {
                        if (TheRouter.isDebug) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        // Reads the flag that ProcessNavigator puts under params_is_from_album.
                        val result = service.parse(
                            "java.lang.Boolean", activity,
                            AutowiredItem("java.lang.Boolean", "params_is_from_album", 0, "", "com.cs.bd.beanimal.PreBeAnimalActivity", "isFromAlbum", false, "No desc.")
                                        ) as kotlin.Boolean?

                        if (result != null) {
                            activity.isFromAlbum = result
                        }
                    } catch (e: Exception) {
                        if (TheRouter.isDebug) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        val result = service.parse(
                            "java.lang.String", activity,
                            AutowiredItem("java.lang.String", "", 0, "", "com.cs.bd.beanimal.PreBeAnimalActivity", "imgPath", false, "")
                                        ) as kotlin.String?

                        if (result != null) {
                            activity.imgPath = result
                        }
                    } catch (e: Exception) {
                        if (TheRouter.isDebug) {
                            e.printStackTrace()
                        }
                    }
                    try {
                        // Reads the path that ProcessNavigator puts under params_image_path. For
                        // example, a non-null path here replaces whatever the empty-key lookup
                        // above wrote.
                        val result = service.parse(
                            "java.lang.String", activity,
                            AutowiredItem("java.lang.String", "params_image_path", 0, "", "com.cs.bd.beanimal.PreBeAnimalActivity", "imgPath", false, "No desc.")
                                        ) as kotlin.String?

                        if (result != null) {
                            activity.imgPath = result
                        }
                    } catch (e: Exception) {
                        if (TheRouter.isDebug) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }
}
