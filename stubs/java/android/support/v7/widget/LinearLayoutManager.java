// Stand-in for android.support.v7.widget.LinearLayoutManager (recyclerview-v7): lays a RecyclerView's rows out in one line.
package android.support.v7.widget;

import android.content.Context;

/**
 * Only holds settings; the library class lays out and recycles rows.
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    int orientation;
    boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }
}
