// Stand-in for android.support.v4.app.FragmentManager (support-v4): attaches fragments to their activity.
package android.support.v4.app;

import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    private final FragmentActivity activity;
    private final ArrayList<Fragment> added = new ArrayList<>();

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    void add(Fragment fragment, ViewGroup container, Bundle savedState) {
        fragment.activity = activity;
        added.add(fragment);
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, savedState);
        if (fragment.view != null) {
            container.addView(fragment.view);
        }
    }

    Bundle remove(Fragment fragment, ViewGroup container) {
        Bundle state = new Bundle();
        fragment.onSaveInstanceState(state);
        if (fragment.view != null) {
            fragment.onDestroyView();
            container.removeView(fragment.view);
            fragment.view = null;
        }
        added.remove(fragment);
        return state;
    }

    void dispatchSaveInstanceState(Bundle outState) {
        for (int i = 0; i < added.size(); i++) {
            Bundle state = new Bundle();
            added.get(i).onSaveInstanceState(state);
            // This stub stores one bundle per fragment under an index key; the library saves all
            // fragment state as one parcelable under android:support:fragments.
            outState.putBundle("android:support:fragment:" + i, state);
        }
    }

    /** The activity is destroyed: each fragment's view goes, then the fragment is detached from it. */
    void dispatchDestroy() {
        for (Fragment fragment : new ArrayList<>(added)) {
            if (fragment.view != null) {
                fragment.onDestroyView();
            }
            fragment.activity = null;
        }
    }

    void dispatchLowMemory() {
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.onLowMemory();
        }
    }
}
