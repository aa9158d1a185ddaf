/*
 * AdapterView that builds one child per adapter item and lays the children side by side at their
 * measured widths, vertically centred and shifted left by scrollOffset. Touches are tracked in
 * onTouchEvent and also fed through onInterceptTouchEvent, which claims the gesture from a child
 * only once it has become a drag. A touch that never passes the slop counts as a tap on the child
 * under the finger. Any change reported by the adapter rebuilds every child from scratch.
 */
package com.rennoto.photoeditor1.Views;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A horizontal list: lays the adapter's views out left to right, scrolls by drag and reports a
 * tap to the item-click listener with the tapped position.
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
    private ListAdapter adapter;
    /** How far the row is scrolled to the left, in pixels. */
    private int scrollOffset;
    /**
     * downX is where the gesture started and is used for the slop test. lastX is the previous
     * position and is used for each scroll step.
     */
    private float downX, lastX;
    private boolean dragging;
    /**
     * The system distance a finger may move before the touch is treated as a drag.
     */
    private final int touchSlop;

    /**
     * Both callbacks rebuild all the children, whatever kind of change the adapter reported.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            addItemViews();
        }

        @Override
        public void onInvalidated() {
            addItemViews();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public ListAdapter getAdapter()
    {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter)
    {
        // Unregistering first stops a replaced adapter from still triggering rebuilds of this
        // list.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        // A new adapter starts with the row at its left end.
        scrollOffset = 0;
        addItemViews();
    }

    @Override
    public View getSelectedView()
    {
        return null;
    }

    @Override
    public void setSelection(int position)
    {
    }

    private void addItemViews()
    {
        // The InLayout variants add and remove children without a layout request for each one. A
        // single requestLayout follows the loop.
        removeAllViewsInLayout();
        for (int i = 0; i < adapter.getCount(); i++) {
            // No convertView is passed, so the adapter builds every view anew.
            View child = adapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Children without their own params get wrap-content, which onMeasure then measures at
            // their natural width.
            if (params == null) {
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            // Index -1 appends, which keeps child index equal to adapter position; the tap lookup
            // relies on this.
            addViewInLayout(child, -1, params, true);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int maxHeight = MeasureSpec.getSize(heightMeasureSpec);
        int tallest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // A fixed child width is used exactly. Otherwise the child picks its own width with no
            // limit.
            int widthSpec = params.width >= 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            // Children may be as tall as the list allows, or any height when the parent sets no
            // limit.
            int heightSpec = heightMode == MeasureSpec.UNSPECIFIED
                    ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                    : MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            child.measure(widthSpec, heightSpec);
            tallest = Math.max(tallest, child.getMeasuredHeight());
        }
        // The width follows the parent's spec. The height is the spec size when exact, and
        // otherwise the tallest child's height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                heightMode == MeasureSpec.EXACTLY ? maxHeight : tallest);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        // Children start scrollOffset pixels left of the list's edge; for example, offset 50 puts
        // the first child at x -50.
        int x = -scrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Centres each child vertically; a child taller than the list gets a negative y.
            int y = (getHeight() - child.getMeasuredHeight()) / 2;
            child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    /** Scrolls by dx pixels, no further than the row's ends. */
    private void scrollRow(int dx)
    {
        int rowWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            rowWidth += getChildAt(i).getMeasuredWidth();
        }
        // Clamps the offset to 0..rowWidth-getWidth, so a 1000 px row in a 400 px list keeps the
        // offset within 0..600. When the row is narrower than the list, the upper bound is
        // negative and max pins the offset at 0.
        scrollOffset = Math.max(0, Math.min(scrollOffset + dx, rowWidth - getWidth()));
        // Children move only on the next layout, because onLayout places them from scrollOffset.
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        // Runs the same tracking as onTouchEvent, so DOWN and the early MOVEs are recorded even
        // while a child is receiving them.
        onTouchEvent(event);
        // Returning true once dragging takes the rest of the gesture away from the child.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                lastX = x;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Dragging starts only once the finger is more than touchSlop from downX, and then
                // stays on until UP.
                if (Math.abs(x - downX) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // lastX - x is positive when the finger moves left, which raises scrollOffset
                    // and moves the row left.
                    scrollRow((int) (lastX - x));
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View child = getChildAt(i);
                        // Child bounds already include the scroll shift, so the tap's x is
                        // compared directly. The child index passed here equals the adapter
                        // position.
                        if (x >= child.getLeft() && x < child.getRight()) {
                            performItemClick(child, i, adapter.getItemId(i));
                            break;
                        }
                    }
                }
                dragging = false;
                break;
            default:
                break;
        }
        // Always consumes the event, so the rest of the gesture keeps arriving here.
        return true;
    }
}
