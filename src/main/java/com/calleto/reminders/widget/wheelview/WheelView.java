/*
 * Draws text items from a WheelViewAdapter in a vertical column, with the current item centred
 * between two lines, and lets touch drags and flings change which item is current. onTouchEvent
 * feeds finger movement into doScroll, which adds to scrollingOffset and moves currentItem by one
 * each time the offset passes half an item height, so after each call the offset lies within half
 * an item of zero. Flings and the final settle run on a Scroller that is stepped by messages to a
 * main-looper Handler every FRAME_DELAY ms, and onScrollStep hands each step's change to doScroll.
 * When a fling's scroller ends, justify animates the leftover offset back to zero and
 * finishScrolling tells the listeners. isScrollingPerformed makes the started and finished notices
 * go out once per scroll.
 */
package com.calleto.reminders.widget.wheelview;

import java.util.LinkedList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.calleto.reminders.widget.wheelview.adapter.WheelViewAdapter;

/**
 * Vertical wheel picker. The current item sits in the middle, between two lines, with
 * visibleItems items shown in all. Dragging or flinging the wheel moves the items; when it comes
 * to rest the item nearest the middle becomes the current item and the scrolling listeners are
 * told.
 */
public class WheelView extends View {
    /** Items shown when setVisibleItems is not called. */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /** Text size of the items, in sp. */
    private static final int TEXT_SIZE_SP = 18;
    /**
     * Opaque ARGB greys: the darkest for the item inside the middle band, a lighter one for the
     * other items, and the lightest for the two lines.
     */
    private static final int CURRENT_ITEM_COLOR = 0xFF333333;
    private static final int ITEM_COLOR = 0xFF888888;
    private static final int LINE_COLOR = 0xFFCCCCCC;
    /** Time between two steps of the scrolling animation, in ms. */
    private static final int FRAME_DELAY = 16;
    /** Time the wheel takes to settle on the nearest item, in ms. */
    private static final int JUSTIFY_DURATION = 300;
    /**
     * The only message the handler gets; scheduleScrollStep removes any pending copy before
     * sending, so at most one step is queued.
     */
    private static final int MESSAGE_SCROLL = 1;

    private WheelViewAdapter viewAdapter;
    /**
     * Index of the item drawn in the middle band; setViewAdapter leaves it unchanged.
     */
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

    /** How far, in pixels, the items are moved down from their resting place. */
    private int scrollingOffset = 0;
    /**
     * Set by the first drag move or fling and cleared by finishScrolling, so each listener hears
     * one start and one finish per scroll.
     */
    private boolean isScrollingPerformed = false;
    /**
     * True while the scroller runs the settle animation rather than a fling, so onScrollStep ends
     * the scroll when it finishes instead of calling justify again.
     */
    private boolean isJustifying = false;
    /**
     * Advanced only by the whole pixels already passed to doScroll, so fractions of a pixel carry
     * over to the next move.
     */
    private float lastTouchedY;
    /**
     * Scroller position at the previous step; both startScroll and fling begin at 0, so it is
     * reset to 0 before each.
     */
    private int lastScrollY;
    private Scroller scroller;
    private GestureDetector gestureDetector;
    private Handler animationHandler;

    private TextPaint itemPaint;
    private Paint linePaint;
    /**
     * Twice the text size and at least 1, so the fade divisor in onDraw is never zero.
     */
    private int itemHeight;
    private int itemPadding;

    public WheelView(Context context) {
        super(context);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    private void initData(Context context) {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP,
                context.getResources().getDisplayMetrics());
        itemPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        itemPaint.setTextSize(textSize);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        linePaint = new Paint();
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1, textSize / 16));
        itemHeight = Math.max(1, (int) (textSize * 2));
        itemPadding = (int) textSize;

        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true keeps the detector tracking the gesture; without it no fling
                // would be reported.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                startScrolling();
                isJustifying = false;
                lastScrollY = 0;
                // The bounds are so wide that the scroller never clamps; the ends of a non-cyclic
                // wheel are handled by doScroll. A positive velocityY (finger moving down) makes
                // currY grow, giving positive deltas that move the items down.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                scheduleScrollStep();
                return true;
            }
        });
        // Steps run on the main looper, the same thread that draws and handles touches, so they
        // never race the touch code over the shared fields.
        animationHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                onScrollStep();
                return true;
            }
        });
    }

    /**
     * Sets the items of the wheel. The current item index is kept.
     */
    public void setViewAdapter(WheelViewAdapter viewAdapter) {
        this.viewAdapter = viewAdapter;
        // The measured width depends on the adapter's texts, so a new layout pass is needed.
        requestLayout();
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    /**
     * Sets how many items are shown at once; the view's wrapped height follows from it.
     */
    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    /**
     * A cyclic wheel goes on from its last item to its first.
     */
    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Makes the item at index the current one. An index out of range wraps round on a cyclic
     * wheel and is ignored on another. Ignored while the wheel has no items.
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemsCount = viewAdapter.getItemsCount();
        if (index < 0 || index >= itemsCount) {
            if (isCyclic) {
                index = wrapIndex(index, itemsCount);
            } else {
                return;
            }
        }
        if (index != currentItem) {
            currentItem = index;
            // The new item is drawn exactly centred, dropping any part-way scroll.
            scrollingOffset = 0;
            invalidate();
        }
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    private static int wrapIndex(int index, int itemsCount) {
        // Java's % keeps the sign of the dividend, so a negative result is lifted back into range:
        // -1 with 12 items gives -1, then 11; 25 gives 1.
        index %= itemsCount;
        return index < 0 ? index + itemsCount : index;
    }

    private int getItemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The widest text plus itemPadding on both sides, plus the view's own padding; the height
        // is visibleItems rows, for example 5 × 72 = 360 px plus padding. resolveSize then fits
        // both to the parent's constraints.
        int desiredWidth = getMaxTextWidth() + 2 * itemPadding + getPaddingLeft() + getPaddingRight();
        int desiredHeight = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
        desiredWidth = Math.max(desiredWidth, getSuggestedMinimumWidth());
        desiredHeight = Math.max(desiredHeight, getSuggestedMinimumHeight());
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec),
                resolveSize(desiredHeight, heightMeasureSpec));
    }

    /**
     * Width of the widest text among the first items and the last one.
     */
    private int getMaxTextWidth() {
        int itemsCount = getItemsCount();
        float maxWidth = 0;
        for (int i = 0; i < itemsCount; i++) {
            // After index 9 the loop jumps to the last index, so 100 items cost 11 measurements (0
            // to 9, and 99).
            if (i >= 10 && i < itemsCount - 1) {
                i = itemsCount - 1;
            }
            CharSequence text = viewAdapter.getItemText(i);
            if (text != null) {
                maxWidth = Math.max(maxWidth, itemPaint.measureText(text, 0, text.length()));
            }
        }
        // Rounds up so a fractional width does not clip the last glyph.
        return (int) Math.ceil(maxWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop();
        int height = getHeight() - top - getPaddingBottom();
        int centerY = top + height / 2;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;

        // The two lines sit half an item above and below the centre, framing the middle band; they
        // are drawn even when there are no items.
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);

        int itemsCount = getItemsCount();
        if (itemsCount == 0) {
            return;
        }
        canvas.save();
        // Items moved by scrollingOffset would otherwise paint over the padding; restore at the
        // end removes the clip.
        canvas.clipRect(0, top, getWidth(), top + height);
        Paint.FontMetrics fontMetrics = itemPaint.getFontMetrics();
        // ascent is negative, so this shift moves the baseline until the glyphs are vertically
        // centred on y.
        float baselineShift = -(fontMetrics.ascent + fontMetrics.descent) / 2;
        // One extra item on each side, so an item sliding in during a scroll is already drawn;
        // with 5 visible, half is 3 and i runs from -3 to 3, seven items.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (isCyclic) {
                index = wrapIndex(index, itemsCount);
            } else if (index < 0 || index >= itemsCount) {
                continue;
            }
            CharSequence text = viewAdapter.getItemText(index);
            if (text == null) {
                continue;
            }
            // Item i is drawn i rows from the centre, moved by the current scroll offset.
            float y = centerY + i * itemHeight + scrollingOffset;
            float distance = Math.abs(y - centerY);
            itemPaint.setColor(distance < itemHeight / 2f ? CURRENT_ITEM_COLOR : ITEM_COLOR);
            // Items fade towards the top and bottom edges.
            float fade = 1f - distance / (half * itemHeight);
            itemPaint.setAlpha((int) (255 * Math.max(0.2f, Math.min(1f, fade))));
            canvas.drawText(text, 0, text.length(), centerX, y + baselineShift, itemPaint);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel still consumes the events but does not react to them.
        if (!isEnabled() || getItemsCount() == 0) {
            return true;
        }
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (getParent() != null) {
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            lastTouchedY = event.getY();
            // A touch catches a running fling or settle where it is.
            stopAnimation();
            break;
        case MotionEvent.ACTION_MOVE:
            // Truncated to whole pixels: lastTouchedY 100.0 and a move to 102.7 scroll 2 px and
            // leave lastTouchedY at 102.0, so the 0.7 is kept for the next move.
            int distance = (int) (event.getY() - lastTouchedY);
            if (distance != 0) {
                startScrolling();
                doScroll(distance);
                lastTouchedY += distance;
            }
            break;
        default:
            break;
        }
        // The detector sees every event. When it takes the up as a fling, the fling animates and
        // later settles itself; otherwise, on up or cancel, a drag that moved is settled by
        // justify, while a plain tap does nothing.
        if (!gestureDetector.onTouchEvent(event)
                && (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)) {
            if (isScrollingPerformed) {
                justify();
            }
        }
        return true;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    private void finishScrolling() {
        if (isScrollingPerformed) {
            isScrollingPerformed = false;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
        // Redraws even when no scroll was running.
        invalidate();
    }

    /**
     * Moves the items down by delta pixels (up when negative); the item passing the middle
     * becomes the current one.
     *
     * @return true when a non-cyclic wheel reached its first or last item and stopped there
     */
    private boolean doScroll(int delta) {
        // Example with itemHeight 72: offset 0 and delta +100 give 100, which is over 36, so
        // currentItem goes down by one and the offset becomes 28. On a non-cyclic wheel already at
        // item 0, the offset stops at 36 and true is returned.
        int itemsCount = getItemsCount();
        if (itemsCount == 0) {
            return true;
        }
        boolean stopped = false;
        scrollingOffset += delta;
        // Each pass moves one item, so a delta spanning several items is applied in one call.
        while (scrollingOffset > itemHeight / 2) {
            if (!isCyclic && currentItem <= 0) {
                scrollingOffset = itemHeight / 2;
                stopped = true;
                break;
            }
            currentItem = isCyclic ? wrapIndex(currentItem - 1, itemsCount) : currentItem - 1;
            scrollingOffset -= itemHeight;
        }
        while (scrollingOffset < -itemHeight / 2) {
            if (!isCyclic && currentItem >= itemsCount - 1) {
                scrollingOffset = -itemHeight / 2;
                stopped = true;
                break;
            }
            currentItem = isCyclic ? wrapIndex(currentItem + 1, itemsCount) : currentItem + 1;
            scrollingOffset += itemHeight;
        }
        invalidate();
        return stopped;
    }

    /**
     * Moves the current item back to the middle, then ends the scrolling.
     */
    private void justify() {
        if (scrollingOffset != 0) {
            isJustifying = true;
            lastScrollY = 0;
            // The scroller runs from 0 to -scrollingOffset, and onScrollStep feeds its changes to
            // doScroll until the offset reaches zero.
            scroller.startScroll(0, 0, 0, -scrollingOffset, JUSTIFY_DURATION);
            scheduleScrollStep();
        } else {
            isJustifying = false;
            finishScrolling();
        }
    }

    private void stopAnimation() {
        scroller.forceFinished(true);
        // Ends the scroller and drops any queued step, so no later step acts on stale state.
        animationHandler.removeMessages(MESSAGE_SCROLL);
    }

    private void scheduleScrollStep() {
        animationHandler.removeMessages(MESSAGE_SCROLL);
        animationHandler.sendEmptyMessageDelayed(MESSAGE_SCROLL, FRAME_DELAY);
    }

    private void onScrollStep() {
        // Moves the scroller to the present time; only the change since the last step is applied,
        // because doScroll works on relative moves.
        scroller.computeScrollOffset();
        int currY = scroller.getCurrY();
        int delta = currY - lastScrollY;
        lastScrollY = currY;
        // Only a fling is cut short at an end; a settle is left to finish its run.
        if (delta != 0 && doScroll(delta) && !isJustifying) {
            // The fling ran into the first or last item.
            scroller.forceFinished(true);
        }
        // A finished settle sets the offset to exactly 0 to absorb rounding and ends the scroll; a
        // finished fling hands over to justify.
        if (!scroller.isFinished()) {
            scheduleScrollStep();
        } else if (isJustifying) {
            isJustifying = false;
            scrollingOffset = 0;
            finishScrolling();
        } else {
            justify();
        }
    }
}
