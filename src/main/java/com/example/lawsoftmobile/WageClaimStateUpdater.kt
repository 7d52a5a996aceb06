/*
 * Wraps the view model as a (WageClaimState) -> Unit callback that hands each new state to
 * updateWageClaimState.
 */
package com.example.lawsoftmobile

class WageClaimStateUpdater(
    private val viewModel: CalculatorViewModel
) : (WageClaimState) -> Unit {
    override fun invoke(newState: WageClaimState) {
        viewModel.updateWageClaimState(newState)
    }
}
