/*
 * Sizes a horizontal two-color gradient to the view's measured width and installs it as the view's
 * shader, so it must run after the view has been measured.
 */
package unnamed;

import android.graphics.LinearGradient;
import android.graphics.Shader;

import com.selvetra.ctyh.hicamera.view.HicColorTextView;

public class GradientTextUpdateRunnable implements Runnable {
    public final HicColorTextView view;

    @Override
    public void run() {
        // Before measurement the width is 0, and then the gradient's start and end points
        // coincide.
        HicColorTextView.setGradientWidth(this.view, this.view.getMeasuredWidth());
        float width = HicColorTextView.getGradientWidth(this.view);
        int[] colors = new int[2];
        colors[0] = this.view.getResources().getColor(R.color.hic_gradient_start);
        colors[1] = this.view.getResources().getColor(R.color.hic_gradient_end);
        // REPEAT tiles the gradient, so any drawing past the measured width starts the colors
        // over.
        HicColorTextView.setGradientShader(this.view, new LinearGradient(0.0F, 0.0F, width, 0.0F,
                colors, null, Shader.TileMode.REPEAT));
    }

    public GradientTextUpdateRunnable(HicColorTextView view) {
        this.view = view;
    }
}
