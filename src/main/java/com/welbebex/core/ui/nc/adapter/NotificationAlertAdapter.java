/*
 * Renders alert notifications as list rows for the notification center. bindView looks up each
 * notification's group in local storage, then fills a recycled or new row. A row shows the title,
 * the status text from getStatusText, the date, unread styling, and an icon plus archived marker.
 * The icon and marker depend on whether the group exists, is peer-to-peer, is hidden or is
 * inactive. getStatusText maps each notification type to a localized string and inserts a member's
 * contact name for the leave-related types.
 */
package com.welbebex.core.ui.nc.adapter;

import com.welbebex.core.ViewIds;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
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
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.nc.NcActivity;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.utils.limits.LimitsRepository;
import com.welbebex.core.utils.ext.actions.GroupRepository;
import com.welbebex.core.utils.dimens.StringUtils;

import java.util.List;

public class NotificationAlertAdapter extends NotificationBaseAdapter {

  private final LayoutInflater inflater;
  /**
   * Both values are read from the session once at construction, so a later session change is not
   * reflected in this adapter.
   */
  private final String userId;
  private final String userPhone;
  private Resources resources;

  public NotificationAlertAdapter(NcActivity ctx, List<PbNotification> content) {
    this.activity = ctx;
    this.app = WelbeBexKit.getInstance(ctx);
    inflater = ctx.getLayoutInflater();
    items = content;
    resources = app.getResources();

    userId = SessionManager.getPhoneNum();
    userPhone = SessionManager.getUid();
  }

  /**
   * The contact name is loaded before the switch for every type, but only the manager branch of
   * approveToLeave and leaveGroupRequest use it.
   */
  private String getStatusText(PbNotification notification, PayGroup group) {
    ContactNameBinder cnb = new ContactNameBinder(app.getString(StringIds2.contact_default_name),
      LimitsRepository.getLimits(app));

    cnb.load(notification.getGroupId(), notification.getMemberUid(), notification.getMemberNum());

    switch (notification.getType()) {
      case "groupArchived":
        return app.getString(StringIds2.nc_group_archived);
      case "disapproved":
      case "approved":
        return app.getString(StringIds2.nc_approved);
      case "groupInvitation":

        // Invitation wording follows the user's current standing in the stored group: maybe first,
        // then attending. A missing group or any other status gets the plain invitation text.
        if (group != null) {
          if (group.isMaybe(userId)) {
            return app.getString(StringIds2.nc_invitation_maybe);
          } else {
            final PayGroupMember gm = group.getMember(userPhone, userId);

            if (gm != null && gm.isPartiStatus("attending")) {
              return app.getString(StringIds2.nc_invitation_attending);
            }
          }
        }

        return app.getString(StringIds2.nc_invitation); // Fallback
      case "reminder":
        if (group != null && group.isP2PGroup()) {
          return app.getString(StringIds2.nc_reminder_p2p);
        }
        return app.getString(StringIds2.nc_reminder);
      case "approveToLeave":
        // Managers see the member's name inserted into the message; other users see the generic
        // text.
        final boolean isManager = notification.isManager(userPhone, userId);
        return (isManager
          ? StringUtils.replaceTagM(app.getString(StringIds2.nc_approve_to_leave_manager), cnb.getName())
          : app.getString(StringIds2.nc_approve_to_leave));
      case "leaveGroupRequest":
        return StringUtils.replaceTagM(app.getString(StringIds2.nc_leave_group_request), cnb.getName());
      case "groupBalanceDown":
        return app.getString(StringIds2.nc_group_balance_down);
      // Unknown types show the notification's raw text unchanged.
      default:
        return notification.getTextRaw();
    }
  }

  @Override public PbNotification getItem(int position) {
    return items.get(position);
  }

  /**
   * Ids come from the notification id's hash, so a row keeps the same id when items are reordered.
   */
  @Override public boolean hasStableIds() {
    return true;
  }

  @Override public long getItemId(int position) {
    return getItem(position).getId().hashCode();
  }

  @Override public View getView(int position, View convertView1, final ViewGroup parent) {
    final PbNotification item = getItem(position);

    return bindView(convertView1, parent, item);
  }

  @Override public int getCount() {
    // A null list counts as empty, which lets the ListView show its empty view.
    return items == null ? 0 : items.size();
  }

  public View bindView(View convertView, ViewGroup parent, PbNotification item) {
    final boolean isBold = item.isBold();

    // The group is looked up for every row. A null result means it is no longer stored locally,
    // and the row is then marked archived below.
    PayGroup group = PayGroupProvider.getPayGroup(item.getGroupId());

    AlertViewHolder holder = null;

    // Recycled rows carry their holder in the view tag. New rows inflate the layout and store a
    // fresh holder there.
    if (convertView != null) {
      holder = (AlertViewHolder) convertView.getTag();
    } else {
      convertView = inflater.inflate(LayoutIds.item_notification_alert, parent, false);
      holder = new AlertViewHolder(convertView);
      convertView.setTag(holder);
    }

    // Typeface and background are reset to the normal state first, because a recycled row may
    // still carry bold styling from an unread item.
    holder.groupTitle.setTypeface(holder.text.getTypeface(), Typeface.NORMAL);
    holder.boldInd.setVisibility(isBold ? View.VISIBLE : View.GONE);
    String title = (group == null) ? null : GroupRepository.getGroupTitle(app, group);

    // Falls back to the title saved with the notification when the group is missing or its
    // computed title is empty.
    if (group == null || StringUtils.isEmptyOrNull(title)) {
      title = item.getGroupTitle();
    }

    holder.groupTitle.setText(title);
    holder.text.setText(getStatusText(item, group));
    holder.date.setText(item.getFormattedDate(app));
    convertView.setBackgroundColor(resources.getColor(ColorRes.nc_item_background));

    if (isBold) {
      convertView.setBackgroundColor(resources.getColor(ColorRes.nc_item_unread_background));
      holder.groupTitle.setTypeface(holder.text.getTypeface(), Typeface.BOLD);
    }

    // Set the group icon
    holder.mIcon.setImageBitmap(null);

    // The archived marker is reset to gone for recycled rows. It is then shown when the group is
    // missing, when a peer-to-peer group is hidden for this user's phone number, or when a regular
    // group is inactive.
    if (group == null) {
      holder.mArchived.setVisibility(View.VISIBLE);
    } else {
      holder.mArchived.setVisibility(View.GONE);
      if (group.isP2PGroup()) {
        ContactNameBinder cnb = new ContactNameBinder(app.getString(StringIds2.contact_default_name), LimitsRepository.getLimits(app));
        // Peer-to-peer groups show the friend's contact image, and the placeholder drawable is
        // passed to the binder.
        cnb.bind(group.getId(), null, group.getFriendPhoneNumP2P(), null, holder.mIcon, DrawableIds.avatar_placeholder);

        if (group.isP2PHidden(SessionManager.getPhoneNum())) {
          holder.mArchived.setVisibility(View.VISIBLE);
        }
      } else {
        // Regular groups load an icon from its URL only when one is set; otherwise the image
        // cleared above stays empty.
        if (group.getMeta().hasIcon()) {
          String url = group.getMeta().getIconURL();
          ImageLoaderProvider.getInstance().loadImage(url, holder.mIcon);
        }

        if (!group.isActive()) {
          holder.mArchived.setVisibility(View.VISIBLE);
        }
      }
    }

    return convertView;
  }

  /**
   * Keeps a row's views so recycled rows skip repeated lookups; its ViewBinding class fills the
   * fields.
   */
  protected static class AlertViewHolder {
    @BindView(ViewIds.bold_indicator) View boldInd;
    @BindView(ViewIds.group_title) TextView groupTitle;
    @BindView(ViewIds.text) TextView text;
    @BindView(ViewIds.date) TextView date;

    @BindView(ViewIds.icon) ImageView mIcon;
    @BindView(ViewIds.archived_icon) ImageView mArchived;

    public AlertViewHolder(View v) {
      ButterKnife.bind(this, v);
    }
  }
}
