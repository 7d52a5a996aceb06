/*
 * Wraps the view model as a (SeverancePayState) -> Unit callback that forwards each new state to
 * updateSeveranceState.
 */
package com.example.lawsoftmobile

class SeveranceStateUpdater(
    private val viewModel: CalculatorViewModel
) : (SeverancePayState) -> Unit {
    override fun invoke(newState: SeverancePayState) {
        viewModel.updateSeveranceState(newState)
    }
}
