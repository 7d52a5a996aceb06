/*
 * Reset-button callback shared by all eight calculator screens: kind picks which calculator's
 * onResetClick receives the captured inner callback and mutable state.
 */
package com.example.lawsoftmobile;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/** Dispatches calculator callbacks that take a callback and a mutable state. */
public final class StateAction implements Function0<Object> {
    public final int kind;
    /**
     * Neither inner nor state is read here except to be forwarded, so invoke does nothing beyond
     * the chosen handler.
     */
    public final Function0 inner;
    public final MutableState state;

    public StateAction(Function0 inner, MutableState state, int kind) {
        this.kind = kind; this.inner = inner; this.state = state;
    }

    @Override
    public final Object invoke() {
        // Kind order matches ComposableAction, from 0 for annual leave through 6 for wage claim.
        // Any other value, 7 included, resets the weekly holiday form.
        switch (kind) {
            case 0: return AnnualLeavePayCalculatorKt.onResetClick(inner, state);
            case 1: return BadFaithCompensationCalculatorKt.onResetClick(inner, state);
            case 2: return NoticePayCalculatorKt.onResetClick(inner, state);
            case 3: return OvertimePayCalculatorKt.onResetClick(inner, state);
            case 4: return PublicHolidayPayCalculatorKt.onResetClick(inner, state);
            case 5: return SeverancePayCalculatorKt.onResetClick(inner, state);
            case 6: return WageClaimCalculatorKt.onResetClick(inner, state);
            default: return WeeklyHolidayPayCalculatorKt.onResetClick(inner, state);
        }
    }
}
