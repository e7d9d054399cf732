// Stand-in for android.support.v4.app.FragmentManager (support-v4): attaches fragments to their activity.
package android.support.v4.app;

import android.os.Bundle;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentManager {
    private final FragmentActivity activity;
    private final ArrayList<Fragment> added = new ArrayList<>();
    private boolean resumed;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    void add(Fragment fragment, ViewGroup container, Bundle savedState) {
        fragment.activity = activity;
        added.add(fragment);
        fragment.onCreate(savedState);
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, savedState);
        if (fragment.view != null) {
            container.addView(fragment.view);
            fragment.onViewCreated(fragment.view, savedState);
        }
        fragment.onActivityCreated(savedState);
        if (resumed) {
            fragment.onResume();
        }
    }

    Bundle remove(Fragment fragment, ViewGroup container) {
        if (resumed) {
            fragment.onPause();
        }
        Bundle state = new Bundle();
        fragment.onSaveInstanceState(state);
        if (fragment.view != null) {
            container.removeView(fragment.view);
            fragment.onDestroyView();
            fragment.view = null;
        }
        added.remove(fragment);
        return state;
    }

    void dispatchResume() {
        resumed = true;
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.onResume();
        }
    }

    void dispatchPause() {
        resumed = false;
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.onPause();
        }
    }

    void dispatchSaveInstanceState(Bundle outState) {
        for (int i = 0; i < added.size(); i++) {
            Bundle state = new Bundle();
            added.get(i).onSaveInstanceState(state);
            outState.putBundle("android:support:fragment:" + i, state);
        }
    }

    void dispatchLowMemory() {
        for (Fragment fragment : new ArrayList<>(added)) {
            fragment.onLowMemory();
        }
    }
}
