package com.cs.bd.paipaixiu.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import com.cs.bd.album.data.AlbumBuilder
import com.cs.bd.album.data.AlbumResult
import com.cs.bd.album.data.TabCategory
import com.cs.bd.album.getPhotoResultLauncher
import com.cs.bd.paipaixiu.main.ui.MainPage
import com.therouter.TheRouter

/**
 * Route feature/home: the home page. Settings opens feature/setting; each card opens the album,
 * and the picked photo goes on to its feature with the same extras ProcessNavigator writes.
 */
class MainActivity : AppCompatActivity() {

    /**
     * The launchers are created as fields so they exist before the activity starts. A null result
     * (no photo) opens nothing, and home stays open.
     */
    private val agingLauncher = getPhotoResultLauncher { it?.let { photo -> navigateWithPhoto("feature/oldFace/analyze", photo) } }

    private val animalLauncher = getPhotoResultLauncher { it?.let { photo -> navigateWithPhoto("feature/beAnimal", photo) } }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MainPage(
                onSettingClick = { TheRouter.build("feature/setting").navigation(this) },
                onAgingClick = { agingLauncher.launch(AlbumBuilder()) },
                onAnimalClick = {
                    animalLauncher.launch(AlbumBuilder(isSupportPagination = true, categoryId = TabCategory.be_animal.ordinal.toString()))
                },
            )
        }
    }

    private fun navigateWithPhoto(path: String, photo: AlbumResult) {
        TheRouter.build(path)
            .withString("params_image_path", photo.imgPath)
            .withBoolean("params_is_from_album", photo.isFromAlbum)
            .navigation(this)
    }
}
