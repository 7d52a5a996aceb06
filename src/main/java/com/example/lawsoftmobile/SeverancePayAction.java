/*
 * Routes one-argument severance form callbacks by kind to SeverancePayCalculatorKt. Inputs include
 * TextFieldValue edits, an Integer index, single Long dates, a DateRange and plain String text.
 */
package com.example.lawsoftmobile;

import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.jvm.functions.Function1;

/** Dispatches severance pay input callbacks by kind. */
public final class SeverancePayAction implements Function1<Object, Object> {
    public final int kind;
    public final SeverancePayState state;
    public final Function1 inner;

    /**
     * Fixes kind at 1, so an instance built this way only handles index changes and expects an
     * Integer argument.
     */
    public SeverancePayAction(Function1 inner, SeverancePayState state) {
        this.kind = 1; this.state = state; this.inner = inner;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (kind) {
            case 0: {
                return SeverancePayCalculatorKt.onFirstValueChange(inner, state, (TextFieldValue) arg0);
            }
            case 1: {
                // This is the only handler called with state before inner, matching the argument
                // order of onIndexChange.
                return SeverancePayCalculatorKt.onIndexChange(state, inner, (Integer) arg0);
            }
            case 2: {
                return SeverancePayCalculatorKt.onFirstDateSelected(inner, state, (Long) arg0);
            }
            case 3: {
                return SeverancePayCalculatorKt.onSecondDateSelected(inner, state, (Long) arg0);
            }
            case 4: {
                return SeverancePayCalculatorKt.onDateRangeSelected(inner, state, (DateRange) arg0);
            }
            case 5: {
                return SeverancePayCalculatorKt.onSecondValueChange(inner, state, (TextFieldValue) arg0);
            }
            default: {
                return SeverancePayCalculatorKt.onTextChange(inner, state, (String) arg0);
            }
        }
    }

    /**
     * Takes state before inner, the reverse of the other constructor, and accepts any kind; 6 and
     * above reach onTextChange.
     */
    public SeverancePayAction(SeverancePayState state, Function1 inner, int kind) {
        this.kind = kind; this.inner = inner; this.state = state;
    }

}
