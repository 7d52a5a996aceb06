/*
 * Binds a WageClaimState and an action callback, so each wage-claim field can get a one-argument
 * handler. Kinds 0 and 1 forward date text, 2 the gross salary text, 3 a selected start date as a
 * Long, and any other kind a selected end date as a Long. Each goes to WageClaimCalculatorKt
 * together with action and state.
 */
package com.example.lawsoftmobile;

import a1.c_2;

// Single-argument callback whose body is chosen by kind.
public final class WageClaimStateFunctionDispatcher implements c_2 {
    public final WageClaimState state;
    public final c_2 action;
    /**
     * Decides how value is cast: String for 0 to 2 and Long otherwise.
     */
    public final int kind;

    public WageClaimStateFunctionDispatcher(c_2 action, WageClaimState state, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                return WageClaimCalculatorKt.formatStartDateInput(action, state, (String) value);
            case 1:
                return WageClaimCalculatorKt.formatEndDateInput(action, state, (String) value);
            case 2:
                return WageClaimCalculatorKt.updateGrossSalary(action, state, (String) value);
            case 3:
                return WageClaimCalculatorKt.startDateSelected(action, state, (Long) value);
            default:
                return WageClaimCalculatorKt.endDateSelected(action, state, (Long) value);
        }
    }
}
