/*
 * Wraps the view model as a (NoticePayState) -> Unit callback that hands each new state to
 * updateNoticePayState.
 */
package com.example.lawsoftmobile

class NoticePayStateUpdater(
    private val viewModel: CalculatorViewModel
) : (NoticePayState) -> Unit {
    override fun invoke(newState: NoticePayState) {
        viewModel.updateNoticePayState(newState)
    }
}
