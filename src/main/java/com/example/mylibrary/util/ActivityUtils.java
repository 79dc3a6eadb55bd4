/*
 * Places a fragment into a container view with one add transaction, committed so that it runs
 * later on the main thread.
 */
package com.example.mylibrary.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ActivityUtils {

    /**
     * Adds fragment to the container frameId.
     */
    public static void addFragmentToActivity(FragmentManager fragmentManager, Fragment fragment, int frameId) {
        fragmentManager.beginTransaction()
                .add(frameId, fragment)
                .commit();
    }
}
