package unnamed;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.selvetra.ctyh.hicamera.activity.HicCartoonActivity;

/**
 * Worker task of an option tap: applies the chosen effect to the original, then on the main
 * thread shows it and marks the chosen title.
 */
public class OptionSelectTask implements Runnable {
    public final HicCartoonActivity activity;
    public final TextView textView;

    public OptionSelectTask(HicCartoonActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public void run() {
        // The input is always placeholderBitmap, the loaded original, so effects do not stack.
        Bitmap result = activity.applyEffect(HicCartoonActivity.placeholderBitmap, textView.getId());
        // Cancelled by a newer choice: its result must not replace the newer one.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }
        HicCartoonActivity.sourceBitmap = result;
        // The result is stored on the worker thread and shown on the main thread through the post.
        activity.getHandler().post(this::show);
    }

    public void show() {
        HicCartoonActivity.getResultView(activity).setImageBitmap(HicCartoonActivity.sourceBitmap);
        for (Object view : HicCartoonActivity.getOptionViews(activity)) {
            TextView title = (TextView) view;
            // Only the chosen title gets the selected colour; every other title is reset.
            title.setTextColor(activity.getResources().getColor(title == textView ? R.color.hic_option_selected : R.color.hic_option_text));
        }
    }
}
