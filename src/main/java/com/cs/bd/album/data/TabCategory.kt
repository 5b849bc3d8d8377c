package com.cs.bd.album.data

/** The features that open the album; a category's ordinal is its id. */
enum class TabCategory {
    /**
     * Ids follow declaration order, so inserting a constant before this one changes its id.
     */
    be_animal,
}
