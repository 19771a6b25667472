/*
 * Checks under Robolectric that the application built for the tests is a ZeusApplication, and that
 * the ZeusPlatform facade answers with the implementation's version name and code instead of the
 * fallback's null and 0.
 */
package com.zeus.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.ZeusApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tree starts: the app comes up with ZeusApplication, and the facade reaches ZeusPlatformImpl. */
@RunWith(RobolectricTestRunner.class)
public class BuildStartsTest {

    @Test
    public void appComesUpAndFacadeReachesImpl() {
        // RuntimeEnvironment gives the application Robolectric created from the manifest, so this
        // check fails if the manifest names another application class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZeusApplication);
        // DefaultPlatformImpl, the fallback, answers null and 0 here.
        assertEquals("v4.0.7", ZeusPlatform.getInstance().getZeusSdkVersionName());
        assertEquals(40007, ZeusPlatform.getInstance().getZeusSdkVersionCode());
    }
}
