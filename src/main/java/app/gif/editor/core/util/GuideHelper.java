/*
 * Shows the guide message in a dialog with an OK button. However the dialog closes, by the button
 * or by cancelling, its dismiss listener stores FIRST_MONGOLIAS as true in the app preferences;
 * show itself does not check that flag.
 */
package app.gif.editor.core.util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.obrenia.bobo.pictureeditor.IApplication;
import com.obrenia.bobo.pictureeditor.R;

/**
 * The first-run guide; closing it stores FIRST_MONGOLIAS so that it shows once.
 */
public class GuideHelper {

    private static final GuideHelper INSTANCE = new GuideHelper();

    public static GuideHelper getInstance() {
        return INSTANCE;
    }

    public void show(Activity activity) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.guide)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(dialog -> IApplication.sp.preferences.edit().putBoolean("FIRST_MONGOLIAS", true).apply())
                .show();
    }
}
