/*
 * Keeps the state of several calculator cards in a ViewModel, each behind its own Compose
 * mutableStateOf holder, so composables that read a property recompose when that value is
 * replaced. Each public property can be read by anyone, but writes go only through the update and
 * clear methods. An update swaps in the whole state object, and a clear swaps in a newly built
 * default instance. expandedCardIndex records which card index was last set.
 */
package com.example.lawsoftmobile

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

class CalculatorViewModel : ViewModel() {
	/**
	 * Starts at -1 before any index is set.
	 */
	private val expandedCardIndexHolder = mutableStateOf(-1)
	/**
	 * Each holder starts with a default-constructed state, which is the same kind of value the
	 * matching clear method restores later.
	 */
	private val severancePayHolder = mutableStateOf(SeverancePayState())
	private val noticePayHolder = mutableStateOf(NoticePayState())
	private val badFaithHolder = mutableStateOf(BadFaithState())
	private val wageClaimHolder = mutableStateOf(WageClaimState())
	private val annualLeavePayHolder = mutableStateOf(AnnualLeavePayState())
	private val weeklyHolidayPayHolder = mutableStateOf(WeeklyHolidayPayState())
	private val overtimePayHolder = mutableStateOf(OvertimePayState())
	private val publicHolidayPayHolder = mutableStateOf(PublicHolidayPayState())

	/**
	 * The getter reads snapshot state, so a composable that reads it subscribes to changes. The
	 * private setter means only the methods below can change it.
	 */
	var expandedCardIndex: Int
		get() = expandedCardIndexHolder.value
		private set(value) { expandedCardIndexHolder.value = value }

	var severanceState: SeverancePayState
		get() = severancePayHolder.value
		private set(value) { severancePayHolder.value = value }

	var noticePayState: NoticePayState
		get() = noticePayHolder.value
		private set(value) { noticePayHolder.value = value }

	var badFaithState: BadFaithState
		get() = badFaithHolder.value
		private set(value) { badFaithHolder.value = value }

	var wageClaimState: WageClaimState
		get() = wageClaimHolder.value
		private set(value) { wageClaimHolder.value = value }

	var annualLeavePayState: AnnualLeavePayState
		get() = annualLeavePayHolder.value
		private set(value) { annualLeavePayHolder.value = value }

	var weeklyHolidayPayState: WeeklyHolidayPayState
		get() = weeklyHolidayPayHolder.value
		private set(value) { weeklyHolidayPayHolder.value = value }

	var overtimePayState: OvertimePayState
		get() = overtimePayHolder.value
		private set(value) { overtimePayHolder.value = value }

	var publicHolidayPayState: PublicHolidayPayState
		get() = publicHolidayPayHolder.value
		private set(value) { publicHolidayPayHolder.value = value }

	/**
	 * Any Int is stored as given, with no check against the number of cards.
	 */
	fun updateExpandedCardIndex(index: Int) { expandedCardIndex = index }

	/**
	 * The whole object is replaced, and mutableStateOf's default structural-equality policy means
	 * assigning a value equal by equals() to the current one does not trigger recomposition.
	 */
	fun updateSeveranceState(newState: SeverancePayState) { severanceState = newState }
	/**
	 * Builds a new default SeverancePayState rather than resetting fields of the old one. The
	 * other clear methods below follow the same pattern.
	 */
	fun clearSeveranceState() { severanceState = SeverancePayState() }

	fun updateNoticePayState(newState: NoticePayState) { noticePayState = newState }
	fun clearNoticePayState() { noticePayState = NoticePayState() }

	fun updateBadFaithState(newState: BadFaithState) { badFaithState = newState }
	fun clearBadFaithState() { badFaithState = BadFaithState() }

	fun updateWageClaimState(newState: WageClaimState) { wageClaimState = newState }
	fun clearWageClaimState() { wageClaimState = WageClaimState() }

	fun updateAnnualLeavePayState(newState: AnnualLeavePayState) { annualLeavePayState = newState }
	fun clearAnnualLeavePayState() { annualLeavePayState = AnnualLeavePayState() }

	fun updateWeeklyHolidayPayState(newState: WeeklyHolidayPayState) { weeklyHolidayPayState = newState }
	fun clearWeeklyHolidayPayState() { weeklyHolidayPayState = WeeklyHolidayPayState() }

	fun updateOvertimePayState(newState: OvertimePayState) { overtimePayState = newState }
	fun clearOvertimePayState() { overtimePayState = OvertimePayState() }

	fun updatePublicHolidayPayState(newState: PublicHolidayPayState) { publicHolidayPayState = newState }
	fun clearPublicHolidayPayState() { publicHolidayPayState = PublicHolidayPayState() }
}
