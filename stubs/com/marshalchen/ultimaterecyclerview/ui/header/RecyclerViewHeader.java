// Stand-in for UltimateRecyclerView's RecyclerViewHeader (an outside library): its member names are the
// ones the project's code calls. Written from those callers, not the real library: a header view that
// sits over a RecyclerView and, once laid out, gets the list to reserve its height above the first item.
package com.marshalchen.ultimaterecyclerview.ui.header;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.HeaderLayoutListener;

public class RecyclerViewHeader extends FrameLayout {
    /** The reserved height also counts the header's top and bottom margins. */
    public boolean countMargins;
    public boolean reversed;
    public RecyclerView.ItemDecoration decoration;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public void attachTo(RecyclerView recyclerView, boolean countMargins) {
        this.countMargins = countMargins;
        this.reversed = ((LinearLayoutManager) recyclerView.getLayoutManager()).getReverseLayout();
        getViewTreeObserver().addOnGlobalLayoutListener(new HeaderLayoutListener(this, recyclerView));
    }

    public static boolean shouldCountMargins(RecyclerViewHeader header) {
        return header.countMargins;
    }

    public static RecyclerView.ItemDecoration getDecoration(RecyclerViewHeader header) {
        return header.decoration;
    }

    public static boolean isReversed(RecyclerViewHeader header) {
        return header.reversed;
    }
}
