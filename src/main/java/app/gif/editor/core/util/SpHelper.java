/*
 * Wraps one private SharedPreferences file by name. getInstance builds a new wrapper on each call,
 * but Android hands back the same preferences object for the same name.
 */
package app.gif.editor.core.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's SharedPreferences of one name.
 */
public class SpHelper {

    public final SharedPreferences preferences;

    private SpHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SpHelper getInstance(Context context, String name) {
        return new SpHelper(context, name);
    }
}
