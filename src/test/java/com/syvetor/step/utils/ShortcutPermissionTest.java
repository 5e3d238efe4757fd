/*
 * Checks ShortcutPermission's answers under Robolectric: allowed or denied following the shortcut
 * shadow's pin-support flag, RESULT_UNKNOWN without a ShortcutManager, and RESULT_ERROR for a null
 * context.
 */
package com.syvetor.step.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ShortcutManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShortcutPermissionTest {

    @Test
    public void followsTheLauncher() {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's shadow reports pin shortcuts as supported until it is told otherwise.
        assertTrue(ShortcutPermission.isPermissionAllowed());
        assertFalse(ShortcutPermission.isPermissionDenied());

        // Flipping the shadow must flip the no-argument checks, so their answer is read afresh on
        // each call rather than kept.
        shadowOf(context.getSystemService(ShortcutManager.class)).setIsRequestPinShortcutSupported(false);
        assertTrue(ShortcutPermission.isPermissionDenied());
        assertFalse(ShortcutPermission.isPermissionAllowed());
    }

    @Test
    public void noShortcutManagerIsUnknownAndAFailureIsAnError() {
        // Context.getSystemService(Class) resolves through getSystemService(String), so this
        // override also makes the ShortcutManager lookup come back null.
        Context noService = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Object getSystemService(String name) {
                return null;
            }
        };
        assertEquals(ShortcutPermission.RESULT_UNKNOWN, ShortcutPermission.checkPermission(noService));
        assertEquals(ShortcutPermission.RESULT_ERROR, ShortcutPermission.checkPermission(null));
    }
}
