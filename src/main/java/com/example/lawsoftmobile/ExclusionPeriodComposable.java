/*
 * Lets Compose code pass a recomposition call as a two-argument e_2. invoke casts the composer and
 * revision arguments and forwards them, with the stored content, callback and changed value, to
 * one of two CalculatorUtilsKt functions. The constructor's parameter order picks the branch:
 * content first gives kind 0, the add-exclusion-period dialog update, and callback first gives
 * kind 1, the date-picker modal update.
 */
package com.example.lawsoftmobile;

import a1.a_2;
import a1.c_2;
import a1.e_2;

import androidx.compose.runtime.Composer;

// Composable callback whose body is chosen by kind.
public final class ExclusionPeriodComposable implements e_2 {
    public final int kind;
    public final c_2 callback;
    public final a_2 content;
    /**
     * Passed unchanged to the target function on each invoke.
     */
    public final int changed;

    public ExclusionPeriodComposable(a_2 content, c_2 callback, int changed) {
        this.kind = 0;
        this.content = content;
        this.callback = callback;
        this.changed = changed;
    }

    public ExclusionPeriodComposable(c_2 callback, a_2 content, int changed) {
        this.kind = 1;
        this.callback = callback;
        this.content = content;
        this.changed = changed;
    }

    /**
     * composer must be a Composer and revision an Integer, or the casts throw ClassCastException.
     */
    @Override
    public final Object invoke(Object composer, Object revision) {
        switch (kind) {
            case 0:
                return CalculatorUtilsKt.addExclusionPeriodDialogUpdate(
                        content,
                        callback,
                        changed,
                        (Composer) composer,
                        (Integer) revision);
            default:
                return CalculatorUtilsKt.datePickerModalUpdate(
                        content,
                        callback,
                        changed,
                        (Composer) composer,
                        (Integer) revision);
        }
    }
}
