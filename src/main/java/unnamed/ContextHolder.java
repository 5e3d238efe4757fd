/*
 * Keeps one process-wide Context: init stores the application context of what it is given, and
 * getContext returns null until init runs.
 */
package unnamed;

import android.content.Context;

/**
 * Holds the application context that the app's Application hands it at start.
 */
public final class ContextHolder {
    private static Context context;

    public static void init(Context context) {
        ContextHolder.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
