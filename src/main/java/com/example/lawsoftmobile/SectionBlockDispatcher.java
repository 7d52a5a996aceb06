/*
 * Wraps one a_2 block for the severance-pay input section: kind 0 passes it to runStartDateClick
 * and any other kind to runEndDateClick.
 */
package com.example.lawsoftmobile;

import a1.a_2;

// No-argument callback whose body is chosen by kind.
public final class SectionBlockDispatcher implements a_2 {
    public final a_2 block;
    public final int kind;

    public SectionBlockDispatcher(a_2 block, int kind) {
        this.kind = kind;
        this.block = block;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SeverancePayCalculatorKt$InputSection$1$1.runStartDateClick(block);
            default:
                return SeverancePayCalculatorKt$InputSection$1$2.runEndDateClick(block);
        }
    }
}
