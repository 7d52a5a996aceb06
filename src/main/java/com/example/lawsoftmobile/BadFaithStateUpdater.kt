/*
 * Wraps the view model as a (BadFaithState) -> Unit callback that hands each new state to
 * updateBadFaithState.
 */
package com.example.lawsoftmobile

class BadFaithStateUpdater(
    private val viewModel: CalculatorViewModel
) : (BadFaithState) -> Unit {
    override fun invoke(newState: BadFaithState) {
        viewModel.updateBadFaithState(newState)
    }
}
