/*
 * Launches the app from its launcher intent and checks the splash. It is ExcessiveActivity, and
 * ContextHolder.instance holds its application. A Back press returns false and does not finish it.
 * Once the main looper is idled long enough, it finishes and starts MainActivity.
 */
package com.obrenia.bobo.pictureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;

import app.editor.core.base.context.ContextHolder;

import com.obrenia.bobo.pictureeditor.activity.ExcessiveActivity;
import com.obrenia.bobo.pictureeditor.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashSwallowsBackThenOpensHome() {
        Activity splash = Run.launch();
        assertEquals(ExcessiveActivity.class, splash.getClass());
        assertSame(splash.getApplication(), ContextHolder.instance);
        // Back is swallowed: the splash neither handles the press nor finishes, so Home still
        // opens later.
        assertFalse(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(splash.isFinishing());
        Run.waitUntil(splash::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
