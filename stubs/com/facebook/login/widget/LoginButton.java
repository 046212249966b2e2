// Stand-in for the Facebook SDK (a sign-in and analytics service): a plain Button that keeps the
// login request applied to it, not the real SDK's login button. The sign-in service is not rebuilt.
package com.facebook.login.widget;

import android.content.Context;
import android.widget.Button;

import unnamed.LoginRequest;

public class LoginButton extends Button {
    public LoginRequest request;

    /**
     * Sets up no login click handling, unlike the SDK's LoginButton.
     */
    public LoginButton(Context context) {
        super(context);
    }

    public static void applyRequest(LoginButton button, LoginRequest request) {
        button.request = request;
    }
}
