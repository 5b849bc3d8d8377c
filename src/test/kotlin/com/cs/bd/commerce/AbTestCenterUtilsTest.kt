package com.cs.bd.commerce

import com.cs.bd.commerce.util.AbTestCenterUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AbTestCenterUtilsTest {
    @Test
    fun signedRequestsCarryTheHmacSha256OfMethodPathQueryAndPayload() {
        // Method 0 signs the query, method 1 signs the payload, and any other method gives an
        // empty string. The expected values are fixed outputs for the key "key".
        assertEquals("mb0Dg+5SImwIGJyTbxfi8Z19CJ6AOsubhMK+Ud/VlEI=", AbTestCenterUtils.signRequest(0, "http://h/a?x=1", null, "key"))
        assertEquals("gmN8YhmfkeL0U5wdU0J3juSist4nwhjt4pnFpZFN+/8=", AbTestCenterUtils.signRequest(1, "http://h/a", "{}", "key"))
        assertEquals("", AbTestCenterUtils.signRequest(2, "http://h/a", "{}", "key"))
    }
}
