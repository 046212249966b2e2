/*
 * Plain holder of one Facebook LoginButton reference, null until it is assigned.
 */
package unnamed;

import com.facebook.login.widget.LoginButton;

public class ButtonHolder {
    public LoginButton button;
}
