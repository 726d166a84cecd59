/*
 * Starts the application under Robolectric and checks that it is an App and that the order and
 * wallet notification channels exist once it has started, with no activity launched.
 */
package com.galnonor.banglacommercebd;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @Test
    public void applicationStartsAndCreatesItsNotificationChannels() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        NotificationManager nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(nm.getNotificationChannel("bcbd_order"));
        assertNotNull(nm.getNotificationChannel("bcbd_wallet"));
    }
}
