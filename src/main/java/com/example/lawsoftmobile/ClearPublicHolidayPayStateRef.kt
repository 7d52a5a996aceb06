/*
 * A no-argument function object that forwards each call to the view model's
 * clearPublicHolidayPayState.
 */
package com.example.lawsoftmobile

private class ClearPublicHolidayPayStateRef(val viewModel: CalculatorViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.clearPublicHolidayPayState()
    }
}
