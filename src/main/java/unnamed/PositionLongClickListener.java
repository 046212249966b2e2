/*
 * Long-click handler for one list position. Outside multi-select mode it selects that position. In
 * multi-select mode with an anchor set, it marks the item's view as selected if it is not already.
 * Every path returns false, so the long click is never consumed.
 */
package unnamed;

import android.view.View;

public class PositionLongClickListener implements View.OnLongClickListener {
    public final ItemSelectionHelper helper;
    public final int position;

    @Override
    public boolean onLongClick(View v) {
        if (!ItemSelectionHelper.isMultiSelect(this.helper)) {
            ItemSelectionHelper.select(this.helper, this.position);
            return false;
        }
        // A negative anchor position leaves the selection unchanged.
        if (ItemSelectionHelper.getAnchorPosition(this.helper) < 0) return false;
        // getChildAt counts only attached children, so the first visible position is subtracted;
        // for example, position 12 with first visible 10 is child 2.
        View holderView = this.helper.recyclerView
                .getChildAt(this.position - this.helper.layoutManager.findFirstVisibleItemPosition())
                .findViewById(this.helper.viewId);
        // Selection happens only when selectedStates does not already hold true for this position,
        // so repeated long clicks change nothing.
        if (holderView != null && !this.helper.selectedStates.get(this.position))
            this.helper.setSelected(holderView, true, false, this.position);
        return false;
    }

    public PositionLongClickListener(ItemSelectionHelper helper, int position) {
        this.helper = helper;
        this.position = position;
    }
}
