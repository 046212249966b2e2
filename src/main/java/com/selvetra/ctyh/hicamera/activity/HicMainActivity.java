/*
 * Runs the home screen: two cards are animated into place, and a tap on either opens
 * HicPhotosActivity with a shared-element transition, passing the chosen activity's class name. A
 * tap sets the transitioning flag, which makes onRestart replace the AdLoader with a newly loaded
 * one on the way back. onDestroy releases the loader, and the back key calls exitApp.
 */
package com.selvetra.ctyh.hicamera.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityOptionsCompat;

import com.selvetra.ctyh.hicamera.R;

import unnamed.AdLoader;
import unnamed.BaseActivity;
import unnamed.ScreenUtil;

public class HicMainActivity extends BaseActivity implements View.OnClickListener {

    public static void start(Context context) {
        context.startActivity(new Intent(context, HicMainActivity.class));
    }

    @Override public int getLayoutId() {
        return R.layout.hic_activity_main;
    }

    public AdLoader adLoader;
    /**
     * Set on every card tap and cleared in onRestart, so a new ad load happens only on a return
     * that follows a tap.
     */
    public boolean transitioning;

    @Override
    public void onBackPressed() { exitApp(); }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Any exception from destroy is swallowed, leaving the rest of onDestroy unaffected.
            if (adLoader != null) {
                adLoader.destroy();
                adLoader = null;
            }
        } catch (Exception e) {}
    }

    @Override public void onRestart() {
        super.onRestart();
        if (transitioning) {
            transitioning = false;
            try {
                // The old loader is destroyed before its replacement is created and loaded, and
                // any exception during this is ignored.
                releaseAdLoader();
                adLoader = new AdLoader(this, true, false);
                adLoader.load();
            } catch (Exception e) {}
        }
    }

    public final void releaseAdLoader() {
        try {
            if (adLoader != null) {
                adLoader.destroy();
                adLoader = null;
            }
        } catch (Exception e) {}
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        toolbar.hideBackButton();
        toolbar.setTitle(getString(R.string.app_name));
        CardView cartoon = findViewById(R.id.showCartoon);
        CardView edit = findViewById(R.id.showEdit);
        findViewById(R.id.showCartoon).setOnClickListener(this);
        findViewById(R.id.showEdit).setOnClickListener(this);
        // Both cards get the same offset of 24% of the screen height, for example 480 px on a 2000
        // px tall screen.
        float y = 0.24f * ScreenUtil.getScreenHeight();
        animateView(cartoon, 0f, y);
        animateView(edit, 0f, y);
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        transitioning = true;
        // Uses the tapped card as the shared element, under the name from the transition string
        // resource.
        ActivityOptionsCompat activityOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(
                this,
                findViewById(id),
                getString(R.string.hic_express_bg_name_container));
        Class clazz;
        switch (id) {
            case R.id.showCartoon://Go cartoon
                clazz = HicCartoonActivity.class;
                break;
            case R.id.showEdit://Go edit
                clazz = HicEditActivity.class;
                break;
            default:
                return;
        }
        HicPhotosActivity.launch(
                this,
                1,
                clazz.getName(),
                activityOptions.toBundle()
        );
    }

}
