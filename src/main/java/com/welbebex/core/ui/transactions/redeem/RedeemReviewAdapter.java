/*
 * Lists every transaction of a redeem summary, one row each, with the member's avatar and name, an
 * approved or pending status, and the amount in the group currency. Rows are recycled through a
 * ViewHolder stored in each row view's tag. The adapter also handles item clicks and forwards only
 * entries that are failed and not successful to an ItemClickListener.
 */
package com.welbebex.core.ui.transactions.redeem;

import com.welbebex.core.ViewIds;
import android.app.Application;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welbebex.core.ColorRes;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.network.api2.routes.payment.TransactionsSummary;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.ext.actions.NumberFormatter;
import com.welbebex.core.utils.dimens.StringUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class RedeemReviewAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

  protected static class ViewHolder {
    @BindView(ViewIds.avatarImage) CircleImageView mAvatar;
    @BindView(ViewIds.nameText) TextView mName;
    @BindView(ViewIds.statusText) TextView mText;
    @BindView(ViewIds.amountText) TextView mAmount;

    public ViewHolder(View convertView) {
      ButterKnife.bind(this, convertView);
      // Storing the holder in the tag lets getView reuse it for a recycled row instead of binding
      // the views again.
      convertView.setTag(this);
    }
  }

  private final Application appContext;
  private final LayoutInflater inflater;
  /**
   * Taken from response.getAllTrans(). getCount treats null as an empty list.
   */
  private final ArrayList<TransactionsSummary.TransactionEntry> items;
  private final PayGroup payGroup;
  private final TransactionsSummary response;
  /**
   * Static, so these colours are shared by all instances and overwritten by each constructor call.
   */
  private static int approvedColor;
  private static int pendingColor;
  private ItemClickListener listener;

  public interface ItemClickListener {
    public void onItemClicked(TransactionsSummary.TransactionEntry entry);
  }

  public RedeemReviewAdapter(BaseActivity context, TransactionsSummary response, PayGroup payGroup) {
    appContext = WelbeBexKit.getInstance(context);
    inflater = context.getLayoutInflater();
    this.payGroup = payGroup;
    this.response = response;
    items = response.getAllTrans();
    Resources res = appContext.getResources();
    approvedColor = res.getColor(ColorRes.redeemApproved);
    pendingColor = res.getColor(ColorRes.redeemPending);
  }

  private void bindViewHolder(int position, ViewHolder holder) {
    TransactionsSummary.TransactionEntry item = getItem(position);

    // display avatar and user name
    PayGroupMember user = payGroup.getMember(null, item.phoneNum);
    String picture = user.getPicture();
    if (!StringUtils.isEmptyOrNull(picture)) {
      ImageLoaderProvider.getInstance().loadImage(picture, holder.mAvatar);
    }
    holder.mName.setText(user.getName(appContext));

    // display amount color and approval state (redeemed/pending)
    if (response.containsSuccess(item)) {
      holder.mAmount.setTextColor(approvedColor);
      holder.mText.setText(appContext.getString(StringIds2.redeemApproved));
    } else if (response.containsFailed(item)) {
      holder.mAmount.setTextColor(pendingColor);
      holder.mText.setText(appContext.getString(StringIds2.redeemPending));
    }

    // The amount is formatted as a plain number first and then combined with the group's currency.
    String amount = NumberFormatter.formatNumber(item.amount);
    amount = CurrencyFormatter.formatStringWithCurrency(amount, payGroup.getCurrency(), false);
    holder.mAmount.setText(amount);
  }

  @Override
  public TransactionsSummary.TransactionEntry getItem(int position) {
    return items.get(position);
  }

  @Override
  public long getItemId(int position) {
    // The position doubles as the item id.
    return position;
  }

  public void setListener(ItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public int getCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {

    ViewHolder holder;
    // A null convertView means there is no row to reuse, so one is inflated with a new holder.
    // Otherwise the holder stored in its tag is reused.
    if (convertView == null) {
      convertView = inflater.inflate(LayoutIds.redeemReviewItem, parent, false);
      holder = new ViewHolder(convertView);
    } else {
      //noinspection ConstantConditions
      holder = (ViewHolder) convertView.getTag();
    }

    bindViewHolder(position, holder);
    return convertView;
  }

  @Override
  public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
    TransactionsSummary.TransactionEntry transaction = getItem(position);
    // Uses the same precedence as bindViewHolder: only rows shown as pending, meaning failed and
    // not successful, are forwarded. Nothing happens when no listener is set.
    if (!response.containsSuccess(transaction) && response.containsFailed(transaction)) {
      if (listener != null) {
        listener.onItemClicked(transaction);
      }
    }
  }
}
