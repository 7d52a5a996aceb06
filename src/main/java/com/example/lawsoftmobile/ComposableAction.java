/*
 * Restarts one of eight calculator forms' composables. invoke takes a Composer and an Integer, and
 * kind picks which file's restartForm receives them along with the captured state, callbacks,
 * modifier and the two changed-bit ints. Each case casts target to that form's state type, so
 * target and kind must be supplied as a matching pair.
 */
package com.example.lawsoftmobile;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Composable delegate wrappers forwarding the original composer/changed bits. */
public final class ComposableAction implements Function2<Object, Object, Object> {
    /**
     * Kind 0 is annual leave, 1 bad faith, 2 notice, 3 overtime, 4 public holiday, 5 severance and
     * 6 wage claim. Any other value goes to the weekly holiday form.
     */
    public final int kind;
    public final Object target;
    public final Function1 inner;
    public final Function0 block;
    public final Modifier modifier;
    /**
     * Both bit fields are fixed at construction and passed unchanged on every invoke, next to the
     * Integer that arrives as arg1.
     */
    public final int changedBits;
    public final int changedBits2;

    public ComposableAction(Object target, Function1 inner, Function0 block, Modifier modifier, int changedBits, int changedBits2, int kind) {
        this.kind = kind; this.target = target; this.inner = inner; this.block = block; this.modifier = modifier; this.changedBits = changedBits; this.changedBits2 = changedBits2;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        switch (kind) {
            case 0: {
                return AnnualLeavePayCalculatorKt.restartForm((AnnualLeavePayState) target, inner, block, modifier, changedBits, changedBits2, (Composer) arg0, (Integer) arg1);
            }
            case 1: {
                return BadFaithCompensationCalculatorKt.restartForm((BadFaithState) target, inner, block, modifier, changedBits, changedBits2, (Composer) arg0, (Integer) arg1);
            }
            case 2: {
                return NoticePayCalculatorKt.restartForm((NoticePayState) target, inner, block, modifier, changedBits, changedBits2, (Composer) arg0, (Integer) arg1);
            }
            case 3: {
                return OvertimePayCalculatorKt.restartForm((OvertimePayState) target, inner, block, modifier, changedBits, changedBits2, (Composer) arg0, (Integer) arg1);
            }
            case 4: {
                return PublicHolidayPayCalculatorKt.restartForm((PublicHolidayPayState) target, inner, block, modifier, changedBits, changedBits2, (Composer) arg0, (Integer) arg1);
            }
            case 5: {
                return SeverancePayCalculatorKt.restartForm((SeverancePayState) target, inner, block, modifier, changedBits, changedBits2, (Composer) arg0, (Integer) arg1);
            }
            case 6: {
                return WageClaimCalculatorKt.restartForm((WageClaimState) target, inner, block, modifier, changedBits, changedBits2, (Composer) arg0, (Integer) arg1);
            }
            default: {
                return WeeklyHolidayPayCalculatorKt.restartForm((WeeklyHolidayPayState) target, inner, block, modifier, changedBits, changedBits2, (Composer) arg0, (Integer) arg1);
            }
        }
    }
}
