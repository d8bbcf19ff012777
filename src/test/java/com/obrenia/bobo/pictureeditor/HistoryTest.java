/*
 * Tests, with Robolectric, the history screen reached by tapping a saved GIF on Home. The screen
 * must open at the tapped GIF, hide its bar after an idle delay unless touched, finish on back,
 * and drop its queued messages when destroyed.
 */
package com.obrenia.bobo.pictureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obrenia.bobo.pictureeditor.activity.GifSuccessHistoryActivity;
import com.obrenia.bobo.pictureeditor.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    private static void touch(View view, int action) {
        // Sends a bare event at (10, 10) with zero down and event times and no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, 10, 0));
    }

    private static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Home with three saved GIFs, after a tap on the third. */
    private static MainActivity tapThirdGif() {
        for (String name : new String[]{"a", "b", "c"}) {
            // The paths are stored before Home opens, so that its gallery loads them.
            IApplication.getDataStore().addImage("/gifs/" + name + ".gif");
        }
        MainActivity home = Run.home();
        // Waits until the third row is bound before clicking its view.
        Run.waitUntil(() -> home.mRecyclerView.findViewHolderForAdapterPosition(2) != null);
        Run.click(home.mRecyclerView.findViewHolderForAdapterPosition(2).itemView);
        return home;
    }

    @Test
    public void opensAtTheTappedGifAndTheBarHidesUntilATouch() {
        GifSuccessHistoryActivity history = Run.next(tapThirdGif());
        assertEquals(3, history.mRecyclerView.getAdapter().getItemCount());
        // After 100 ms the list has scrolled to the tapped GIF at position 2, and the bar shows.
        idleFor(100);
        assertEquals(2, ((LinearLayoutManager) history.mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals(View.VISIBLE, history.baseBar.getVisibility());
        // 2.5 s without a touch hides the bar. A press shows it again at once, and after the
        // release it hides another 2.5 s later.
        idleFor(2500);
        assertEquals(View.GONE, history.baseBar.getVisibility());
        touch(history.mRecyclerView, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, history.baseBar.getVisibility());
        touch(history.mRecyclerView, MotionEvent.ACTION_UP);
        idleFor(2500);
        assertEquals(View.GONE, history.baseBar.getVisibility());
        Run.click(history.imageBack);
        assertTrue(history.isFinishing());
    }

    @Test
    public void destroyDropsThePendingHide() {
        MainActivity home = tapThirdGif();
        // Builds the history screen from the intent Home started, so it gets the same extras, then
        // runs it up to resumed with setup.
        ActivityController<GifSuccessHistoryActivity> history = Robolectric.buildActivity(
                GifSuccessHistoryActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        history.destroy();
        // After destroy, no message of what 0x01 may remain queued on uiHandler.
        assertFalse(history.get().uiHandler.hasMessages(0x01));
    }
}
