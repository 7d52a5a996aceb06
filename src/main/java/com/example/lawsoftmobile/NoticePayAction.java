/*
 * Routes one-argument notice-pay form callbacks by kind to NoticePayCalculatorKt handlers, passing
 * the captured inner callback and state.
 */
package com.example.lawsoftmobile;

import kotlin.jvm.functions.Function1;

/** Dispatches notice-pay input callbacks by kind. */
public final class NoticePayAction implements Function1<Object, Object> {
    public final int kind;
    public final NoticePayState state;
    public final Function1 inner;

    public NoticePayAction(Function1 inner, NoticePayState state, int kind) {
        this.kind = kind; this.state = state; this.inner = inner;
    }

    @Override
    public final Object invoke(Object arg0) {
        // Kinds 0 to 2 take a String text change and 3 takes a Long first date. Every other value,
        // 4 included, is treated as the second date and casts its argument to Long, so a String
        // there throws ClassCastException.
        switch (kind) {
            case 0: {
                return NoticePayCalculatorKt.onFirstTextChange(inner, state, (String) arg0);
            }
            case 1: {
                return NoticePayCalculatorKt.onSecondTextChange(inner, state, (String) arg0);
            }
            case 2: {
                return NoticePayCalculatorKt.onThirdTextChange(inner, state, (String) arg0);
            }
            case 3: {
                return NoticePayCalculatorKt.onFirstDateSelected(inner, state, (Long) arg0);
            }
            default: {
                return NoticePayCalculatorKt.onSecondDateSelected(inner, state, (Long) arg0);
            }
        }
    }
}
