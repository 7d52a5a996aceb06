/*
 * Routes a String from a text field to one of seven update functions, each given the stored
 * MutableState. Kinds 0 and 1 filter date input for the add-exclusion-period dialog, and 2 to 4
 * update the change-password fields. Kind 5 updates the login username, and any other value the
 * login password.
 */
package com.example.lawsoftmobile;

import a1.c_2;

import androidx.compose.runtime.MutableState;

// Text-change callback whose body is chosen by kind.
public final class MutableStateSetterDispatcher implements c_2 {
    public final int kind;
    /**
     * The single state every branch writes through, so the caller must supply the holder that
     * matches the kind it chooses.
     */
    public final MutableState state;

    public MutableStateSetterDispatcher(MutableState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * Every branch casts value to String, so a non-String argument throws ClassCastException.
     */
    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return CalculatorUtilsKt$AddExclusionPeriodDialog$1$1.filterStartDateInput(state, (String) value);
            case 1:
                return CalculatorUtilsKt$AddExclusionPeriodDialog$1$1.filterEndDateInput(state, (String) value);
            case 2:
                return ChangePasswordActivityKt$ChangePasswordScreen$1.updateOldPassword(state, (String) value);
            case 3:
                return ChangePasswordActivityKt$ChangePasswordScreen$1.updateNewPassword(state, (String) value);
            case 4:
                return ChangePasswordActivityKt$ChangePasswordScreen$1.updateConfirmPassword(state, (String) value);
            case 5:
                return LoginActivityKt$LoginScreen$7.updateUsername(state, (String) value);
            default:
                return LoginActivityKt$LoginScreen$7.updatePassword(state, (String) value);
        }
    }
}
