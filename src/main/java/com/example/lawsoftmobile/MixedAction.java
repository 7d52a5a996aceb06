/*
 * Runs one of three zero-argument callbacks built from two captured objects, casting first and
 * second to the types the chosen target expects.
 */
package com.example.lawsoftmobile;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Dispatches callbacks that take two captured values. */
public final class MixedAction implements Function0<Object> {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Here kind comes first among the constructor arguments, unlike the other action classes where
     * it comes last.
     */
    public MixedAction(int kind, Object first, Object second) {
        this.kind = kind; this.first = first; this.second = second;
    }

    @Override
    public final Object invoke() {
        // Kind 0 opens the birth date picker and 1 handles the update dialog. Any other value
        // applies severance state through the Function1 held in first.
        switch (kind) {
            case 0: return AnnualLeavePayCalculatorKt$AnnualLeavePayCalculator$2$7.openBirthDatePicker((AnnualLeavePayState) first, (MutableState) second);
            case 1: return LoginActivityKt.dismissUpdateDialogIfOptional((UpdateUiState.UpdateAvailable) first, (LoginViewModel) second);
            default: return SeverancePayCalculatorKt.applyState((Function1) first, (SeverancePayState) second);
        }
    }
}
