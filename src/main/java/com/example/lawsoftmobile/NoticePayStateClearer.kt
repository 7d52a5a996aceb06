/*
 * A no-argument callback that calls clearNoticePayState on the view model.
 */
package com.example.lawsoftmobile

class NoticePayStateClearer(
    private val viewModel: CalculatorViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.clearNoticePayState()
    }
}
