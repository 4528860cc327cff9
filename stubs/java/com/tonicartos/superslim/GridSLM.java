// Stand-in for SuperSLiM (GridSLM): only its layout params, which hold the section settings the
// adapter sets (no section layout manager exists here to read them).
package com.tonicartos.superslim;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class GridSLM {

    public static class LayoutParams extends RecyclerView.LayoutParams {

        public boolean headerEndMarginIsAuto = true;
        public boolean headerStartMarginIsAuto = true;

        private int mSlm;
        private int mColumnWidth;
        private int mFirstPosition;

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        /** The same params when they already are section params, else a copy of size and margins. */
        public static LayoutParams from(ViewGroup.LayoutParams source) {
            if (source instanceof LayoutParams) {
                return (LayoutParams) source;
            }
            return source instanceof ViewGroup.MarginLayoutParams
                    ? new LayoutParams((ViewGroup.MarginLayoutParams) source) : new LayoutParams(source);
        }

        public void setSlm(int slm) {
            mSlm = slm;
        }

        public void setColumnWidth(int columnWidth) {
            mColumnWidth = columnWidth;
        }

        public void setFirstPosition(int firstPosition) {
            mFirstPosition = firstPosition;
        }
    }
}
