/*
 * Renders a system message card and handles its dismiss, action and card taps. bind fills the
 * texts, picks the card and images from the message's type, and chooses which dismiss button to
 * show. The click handlers fetch the activity from the ActivityProvider at click time and report
 * the click for analytics. They then either send a delete request, which queues a sync on success,
 * or open the message. Visibilities and listeners are set again on each bind because holders are
 * reused.
 */
package com.welbebex.core.ui.activities.main.viewholders;

import com.welbebex.core.ViewIds;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.welbebex.core.ColorRes;
import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.api.client.ApiCallback;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.integrity.SignatureErrorReporter;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.misc.MessageRoute;
import com.welbebex.core.types.user.SystemMessage;
import com.welbebex.core.ui.activities.MainActivity;
import com.welbebex.core.ui.activities.main.items.SystemMessageItem;
import com.welbebex.core.ui.activities.main.main.SystemMessageActions;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.sync2.trigger.SyncTrigger;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.misc.ColorUtils;

import java.security.SignatureException;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemMessageViewHolder extends BaseViewHolder<SystemMessageItem> {
  @BindView(ViewIds.default_image)
  AppCompatImageView mDefaultImage;
  @BindView(ViewIds.immersive_image)
  AppCompatImageView mImmersiveImage;
  @BindView(ViewIds.title)
  TextView mTitle;
  @BindView(ViewIds.text1)
  TextView mText1;
  @BindView(ViewIds.text2)
  TextView mText2;
  @BindView(ViewIds.deleting_progress)
  ProgressBar mDeleting;
  @BindView(ViewIds.dismiss_default)
  PbButton mDismissDefault;
  @BindView(ViewIds.dismiss_immersive)
  PbButton mDismissImmersive;
  @BindView(ViewIds.action_button)
  PbButton mAction;
  @BindView(ViewIds.image_msg_card)
  public CardView mImageMsgCard;
  @BindView(ViewIds.system_msg_card)
  public CardView mSystemMsgCard;

  /**
   * Supplies the activity only when a click needs it, so the holder keeps no activity field of its
   * own.
   */
  private final ActivityProvider activityProvider;

  public SystemMessageViewHolder(View itemView, ActivityProvider activityProvider) {
    super(itemView);
    this.activityProvider = activityProvider;
  }

  /**
   * Action 2 records "accept", 4 records "decline", and any other code adds no action key; a JSON
   * failure is logged and the analytics event is still tracked.
   */
  private void trackClick(BaseActivity activity, int action, SystemMessage msg) {
    JSONObject messageReport = new JSONObject();
    try {
      switch (action) {
        case 2:
          messageReport.put("action", "accept");
          break;
        case 4:
          messageReport.put("action", "decline");
          break;
        default:
          break;
      }

      messageReport.put("type", msg.getSysType());

      String title = msg.getTitle();
      messageReport.put("title", title);

      String firstTextForMixPanel = msg.getFirstTextForMixPanel();
      // The text key is added only for a non-empty value.
      if (!StringUtils.isEmptyOrNull(firstTextForMixPanel)) {
        messageReport.put("text", firstTextForMixPanel);
      }

    }
    catch (JSONException e) {
      ErrorLogger.logError(e);
    }
    AnalyticsTracker.track(activity, AnalyticsEvent.SystemMessageClick);
  }

  @Override
  public void bind(SystemMessageItem item, boolean isNew) {
    final SystemMessage msg = item.getMessage();

    String title = msg.getTitle();
    // A null title hides the view, so no text from an earlier message stays visible.
    if(title != null) {
      mTitle.setText(title);
      mTitle.setVisibility(View.VISIBLE);
    } else {
      mTitle.setVisibility(View.GONE);
    }

    mText1.setText(msg.getPrimaryText());

    String text2 = msg.getSecondaryText();
    // The second line follows the same rule, while the primary text is always set.
    if(text2 != null) {
      mText2.setText(text2);
      mText2.setVisibility(View.VISIBLE);
    } else {
      mText2.setVisibility(View.GONE);
    }

    String sysType = msg.getSysType();

    ColorUtils.applyColor(mTitle.getContext(), ColorRes.system_message_primary);
    ColorUtils.applyColor(mTitle.getContext(), ColorRes.system_message_secondary);

    final PbButton deleteButton;
    // Both dismiss buttons are hidden first, so only the one chosen below becomes visible.
    mDismissDefault.setVisibility(View.GONE);
    mDismissImmersive.setVisibility(View.GONE);

    if (sysType != null) {
      // Only the "immersive" type uses its own dismiss button; every other non-null type, known or
      // not, uses the default one.
      deleteButton = sysType.contentEquals("immersive") ? mDismissImmersive : mDismissDefault;
      switch (sysType) {
        // "text" shows the plain card and clears both images, so a recycled holder shows no old
        // picture.
        case "text":
          mImageMsgCard.setVisibility(View.GONE);
          mSystemMsgCard.setVisibility(View.VISIBLE);
          mDefaultImage.setImageBitmap(null);
          mImmersiveImage.setImageBitmap(null);
          mDefaultImage.setVisibility(View.GONE);
          break;
        // "image" switches to the image card and loads the URL into the default image.
        case "image":
          ImageLoaderProvider.getInstance().load(msg.getImageUrl(), mDefaultImage);
          mImageMsgCard.setVisibility(View.VISIBLE);
          mSystemMsgCard.setVisibility(View.GONE);
          mImmersiveImage.setImageBitmap(null);
          mDefaultImage.setVisibility(View.VISIBLE);
          break;
        // "immersive" keeps the plain card and loads the URL into the immersive image, while the
        // default image is cleared but left visible.
        case "immersive":
          mImageMsgCard.setVisibility(View.GONE);
          mSystemMsgCard.setVisibility(View.VISIBLE);
          ColorUtils.applyColor(mTitle.getContext(), ColorRes.system_message_immersive);
          final String imageUrl = msg.getImageUrl();
          ImageLoaderProvider.getInstance().load(imageUrl, mImmersiveImage);
          mDefaultImage.setImageBitmap(null);
          mDefaultImage.setVisibility(View.VISIBLE);
          break;
        // Any other type changes no card or image state and keeps what the previous bind set.
        default:
      }
    } else {
      // Without a type, the default image is hidden, both images are cleared and the default
      // dismiss button is used.
      mDefaultImage.setVisibility(View.GONE);
      mDefaultImage.setImageBitmap(null);
      mImmersiveImage.setImageBitmap(null);
      deleteButton = mDismissDefault;
    }

    // Resets the deleting state that an earlier tap may have left on this recycled holder.
    mDeleting.setVisibility(View.INVISIBLE);
    deleteButton.setVisibility(View.VISIBLE);

    deleteButton.setEnabled(true);
    // The tap reports a decline and sends the delete request, then disables the button and shows
    // the progress bar even if building the request threw.
    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        trackClick(activityProvider.getActivity(), 4, msg);
        final BaseActivity dialogActivity = activityProvider.getActivity();
        try {
          // Building the route can throw SignatureException, which is reported and no request is
          // sent.
          MessageRoute request = new MessageRoute(dialogActivity, msg.getId());
          ApiServiceFactory.create2(dialogActivity, UserRoute.class)
              .onDeleteSystemMessage(request)
              .enqueue(new ApiCallback<ShareResponse>(dialogActivity, new ApiCallback.Listener.DefaultListener<ShareResponse>() {
                @Override
                public void onSuccess(ShareResponse result) {
                  // Keeps the default listener's success handling before queueing a sync.
                  super.onSuccess(result);
                  SyncTrigger.enqueueSync(WelbeBexKit.getInstance(dialogActivity));
                }
              }));
        } catch (SignatureException e) {
          SignatureErrorReporter.reportSignatureError(e, dialogActivity);
        }
        deleteButton.setEnabled(false);
        mDeleting.setVisibility(View.VISIBLE);
      }
    });

    // The final visibility comes from isDeletable and overrides the VISIBLE set above.
    deleteButton.setVisibility(msg.isDeletable() ? View.VISIBLE : View.GONE);

    mAction.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Reports an accept; the provided activity must be a MainActivity, or this cast throws.
        trackClick(activityProvider.getActivity(), 2, msg);
        SystemMessageActions.openMessage((MainActivity) activityProvider.getActivity(), msg);
      }
    });

    mImageMsgCard.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Card taps open the message without reporting a click.
        SystemMessageActions.openMessage((MainActivity) activityProvider.getActivity(), msg);
      }
    });
  }

  public interface ActivityProvider {
    BaseActivity getActivity();
  }
}
