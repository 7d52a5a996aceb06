/*
 * A no-argument callback that calls clearSeveranceState on the view model.
 */
package com.example.lawsoftmobile

class SeveranceStateClearer(
    private val viewModel: CalculatorViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearSeveranceState()
    }
}
