/*
 * Routes one-argument annual-leave form callbacks to a static handler in
 * AnnualLeavePayCalculatorKt chosen by kind. Each call passes along the captured inner callback
 * and form state, with the argument cast to the type that handler takes. Kinds 0 and 4 expect a
 * Boolean, kinds 5, 7 and 8 expect a Long, and the rest expect a String.
 */
package com.example.lawsoftmobile;

import kotlin.jvm.functions.Function1;

/** Dispatches annual-leave pay input callbacks by kind. */
public final class AnnualLeavePayAction implements Function1<Object, Object> {
    /**
     * Selects the handler in invoke. Any value outside 0 to 8 falls to the fifth-text handler
     * rather than being rejected.
     */
    public final int kind;
    public final AnnualLeavePayState state;
    public final Function1 inner;

    public AnnualLeavePayAction(Function1 inner, AnnualLeavePayState state, int kind) {
        this.kind = kind; this.state = state; this.inner = inner;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (kind) {
            case 0: {
                return AnnualLeavePayCalculatorKt.onFirstCheckedChange(inner, state, (Boolean) arg0);
            }
            case 1: {
                return AnnualLeavePayCalculatorKt.onFirstTextChange(inner, state, (String) arg0);
            }
            case 2: {
                return AnnualLeavePayCalculatorKt.onSecondTextChange(inner, state, (String) arg0);
            }
            case 3: {
                return AnnualLeavePayCalculatorKt.onThirdTextChange(inner, state, (String) arg0);
            }
            case 4: {
                return AnnualLeavePayCalculatorKt.onSecondCheckedChange(inner, state, (Boolean) arg0);
            }
            case 5: {
                return AnnualLeavePayCalculatorKt.onFirstDateSelected(inner, state, (Long) arg0);
            }
            case 6: {
                return AnnualLeavePayCalculatorKt.onFourthTextChange(inner, state, (String) arg0);
            }
            case 7: {
                return AnnualLeavePayCalculatorKt.onSecondDateSelected(inner, state, (Long) arg0);
            }
            case 8: {
                return AnnualLeavePayCalculatorKt.onThirdDateSelected(inner, state, (Long) arg0);
            }
            default: {
                return AnnualLeavePayCalculatorKt.onFifthTextChange(inner, state, (String) arg0);
            }
        }
    }
}
