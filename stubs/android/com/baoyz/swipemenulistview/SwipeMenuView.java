// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview); only what this app calls.
package com.baoyz.swipemenulistview;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * The buttons of one row's swipe menu, side by side. A click on a button of the open menu is
 * reported with the row position and the button's index.
 */
public class SwipeMenuView extends LinearLayout {

    /** Receives clicks on the buttons of an open swipe menu. */
    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }

    private final SwipeMenu mMenu;
    private SwipeMenuLayout mLayout;
    private OnSwipeItemClickListener onItemClickListener;
    private int position;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        mMenu = menu;
        setOrientation(HORIZONTAL);
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i), i);
        }
    }

    private void addItem(SwipeMenuItem item, int index) {
        TextView button = new TextView(getContext());
        button.setGravity(Gravity.CENTER);
        if (item.getBackground() != null) {
            button.setBackground(item.getBackground());
        }
        if (item.getTitle() != null) {
            button.setText(item.getTitle());
        }
        if (item.getTitleSize() > 0) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
        }
        button.setTextColor(item.getTitleColor());
        button.setOnClickListener(new ItemClickListener(index));
        addView(button, new LayoutParams(item.getWidth(), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** The sum of the widths of the menu's items. */
    int getMenuWidth() {
        int width = 0;
        for (SwipeMenuItem item : mMenu.getMenuItems()) {
            width += item.getWidth();
        }
        return width;
    }

    void setLayout(SwipeMenuLayout layout) {
        mLayout = layout;
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    private class ItemClickListener implements View.OnClickListener {
        private final int index;

        ItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (onItemClickListener != null && mLayout != null && mLayout.isOpen()) {
                onItemClickListener.onItemClick(SwipeMenuView.this, mMenu, index);
            }
        }
    }
}
