/*
 * Thirty-case dispatcher for zero-argument clicks that touch only a MutableState. It covers
 * opening start and end date pickers on seven calculators, toggling password visibility, resetting
 * the login downloading state, handling MainActivity's exit dialog, toggling result-card details
 * and several calculator toggles. Every case forwards the single captured state to a static
 * handler, so the state must be the one that kind's handler expects.
 */
package com.example.lawsoftmobile;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/** Dispatches mutable-state click handlers by kind. */
public final class StateClickAction implements Function0<Object> {
    public final int kind;
    public final MutableState state;

    /**
     * Kind is fixed for the life of the instance, so each clickable element needs its own instance
     * built with the right number.
     */
    public StateClickAction(MutableState state, int kind) {
        this.kind = kind; this.state = state;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 22 call handlers in nested classes of the screen files, while 23 to 28 and
        // the default call top-level toggles. The default, reached by 29 or any other value, is
        // the notice-pay second toggle.
        switch (kind) {
            case 0: return AnnualLeavePayCalculatorKt$AnnualLeavePayCalculator$2$2.openStartDatePicker(state);
            case 1: return AnnualLeavePayCalculatorKt$AnnualLeavePayCalculator$2$4.openEndDatePicker(state);
            case 2: return BadFaithCompensationCalculatorKt$BadFaithCompensationCalculator$2$2.openStartDatePicker(state);
            case 3: return BadFaithCompensationCalculatorKt$BadFaithCompensationCalculator$2$4.openEndDatePicker(state);
            case 4: return ChangePasswordActivityKt$ChangePasswordScreen$1$1$4.togglePasswordVisibility(state);
            case 5: return LoginActivityKt$LoginScreen$5.resetDownloadingState(state);
            case 6: return LoginActivityKt$LoginScreen$7$1$3.togglePasswordVisibility(state);
            // Three MainActivity cases follow: 7 and 8 go through the same nested class, while 9
            // dismisses the exit dialog through another.
            case 7: return MainActivity$onCreate$1$1.hideExitDialog(state);
            case 8: return MainActivity$onCreate$1$1.resetDialogState(state);
            case 9: return MainActivity$onCreate$1$1$4.dismissExitDialog(state);
            case 10: return NoticePayCalculatorKt$NoticePayCalculator$2$2.openStartDatePicker(state);
            case 11: return NoticePayCalculatorKt$NoticePayCalculator$2$4.openEndDatePicker(state);
            case 12: return OvertimePayCalculatorKt$OvertimePayCalculator$2$2.openStartDatePicker(state);
            case 13: return OvertimePayCalculatorKt$OvertimePayCalculator$2$4.openEndDatePicker(state);
            // Only kinds 14, 17 and 22 toggle result-card details, for overtime, public holiday
            // and weekly holiday in that order.
            case 14: return OvertimePayCalculatorKt$OvertimePayResultCard$1.toggleDetails(state);
            case 15: return PublicHolidayPayCalculatorKt$PublicHolidayPayCalculator$2$2.openStartDatePicker(state);
            case 16: return PublicHolidayPayCalculatorKt$PublicHolidayPayCalculator$2$4.openEndDatePicker(state);
            case 17: return PublicHolidayPayCalculatorKt$PublicHolidayPayResultCard$1.toggleDetails(state);
            case 18: return WageClaimCalculatorKt$WageClaimCalculator$2$2.openStartDatePicker(state);
            case 19: return WageClaimCalculatorKt$WageClaimCalculator$2$4.openEndDatePicker(state);
            case 20: return WeeklyHolidayPayCalculatorKt$WeeklyHolidayPayCalculator$2$2.openStartDatePicker(state);
            case 21: return WeeklyHolidayPayCalculatorKt$WeeklyHolidayPayCalculator$2$4.openEndDatePicker(state);
            case 22: return WeeklyHolidayPayCalculatorKt$WeeklyHolidayPayResultCard$1.toggleDetails(state);
            case 23: return AnnualLeavePayCalculatorKt.onFirstToggle(state);
            case 24: return AnnualLeavePayCalculatorKt.onSecondToggle(state);
            case 25: return AnnualLeavePayCalculatorKt.onThirdToggle(state);
            case 26: return BadFaithCompensationCalculatorKt.onFirstToggle(state);
            case 27: return BadFaithCompensationCalculatorKt.onSecondToggle(state);
            case 28: return NoticePayCalculatorKt.onFirstToggle(state);
            default: return NoticePayCalculatorKt.onSecondToggle(state);
        }
    }
}
