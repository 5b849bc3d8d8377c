/*
 * Defines a two-valued enum that names a left or right item placement.
 */
package com.cs.bd.paipaixiu.main.ui

enum class ItemPosition {
    LEFT,
    RIGHT,
}
