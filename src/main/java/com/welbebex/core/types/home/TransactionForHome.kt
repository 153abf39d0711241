/*
 * Turns one last-activity record on the home screen into display values. getTitle picks a group
 * title, then chooses a localized message by notification type, subtype, group type and feed
 * status. It returns an empty string for any unknown combination. The remaining properties format
 * the timestamp, sign the amount and pick the other party's phone from a p2p id.
 */
package com.welbebex.core.types.home

import android.content.Context
import com.welbebex.core.StringIds2
import com.welbebex.core.db.providers.PayGroupProvider
import com.welbebex.core.session.SessionManager
import com.welbebex.core.types.PbNotification
import com.welbebex.core.types.paygroup.meta.PayGroupMetaData
import com.welbebex.core.utils.dimens.StringUtils
import com.welbebex.core.utils.ext.actions.GroupRepository
import org.joda.time.DateTime
import java.util.StringTokenizer

data class TransactionForHome(
    val groupId: String?,
    val currency: String?,
    val amountPayed: Double?,
    val amountRedeemed: Double?,
    val ts: DateTime,
    val groupType: String?,
    val groupMeta: PayGroupMetaData?,
    val groupP2pId1: String?,
    val notificationType: String?,
    val notificationSubType: String?,
    val notificationFeedStatus: String?
) : HomeItem {

    /**
     * The timestamp in milliseconds serves as the id, so two items at the same millisecond share
     * one id.
     */
    override fun getItemId(): Long {
        return ts.millis
    }

    override fun getItemType(): HomeItemType {
        return HomeItemType.LAST_ACTIVITY
    }

    fun getTitle(context: Context): String {
        var title = ""
        // A group known locally takes its title from GroupRepository. Otherwise the metadata's
        // HTML title is used, and with neither the title stays empty.
        val payGroup = PayGroupProvider.getPayGroup(groupId)
        if (payGroup != null) {
            val groupName = GroupRepository.getGroupTitleById(context, groupId)
            title = groupName ?: ""
        } else if (groupMeta != null) {
            title = groupMeta.titleHtml ?: ""
        }
        // a missing feed status is treated as a received redeem
        val feedStatus: Any = notificationFeedStatus ?: PbNotification.RedeemType.RECEIVER_GET_REDEEM
        // A null type is matched as the empty string and falls to the else branch.
        return when (notificationType ?: "") {
            "groupBalanceUp" -> {
                // Only "p2p" gets the p2p wording; any other group type, or null, uses the group
                // wording.
                when (groupType) {
                    "p2p" -> StringUtils.formatOneParam(context.getString(StringIds2.balance_up_p2p_lbl), title)
                    else -> StringUtils.formatOneParam(context.getString(StringIds2.balance_up_group_lbl), title)
                }
            }

            "incomingTransaction" -> {
                var msgStr = ""
                // If the status matches none of the four redeem types, the message stays empty.
                if (feedStatus == PbNotification.RedeemType.RECEIVER_DECLINED) {
                    msgStr = StringUtils.formatOneParam(context.getString(StringIds2.incoming_declined_lbl), title)
                } else if (feedStatus == PbNotification.RedeemType.PAYER_CANCELLED) {
                    msgStr = StringUtils.formatOneParam(context.getString(StringIds2.incoming_abort_lbl), title)
                } else if (feedStatus == PbNotification.RedeemType.RECEIVER_NOT_RESPOND_IN_72HOURS) {
                    msgStr = StringUtils.formatOneParam(context.getString(StringIds2.incoming_72h_lbl), title)
                } else if (feedStatus == PbNotification.RedeemType.RECEIVER_GET_REDEEM) {
                    msgStr = when (groupType) {
                        "p2p" -> StringUtils.formatOneParam(context.getString(StringIds2.incoming_redeem_p2p_lbl), title)
                        else -> StringUtils.formatOneParam(context.getString(StringIds2.incoming_redeem_group_lbl), title)
                    }
                }
                msgStr
            }

            "withdrawCompleted" -> {
                context.getText(StringIds2.withdraw_completed_lbl).toString()
            }

            "withdrawCreated" -> {
                // Only the card and bank subtypes have texts; any other subtype, or null, yields
                // an empty string.
                when (notificationSubType ?: "") {
                    "card" -> {
                        context.getText(StringIds2.withdraw_created_card_lbl).toString()
                    }

                    "bank" -> {
                        context.getText(StringIds2.withdraw_created_bank_lbl).toString()
                    }

                    else -> {
                        ""
                    }
                }
            }

            "withdrawRejected", "withdrawRejectedbank" -> {
                // Both rejection types use the same subtype mapping as withdrawCreated, with
                // rejection texts.
                when (notificationSubType ?: "") {
                    "card" -> {
                        context.getText(StringIds2.withdraw_rejected_card_lbl).toString()
                    }

                    "bank" -> {
                        context.getText(StringIds2.withdraw_rejected_bank_lbl).toString()
                    }

                    else -> {
                        ""
                    }
                }
            }

            else -> {
                ""
            }
        }
    }

    val dateStrForHomeLastActivities: String
        get() = ts.toString("dd.MM.yy")

    val amountForHomeLastActivities: Double
        get() = if (amountPayed != null) {
            -1 * amountPayed
        } else {
            amountRedeemed ?: 0.0
        }

    // the p2p id holds both phones; return the one that is not the current user's
    val friendPhoneNumP2P: String
        get() {
            var toReturn = ""
            // StringTokenizer skips empty tokens, so consecutive underscores act as one separator.
            val st = StringTokenizer(groupP2pId1, "_")
            // Any id that does not split into exactly two parts gives an empty string.
            if (st.countTokens() == 2) {
                val phone1 = st.nextToken()
                val phone2 = st.nextToken()
                // For example, "111_222" with current phone 111 returns 222. If neither phone is
                // the current one, phone1 is returned.
                if (SessionManager.isCurrentPhone(phone1)) {
                    toReturn = phone2
                } else {
                    toReturn = phone1
                }
            }
            return toReturn
        }
}
