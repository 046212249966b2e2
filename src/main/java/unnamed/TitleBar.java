/*
 * Horizontal bar built in code: a square back arrow that finishes the given activity, then a title
 * filling the rest of the row; setTitle and hideBackButton change them after construction.
 */
package unnamed;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar above every screen: a back arrow that finishes the screen, then the title.
 */
public class TitleBar extends LinearLayout {
    public final TextView backButton;
    public final TextView titleView;

    public TitleBar(final Activity activity) {
        super(activity);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.hic_title_bar));
        // 48 dp in pixels, used as the minimum height, the back button's square and, divided by
        // four, the title's left padding; at density 3 that is 144 px and 36 px.
        int height = (int) (48 * getResources().getDisplayMetrics().density);
        setMinimumHeight(height);
        backButton = new TextView(activity);
        backButton.setText("\u2190");
        backButton.setTextSize(22);
        backButton.setGravity(Gravity.CENTER);
        backButton.setTextColor(getResources().getColor(R.color.hic_title_text));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        addView(backButton, new LayoutParams(height, height));
        titleView = new TextView(activity);
        titleView.setTextSize(20);
        titleView.setTextColor(getResources().getColor(R.color.hic_title_text));
        titleView.setPadding(height / 4, 0, 0, 0);
        // Width 0 with weight 1 gives the title all the width left after the back button.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * GONE also frees the button's space, so the title moves to the left edge.
     */
    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
    }
}
