/*
 * Packs six handlers into one object, so a caller can pass it where a one-argument c_2 is
 * expected. invoke casts the stored state and the incoming value to the types the chosen handler
 * takes, then forwards them together with action. Kinds 0 to 4 send text input or a selected date
 * as a Long to BadFaithCompensationCalculatorKt with a BadFaithState. The default branch adds
 * excluded-period items to a LazyListScope.
 */
package com.example.lawsoftmobile;

import a1.c_2;

import androidx.compose.foundation.lazy.LazyListScope;

import java.util.List;

// Single-argument callback whose body is chosen by kind.
public final class BadFaithStateFunctionDispatcher implements c_2 {
    /**
     * Selects the branch in invoke: 0 to 2 expect a String value, 3 and 4 a Long, and any other
     * value takes the excluded-period branch.
     */
    public final int kind;
    /**
     * Held as Object because it is a BadFaithState for kinds 0 to 4 and a List for the default
     * branch. If it does not match kind, invoke throws ClassCastException.
     */
    public final Object state;
    public final c_2 action;

    public BadFaithStateFunctionDispatcher(c_2 action, BadFaithState state, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    /**
     * Fixes kind at 5, so invoke reaches the default branch and reads state as the list.
     */
    public BadFaithStateFunctionDispatcher(List excludedPeriods, c_2 action) {
        this.kind = 5;
        this.state = excludedPeriods;
        this.action = action;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 0:
                BadFaithState current0 = (BadFaithState) state;
                return BadFaithCompensationCalculatorKt.onStartDateInput(action, current0, (String) value);
            case 1:
                BadFaithState current1 = (BadFaithState) state;
                return BadFaithCompensationCalculatorKt.onEndDateInput(action, current1, (String) value);
            case 2:
                BadFaithState current2 = (BadFaithState) state;
                return BadFaithCompensationCalculatorKt.onGrossSalaryInput(action, current2, (String) value);
            case 3:
                BadFaithState current3 = (BadFaithState) state;
                return BadFaithCompensationCalculatorKt.onStartDateSelected(action, current3, (Long) value);
            case 4:
                BadFaithState current4 = (BadFaithState) state;
                return BadFaithCompensationCalculatorKt.onEndDateSelected(action, current4, (Long) value);
            default:
                List interval = (List) state;
                return SeverancePayCalculatorKt$ExcludedPeriodsSection$1$1.addExcludedPeriodItems(
                        interval,
                        action,
                        (LazyListScope) value);
        }
    }
}
