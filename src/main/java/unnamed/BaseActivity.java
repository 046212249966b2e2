/*
 * onCreate stacks a TitleBar above the subclass layout in a vertical root. It then calls
 * readIntentExtras before initViews, so initViews can rely on fields read from extras. Subclasses
 * also get a main-thread handler and a vertical slide animation lasting duration, 500 ms unless
 * changed.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Base of every screen: a title bar above the screen's own layout, then the intent extras and the
 * views are set up in that order.
 */
public abstract class BaseActivity extends Activity {

    public TitleBar toolbar;
    public int duration = 500;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        toolbar = new TitleBar(this);
        root.addView(toolbar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Attached to root (true), so the subclass views sit below the bar and findViewById works
        // in initViews.
        getLayoutInflater().inflate(getLayoutId(), root, true);
        setContentView(root);
        readIntentExtras(getIntent());
        initViews(savedInstanceState);
    }

    public void readIntentExtras(Intent intent) {
    }

    public void initViews(Bundle savedInstanceState) {
    }

    public void exitApp() {
        finishAffinity();
    }

    public void animateView(View view, float from, float to) {
        // from and to are Y offsets in pixels from the view's laid-out position; the animation
        // runs for getDuration milliseconds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, from, to);
        animator.setDuration(getDuration());
        animator.start();
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Context getContext() {
        return this;
    }

    public Handler getHandler() {
        return handler;
    }
}
