/*
 * Navigates both car-service routes in turn and checks that each started its expected activity,
 * taking the intents from the application's shadow.
 */
package com.jalnenor.storemodule.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ArouterRouter;

/** The feed's recommend grid opens the car-service pages by their routes (/store/car/one, /store/car/two). */
@RunWith(RobolectricTestRunner.class)
public class StoreRoutesTest {

    @Test
    public void carServiceRoutesOpenTheirScreens() {
        ArouterRouter.navigate("/store/car/one");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(CarServiceActivity.class.getName(), started.getComponent().getClassName());

        // getNextStartedActivity removes the intent it returns, so this call sees only the second
        // route's intent.
        ArouterRouter.navigate("/store/car/two");
        started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(NewCarServiceActivity.class.getName(), started.getComponent().getClassName());
    }
}
