package com.example.lawsoftmobile

/**
 * Lets the update call be passed as a one-argument lambda, forwarding the state.
 */
private class UpdatePublicHolidayPayStateRef(val viewModel: CalculatorViewModel) :
    (PublicHolidayPayState) -> Unit {
    override fun invoke(p1: PublicHolidayPayState) {
        viewModel.updatePublicHolidayPayState(p1)
    }
}
