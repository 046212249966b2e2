package unnamed;

import android.view.View;
import android.widget.TextView;

import com.selvetra.ctyh.hicamera.activity.HicCartoonActivity;

/**
 * Click on one effect option: selects the effect whose index is the title view's id.
 */
public class OptionClickListener implements View.OnClickListener {
    public final HicCartoonActivity activity;
    public final TextView textView;

    public OptionClickListener(HicCartoonActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; the title given at construction picks the effect.
        HicCartoonActivity.selectOption(activity, textView);
    }
}
