/*
 * Holds a LoginViewModel, a text value and two MutableState holders. On invoke it hands all four
 * to one of two login-submission functions in LoginActivityKt$LoginScreen$7: kind 0 takes the
 * username path and any other value the password path.
 */
package com.example.lawsoftmobile;

import a1.a_2;

import androidx.compose.runtime.MutableState;

// No-argument callback whose body is chosen by kind.
public final class LoginStateThunk implements a_2 {
    public final MutableState firstState;
    public final LoginViewModel model;
    public final String text;
    public final MutableState secondState;
    /**
     * Set by the caller. Only 0 is distinguished, and every other value submits through the
     * password branch.
     */
    public final int kind;

    public LoginStateThunk(LoginViewModel model, String text, MutableState firstState, MutableState secondState, int kind) {
        this.kind = kind;
        this.model = model;
        this.text = text;
        this.firstState = firstState;
        this.secondState = secondState;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return LoginActivityKt$LoginScreen$7.submitLoginFromUsername(model, text, firstState, secondState);
            default:
                return LoginActivityKt$LoginScreen$7.submitLoginFromPassword(model, text, firstState, secondState);
        }
    }
}
