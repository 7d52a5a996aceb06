/*
 * Routes one-argument overtime-pay form callbacks by kind to OvertimePayCalculatorKt handlers,
 * passing the captured inner callback and state with the argument cast per handler.
 */
package com.example.lawsoftmobile;

import kotlin.jvm.functions.Function1;

/** Dispatches overtime-pay input callbacks by kind. */
public final class OvertimePayAction implements Function1<Object, Object> {
    public final int kind;
    public final OvertimePayState state;
    public final Function1 inner;

    public OvertimePayAction(Function1 inner, OvertimePayState state, int kind) {
        this.kind = kind; this.state = state; this.inner = inner;
    }

    @Override
    public final Object invoke(Object arg0) {
        // Unlike the notice and public-holiday actions, the first date handler here is kind 0 and
        // text changes occupy 1 to 4. Any other value, 5 included, is the second date and expects
        // a Long, so kind numbers do not line up across calculators.
        switch (kind) {
            case 0: {
                return OvertimePayCalculatorKt.onFirstDateSelected(inner, state, (Long) arg0);
            }
            case 1: {
                return OvertimePayCalculatorKt.onFirstTextChange(inner, state, (String) arg0);
            }
            case 2: {
                return OvertimePayCalculatorKt.onSecondTextChange(inner, state, (String) arg0);
            }
            case 3: {
                return OvertimePayCalculatorKt.onThirdTextChange(inner, state, (String) arg0);
            }
            case 4: {
                return OvertimePayCalculatorKt.onFourthTextChange(inner, state, (String) arg0);
            }
            default: {
                return OvertimePayCalculatorKt.onSecondDateSelected(inner, state, (Long) arg0);
            }
        }
    }
}
