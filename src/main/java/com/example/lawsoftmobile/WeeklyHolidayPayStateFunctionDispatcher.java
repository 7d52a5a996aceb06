/*
 * Binds a WeeklyHolidayPayState and an action callback for the weekly-holiday form. Kinds 0 and 1
 * pass start or end date digits, 2 the gross salary text, 3 a start date as a Long, and any other
 * kind an end date as a Long. Each goes to WeeklyHolidayPayCalculatorKt with action and state.
 */
package com.example.lawsoftmobile;

import a1.c_2;

// Single-argument callback whose body is chosen by kind.
public final class WeeklyHolidayPayStateFunctionDispatcher implements c_2 {
    public final WeeklyHolidayPayState state;
    public final c_2 action;
    /**
     * A String is expected for kinds 0 to 2 and a Long for the rest, and a wrong type throws
     * ClassCastException at the cast.
     */
    public final int kind;

    public WeeklyHolidayPayStateFunctionDispatcher(c_2 action, WeeklyHolidayPayState state, int kind) {
        this.kind = kind;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke(Object value) {
        // Since the field is final, each call passes the same state object that was given to the
        // constructor.
        switch (kind) {
            case 0:
                return WeeklyHolidayPayCalculatorKt.onStartDateDigitsChanged(action, state, (String) value);
            case 1:
                return WeeklyHolidayPayCalculatorKt.onEndDateDigitsChanged(action, state, (String) value);
            case 2:
                return WeeklyHolidayPayCalculatorKt.onGrossSalaryChanged(action, state, (String) value);
            case 3:
                return WeeklyHolidayPayCalculatorKt.onStartDateMillisSelected(action, state, (Long) value);
            default:
                return WeeklyHolidayPayCalculatorKt.onEndDateMillisSelected(action, state, (Long) value);
        }
    }
}
