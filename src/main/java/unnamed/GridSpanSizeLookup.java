/*
 * Span-size lookup for a grid backed by a BaseQuickAdapter. It first picks a type for the
 * position: 273 for header positions, 0 for data, 819 for footer positions, and 546 or 1365 for
 * the remaining cases. It then turns that type into a width. Headers or footers flagged as flow
 * take one span. Any type the adapter reports as fixed fills the whole row, and everything else
 * takes one span.
 */
package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final GridLayoutManager gridManager;
    public final BaseQuickAdapter adapter;

    @Override
    public int getSpanSize(int position) {
        int type;
        // When getEmptyViewCount() returns 1, positions map through a fixed table: 0 and 1 depend
        // on isEnabled, 2 gives 819, and any later position gives 1365.
        if (this.adapter.getEmptyViewCount() == 1) {
            // isEnabled is true only when headers may show alongside the empty view and at least
            // one header exists; it shifts positions 0 and 1 by one slot.
            boolean isEnabled = this.adapter.headerWithEmptyEnable && this.adapter.getHeaderLayoutCount() != 0;
            switch (position) {
                case 0:
                    if (isEnabled) {
                        type = 273;
                    } else {
                        type = 1365;
                    }
                    break;
                case 1:
                    if (isEnabled) {
                        type = 1365;
                    } else {
                        type = 819;
                    }
                    break;
                case 2:
                    type = 819;
                    break;
                default:
                    type = 1365;
                    break;
            }
        } else {
            // Positions are counted in order: headers, then data items, then getFooterLayoutCount()
            // more, then the rest. For example, with 2 headers and 5 data items, position 6 is data
            // type 0.
            int headerViewsCount = this.adapter.getHeaderLayoutCount();
            if (position < headerViewsCount) {
                type = 273;
            } else {
                position -= headerViewsCount;
                int dataSize = this.adapter.data.size();
                if (position < dataSize) {
                    type = 0;
                } else if (position - dataSize < this.adapter.getFooterLayoutCount()) {
                    type = 819;
                } else {
                    type = 546;
                }
            }
        }
        // The flow checks come before the fixed-type test, so flow headers and footers avoid the
        // full-row rule.
        if (type == 273 && this.adapter.headerViewAsFlow) {
            return 1;
        }
        if (type == 819 && this.adapter.footerViewAsFlow) {
            return 1;
        }
        // For example, a header without headerViewAsFlow goes to isFixedViewType(273); if that
        // returns true, the header spans all columns, such as 3 in a three-column grid.
        if (this.adapter.isFixedViewType(type)) {
            return this.gridManager.getSpanCount();
        }
        return 1;
    }

    public GridSpanSizeLookup(BaseQuickAdapter adapter, GridLayoutManager gridManager) {
        this.adapter = adapter;
        this.gridManager = gridManager;
    }
}
