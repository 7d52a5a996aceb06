/*
 * Stores a state object, a callback and a third holder, so a button or dialog can run one of ten
 * actions with no arguments. Kind 0 confirms a date-picker selection, and kind 1 starts an update
 * download from the login screen. Kinds 2 to 8 and the default run the calculate step of eight
 * calculator screens, each given its own state type, the result callback and a MutableState. The
 * fields are typed broadly and invoke casts them back for the chosen branch, so the constructor
 * arguments must match kind.
 */
package com.example.lawsoftmobile;

import a1.a_2;
import a1.e_2;

import androidx.compose.material3.DatePickerState;
import androidx.compose.runtime.MutableState;

import o0.c_2;

// No-argument callback whose body is chosen by kind.
public final class StateActionThunk implements a_2 {
    /**
     * Branches cast this to a1.c_2 or, for kind 1, to e_2, so the stored object must be of the
     * type the chosen kind expects.
     */
    public final c_2 callback;
    public final Object state;
    public final int kind;
    /**
     * An a_2 for kind 0 and a MutableState for every other kind.
     */
    public final Object stateHolder;

    /**
     * Accepts any stateHolder, which kind 0 needs because it casts the holder to a_2 rather than
     * MutableState.
     */
    public StateActionThunk(c_2 callback, Object state, Object stateHolder, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
        this.stateHolder = stateHolder;
    }

    /**
     * Takes an a1.c_2 and a MutableState, the types that the calculate branches cast to.
     */
    public StateActionThunk(Object state, a1.c_2 callback, MutableState stateHolder, int kind) {
        this.kind = kind;
        this.state = state;
        this.callback = callback;
        this.stateHolder = stateHolder;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            // Kind 0 is the only branch that reads state as a DatePickerState and stateHolder as
            // a_2.
            case 0:
                return CalculatorUtilsKt$DatePickerModal$1.confirmSelection(
                        (a1.c_2) callback,
                        (DatePickerState) state,
                        (a_2) stateHolder);
            case 1:
                return LoginActivityKt$LoginScreen$5.confirmUpdateDownload(
                        (e_2) callback,
                        (UpdateUiState.UpdateAvailable) state,
                        (MutableState) stateHolder);
            case 2:
                return AnnualLeavePayCalculatorKt.onCalculateClicked(
                        (AnnualLeavePayState) state,
                        (a1.c_2) callback,
                        (MutableState) stateHolder);
            case 3:
                return BadFaithCompensationCalculatorKt.onCalculateClick(
                        (BadFaithState) state,
                        (a1.c_2) callback,
                        (MutableState) stateHolder);
            case 4:
                return NoticePayCalculatorKt.onCalculate(
                        (NoticePayState) state,
                        (a1.c_2) callback,
                        (MutableState) stateHolder);
            case 5:
                return OvertimePayCalculatorKt.onCalculateClicked(
                        (OvertimePayState) state,
                        (a1.c_2) callback,
                        (MutableState) stateHolder);
            case 6:
                return PublicHolidayPayCalculatorKt.validateAndCalculate(
                        (PublicHolidayPayState) state,
                        (a1.c_2) callback,
                        (MutableState) stateHolder);
            case 7:
                return SeverancePayCalculatorKt.onCalculateClick(
                        (SeverancePayState) state,
                        (a1.c_2) callback,
                        (MutableState) stateHolder);
            case 8:
                return WageClaimCalculatorKt.calculateClaim(
                        (WageClaimState) state,
                        (a1.c_2) callback,
                        (MutableState) stateHolder);
            // Any kind outside 0 to 8 runs the weekly-holiday calculation.
            default:
                return WeeklyHolidayPayCalculatorKt.calculatePay(
                        (WeeklyHolidayPayState) state,
                        (a1.c_2) callback,
                        (MutableState) stateHolder);
        }
    }
}
