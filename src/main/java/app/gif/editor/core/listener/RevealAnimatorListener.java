package app.gif.editor.core.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;

import com.obrenia.bobo.pictureeditor.activity.MainActivity;

/**
 * At the end of the splash reveal, opens Home and closes the splash.
 */
public class RevealAnimatorListener extends AnimatorListenerAdapter {

    private final Activity activity;

    public RevealAnimatorListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        activity.finish();
    }
}
