package com.cs.bd.framework.utils.moshi

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson
import java.math.BigDecimal

/** Reads a JSON number (or numeric string) as an exact BigDecimal and writes it back as a number. */
object MoshiBigDecimalAdapter {

    /**
     * nextString also accepts a number token and keeps its exact text, so 0.1 never passes through
     * a double.
     */
    @FromJson
    fun fromJson(reader: JsonReader): BigDecimal = BigDecimal(reader.nextString())

    @ToJson
    fun toJson(writer: JsonWriter, value: BigDecimal) {
        writer.value(value)
    }
}
