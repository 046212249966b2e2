package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Reserves the header's height above the first row of the list (below it when the layout is reversed).
 */
public class HeaderItemDecoration extends RecyclerView.ItemDecoration {
    public final int height;
    public final boolean reversed;
    public final int firstRowCount;

    public HeaderItemDecoration(RecyclerView.LayoutManager layoutManager, int height, boolean reversed) {
        this.height = height;
        this.reversed = reversed;
        // In a grid every item of the first row sits under the header.
        this.firstRowCount = layoutManager instanceof GridLayoutManager
                ? ((GridLayoutManager) layoutManager).getSpanCount() : 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // This is the layout position, not the adapter position. Other items keep outRect
        // unchanged.
        if (parent.getChildLayoutPosition(view) < firstRowCount) {
            // A reversed layout shows the first row at the bottom, so the gap goes below it.
            if (reversed) {
                outRect.bottom = height;
            } else {
                outRect.top = height;
            }
        }
    }
}
