/*
 * Provides a fixed catalogue of pairs, each holding a relative image path and a localized animal
 * name, and hands out one pair at random. The catalogue is a private companion list, built once
 * when the class is first initialized. Its names are resolved from string resources through
 * GlobalApp() at that moment. getRandomData is the only access to the list, and it returns the
 * shared list elements themselves.
 */
package com.cs.bd.beanimal.bean

import com.cs.bd.camera.beAnimal.R
import com.cs.bd.framework.ext.GlobalApp

import kotlin.random.Random

/**
 * Immutable value pair. As a data class, two beans with equal path and name compare equal and
 * share a hash code.
 */
data class BeAnimalBean(val resultPath: String, val animalName: String) {
    companion object {
        /**
         * Holds 35 entries, and several animals have more than one image. All images of one animal
         * take their name from the same string resource, so they carry the same name. The names
         * are read once here, so a language change after initialization is not reflected in them.
         */
        private val animalList: ArrayList<BeAnimalBean> = arrayListOf(
            BeAnimalBean("beanimal/animal/dog1.jpg", GlobalApp().getString(R.string.DC_animal_dog)),
            BeAnimalBean("beanimal/animal/dog2.jpg", GlobalApp().getString(R.string.DC_animal_dog)),
            BeAnimalBean("beanimal/animal/dog3.jpg", GlobalApp().getString(R.string.DC_animal_dog)),
            BeAnimalBean("beanimal/animal/dog4.jpg", GlobalApp().getString(R.string.DC_animal_dog)),
            BeAnimalBean("beanimal/animal/cat1.jpg", GlobalApp().getString(R.string.DC_animal_cat)),
            BeAnimalBean("beanimal/animal/cat2.jpg", GlobalApp().getString(R.string.DC_animal_cat)),
            BeAnimalBean("beanimal/animal/cat3.jpg", GlobalApp().getString(R.string.DC_animal_cat)),
            BeAnimalBean("beanimal/animal/cat4.jpg", GlobalApp().getString(R.string.DC_animal_cat)),
            BeAnimalBean("beanimal/animal/owl1.jpg", GlobalApp().getString(R.string.DC_animal_owl)),
            BeAnimalBean("beanimal/animal/koala1.jpg", GlobalApp().getString(R.string.DC_animal_koala)),
            BeAnimalBean("beanimal/animal/koala2.jpg", GlobalApp().getString(R.string.DC_animal_koala)),
            BeAnimalBean("beanimal/animal/Monkey1.jpg", GlobalApp().getString(R.string.DC_animal_Monkey)),
            BeAnimalBean("beanimal/animal/Monkey2.jpg", GlobalApp().getString(R.string.DC_animal_Monkey)),
            BeAnimalBean("beanimal/animal/Sheep1.jpg", GlobalApp().getString(R.string.DC_animal_Sheep)),
            BeAnimalBean("beanimal/animal/Sheep2.jpg", GlobalApp().getString(R.string.DC_animal_Sheep)),
            BeAnimalBean("beanimal/animal/Panda1.jpg", GlobalApp().getString(R.string.DC_animal_Panda)),
            BeAnimalBean("beanimal/animal/Panda2.jpg", GlobalApp().getString(R.string.DC_animal_Panda)),
            BeAnimalBean("beanimal/animal/Tiger1.jpg", GlobalApp().getString(R.string.DC_animal_Tiger)),
            BeAnimalBean("beanimal/animal/Tiger2.jpg", GlobalApp().getString(R.string.DC_animal_Tiger)),
            BeAnimalBean("beanimal/animal/Rabbit1.jpg", GlobalApp().getString(R.string.DC_animal_Rabbit)),
            BeAnimalBean("beanimal/animal/Rabbit2.jpg", GlobalApp().getString(R.string.DC_animal_Rabbit)),
            BeAnimalBean("beanimal/animal/Gorilla1.jpg", GlobalApp().getString(R.string.DC_animal_Gorilla)),
            BeAnimalBean("beanimal/animal/Gorilla2.jpg", GlobalApp().getString(R.string.DC_animal_Gorilla)),
            BeAnimalBean("beanimal/animal/Deer1.jpg", GlobalApp().getString(R.string.DC_animal_Deer)),
            BeAnimalBean("beanimal/animal/Gorilla2.jpg", GlobalApp().getString(R.string.DC_animal_Gorilla)),
            BeAnimalBean("beanimal/animal/Lion1.jpg", GlobalApp().getString(R.string.DC_animal_Lion)),
            BeAnimalBean("beanimal/animal/squirrel1.jpg", GlobalApp().getString(R.string.DC_animal_squirrel)),
            BeAnimalBean("beanimal/animal/Cattle1.jpg", GlobalApp().getString(R.string.DC_animal_Cattle)),
            BeAnimalBean("beanimal/animal/Raccoon1.jpg", GlobalApp().getString(R.string.DC_animal_Raccoon)),
            BeAnimalBean("beanimal/animal/Raccoon2.jpg", GlobalApp().getString(R.string.DC_animal_Raccoon)),
            BeAnimalBean("beanimal/animal/Fox1.jpg", GlobalApp().getString(R.string.DC_animal_Fox)),
            BeAnimalBean("beanimal/animal/Alpaca1.jpg", GlobalApp().getString(R.string.DC_animal_Alpaca)),
            BeAnimalBean("beanimal/animal/Hamster1.jpg", GlobalApp().getString(R.string.DC_animal_Hamster)),
            BeAnimalBean("beanimal/animal/Hamster2.jpg", GlobalApp().getString(R.string.DC_animal_Hamster)),
            BeAnimalBean("beanimal/animal/Hamster3.jpg", GlobalApp().getString(R.string.DC_animal_Hamster))
        )

        fun getRandomData(): BeAnimalBean {
            // Picks an index uniformly from the range 0 until size, which is 0 to 34 for the 35
            // entries, so each entry has a 1 in 35 chance; for example, index 0 yields the first
            // dog image. The list is not modified anywhere here, so the range is never empty, and
            // random on an empty range would throw.
            return animalList[(0 until animalList.size).random(Random.Default)]
        }
    }
}
