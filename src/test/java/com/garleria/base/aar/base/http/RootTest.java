/*
 * Checks that Root.isSuccess is true for code 200, false for code 500, and true whenever the
 * public success field is set, whatever the code.
 */
package com.garleria.base.aar.base.http;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RootTest {
    @Test
    public void successIsCode200OrTheSuccessFlag() {
        assertTrue(new Root<String>(200, "ok").isSuccess());
        assertFalse(new Root<String>(500, "fail").isSuccess());
        // The flag is set straight on the field after construction, with a code other than 200 and
        // an empty message.
        Root<String> flagged = new Root<>(0, "");
        flagged.success = true;
        assertTrue(flagged.isSuccess());
    }
}
