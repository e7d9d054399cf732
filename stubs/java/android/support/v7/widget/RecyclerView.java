// Stand-in for android.support.v7.widget.RecyclerView (recyclerview-v7): one row per adapter item in a line that scrolls by drag.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

/**
 * A LinearLayout that binds a view for every item at once and scrolls by shifting its children,
 * unlike the library, whose ViewGroup binds only the visible rows and recycles them.
 */
public class RecyclerView extends LinearLayout {
    public static final int NO_POSITION = -1;

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        /**
         * Rebuilds every row at once, where the library only marks items stale and waits for the
         * next layout pass.
         */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }
    }

    public abstract static class LayoutManager {
    }

    public interface OnItemTouchListener {
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    private final ArrayList<ViewHolder> holders = new ArrayList<>();
    private final ArrayList<OnItemTouchListener> touchListeners = new ArrayList<>();
    private final int touchSlop;
    private Adapter adapter;
    private LinearLayoutManager layout;
    private OnItemTouchListener activeListener;
    private int scroll;
    private float lastPos;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        rebuild();
    }

    public void setLayoutManager(LayoutManager layout) {
        // Any layout manager other than LinearLayoutManager throws ClassCastException here; the
        // library accepts any.
        this.layout = (LinearLayoutManager) layout;
        rebuild();
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    @SuppressWarnings("unchecked")
    void rebuild() {
        removeAllViews();
        holders.clear();
        if (adapter == null || layout == null) {
            return;
        }
        setOrientation(layout.orientation == LinearLayoutManager.HORIZONTAL ? HORIZONTAL : VERTICAL);
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // The view type is always 0 and no holder is reused, unlike the library, which asks
            // the adapter for a view type and recycles holders.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, i);
            holders.add(holder);
            addView(holder.itemView, layout.reverseLayout ? 0 : i);
        }
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float tx = child.getTranslationX();
            float ty = child.getTranslationY();
            if (x >= child.getLeft() + tx && x <= child.getRight() + tx && y >= child.getTop() + ty && y <= child.getBottom() + ty) {
                return child;
            }
        }
        return null;
    }

    public int getChildAdapterPosition(View child) {
        for (int i = 0; i < holders.size(); i++) {
            if (holders.get(i).itemView == child) {
                return i;
            }
        }
        return NO_POSITION;
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        for (OnItemTouchListener listener : touchListeners) {
            listener.onRequestDisallowInterceptTouchEvent(disallowIntercept);
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
            activeListener = null;
        }
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, e) && action != MotionEvent.ACTION_CANCEL) {
                activeListener = listener;
                return true;
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            lastPos = position(e);
            dragging = false;
        } else if (action == MotionEvent.ACTION_MOVE && Math.abs(position(e) - lastPos) > touchSlop && range() > 0) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (activeListener != null && action != MotionEvent.ACTION_DOWN) {
            activeListener.onTouchEvent(this, e);
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                activeListener = null;
            }
            return true;
        }
        activeListener = null;
        if (action != MotionEvent.ACTION_DOWN) {
            for (OnItemTouchListener listener : touchListeners) {
                if (listener.onInterceptTouchEvent(this, e)) {
                    activeListener = listener;
                    return true;
                }
            }
        }
        if (action == MotionEvent.ACTION_DOWN) {
            lastPos = position(e);
        } else if (action == MotionEvent.ACTION_MOVE) {
            if (!dragging && Math.abs(position(e) - lastPos) > touchSlop && range() > 0) {
                dragging = true;
            }
            if (dragging) {
                // Drag only: lifting the finger stops the scroll at once, with no fling as in the
                // library.
                scrollRows(Math.round(lastPos - position(e)));
                lastPos = position(e);
            }
        } else {
            dragging = false;
        }
        return true;
    }

    private float position(MotionEvent e) {
        return getOrientation() == VERTICAL ? e.getY() : e.getX();
    }

    private int range() {
        if (getChildCount() == 0) {
            return 0;
        }
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        return getOrientation() == VERTICAL
                ? last.getBottom() - first.getTop() + getPaddingTop() + getPaddingBottom() - getHeight()
                : last.getRight() - first.getLeft() + getPaddingLeft() + getPaddingRight() - getWidth();
    }

    private void scrollRows(int delta) {
        int target = Math.max(0, Math.min(scroll + delta, range()));
        offsetRows(scroll - target);
        scroll = target;
    }

    private void offsetRows(int offset) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getOrientation() == VERTICAL) {
                getChildAt(i).offsetTopAndBottom(offset);
            } else {
                getChildAt(i).offsetLeftAndRight(offset);
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        boolean vertical = getOrientation() == VERTICAL;
        super.onMeasure(vertical ? widthMeasureSpec : unspecified, vertical ? unspecified : heightMeasureSpec);
        setMeasuredDimension(vertical ? getMeasuredWidth() : resolveSize(getMeasuredWidth(), widthMeasureSpec),
                vertical ? resolveSize(getMeasuredHeight(), heightMeasureSpec) : getMeasuredHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scroll = Math.max(0, Math.min(scroll, range()));
        offsetRows(-scroll);
    }
}
