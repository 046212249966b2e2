package com.selvetra.ctyh.hicamera.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.selvetra.ctyh.hicamera.R;

import unnamed.BaseActivity;

/**
 * Launcher screen: shows the app name, opens the home screen and finishes.
 */
public class HicSplashActivity extends BaseActivity {

    @Override public int getLayoutId() {
        return R.layout.hic_activity_splash;
    }

    @Override
    public void initViews(@Nullable Bundle savedInstanceState) {
        toolbar.hideBackButton();
        toolbar.setTitle(getString(R.string.app_name));
        // The home screen is started before finishing, so going back from home does not return
        // here.
        HicMainActivity.start(this);
        finish();
    }
}
