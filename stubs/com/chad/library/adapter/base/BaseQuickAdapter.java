// Stand-in for the BaseRecyclerViewAdapterHelper library's BaseQuickAdapter (an outside adapter
// library): its member names are the ones the project's code calls. Written from those callers, not
// the real library: headers, data, footers and an empty view in one RecyclerView adapter.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import unnamed.GridSpanSizeLookup;

public abstract class BaseQuickAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int layoutResId;
    /** The data items, shown between the headers and the footers. */
    public List data;
    public LinearLayout headerLayout;
    public LinearLayout footerLayout;
    public View emptyView;
    /** The header stays shown above the empty view. */
    public boolean headerWithEmptyEnable;
    /** The header takes one span instead of the whole row. */
    public boolean headerViewAsFlow;
    /** The footer takes one span instead of the whole row. */
    public boolean footerViewAsFlow;

    public BaseQuickAdapter(int layoutResId, List data) {
        this.layoutResId = layoutResId;
        this.data = data;
    }

    protected abstract void convert(RecyclerView.ViewHolder holder, Object item);

    public void addHeaderView(View view) {
        // This stub notifies nothing. The library notifies an inserted row when the header layout
        // gets its first view.
        if (headerLayout == null) headerLayout = newLayout(view);
        headerLayout.addView(view);
    }

    public void addFooterView(View view) {
        if (footerLayout == null) footerLayout = newLayout(view);
        footerLayout.addView(view);
    }

    public void setEmptyView(View view) {
        // This stub keeps the view as given, unlike the library, which wraps it in a FrameLayout.
        emptyView = view;
    }

    private static LinearLayout newLayout(View view) {
        LinearLayout layout = new LinearLayout(view.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return layout;
    }

    /** Header rows: all header views sit in one row. */
    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** Footer rows: all footer views sit in one row. */
    public int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** 1 while the empty view shows (no data and an empty view set), else 0. */
    public int getEmptyViewCount() {
        return emptyView != null && data.isEmpty() ? 1 : 0;
    }

    /** The fixed view types: header 273, load-more 546, footer 819, empty view 1365. */
    public boolean isFixedViewType(int type) {
        return type == 273 || type == 546 || type == 819 || type == 1365;
    }

    @Override
    public int getItemCount() {
        if (getEmptyViewCount() == 1) return (headerWithEmptyEnable && getHeaderLayoutCount() != 0 ? 2 : 1) + getFooterLayoutCount();
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (getEmptyViewCount() == 1) {
            boolean header = headerWithEmptyEnable && getHeaderLayoutCount() != 0;
            if (position == 0) return header ? 273 : 1365;
            if (position == 1 && header) return 1365;
            return 819;
        }
        if (position < getHeaderLayoutCount()) return 273;
        position -= getHeaderLayoutCount();
        return position < data.size() ? 0 : 819;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 273) view = headerLayout;
        else if (viewType == 819) view = footerLayout;
        else if (viewType == 1365) view = emptyView;
        else view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        return new RecyclerView.ViewHolder(view) {};
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() == 0) convert(holder, data.get(position - getHeaderLayoutCount()));
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridSpanSizeLookup lookup = new GridSpanSizeLookup(this, (GridLayoutManager) manager);
            ((GridLayoutManager) manager).setSpanSizeLookup(lookup);
        }
    }
}
