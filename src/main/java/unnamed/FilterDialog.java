/*
 * A popup that shows a horizontal list of filters. The constructor pairs each file in the
 * hic_filter assets folder with the name at the same index in hic_filter_names. It marks the item
 * at the starting index as selected. It then binds the list to a FilterAdapter whose clicks go to
 * a FilterClickListener built with this dialog. currentIndex starts equal to initialIndex, and the
 * static accessors let other classes read and change it and reach the items and adapter.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FilterDialog extends PopupWindowHelper {
    public RecyclerView recyclerView;
    public List<FilterItem> items;
    public FilterAdapter adapter;
    /**
     * The index selected when the dialog was created; currentIndex starts from it and can change
     * later through setCurrentIndex.
     */
    public int initialIndex;
    public String[] names;
    public int currentIndex;

    @Override
    public View createView() {
        View view = DialogUtil.inflate(this.getContext(), R.layout.hic_popup_filter);
        // The constructor uses recyclerView after super(context) returns, so it relies on this
        // method having run by then; otherwise setLayoutManager throws NullPointerException.
        this.recyclerView = view.findViewById(R.id.rv_hic_filter);
        return view;
    }

    public FilterDialog(Context context, int index) {
        super(context);
        this.initialIndex = index;
        this.currentIndex = index;
        DialogUtil.setAlignment(PopupWindowHelper.PopupAlignment.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
        DialogUtil.background = new ColorDrawable(context.getResources().getColor(R.color.hic_filter_panel_bg));
        this.names = context.getResources().getStringArray(R.array.hic_filter_names);
        this.items = new ArrayList<>();
        try {
            // The order of the returned file names decides which name and which index each
            // thumbnail gets.
            String[] files = this.getContext().getAssets().list("hic_filter");
            if (files != null) {
                for (int i = 0; i < files.length; ++i) {
                    FilterItem item = new FilterItem();
                    item.thumbnail = AssetUtil
                            .loadBitmap("hic_filter/" + files[i]);
                    // This needs names to have at least as many entries as there are asset files;
                    // a shorter array throws ArrayIndexOutOfBoundsException, which the catch below
                    // handles, keeping the items added so far.
                    item.title = this.names[i];
                    // For example, with index 2 only the third asset's item starts selected; an
                    // index outside 0 to files.length - 1 selects none.
                    if (i == this.initialIndex) {
                        item.selected = true;
                    }

                    this.items.add(item);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A horizontal list, not reversed.
        this.recyclerView.setLayoutManager(
                new LinearLayoutManager(this.getContext(), LinearLayoutManager.HORIZONTAL, false));
        this.adapter = new FilterAdapter(this.items);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.clickListener = new FilterClickListener(this);
    }

    public static int getCurrentIndex(FilterDialog dialog) {
        return dialog.currentIndex;
    }

    /**
     * Returns the value it just stored, so a caller can assign and use it in one expression.
     */
    public static int setCurrentIndex(FilterDialog dialog, int currentIndex) {
        dialog.currentIndex = currentIndex;
        return currentIndex;
    }

    public static List getItems(FilterDialog dialog) {
        return dialog.items;
    }

    public static FilterAdapter getAdapter(FilterDialog dialog) {
        return dialog.adapter;
    }
}
