package unnamed;

import com.selvetra.ctyh.hicamera.activity.HicCartoonActivity;

/**
 * Ends the activity's sweep before putting the static source bitmap into its result view.
 */
public class CartoonUpdateRunnable implements Runnable {
    public final CartoonPrepareTask presenter;

    @Override
    public void run() {
        this.presenter.activity.finishSweep();
        HicCartoonActivity.getResultView(this.presenter.activity)
                .setImageBitmap(HicCartoonActivity.sourceBitmap);
    }

    public CartoonUpdateRunnable(CartoonPrepareTask cartoonPresenter) {
        this.presenter = cartoonPresenter;
    }
}
