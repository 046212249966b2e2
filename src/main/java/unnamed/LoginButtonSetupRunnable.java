/*
 * When run, applies the LoginRequest to the LoginButton held by the ButtonHolder; holder.button is
 * read at run time, not when the runnable is built.
 */
package unnamed;

import com.facebook.login.widget.LoginButton;

public class LoginButtonSetupRunnable implements Runnable {
    public final ButtonHolder holder;
    public final LoginRequest request;

    @Override
    public void run() {
        LoginButton.applyRequest(this.holder.button, this.request);
    }

    public LoginButtonSetupRunnable(ButtonHolder holder, LoginRequest request) {
        this.holder = holder;
        this.request = request;
    }
}
