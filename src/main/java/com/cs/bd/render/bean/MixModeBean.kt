/*
 * Wraps one mutable mixmode string in a data class with value equality.
 */
package com.cs.bd.render.bean

data class MixModeBean(var mixmode: String)
