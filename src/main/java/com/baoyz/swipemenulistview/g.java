package com.baoyz.swipemenulistview;

public interface g
    {

    /**
     * Single abstract method, so this can be implemented with a lambda.
     */
    public abstract boolean a(int i, a_2 menu, int j);
    }
