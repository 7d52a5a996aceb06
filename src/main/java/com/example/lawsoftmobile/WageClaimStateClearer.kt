/*
 * A no-argument callback that calls clearWageClaimState on the view model.
 */
package com.example.lawsoftmobile

class WageClaimStateClearer(
    private val viewModel: CalculatorViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearWageClaimState()
    }
}
