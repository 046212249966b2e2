/*
 * Waits for the header view's first layout with a non-zero height. It then adds an item decoration
 * at index 0 of the RecyclerView, sized to that height and including margins when the header calls
 * for it. The listener removes itself at that point, so each registration adds a decoration only
 * once.
 */
package unnamed;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.marshalchen.ultimaterecyclerview.ui.header.RecyclerViewHeader;

public class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final RecyclerViewHeader header;
    public final RecyclerView recyclerView;

    public HeaderLayoutListener(RecyclerViewHeader header, RecyclerView recyclerView) {
        this.header = header;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onGlobalLayout() {
        int headerHeight = header.getHeight();
        // Height is 0 until the header has been measured, so the listener keeps waiting until a
        // real height appears.
        if (headerHeight > 0) {
            // Stop listening for GlobalLayout events to prevent being called multiple times
            header.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // For example, a height of 100 with a top margin of 8 and a bottom margin of 12 gives
            // 120.
            if (RecyclerViewHeader.shouldCountMargins(header)) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) header.getLayoutParams();
                headerHeight += marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }
            if (RecyclerViewHeader.getDecoration(header) == null) {
                // No decoration on the header yet: add one sized to the header height
                recyclerView.addItemDecoration(
                        new HeaderItemDecoration(
                                recyclerView.getLayoutManager(),
                                headerHeight,
                                RecyclerViewHeader.isReversed(header)),
                        0);
            } else {
                // Reuse the header's existing decoration
                recyclerView.addItemDecoration(RecyclerViewHeader.getDecoration(header), 0);
            }
        }
    }
}
