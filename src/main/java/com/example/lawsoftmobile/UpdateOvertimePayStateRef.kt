/*
 * A one-argument function object that passes each new OvertimePayState to the view model's
 * updateOvertimePayState.
 */
package com.example.lawsoftmobile

private class UpdateOvertimePayStateRef(val viewModel: CalculatorViewModel) :
    (OvertimePayState) -> Unit {
    override fun invoke(newState: OvertimePayState) {
        viewModel.updateOvertimePayState(newState)
    }
}
