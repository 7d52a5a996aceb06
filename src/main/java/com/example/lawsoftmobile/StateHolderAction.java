/*
 * Dispatches zero-argument toggle callbacks for the overtime, public-holiday, severance,
 * wage-claim and weekly-holiday calculators, passing the captured MutableState to the handler kind
 * selects.
 */
package com.example.lawsoftmobile;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/** Dispatches calculator callbacks that take only a mutable state. */
public final class StateHolderAction implements Function0<Object> {
    public final int kind;
    /**
     * The same MutableState is handed to whichever toggle runs. Annual-leave, bad-faith and
     * notice-pay toggles are dispatched by StateClickAction instead.
     */
    public final MutableState state;

    public StateHolderAction(MutableState state, int kind) {
        this.kind = kind; this.state = state;
    }

    @Override
    public final Object invoke() {
        // Each calculator takes a consecutive block: overtime 0 to 1, public holiday 2 to 3,
        // severance 4 to 9, wage claim 10 to 11, and weekly holiday 12 plus the default. So 13,
        // and any larger or negative value, runs the weekly second toggle.
        switch (kind) {
            case 0: return OvertimePayCalculatorKt.onFirstToggle(state);
            case 1: return OvertimePayCalculatorKt.onSecondToggle(state);
            case 2: return PublicHolidayPayCalculatorKt.onFirstToggle(state);
            case 3: return PublicHolidayPayCalculatorKt.onSecondToggle(state);
            case 4: return SeverancePayCalculatorKt.onFirstToggle(state);
            case 5: return SeverancePayCalculatorKt.onSecondToggle(state);
            case 6: return SeverancePayCalculatorKt.onThirdToggle(state);
            case 7: return SeverancePayCalculatorKt.onFourthToggle(state);
            case 8: return SeverancePayCalculatorKt.onFifthToggle(state);
            case 9: return SeverancePayCalculatorKt.onSixthToggle(state);
            case 10: return WageClaimCalculatorKt.onFirstToggle(state);
            case 11: return WageClaimCalculatorKt.onSecondToggle(state);
            case 12: return WeeklyHolidayPayCalculatorKt.onFirstToggle(state);
            default: return WeeklyHolidayPayCalculatorKt.onSecondToggle(state);
        }
    }
}
