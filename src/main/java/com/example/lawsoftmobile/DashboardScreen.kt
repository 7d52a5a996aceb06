/*
 * Shows a scrollable list of calculator cards in which at most one card is open at a time, showing
 * its calculator form. DashboardScreen reads the open card's index from CalculatorViewModel and
 * builds the menu list once per view model through rememberCalculatorMenuItems. It then renders
 * each entry with ExpandableDashboardCard, whose click handler sends a new index back to the view
 * model. Each entry's content lambda connects one calculator composable to a state property and to
 * update and clear methods on that same view model, so the cards hold no form state of their own.
 */
package com.example.lawsoftmobile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.material.icons.filled.BeachAccess
import androidx.compose.material.icons.filled.CalendarViewWeek
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.Payments
import androidx.compose.material.icons.filled.Public
import androidx.compose.material.icons.filled.SentimentVeryDissatisfied
import androidx.compose.material.icons.filled.WorkHistory
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.example.lawsoftmobile.ui.theme.LawsoftmobileTheme

/**
 * Only one expanded index is stored, so opening a card closes whichever card was open before.
 * Tapping the open card sets the index to -1, which matches no card, so nothing is open.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DashboardScreen(
    viewModel: CalculatorViewModel,
    modifier: Modifier = Modifier
) {
    // The onClick lambdas below compare against this local copy of the index, read during this
    // composition.
    val expandedCardIndex = viewModel.expandedCardIndex
    // Keyed on the view model, so the same list instance is reused across recompositions and the
    // card order stays stable.
    val menuItems = rememberCalculatorMenuItems(viewModel)

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = { Text(text = "Hesaplamalar") }
            )
        }
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // parentIndex is the position in menuItems, so the stored index only means something
            // against this list's order. For example, index 1 opens the İHBAR TAZMİNATI card.
            // Tapping it again sends -1, and tapping the fourth card sends 3. Reordering the list
            // changes which card a stored index opens.
            itemsIndexed(
                items = menuItems,
                itemContent = { parentIndex, item ->
                    ExpandableDashboardCard(
                        title = item.title,
                        subtitle = item.subtitle,
                        icon = item.icon,
                        iconText = item.iconText,
                        expanded = expandedCardIndex == parentIndex,
                        onClick = {
                            // -1 collapses every card
                            viewModel.updateExpandedCardIndex(
                                if (expandedCardIndex == parentIndex) -1 else parentIndex
                            )
                        }
                    ) {
                        // This runs inside the card's AnimatedVisibility, so the calculator form
                        // is composed only while its card is expanded or animating.
                        item.content()
                    }
                }
            )
        }
    }
}

/**
 * The preview body is empty, so it renders only the theme with no cards.
 */
@Preview(showBackground = true)
@Composable
fun DashboardScreenPreview() {
    LawsoftmobileTheme {
    }
}

/**
 * The card keeps no state of its own: whether it is open and what a tap does both come from the
 * caller. The click handler sits on the whole card, not only on the header row.
 */
@Composable
fun ExpandableDashboardCard(
    title: String,
    subtitle: String,
    icon: ImageVector?,
    iconText: String?,
    expanded: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        colors = CardDefaults.cardColors(
            containerColor = MaterialTheme.colorScheme.surfaceVariant
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp
        )
    ) {
        // Stacks the always-visible header row above the collapsible content area.
        Column {
            Row(
                modifier = Modifier
                    .padding(20.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A 48dp badge whose background turns to the primary color while the card is
                // expanded, marking the open card.
                Surface(
                    modifier = Modifier.size(48.dp),
                    shape = MaterialTheme.shapes.small,
                    color = if (expanded) 
                        MaterialTheme.colorScheme.primary 
                    else 
                        MaterialTheme.colorScheme.secondaryContainer
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // The icon takes precedence over iconText, and if both are null the badge
                        // is left empty. For example, the KIDEM TAZMİNATI entry supplies only
                        // iconText "₺", so it takes the Text branch.
                        if (icon != null) {
                            Icon(
                                imageVector = icon,
                                contentDescription = null,
                                tint = if (expanded)
                                    MaterialTheme.colorScheme.onPrimary
                                else
                                    MaterialTheme.colorScheme.onSecondaryContainer
                            )
                        } else if (iconText != null) {
                            // The text colour follows the same expanded rule as the icon tint, so
                            // both badge styles look alike.
                            Text(
                                text = iconText,
                                style = MaterialTheme.typography.titleLarge,
                                color = if (expanded)
                                    MaterialTheme.colorScheme.onPrimary
                                else
                                    MaterialTheme.colorScheme.onSecondaryContainer
                            )
                        }
                    }
                }

                Spacer(modifier = Modifier.width(16.dp))

                // weight(1f) gives this column whatever width remains after the badge, the spacer
                // and the arrow. Long titles therefore wrap instead of pushing the arrow off the
                // card.
                Column(
                    modifier = Modifier.weight(1f)
                ) {
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleMedium,
                        fontWeight = FontWeight.Bold,
                        color = MaterialTheme.colorScheme.onSurface
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = subtitle,
                        style = MaterialTheme.typography.bodyMedium,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }

                // The arrow direction and its accessibility description ("Daralt" when open,
                // "Genişlet" when closed) both follow expanded.
                Icon(
                    imageVector = if (expanded) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown,
                    contentDescription = if (expanded) "Daralt" else "Genişlet",
                    tint = MaterialTheme.colorScheme.onSurfaceVariant
                )
            }

            // Fades and expands the caller's content in below the header when expanded becomes
            // true, and animates it out again when it turns false.
            AnimatedVisibility(visible = expanded) {
                content()
            }
        }
    }
}

/**
 * Builds the eight dashboard entries, at indices 0 to 7. Only the lambdas are remembered: each one
 * reads its state property from viewModel when it is composed, not when the list is built. So
 * state changes still reach the forms even though the list itself is reused. A new list is built
 * only when a different view model instance is passed in.
 */
@Composable
private fun rememberCalculatorMenuItems(viewModel: CalculatorViewModel): List<CalculatorMenuItem> {
    return remember(viewModel) {
        listOf(
            CalculatorMenuItem(
                title = "KIDEM TAZMİNATI",
                subtitle = "Hizmet süresi ve tazminat hesaplama",
                iconText = "₺"
            ) {
                // Each entry follows the same pattern: current state from the view model, a method
                // reference that stores edits, and one that resets that calculator's state.
                SeverancePayCalculator(
                    state = viewModel.severanceState,
                    onStateChange = viewModel::updateSeveranceState,
                    onClear = viewModel::clearSeveranceState,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            CalculatorMenuItem(
                title = "İHBAR TAZMİNATI",
                subtitle = "İhbar süresi ve ücreti hesaplama",
                icon = Icons.Filled.NotificationsActive
            ) {
                // The notice pay form is bound to its own state property and update and clear
                // methods, kept apart from the other calculators.
                NoticePayCalculator(
                    state = viewModel.noticePayState,
                    onStateChange = viewModel::updateNoticePayState,
                    onClear = viewModel::clearNoticePayState,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            CalculatorMenuItem(
                title = "KÖTÜNİYET TAZMİNATI",
                subtitle = "Kötü niyet tazminatı hesaplama",
                icon = Icons.Filled.SentimentVeryDissatisfied
            ) {
                // The bad faith compensation form uses its own state and callbacks in the same
                // way.
                BadFaithCompensationCalculator(
                    state = viewModel.badFaithState,
                    onStateChange = viewModel::updateBadFaithState,
                    onClear = viewModel::clearBadFaithState,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            CalculatorMenuItem(
                title = "MAAŞ ALACAĞI HESAPLAMA",
                subtitle = "Maaş alacağı ve kesinti hesaplama",
                icon = Icons.Filled.Payments
            ) {
                // The wage claim form reads wageClaimState and writes edits back through
                // updateWageClaimState.
                WageClaimCalculator(
                    state = viewModel.wageClaimState,
                    onStateChange = viewModel::updateWageClaimState,
                    onClear = viewModel::clearWageClaimState,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            CalculatorMenuItem(
                title = "YILLIK İZİN ÜCRETİ",
                subtitle = "Yıllık izin günü ve ücreti hesaplama",
                icon = Icons.Filled.BeachAccess
            ) {
                // The annual leave pay form is bound to annualLeavePayState and its matching
                // update and clear methods.
                AnnualLeavePayCalculator(
                    state = viewModel.annualLeavePayState,
                    onStateChange = viewModel::updateAnnualLeavePayState,
                    onClear = viewModel::clearAnnualLeavePayState,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            CalculatorMenuItem(
                title = "HAFTA TATİLİ ÜCRETİ",
                subtitle = "Hafta tatili ücreti hesaplama",
                icon = Icons.Filled.CalendarViewWeek
            ) {
                // The weekly holiday pay form follows the same state and callback pattern.
                WeeklyHolidayPayCalculator(
                    state = viewModel.weeklyHolidayPayState,
                    onStateChange = viewModel::updateWeeklyHolidayPayState,
                    onClear = viewModel::clearWeeklyHolidayPayState,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            CalculatorMenuItem(
                title = "FAZLA MESAİ ÜCRETİ",
                subtitle = "Fazla mesai ücreti hesaplama",
                icon = Icons.Filled.WorkHistory
            ) {
                // The overtime pay form is bound to overtimePayState and its matching methods.
                OvertimePayCalculator(
                    state = viewModel.overtimePayState,
                    onStateChange = viewModel::updateOvertimePayState,
                    onClear = viewModel::clearOvertimePayState,
                    modifier = Modifier.fillMaxWidth()
                )
            },
            CalculatorMenuItem(
                title = "UBGT ÜCRETİ",
                subtitle = "UBGT ücreti hesaplama",
                icon = Icons.Filled.Public
            ) {
                // This is the last entry, so 7 is the highest index that opens a card.
                PublicHolidayPayCalculator(
                    state = viewModel.publicHolidayPayState,
                    onStateChange = viewModel::updatePublicHolidayPayState,
                    onClear = viewModel::clearPublicHolidayPayState,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        )
    }
}
