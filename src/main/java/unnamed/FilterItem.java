package unnamed;

import android.graphics.Bitmap;

/**
 * One entry of the filter list: its thumbnail, its name and whether it is the chosen filter.
 */
public class FilterItem {
    public Bitmap thumbnail;
    public String title;
    /**
     * FilterClickListener sets this for the tapped item and clears it for the rest.
     */
    public boolean selected;
}
