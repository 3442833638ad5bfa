/*
 * Static helpers that each run one platform FragmentTransaction to add, replace or remove a
 * fragment and then commit it. None of them puts an entry on the back stack, so popBackStack in
 * BaseActivity.onBackPressed does not undo these changes.
 */
package com.talrafen.restaurant.base;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;

public class ActivityUtil {


    public static void addFragmentToActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId, String tag) {
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        transaction.add(frameId, fragment, tag);
        // commit only schedules the transaction on the main thread, so the fragment is not yet
        // attached when this returns. Committing after the activity state is saved throws
        // IllegalStateException.
        transaction.commit();
    }

    public static void replaceFragmentOnActivity(FragmentManager fragmentManager,
                                             Fragment fragment, int frameId, String tag) {
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // replace first removes any fragments already in frameId. disallowAddToBackStack makes a
        // later addToBackStack on this transaction throw.
        transaction.replace(frameId, fragment, tag).disallowAddToBackStack();
        transaction.commit();
    }

    public static void removeFragmentFromActivity(FragmentManager fragmentManager,
                                                  Fragment fragment) {
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    /**
     * findFragmentByTag returns null when no fragment has that tag, and then nothing is removed.
     */
    public static void removeFragmentByTag(FragmentManager fragmentManager,
                                                  String TAG) {
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag(TAG);
        if (fragment != null) {
            transaction.remove(fragment);
        }
        // Commits even when nothing was found, which gives an empty transaction.
        transaction.commit();
    }
}
