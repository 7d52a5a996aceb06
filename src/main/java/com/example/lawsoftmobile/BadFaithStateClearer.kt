/*
 * A no-argument callback that calls clearBadFaithState on the view model when invoked.
 */
package com.example.lawsoftmobile

class BadFaithStateClearer(
    private val viewModel: CalculatorViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearBadFaithState()
    }
}
