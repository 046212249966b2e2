/*
 * Binds each FilterItem's thumbnail, title and selected flag into a row. One shared clickListener
 * reads the tag to learn which row was tapped. Titles are recoloured only on bind, so after a
 * change to selected the adapter must be notified.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Filter thumbnails with their names; the chosen one's name is coloured. Each item view carries its
 * position as its tag for the click listener.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.Holder> {
    public final List<FilterItem> items;
    /**
     * Read on every bind, so it must be set before rows are bound. Rows bound earlier keep
     * whatever listener they had then.
     */
    public View.OnClickListener clickListener;

    public FilterAdapter(List<FilterItem> items) {
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.hic_item_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FilterItem item = items.get(position);
        holder.thumbnail.setImageBitmap(item.thumbnail);
        holder.title.setText(item.title);
        // The colour is set on every bind, so a recycled row never keeps the previous item's
        // colour.
        holder.title.setTextColor(holder.itemView.getResources().getColor(
                item.selected ? R.color.hic_option_selected : R.color.hic_option_text));
        // Holds the position at bind time, so rows must be rebound after items are inserted or
        // removed.
        holder.itemView.setTag(position);
        holder.itemView.setOnClickListener(clickListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView thumbnail;
        public final TextView title;

        public Holder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.hic_filter_thumbnail);
            title = itemView.findViewById(R.id.hic_filter_title);
        }
    }
}
