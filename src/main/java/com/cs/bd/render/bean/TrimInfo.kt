/*
 * Data holder for a trim range: start, end and a trim time.
 */
package com.cs.bd.render.bean

data class TrimInfo(
    //开始裁剪的起始位置
    var startTime: Long,
    //结束裁剪的结束位置
    var endTime: Long,
    var trimTime: Long
)
