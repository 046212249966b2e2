package unnamed;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Multi-select for a list: a long press on an item starts the selection with that item as its anchor,
 * later long presses add their items. The selected state shows on each item's view {@code viewId}.
 */
public class ItemSelectionHelper {
    public final RecyclerView recyclerView;
    public final LinearLayoutManager layoutManager;
    public final int viewId;
    public final SparseBooleanArray selectedStates = new SparseBooleanArray();
    /**
     * -1 means no multi-select. isMultiSelect tests for a value of 0 or above.
     */
    public int anchorPosition = -1;

    public ItemSelectionHelper(RecyclerView recyclerView, int viewId) {
        this.recyclerView = recyclerView;
        this.layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        this.viewId = viewId;
    }

    /** Called by the adapter for each bound item. */
    public void bind(View itemView, int position) {
        // A new listener on every bind, so a recycled view reports its current position.
        itemView.setOnLongClickListener(new PositionLongClickListener(this, position));
    }

    public void setSelected(View view, boolean selected, boolean animate, int position) {
        // State is kept by position, so it outlives a recycled view.
        selectedStates.put(position, selected);
        view.setActivated(selected);
        // Without animation, the drawable jumps straight to its new state.
        if (!animate) view.jumpDrawablesToCurrentState();
    }

    public static boolean isMultiSelect(ItemSelectionHelper helper) {
        return helper.anchorPosition >= 0;
    }

    /** Enters multi-select with the given position as the anchor, selecting it. */
    public static void select(ItemSelectionHelper helper, int position) {
        helper.anchorPosition = position;
        // Returns null for a position that is not laid out, which throws below. Pass only visible
        // positions.
        View itemView = helper.layoutManager.findViewByPosition(position);
        // The state goes on the child with viewId, not on the item view itself.
        helper.setSelected(itemView.findViewById(helper.viewId), true, true, position);
    }

    public static int getAnchorPosition(ItemSelectionHelper helper) {
        return helper.anchorPosition;
    }
}
