package org.litepal;

import android.content.Context;

/**
 * Stand-in for the LitePal ORM (not served): the app only initialises it and opens no database.
 */
public class LitePal {

    public static void initialize(Context context) {
    }
}
