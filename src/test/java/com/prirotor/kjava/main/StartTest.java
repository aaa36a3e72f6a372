/*
 * Checks startup end to end: Screens.start launches the app, and the test then waits on the
 * display for the form with the escaped title.
 */
package com.prirotor.kjava.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Screens;

import org.junit.Test;

import unnamed.LoadState;

public class StartTest {
    @Test
    public void startRunsLoadingThenOpensLoginForm() throws Exception {
        Display display = Screens.start();
        Form login = (Form) Screens.await(display, "\u767B\u5F55");
        // Loading must reach 100 while the loading flag stays set, and the form must hold two
        // items.
        assertEquals(100, LoadState.progress);
        assertTrue(LoadState.loading);
        assertEquals(2, login.size());
    }
}
