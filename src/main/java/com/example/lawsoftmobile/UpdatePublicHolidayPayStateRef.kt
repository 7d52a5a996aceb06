/*
 * A one-argument function object that passes each new PublicHolidayPayState to the view model's
 * updatePublicHolidayPayState.
 */
package com.example.lawsoftmobile

private class UpdatePublicHolidayPayStateRef(val viewModel: CalculatorViewModel) :
    (PublicHolidayPayState) -> Unit {
    override fun invoke(newState: PublicHolidayPayState) {
        viewModel.updatePublicHolidayPayState(newState)
    }
}
