/*
 * Stand-in for the Baidu game SDK's ad page, which no registry serves: it shows no ad, and keeps
 * its listener so that a test or the example can close the page.
 */
package com.baidu.gamesdk;

import android.app.Activity;

public class ActivityAdPage {
    public interface Listener {
        void onClose();
    }

    private static Listener listener;

    public ActivityAdPage(Activity activity, Listener listener) {
        ActivityAdPage.listener = listener;
    }

    /** The player closes the ad page. */
    public static void fireClose() {
        listener.onClose();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
