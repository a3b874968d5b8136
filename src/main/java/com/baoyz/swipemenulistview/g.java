package com.baoyz.swipemenulistview;

public interface g
    {

    /**
     * Single abstract method, so this can be implemented with a lambda.
     */
    public abstract boolean onMenuItemClick(int i, SwipeMenu menu, int j);
    }
