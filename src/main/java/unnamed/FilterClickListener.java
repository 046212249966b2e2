package unnamed;

import android.view.View;

import com.selvetra.ctyh.hicamera.activity.HicEditActivity;

import java.util.List;

/**
 * A tap on a filter item: that item becomes the only selected one and the edit screen applies it.
 */
public class FilterClickListener implements View.OnClickListener {
    public final FilterDialog dialog;

    public FilterClickListener(FilterDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer position in the dialog's items; a view with no tag throws
        // here.
        int index = (Integer) view.getTag();
        List<FilterItem> items = FilterDialog.getItems(dialog);
        for (int i = 0; i < items.size(); i++) {
            // All other items are cleared, so only the tapped one stays selected.
            items.get(i).selected = i == index;
        }
        FilterDialog.setCurrentIndex(dialog, index);
        FilterDialog.getAdapter(dialog).notifyDataSetChanged();
        ((HicEditActivity) dialog.getContext()).applyFilter(index);
    }
}
