package app.editor.core.base.context;

import android.content.Context;

/**
 * The application context, set by the app's start.
 */
public class ContextHolder {

    public static Context instance;
}
