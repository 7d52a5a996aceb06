/*
 * Casts the stored target by kind. Kind 0 treats it as a LoginActivity and opens the
 * change-password screen with the String value. Any other kind treats it as an a_2 and passes it,
 * with a Boolean value, to the severance toggle handler.
 */
package com.example.lawsoftmobile;

import a1.a_2;
import a1.c_2;

// Single-argument callback whose body is chosen by kind.
public final class TargetCallbackDispatcher implements c_2 {
    public final int kind;
    /**
     * Typed as Object, so its runtime type must match the cast that kind selects.
     */
    public final Object target;

    public TargetCallbackDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return LoginActivity$onCreate$1$1.openChangePassword(
                        (LoginActivity) target,
                        (String) value);
            default:
                return SeverancePayCalculatorKt.invokeToggleClick((a_2) target, (Boolean) value);
        }
    }
}
