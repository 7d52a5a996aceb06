/*
 * Stores one target and, on invoke, casts it by kind. Kind 0 casts it to ChangePasswordActivity
 * and navigates back, 1 to LoginActivity and opens the dashboard, and any other value to
 * LoginViewModel and dismisses the update dialog.
 */
package com.example.lawsoftmobile;

import a1.a_2;

// No-argument callback whose body is chosen by kind.
public final class NavigationThunk implements a_2 {
    /**
     * Typed as Object, so the caller must pass the type that the chosen kind casts to.
     */
    public final Object target;
    public final int kind;

    public NavigationThunk(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ChangePasswordActivity$onCreate$1$1.navigateBack((ChangePasswordActivity) target);
            case 1:
                return LoginActivity$onCreate$1$1.openDashboard((LoginActivity) target);
            default:
                return LoginActivityKt$LoginScreen$3.dismissUpdateDialog((LoginViewModel) target);
        }
    }
}
