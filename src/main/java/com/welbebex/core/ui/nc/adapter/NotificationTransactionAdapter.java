/*
 * Renders money-movement notifications as list rows. getView passes each notification to bindView,
 * which reuses or inflates a row. It fills the title, the date, and a group icon with an archived
 * marker, following the same rules as the alert rows. It then picks the text, amount colour,
 * formatted amount and sign icon by notification type. Amounts use the stored group's currency, or
 * an empty currency when the group is gone.
 */
package com.welbebex.core.ui.nc.adapter;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import com.welbebex.core.ViewIds;
import butterknife.ButterKnife;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.ColorRes;
import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PbNotification;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.nc.NcActivity;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.GroupRepository;

import java.util.List;

public class NotificationTransactionAdapter extends NotificationBaseAdapter {

  private final LayoutInflater inflater;
  private Resources resources;

  public NotificationTransactionAdapter(NcActivity ctx, List<PbNotification> items) {
    this.activity = ctx;
    this.app = WelbeBexKit.getInstance(ctx);
    inflater = ctx.getLayoutInflater();
    this.items = items;
    resources = app.getResources();

    String userId = SessionManager.getPhoneNum();
  }

  /**
   * Unlike the alert rows, no bold or unread styling is applied, so read and unread rows look the
   * same.
   */
  private View bindView(View convertView,
    ViewGroup parent, PbNotification item) {

    TransactionViewHolder holder = null;

    if (convertView != null) {
      holder = (TransactionViewHolder) convertView.getTag();
    } else {
      convertView = inflater.inflate(LayoutIds.item_notification_transaction, parent, false);
      holder = new TransactionViewHolder(convertView);
      convertView.setTag(holder);
    }

    PayGroup group = PayGroupProvider.getPayGroup(item.getGroupId());
    // The stored notification title is used only when the group is missing; an empty computed
    // title is kept as it is.
    String title = (group == null) ? item.getGroupTitle() : GroupRepository.getGroupTitle(app, group);

    holder.groupTitle.setText(title);

    holder.date.setText(item.getFormattedDate(app));

    holder.mIcon.setImageBitmap(null);

    // The archived marker appears for a missing group, a peer-to-peer group hidden for this phone
    // number, or an inactive regular group.
    if (group == null) {
      holder.mArchived.setVisibility(View.VISIBLE);
    } else {
      holder.mArchived.setVisibility(View.GONE);
      if (group.isP2PGroup()) {
        ContactNameBinder cnb = new ContactNameBinder(app.getString(StringIds2.contact_default_name), LimitsRepository.getLimits(app));
        cnb.bind(group.getId(), null, group.getFriendPhoneNumP2P(), null, holder.mIcon, DrawableIds.avatar_placeholder);

        if (group.isP2PHidden(SessionManager.getPhoneNum())) {
          holder.mArchived.setVisibility(View.VISIBLE);
        }
      } else {
        if (group.getMeta().hasIcon()) {
          String url = group.getMeta().getIconURL();
          ImageLoaderProvider.getInstance().loadImage(url, holder.mIcon);
        }

        if (!group.isActive()) {
          holder.mArchived.setVisibility(View.VISIBLE);
        }
      }
    }

    // An empty currency is used when the group is missing, so the amount is still formatted.
    final String currency = group == null ? "" : group.getCurrency();
    // Any non-null sub type counts as peer-to-peer and selects the p2p wording.
    final boolean isP2P = item.getSubType() != null;

    switch (item.getType()) {
      // Balance increases show the pay amount and incoming transactions show the redeem amount.
      // Each case sets the text, colour, amount and sign icon together.
      case "groupBalanceUp":
        holder.text.setText(isP2P ? StringIds2.nc_group_balance_up_p2p : StringIds2.nc_group_balance_up);
        holder.mAmount.setTextColor(resources.getColor(ColorRes.amount_balance_up));
        String payAmount = CurrencyFormatter.formatWithCurrency(item.getPayAmount(), currency, false);
        holder.mAmount.setText(payAmount);
        holder.mMinusPlus.setImageResource(DrawableIds.ic_amount_balance_up);
        break;
      case "incomingTransaction":
        if (isP2P) {
          holder.text.setText(app.getString(StringIds2.nc_incoming_transaction_p2p));
        } else {
          holder.text.setText(app.getString(StringIds2.nc_incoming_transaction));
        }
        holder.mAmount.setTextColor(resources.getColor(ColorRes.amount_incoming));
        // payAmount was declared in the previous case. A switch body is one scope in Java, so the
        // variable is reused here and assigned before use.
        payAmount = CurrencyFormatter.formatWithCurrency(item.getRedeemAmt(), currency, false);
        holder.mAmount.setText(payAmount);
        holder.mMinusPlus.setImageResource(DrawableIds.ic_amount_incoming);
        break;
    }

    return convertView;
  }

  @Override public PbNotification getItem(int position) {
    return items.get(position);
  }

  @Override public long getItemId(int position) {
    // Ids are row positions, so they shift whenever items are inserted or removed above a row.
    return position;
  }

  @Override public int getCount() {
    // A null list counts as empty.
    return items == null ? 0 : items.size();
  }

  @Override public View getView(int position, View convertView1, ViewGroup parent) {
    final PbNotification item = getItem(position);
    return bindView(convertView1, parent, item);
  }

  /**
   * Caches the row's views in the row tag; its ViewBinding class fills the fields.
   */
  protected static class TransactionViewHolder {
    @BindView(ViewIds.minus_plus) AppCompatImageView mMinusPlus;
    @BindView(ViewIds.icon) ImageView mIcon;
    @BindView(ViewIds.archived_icon) ImageView mArchived;
    @BindView(ViewIds.group_title) TextView groupTitle;
    @BindView(ViewIds.text) TextView text;
    @BindView(ViewIds.date) TextView date;
    @BindView(ViewIds.amount) TextView mAmount;

    public TransactionViewHolder(View v) {
      ButterKnife.bind(this, v);
    }
  }
}
