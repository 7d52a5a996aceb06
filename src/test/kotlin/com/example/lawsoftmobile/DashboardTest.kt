/*
 * Drives MainActivity's dashboard under Robolectric on a tall screen. Each test opens a calculator
 * card by its title, types dates and a salary into fields found by their labels, presses the
 * calculate button, and then scrolls to the expected texts on the result card. Every node is found
 * by its displayed Turkish text, so a changed label breaks the matching test. Expected amounts go
 * through formatCurrency, so the tests compare numbers and do no formatting of their own.
 */
package com.example.lawsoftmobile

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The dashboard as MainActivity shows it: each calculator from typed input to its result card. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h2000dp")
class DashboardTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Matches the title's own text node rather than a merged parent, then clicks it. Clicking the
     * title of a card that is already open closes it, as oneCardIsOpenAtATime shows.
     */
    private fun open(card: String) = rule.onNodeWithText(card, useUnmergedTree = true).performClick()

    /**
     * performTextInput appends to what the field already holds. Dates go in as digits only, e.g.
     * 01012020.
     */
    private fun type(label: String, text: String) = rule.onNodeWithText(label).performTextInput(text)

    // The end date fills the salary with that date's minimum wage; this replaces it.
    private fun salary(label: String, text: String) = rule.onNodeWithText(label).performTextReplacement(text)

    /**
     * Scrolls first, since the button may lie below the fields.
     */
    private fun press(button: String) = rule.onNodeWithText(button).performScrollTo().performClick()

    /**
     * performScrollTo fails when no node has exactly this text, so this call is also the
     * assertion.
     */
    private fun shows(text: String) = rule.onNodeWithText(text).performScrollTo()

    @Test
    fun severance() {
        open("KIDEM TAZMİNATI")
        // Robolectric lays the exclusion dialog's focused field out again and again, so the
        // period goes in through the view model, as the dialog's onAdd puts it there.
        val viewModel = ViewModelProvider(rule.activity)[CalculatorViewModel::class.java]
        // Six months are excluded from the four years between 2020 and 2024, which leaves the 3
        // Yıl 6 Ay checked below.
        val excluded = DateRange(parseDate("01.01.2021")!!, parseDate("01.07.2021")!!)
        // Replaces the whole state and leaves every other field at its default, so it runs on the
        // UI thread before any field is typed.
        rule.runOnUiThread { viewModel.updateSeveranceState(SeverancePayState(excludedPeriods = listOf(excluded))) }
        shows("01.01.2021 - 01.07.2021")
        type("Giriş Tarihi", "01012020")
        type("Çıkış Tarihi", "01012024")
        salary("Brüt Maaş", "30000")
        press("Hesapla")
        shows("HESAPLAMA SONUCU")
        shows("3 Yıl 6 Ay")
        // 105000 is 30000 times the 3.5 counted years, reduced by the factor shown.
        shows(formatCurrency(105000 * (1 - 0.00759)))
    }

    @Test
    fun noticePay() {
        open("İHBAR TAZMİNATI")
        type("Giriş Tarihi", "01012020")
        type("Çıkış Tarihi", "01012022")
        salary("Brüt Ücret", "30000")
        press("Hesapla")
        shows("42 Gün")
        shows(formatCurrency(35381.22))
    }

    @Test
    fun noticePayRefusesAnEndBeforeTheStart() {
        open("İHBAR TAZMİNATI")
        type("Giriş Tarihi", "01012022")
        type("Çıkış Tarihi", "01012020")
        press("Hesapla")
        // The validation message takes the place of a result, so no result card title may be
        // found.
        shows("Çıkış tarihi giriş tarihinden önce olamaz.")
        rule.onAllNodesWithText("İHBAR TAZMİNATI SONUCU").assertCountEquals(0)
    }

    @Test
    fun badFaith() {
        open("KÖTÜNİYET TAZMİNATI")
        type("Giriş Tarihi", "01012020")
        type("Çıkış Tarihi", "01012022")
        salary("Brüt Ücret", "30000")
        press("Hesapla")
        // Three times the notice pay for the same dates: 126 = 3 × 42 days, and 106143.66 = 3 ×
        // 35381.22.
        shows("126 Gün")
        shows(formatCurrency(106143.66))
    }

    @Test
    fun wageClaim() {
        open("MAAŞ ALACAĞI HESAPLAMA")
        type("İşe Başlama Tarihi (GG.AA.YYYY)", "17122021")
        type("İşten Çıkış Tarihi (GG.AA.YYYY)", "16012022")
        salary("Brüt Maaş (TL)", "30000")
        press("Hesapla")
        // 17.12.2021 and 16.01.2022 are 30 days apart.
        shows("30 Gün")
        shows(formatCurrency(23473.65))
    }

    @Test
    fun annualLeave() {
        open("YILLIK İZİN ÜCRETİ")
        type("Kıdem Başlangıç (İşe Giriş) Tarihi", "01012015")
        type("Kıdem Bitiş (İşten Ayrılış) Tarihi", "01012022")
        type("Doğum Tarihi", "01011990")
        salary("Aylık Brüt Maaş (TL)", "30000")
        type("Kullanılan Yıllık İzin Günü", "10")
        press("Hesapla")
        // 110 days, less the 10 days used, gives the 100 checked next.
        shows("110 Gün")
        shows("100 Gün")
        shows(formatCurrency(71491.0))
    }

    @Test
    fun weeklyHoliday() {
        open("HAFTA TATİLİ ÜCRETİ")
        type("Başlangıç Tarihi", "01012024")
        type("Bitiş Tarihi", "31122024")
        // No salary is typed here, so the expected amount rests on the salary the end date fills
        // in.
        press("Hesapla")
        shows("HAFTA TATİLİ ÜCRETİ SONUCU")
        shows("52")
        // A monthly 20002.5 divided by 30 gives one day's pay, taken 1.5 times for each of the 52
        // weeks counted.
        shows(formatCurrency(20002.5 / 30 * 1.5 * 52))
    }

    @Test
    fun overtime() {
        open("FAZLA MESAİ ÜCRETİ")
        type("Başlangıç Tarihi (GG/AA/YYYY)", "01012024")
        type("Bitiş Tarihi (GG/AA/YYYY)", "31122024")
        type("Haftalık Fazla Mesai Saati", "5")
        press("Hesapla")
        // 5 hours a week over the 52 weeks of 2024 gives 260 hours.
        shows("260.0 Saat")
        shows(formatCurrency(34671.0))
    }

    @Test
    fun publicHoliday() {
        open("UBGT ÜCRETİ")
        type("Başlangıç Tarihi", "01012024")
        type("Bitiş Tarihi", "31122024")
        // This card's button reads HESAPLA in capitals, unlike the others.
        press("HESAPLA")
        shows("15.5 Gün")
        shows(formatCurrency(20002.5 / 30 * 15.5))
    }

    @Test
    fun oneCardIsOpenAtATime() {
        open("KIDEM TAZMİNATI")
        open("İHBAR TAZMİNATI")
        // Only the second card is open, so exactly one node carries the collapse description.
        rule.onAllNodesWithContentDescription("Daralt").assertCountEquals(1)
        rule.onAllNodesWithText("Manuel Maaş Girişi").assertCountEquals(0)
        open("İHBAR TAZMİNATI")
        // Clicking the open card's title again closes it, which leaves no card open.
        rule.onAllNodesWithContentDescription("Daralt").assertCountEquals(0)
    }

    @Test
    fun backAsksBeforeLeaving() {
        // The back press goes through the activity's dispatcher on the UI thread.
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.onNodeWithText("Uygulamadan çıkmak istediğinize emin misiniz?").assertExists()
        rule.onNodeWithText("Evet").performClick()
        assertTrue(rule.activity.isFinishing)
    }
}
