/*
 * Serves as the composable e_2 for nine render calls that share one shape: a stored object, the
 * changed value, the composer and an Integer revision. kind picks the target, and invoke casts
 * result to the type that target takes. One class thus covers seven calculator result cards, the
 * splash screen and the app theme. Kinds 0 to 7 are matched one by one, and every other value
 * falls to the theme call.
 */
package com.example.lawsoftmobile;

import a1.a_2;
import a1.e_2;

import androidx.compose.runtime.Composer;

import com.example.lawsoftmobile.ui.theme.ThemeKt;

// Composable callback whose body is chosen by kind.
public final class ResultComposableDispatcher implements e_2 {
    public final int kind;
    /**
     * A calculator result, an a_2 for the splash branch or an e_2 for the theme branch. It must
     * match kind, or invoke throws ClassCastException.
     */
    public final Object result;
    /**
     * Forwarded as the second argument to whichever function kind selects.
     */
    public final int changed;

    public ResultComposableDispatcher(Object result, int changed, int kind) {
        this.kind = kind;
        this.result = result;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object revision) {
        switch (kind) {
            case 0:
                return BadFaithCompensationCalculatorKt.recomposeResultCard(
                        (BadFaithResult) result,
                        changed,
                        (Composer) composer,
                        (Integer) revision);
            case 1:
                return NoticePayCalculatorKt.renderResultCard(
                        (NoticePayResult) result,
                        changed,
                        (Composer) composer,
                        (Integer) revision);
            case 2:
                return OvertimePayCalculatorKt.recomposeOvertimePayResultCard(
                        (OvertimePayResult) result,
                        changed,
                        (Composer) composer,
                        (Integer) revision);
            case 3:
                return PublicHolidayPayCalculatorKt.recomposeResultCard(
                        (PublicHolidayPayResult) result,
                        changed,
                        (Composer) composer,
                        (Integer) revision);
            case 4:
                return SeverancePayCalculatorKt.renderResultCard(
                        (CalculationResult) result,
                        changed,
                        (Composer) composer,
                        (Integer) revision);
            // Here result is not a calculation result but an a_2 handed on to the splash screen.
            case 5:
                return SplashScreenKt.invokeSplashScreen(
                        (a_2) result,
                        changed,
                        (Composer) composer,
                        (Integer) revision);
            case 6:
                return WageClaimCalculatorKt.updateResultCard(
                        (WageClaimResult) result,
                        changed,
                        (Composer) composer,
                        (Integer) revision);
            case 7:
                return WeeklyHolidayPayCalculatorKt.showResultCard(
                        (WeeklyHolidayPayResult) result,
                        changed,
                        (Composer) composer,
                        (Integer) revision);
            // Any kind above 7, or a negative one, reaches this branch and treats result as the
            // e_2 content of the theme.
            default:
                return ThemeKt.recomposeTheme(
                        (e_2) result,
                        changed,
                        (Composer) composer,
                        (Integer) revision);
        }
    }
}
