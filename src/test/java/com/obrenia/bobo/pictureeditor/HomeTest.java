/*
 * Runs the home screen through Run.home(), which reads each pending started intent from the
 * activity's shadow one at a time, so every getNextStartedActivity call returns the next intent
 * after the ones already checked. One test saves two GIF paths first, answers the startup
 * permission request with one denial, taps the second grid item and then the video button. The
 * other dismisses the first-run guide and presses Back twice.
 */
package com.obrenia.bobo.pictureeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.obrenia.bobo.pictureeditor.activity.GifSuccessHistoryActivity;
import com.obrenia.bobo.pictureeditor.activity.MainActivity;
import com.obrenia.bobo.pictureeditor.activity.VideoFactoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void savedGifsOpenTheHistoryAndAButtonOpensItsScreenAfterTheGrant() {
        IApplication.getDataStore().addImage("/gifs/a.gif");
        IApplication.getDataStore().addImage("/gifs/b.gif");
        MainActivity home = Run.home();
        // Results follow the order of home.permissions, where 0 is PERMISSION_GRANTED and -1 is
        // PERMISSION_DENIED, so only the second permission is refused; the denial toast is what
        // the test checks.
        Run.answerPermissions(home, home.permissions, 0, -1, 0, 0);
        assertEquals(home.getString(R.string.permission_denied), ShadowToast.getTextOfLatestToast());

        // The two saved paths reach the grid only after the main looper has been idled, so the
        // test waits for both children.
        Run.waitUntil(() -> home.mRecyclerView.getChildCount() == 2);
        Run.click(home.mRecyclerView.getChildAt(1));
        Intent history = shadowOf(home).getNextStartedActivity();
        assertEquals(GifSuccessHistoryActivity.class.getName(), history.getComponent().getClassName());
        // Child 1 is the second saved path, b.gif, and its index is passed as IMAGE_POINTS.
        assertEquals(1, history.getIntExtra("IMAGE_POINTS", -1));
        assertTrue(history.getStringExtra("IMAGE_DATAS").contains("/gifs/b.gif"));

        Run.click(home.findViewById(R.id.generate_video_to_Gif));
        // The earlier denial still stands, so the button asks again; granting in the shadow
        // application and answering all zeros lets it start the video screen.
        shadowOf(home.getApplication()).grantPermissions(home.permissions);
        Run.answerPermissions(home, home.permissions, 0, 0, 0, 0);
        assertEquals(VideoFactoryActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guideShowsOnceAndBackTwiceExits() {
        MainActivity home = Run.home();
        // The guide dialog shows on the first run; dismissing it stores FIRST_MONGOLIAS as true.
        ShadowDialog.getLatestDialog().dismiss();
        Run.idle();
        assertTrue(IApplication.sp.preferences.getBoolean("FIRST_MONGOLIAS", false));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(home.getString(R.string.back_again_to_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // The second Back finishes the activity, while the first only showed a toast and returned
        // true.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }
}
