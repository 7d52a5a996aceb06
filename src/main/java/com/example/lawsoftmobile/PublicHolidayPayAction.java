/*
 * Routes one-argument public-holiday pay callbacks by kind to PublicHolidayPayCalculatorKt
 * handlers. The argument is cast to String for kinds 0 to 2 and to Long for the date kinds.
 */
package com.example.lawsoftmobile;

import kotlin.jvm.functions.Function1;

/** Dispatches public-holiday pay input callbacks by kind. */
public final class PublicHolidayPayAction implements Function1<Object, Object> {
    public final int kind;
    public final PublicHolidayPayState state;
    public final Function1 inner;

    public PublicHolidayPayAction(Function1 inner, PublicHolidayPayState state, int kind) {
        this.kind = kind; this.state = state; this.inner = inner;
    }

    @Override
    public final Object invoke(Object arg0) {
        // Numbering matches NoticePayAction: 3 is the first date, and any value above 3 falls to
        // the second date handler. Passing a String with kind 4 or higher therefore raises
        // ClassCastException.
        switch (kind) {
            case 0: {
                return PublicHolidayPayCalculatorKt.onFirstTextChange(inner, state, (String) arg0);
            }
            case 1: {
                return PublicHolidayPayCalculatorKt.onSecondTextChange(inner, state, (String) arg0);
            }
            case 2: {
                return PublicHolidayPayCalculatorKt.onThirdTextChange(inner, state, (String) arg0);
            }
            case 3: {
                return PublicHolidayPayCalculatorKt.onFirstDateSelected(inner, state, (Long) arg0);
            }
            default: {
                return PublicHolidayPayCalculatorKt.onSecondDateSelected(inner, state, (Long) arg0);
            }
        }
    }
}
