/*
 * Holds left and right point values as mutable strings.
 */
package com.cs.bd.render.bean

data class HairBean(
    var leftPoint: String,
    var rightPoint: String
)
