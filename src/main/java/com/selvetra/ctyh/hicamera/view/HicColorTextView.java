package com.selvetra.ctyh.hicamera.view;

import android.content.Context;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.GradientTextUpdateRunnable;

/**
 * A TextView whose text is drawn with a horizontal gradient across its measured width.
 */
public class HicColorTextView extends TextView {
    /**
     * Width the gradient spans, read and written through the static accessors below.
     */
    public float gradientWidth;

    public HicColorTextView(Context context) {
        super(context);
    }

    public HicColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Measured now: rebuild the gradient for the new width.
        post(new GradientTextUpdateRunnable(this));
    }

    /**
     * The static accessors take the view as an argument instead of acting on this.
     */
    public static void setGradientWidth(HicColorTextView view, int width) {
        view.gradientWidth = width;
    }

    public static float getGradientWidth(HicColorTextView view) {
        return view.gradientWidth;
    }

    public static void setGradientShader(HicColorTextView view, Shader shader) {
        // The shader is set on the paint, so it stays across setText; invalidate redraws the text
        // with it.
        view.getPaint().setShader(shader);
        view.invalidate();
    }
}
