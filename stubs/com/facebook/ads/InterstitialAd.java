// Stand-in for the Facebook Audience Network SDK (com.facebook.ads): an interstitial ad.
// Not the real service: no ad is ever requested from Facebook. Every load is answered "no fill"
// (AdError 1001) on the main thread; only a test's own answerNextLoads call changes the answers.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Queue;

public class InterstitialAd implements Ad {
    private static final String TAG = "InterstitialAd";
    private static final Queue<Integer> nextAnswers = new ArrayDeque<>();

    private final String placementId;
    private AbstractAdListener listener;

    public InterstitialAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** Test hook: the next loads are answered with these error codes in turn, 0 meaning a fill. */
    public static void answerNextLoads(Integer... errorCodes) {
        nextAnswers.clear();
        nextAnswers.addAll(Arrays.asList(errorCodes));
    }

    @Override
    public String getPlacementId() {
        return placementId;
    }

    public void setAdListener(AbstractAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        Log.d(TAG, "loadAd " + placementId);
        Integer answer = nextAnswers.poll();
        final int code = answer == null ? AdError.NO_FILL_ERROR_CODE : answer;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return; // destroyed before the answer came
            }
            if (code == 0) {
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, new AdError(code));
            }
        });
    }

    public void show() {
        Log.d(TAG, "show " + placementId);
        // This stub's show returns nothing, unlike the SDK's, which returns a boolean. The
        // displayed callback runs at once.
        listener.onInterstitialDisplayed(this);
    }

    /** Test hook: the user closes the shown ad. */
    public void dismiss() {
        listener.onInterstitialDismissed(this);
    }

    public void destroy() {
        listener = null;
    }
}
