/*
 * Runs StartActivity through Robolectric's create-start-resume setup and expects ARouter to reject
 * its navigation with a HandlerException.
 */
package com.syvetor.vipgift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.alibaba.android.arouter.exception.HandlerException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void launchRoutesOnWithTheHiddenRoute() {
        // ARouter is initialised by the Application; it refuses the route that StringDecoder leaves empty
        HandlerException refused = assertThrows(HandlerException.class,
                () -> Robolectric.buildActivity(StartActivity.class).setup());
        // The exact message is compared, so different ARouter wording fails the test even when the
        // exception type matches.
        assertEquals("ARouter::Parameter is invalid!", refused.getMessage());
    }
}
