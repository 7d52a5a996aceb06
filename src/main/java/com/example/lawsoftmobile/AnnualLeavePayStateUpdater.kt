/*
 * Wraps the view model as an (AnnualLeavePayState) -> Unit callback that passes each new state
 * straight to updateAnnualLeavePayState.
 */
package com.example.lawsoftmobile

class AnnualLeavePayStateUpdater(
    private val viewModel: CalculatorViewModel
) : (AnnualLeavePayState) -> Unit {
    override fun invoke(newState: AnnualLeavePayState) {
        viewModel.updateAnnualLeavePayState(newState)
    }
}
