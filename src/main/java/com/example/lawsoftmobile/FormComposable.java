/*
 * Each constructor fixes kind, and invoke forwards the stored values plus the composer and Integer
 * revision to the matching restart function. Kind 0 holds a ChangePasswordViewModel and a String
 * and calls changePasswordScreenRestart. Kind 1 holds the excluded-periods list and a c_2 remover
 * and calls renderExcludedPeriodsSection.
 */
package com.example.lawsoftmobile;

import a1.a_2;
import a1.c_2;
import a1.e_2;

import androidx.compose.runtime.Composer;

import java.util.List;

// Composable callback whose body is chosen by kind.
public final class FormComposable implements e_2 {
    public final int kind;
    /**
     * A ChangePasswordViewModel for kind 0 and a List for kind 1, so one field serves both.
     */
    public final Object first;
    public final a_2 onAction;
    /**
     * A String for kind 0 and the c_2 remove callback for kind 1. invoke casts it back according
     * to kind.
     */
    public final Object second;
    public final int changed;

    public FormComposable(ChangePasswordViewModel viewModel, String state, a_2 onAction, int changed) {
        this.kind = 0;
        this.first = viewModel;
        this.second = state;
        this.onAction = onAction;
        this.changed = changed;
    }

    public FormComposable(List excludedPeriods, a_2 onAction, c_2 onRemovePeriod, int changed) {
        this.kind = 1;
        this.first = excludedPeriods;
        this.onAction = onAction;
        this.second = onRemovePeriod;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object revision) {
        // Only the two constructors set kind, so only 0 and 1 occur, and every kind other than 0
        // reaches the excluded-periods branch.
        switch (kind) {
            case 0:
                return ChangePasswordActivityKt.changePasswordScreenRestart(
                        (ChangePasswordViewModel) first,
                        (String) second,
                        onAction,
                        changed,
                        (Composer) composer,
                        (Integer) revision);
            default:
                return SeverancePayCalculatorKt.renderExcludedPeriodsSection(
                        (List) first,
                        onAction,
                        (c_2) second,
                        changed,
                        (Composer) composer,
                        (Integer) revision);
        }
    }
}
