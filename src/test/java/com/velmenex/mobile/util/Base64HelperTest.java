package com.velmenex.mobile.util;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Base64HelperTest {

    @Test
    public void urlSafeBase64EndsInTheHiddenCharset() {
        // "-_8" is URL-safe text for two bytes, read as "+/8="; the charset name is hidden and runs
        // as "", so the decoded text is null and encoding ends in a NullPointerException.
        assertNull(Base64Helper.base64URLDecode("-_8"));
        try {
            Base64Helper.base64URLEncode("score=1");
            fail();
        } catch (NullPointerException expected) {
        }
        try {
            Base64Helper.base64URLDecode("A");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }
}
