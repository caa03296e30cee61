/*
 * Checks that ThrowException.throwException finishes the running game activity, which registers
 * itself as UnityPlayer.currentActivity when it is created.
 */
package com.obvavik.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import muneris.android.MunerisUnityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThrowExceptionTest {

    @Test
    public void closesTheRunningGame() {
        MunerisUnityActivity game = Robolectric.setupActivity(MunerisUnityActivity.class);
        assertFalse(game.isFinishing());
        ThrowException.throwException();
        assertTrue(game.isFinishing());
    }
}
