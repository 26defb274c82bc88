/*
 * Stand-in for the TastyToast library (com.sdsmdg.tastytoast), which no registry reachable here
 * serves. Written from the app's calls: makeText shows the message as a plain Android toast; the
 * type (success, warning, error) chose the toast's look in the library and is not shown here.
 */
package com.sdsmdg.tastytoast;

import android.content.Context;
import android.widget.Toast;

public class TastyToast {

    // Some callers pass Toast.LENGTH_SHORT instead, so the lengths are Toast's own values.
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = Toast.LENGTH_LONG;

    public static final int SUCCESS = 1;
    public static final int WARNING = 2;
    public static final int ERROR = 3;

    /**
     * Shows the toast and returns it.
     */
    public static Toast makeText(Context context, String msg, int length, int type) {
        Toast toast = Toast.makeText(context, msg, length);
        toast.show();
        return toast;
    }
}
