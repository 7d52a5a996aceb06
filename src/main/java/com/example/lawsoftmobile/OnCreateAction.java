/*
 * Zero-argument click callback for MainActivity that forwards the captured activity and mutable
 * state to one of two handlers chosen by kind.
 */
package com.example.lawsoftmobile;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/** Dispatches MainActivity click callbacks by kind. */
public final class OnCreateAction implements Function0<Object> {
    public final int kind;
    public final MainActivity activity;
    public final MutableState state;

    public OnCreateAction(MainActivity activity, MutableState state, int kind) {
        this.kind = kind; this.activity = activity; this.state = state;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects dialog confirmation; any other kind runs the button-click handler.
        switch (kind) {
            case 0: return MainActivity$onCreate$1$1.onDialogConfirm(activity, state);
            default: return MainActivity$onCreate$1$1$3.onButtonClick(activity, state);
        }
    }
}
