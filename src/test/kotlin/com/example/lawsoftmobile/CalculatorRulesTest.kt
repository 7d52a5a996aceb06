/*
 * Pins the calculators' rules with plain JUnit checks on the calculation functions and on one
 * Compose transformation. Every date is built with parseDate, so each case also relies on
 * parseDate accepting the dd.MM.yyyy form. Expected values are written as arithmetic, so the rates
 * and tiers can be read straight off each assertion.
 */
package com.example.lawsoftmobile

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Date

/** The rules the calculators rest on. */
class CalculatorRulesTest {
    /**
     * The !! fails at once on a date that parseDate rejects, so a mistyped fixture shows up as a
     * NullPointerException.
     */
    private fun date(text: String): Date = parseDate(text)!!

    @Test
    fun durationBorrowsA30DayMonth() {
        // From 15.03.2020 to 10.01.2023, day 10 is less than day 15, so a 30-day month is
        // borrowed: 10 + 30 − 15 gives 25 days, leaving 9 months.
        assertEquals(ServiceDuration(2, 9, 25), calculateDuration(date("15.03.2020"), date("10.01.2023")))
        // Days are not carried up: 30 days stays 30 beside 11 months instead of becoming a twelfth
        // month.
        assertEquals(ServiceDuration(0, 11, 30), calculateDuration(date("01.01.2023"), date("31.12.2023")))
    }

    @Test
    fun severanceNeedsAYearExcludesPeriodsAndKeepsToTheCeiling() {
        // Service shorter than a year (01.01.2023 to 15.12.2023) gives null rather than a zero
        // amount.
        assertNull(calculateSeverancePay(date("01.01.2023"), date("15.12.2023"), 30000.0, emptyList(), 0.00759))

        val excluded = listOf(DateRange(date("01.01.2021"), date("01.07.2021")))
        // Four years minus a six-month excluded span leaves 3 years 6 months, and 30000 × 3.5 =
        // 105000.
        val withExclusion = calculateSeverancePay(date("01.01.2020"), date("01.01.2024"), 30000.0, excluded, 0.00759)!!
        assertEquals(ServiceDuration(0, 6, 0), withExclusion.totalExcludedDuration)
        assertEquals(ServiceDuration(3, 6, 0), withExclusion.netDuration)
        assertEquals(105000.0, withExclusion.grossAmount, 0.001)
        assertFalse(withExclusion.isCeilingApplied)

        // A salary of 50000 is above the ceiling, so 35058.58 is used instead. The net is four
        // years of that base less stamp tax only.
        val capped = calculateSeverancePay(date("01.01.2020"), date("01.01.2024"), 50000.0, emptyList(), 0.00759)!!
        assertTrue(capped.isCeilingApplied)
        assertEquals(35058.58, capped.baseSalary, 0.001)
        assertEquals(4 * 35058.58 * (1 - 0.00759), capped.netAmount, 0.001)
        // 2015's ceiling rose in July and again in September.
        assertEquals(3709.98, calculateSeverancePay(date("01.01.2014"), date("15.07.2015"), 50000.0, emptyList(), 0.00759)!!.baseSalary, 0.001)
        // Same start date, two months later: the base rises from 3709.98 to 3828.37, so the
        // ceiling is taken for the end date.
        assertEquals(3828.37, calculateSeverancePay(date("01.01.2014"), date("15.09.2015"), 50000.0, emptyList(), 0.00759)!!.baseSalary, 0.001)
    }

    @Test
    fun annualLeaveTiersAgeFloorAndUndergroundDays() {
        // Helper that returns only totalLeaveDays; a null birth date means no age rule, and both
        // flags default to false.
        fun days(start: String, end: String, birth: String?, underground: Boolean = false, standard: Boolean = false) =
            calculateAnnualLeavePay(date(start), date(end), birth?.let(::date), underground, 0, 30000.0, standard)!!.totalLeaveDays

        // Seven years: 14 days for each of the first five years and 20 for each of the next two.
        assertEquals(5 * 14 + 2 * 20, days("01.01.2015", "01.01.2022", null))
        // Sixteen years: five years at 14, nine at 20 (years 6 to 14) and two at 26 from year 15
        // on.
        assertEquals(5 * 14 + 9 * 20 + 2 * 26, days("01.01.2000", "01.01.2016", null))
        // Aged 16, 17 and 18 at the first three anniversaries: those years get 20 days.
        assertEquals(3 * 20 + 2 * 14, days("01.01.2015", "01.01.2020", "01.01.2000"))
        // With standard set, the age rule is skipped and all five years get 14 days.
        assertEquals(5 * 14, days("01.01.2015", "01.01.2020", "01.01.2000", standard = true))
        // Underground adds 4 days to each tier here: 24 for the under-18 years and 18 for the
        // rest.
        assertEquals(3 * 24 + 2 * 18, days("01.01.2015", "01.01.2020", "01.01.2000", underground = true))

        // Service just short of a year gives null.
        assertNull(calculateAnnualLeavePay(date("01.01.2021"), date("31.12.2021"), null, false, 0, 30000.0))
        // Using 20 days against a one-year entitlement of 14 leaves 0 remaining rather than a
        // negative count, and the pay is 0.
        val overused = calculateAnnualLeavePay(date("01.01.2020"), date("01.01.2021"), null, false, 20, 30000.0)!!
        assertEquals(0, overused.remainingLeaveDays)
        assertEquals(0.0, overused.grossPay, 0.0)
    }

    @Test
    fun overtimeAndWeeklyHolidayKeepToTheHalfYearAndYearWeekCaps() {
        // A half year is a single 26-week period, and 5 hours a week gives 130 hours. Each hour is
        // paid at salary / 225 with a 1.5 premium.
        val halfYear = calculateOvertimePay(date("01.07.2023"), date("31.12.2023"), 13414.50, 5.0)
        assertEquals(listOf(26), halfYear.periodDetails.map { it.weeksInPeriod })
        assertEquals(130.0, halfYear.totalOvertimeHours, 0.0)
        assertEquals(130 * 13414.50 / 225 * 1.5, halfYear.totalGrossPay, 0.001)

        val year = calculateWeeklyHolidayPay(date("01.01.2024"), date("31.12.2024"), 40005.0)
        // A full year counts 52 weeks, not 53.
        assertEquals(52, year.numberOfWeeks)
        // The salary is twice the end date's minimum wage, so each period's wage is doubled.
        assertEquals(40005.0 / 30 * 1.5 * 52, year.grossTotalWeeklyHolidayPay, 0.001)
        assertEquals(26, calculateWeeklyHolidayPay(date("01.07.2023"), date("31.12.2023"), 13414.50).numberOfWeeks)
        // 15 days from the start of a wage period: two weeks and a part week.
        assertEquals(3, calculateWeeklyHolidayPay(date("01.01.2024"), date("15.01.2024"), 20002.5).numberOfWeeks)
    }

    @Test
    fun publicHolidayFactors() {
        // The four cases give 0.5 for a half-day eve, 1.0 for a whole holiday and 0.0 for an
        // ordinary day. The last case, 01.01.2009, also gives 0.0, even though 1 January counts in
        // 2024.
        assertEquals(0.5, getPublicHolidayFactor(date("09.04.2024")), 0.0)
        assertEquals(1.0, getPublicHolidayFactor(date("10.04.2024")), 0.0)
        assertEquals(0.0, getPublicHolidayFactor(date("02.01.2024")), 0.0)
        assertEquals(0.0, getPublicHolidayFactor(date("01.01.2009")), 0.0)

        val year = calculatePublicHolidayPay(date("01.01.2024"), date("31.12.2024"), 20002.5)
        // The whole of 2024 totals 15.5 holiday days, paid at salary / 30 per day, times the days,
        // times the 0.71491 net factor.
        assertEquals(15.5, year.totalDays, 0.0)
        assertEquals(20002.5 / 30 * 15.5 * 0.71491, year.totalNetPay, 0.001)
        // An end date before the start date gives zero days rather than an error.
        assertEquals(0.0, calculatePublicHolidayPay(date("02.01.2024"), date("01.01.2024"), 20002.5).totalDays, 0.0)
        // Ending on 23 April counts that day: 1 January, the feast's 3.5 days and 23 April.
        assertEquals(5.5, calculatePublicHolidayPay(date("01.01.2024"), date("23.04.2024"), 20002.5).totalDays, 0.0)
    }

    @Test
    fun wageClaimNetFactorChangesOn01012022() {
        // calculateClaim writes its result through the lambda into the local state, which is then
        // read back for its netClaim.
        fun net(start: String, end: String): Double {
            var state = WageClaimState(startDate = start, endDate = end, grossSalary = "30000")
            calculateClaim(state, { state = it }, mutableStateOf(null))
            return state.result!!.netClaim
        }
        // A month wholly before 2022 nets 0.71491 of the gross, while a month wholly after nets
        // 0.85.
        assertEquals(30000 * 0.71491, net("01112021", "01122021"), 0.001)
        assertEquals(30000 * 0.85, net("01022022", "03032022"), 0.001)
        // A period that crosses the change is split into two 15000 halves, and each half gets its
        // own factor.
        assertEquals(15000 * 0.71491 + 15000 * 0.85, net("17122021", "16012022"), 0.001)

        val error = mutableStateOf<String?>(null)
        // Reversed dates only set the error text; the state lambda here ignores any update.
        calculateClaim(WageClaimState("16012022", "17122021", "30000"), {}, error)
        assertEquals("Bitiş tarihi başlangıç tarihinden önce olamaz.", error.value)
    }

    @Test
    fun noticeTiersByCompletedMonths() {
        // The boundaries sit at 6, 18 and 36 completed months, and the extra days never push a
        // case into the next tier.
        assertEquals(14, noticePeriodDays(ServiceDuration(0, 5, 29)))
        assertEquals(28, noticePeriodDays(ServiceDuration(0, 6, 0)))
        assertEquals(28, noticePeriodDays(ServiceDuration(1, 5, 29)))
        assertEquals(42, noticePeriodDays(ServiceDuration(1, 6, 0)))
        assertEquals(42, noticePeriodDays(ServiceDuration(2, 11, 29)))
        assertEquals(56, noticePeriodDays(ServiceDuration(3, 0, 0)))
        // Exactly six months gives the 28-day tier, so 30000 / 30 × 28 = 28000 gross.
        val pay = calculateNoticePay(date("01.01.2020"), date("01.07.2020"), 30000.0)
        assertEquals(28000.0, pay.grossNoticePay, 0.001)
        assertEquals(28000.0 * (1 - 0.15 - 0.00759), pay.netNoticePay, 0.001)
    }

    @Test
    fun parseDateIsStrictAndOverlapNeedsACommonSpan() {
        // Impossible days and months are rejected rather than rolled over into the next month or
        // year, and a seven-character string also fails.
        assertNull(parseDate("31.02.2024"))
        assertNull(parseDate("01.13.2024"))
        assertNull(parseDate("0101202"))
        assertNotNull(parseDate("29.02.2024"))

        val a = DateRange(date("01.01.2024"), date("01.03.2024"))
        assertEquals(DateRange(date("01.02.2024"), date("01.03.2024")), getOverlap(a, DateRange(date("01.02.2024"), date("01.04.2024"))))
        // Ranges that only touch at one end (01.03.2024) count as no overlap.
        assertNull(getOverlap(a, DateRange(date("01.03.2024"), date("01.04.2024"))))
        assertNull(getOverlap(a, DateRange(date("01.05.2024"), date("01.06.2024"))))
    }

    @Test
    fun typedDigitsShowAsADateWithTheCursorInPlace() {
        val shown = DateVisualTransformation().filter(AnnotatedString("0102202"))
        assertEquals("01.02.202", shown.text.text)
        // Original offsets 0, 2, 3, 4 and 7 map to 0, 2, 4, 5 and 9: each dot pushes every later
        // offset one place right.
        assertEquals(listOf(0, 2, 4, 5, 9), listOf(0, 2, 3, 4, 7).map(shown.offsetMapping::originalToTransformed))
        // Going back, transformed offset 3, just after the first dot, returns original 2, so the
        // cursor stays before the third digit.
        assertEquals(listOf(0, 2, 2, 3, 5), listOf(0, 2, 3, 4, 7).map(shown.offsetMapping::transformedToOriginal))
        // Two digits show with no trailing dot.
        assertEquals("01", DateVisualTransformation().filter(AnnotatedString("01")).text.text)
    }
}
