/*
 * A one-argument function object that passes each new WeeklyHolidayPayState to the view model's
 * updateWeeklyHolidayPayState.
 */
package com.example.lawsoftmobile

private class UpdateWeeklyHolidayPayStateRef(val viewModel: CalculatorViewModel) :
    (WeeklyHolidayPayState) -> Unit {
    override fun invoke(newState: WeeklyHolidayPayState) {
        viewModel.updateWeeklyHolidayPayState(newState)
    }
}
