/*
 * Row model for the sectioned adapter. It holds the row's data and the adapter position of its
 * section's header; subclasses pick the view type, and header items override isHeader.
 */
package com.alreto.android.ict4aps.adapters.recycler;

public abstract class LineItem<T> {

    private T data;

    private int sectionFirstPosition;

    public LineItem(T data, int sectionFirstPosition) {
        this.data = data;
        this.sectionFirstPosition = sectionFirstPosition;
    }

    public T getData() {
        return data;
    }

    public int getSectionFirstPosition() {
        return sectionFirstPosition;
    }

    public boolean isHeader() {
        return false;
    }

    public abstract int getViewType();
}
