/*
 * Dialog-styled activity that shares either a group's public link or a caller-supplied pay link.
 * The two launch methods put extras that initExtras reads into fields; in group mode onResume then
 * rebuilds shareLink from the group's meta. Each share button builds an intent through
 * createShareIntent, starts it, records shareMethod and tracks ShareGroupLink, whose analytics
 * properties getPropertiesFor fills. The sharePayLink flag chooses the text and subject
 * throughout.
 */
package com.welbebex.core.ui.group.create;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics2.MixpanelPeopleUpdater;
import com.welbebex.core.analytics2.MixpanelPropertiesProvider;
import com.welbebex.core.kit.WelbeBexLibs;
import com.welbebex.core.kit.WelbeBexTheme;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.group.base.BaseGroupActivity;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.misc.ClipboardUtils;

import org.json.JSONObject;

public class PublicGroupShareDialog extends BaseGroupActivity implements MixpanelPropertiesProvider, MixpanelPeopleUpdater {
    protected boolean fromSuccessScreen;
    protected boolean includeSuffix;
    /**
     * True in pay-link mode, where shareLink comes from the extras and is shared as is; false in
     * group mode, where onResume rebuilds shareLink.
     */
    protected boolean sharePayLink;
    protected String pageAccessibilityMessage;
    protected String pageAccessibilityTitle;
    protected String pageMessage;
    protected String pageTitle;
    @BindView(ViewIds.message)
    TextView mMessage;
    @BindView(ViewIds.title)
    TextView mTitle;
    protected String origin;
    protected String shareLink;
    /**
     * Name of the last share button used; getPropertiesFor reads it for ShareGroupLink, so each
     * handler sets it before tracking.
     */
    protected String shareMethod;

    /**
     * Pay-link mode returns the link alone; group mode fills the configured share template first
     * with the group's title HTML through replaceTagG, then with the link through replaceTagI.
     */
    private String getShareText() {
        String t = shareLink;
        String s;
        if (!sharePayLink) {
            t = StringUtils.replaceTagG(getConstants().getPublicGroupShareText(), getPayGroup().getMeta().getTitleHtml());
            s = shareLink;
            t = StringUtils.replaceTagI(t, s);
        }
        return t;
    }

    private void updateTexts() {
        mTitle.setText(pageTitle);
        mMessage.setText(pageMessage);
        // Content descriptions replace the spoken text with the accessibility strings, which
        // default to the same default title and message as the visible texts.
        mTitle.setContentDescription(pageAccessibilityTitle);
        mMessage.setContentDescription(pageAccessibilityMessage);
    }

    /**
     * Group mode: passes no page texts, so initExtras falls back to the default title and message.
     */
    public static void launchForGroup(
            BaseActivity activity,
            String groupId,
            String origin,
            boolean addGetawaySuffix) {
        Intent intent = new Intent(activity, PublicGroupShareDialog.class);
        intent.putExtra("share_paylink", false);
        intent.putExtra("success_screen", false);
        intent.putExtra("groupId", groupId);
        intent.putExtra("origin", origin);
        intent.putExtra("suffix", addGetawaySuffix);
        activity.startActivity(intent);
    }

    /**
     * Pay-link mode: passes no group id, so mGroupId stays null and analytics omit the group.
     */
    public static void launchPayLinkShare(
            BaseActivity activity,
            String payLink,
            String payLinkSharePageTitle,
            String payLinkSharePageMsg,
            String pageAccessibilityTitle,
            String pageAccessibilityMsg) {
        Intent intent = new Intent(activity, PublicGroupShareDialog.class);
        intent.putExtra("share_paylink", true);
        intent.putExtra("share_paylink_link", payLink);
        intent.putExtra("success_screen", false);
        intent.putExtra("share_page_title", payLinkSharePageTitle);
        intent.putExtra("share_page_msg", payLinkSharePageMsg);
        intent.putExtra("share_page_accessibility_title", pageAccessibilityTitle);
        intent.putExtra("share_page_accessibility_msg", pageAccessibilityMsg);
        activity.startActivity(intent);
    }

    /**
     * Built fresh for each button, so the text reflects the current shareLink; the extra keys are
     * the standard send-text and title keys.
     */
    public Intent createShareIntent() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra("android.intent.extra.TEXT", getShareText());
        shareIntent.putExtra("android.intent.extra.TITLE", getShareSubject());
        return shareIntent;
    }

    /**
     * Group mode fills the group share title with the group's title HTML; pay-link mode uses a
     * fixed title.
     */
    public String getShareSubject() {
        if (!sharePayLink) {
            return StringUtils.replaceTagG(getString(StringIds2.publicGroupShareTitle),
                    getPayGroup().getMeta().getTitleHtml());
        }
        return getString(StringIds2.payLinkShareTitle);
    }

    @Override
    protected int getLayoutId() {
        return LayoutIds.publicGroupShareDialog;
    }

    @Override
    protected int getPayBoxTheme() {
        return WelbeBexTheme.DefaultThemeDialog;
    }

    @Override
    public JSONObject getPropertiesFor(AnalyticsEvent event) throws Exception {
        // Starts from the inherited properties; Group ID is added only when known, and Share
        // Method only for ShareGroupLink.
        JSONObject payload = super.getPropertiesFor(event);
        switch (event) {
            case GroupsStartShareGroup:
                String str = mGroupId;
                if (str != null) {
                    payload.put("Group ID", str);
                }
                break;
            case ShareGroupLink:
                String str2 = mGroupId;
                if (str2 != null) {
                    payload.put("Group ID", str2);
                }
                payload.put("Share Method", shareMethod);
                break;
        }
        return payload;
    }

    @Override
    protected void initExtras(Bundle savedInstanceState) {
        // Keys read here are those put by the two launch methods; absent page texts fall back to
        // the default strings, e.g. every launchForGroup call.
        super.initExtras(savedInstanceState);
        String groupDefaultTitle = getString(StringIds2.shareDefaultTitle);
        String groupDefaultMessage = getString(StringIds2.shareDefaultMessage);
        mGroupId = savedInstanceState.getString("groupId");
        fromSuccessScreen = savedInstanceState.getBoolean("success_screen");
        origin = savedInstanceState.getString("origin");
        includeSuffix = savedInstanceState.getBoolean("suffix", false);
        sharePayLink = savedInstanceState.getBoolean("share_paylink", false);
        // Absent in group mode, so shareLink stays null until onResume fills it.
        shareLink = savedInstanceState.getString("share_paylink_link");
        pageTitle = savedInstanceState.getString("share_page_title", groupDefaultTitle);
        pageMessage = savedInstanceState.getString("share_page_msg", groupDefaultMessage);
        pageAccessibilityTitle = savedInstanceState.getString("share_page_accessibility_title", groupDefaultTitle);
        pageAccessibilityMessage = savedInstanceState.getString("share_page_accessibility_msg", groupDefaultMessage);
    }

    @OnClick(ViewIds.copyButton)
    public void onCopyToClipboard(View v) {
        // Copies the bare link, not the template text sent by the other buttons.
        ClipboardUtils.copyToClipboard(this, shareLink);
        shareMethod = "Copy";
        AnalyticsTracker.track(this, AnalyticsEvent.ShareGroupLink);
    }

    @Override
    protected void onCreated(Bundle savedInstanceState) {
        // The close button is wired here by hand, not through the view binding, and routes to
        // onCancel.
        findViewById(ViewIds.closeButton)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PublicGroupShareDialog.this.onCancel(v);
                    }
                });
        updateTexts();
        // Tracked once per creation of the activity.
        AnalyticsTracker.track(this, AnalyticsEvent.GroupsStartShareGroup);
    }

    @OnClick(ViewIds.emailButton)
    public void onEmail(View v) {
        Intent i = createShareIntent();
        // The message/rfc822 type narrows the chooser to email apps.
        i.setType("message/rfc822");
        String str;
        // In pay-link mode any occurrence of the pay-link title is stripped from the body, since
        // the subject carries that title.
        if (sharePayLink && (str = i.getStringExtra("android.intent.extra.TEXT")) != null) {
            str = str.replace(getResources().getString(StringIds2.payLinkShareTitle), "");
            i.putExtra("android.intent.extra.TEXT", str);
        }
        // An empty recipient array leaves the To field blank.
        i.putExtra("android.intent.extra.EMAIL", new String[0]);
        str = getShareSubject();
        i.putExtra("android.intent.extra.SUBJECT", str);
        try {
            startActivity(Intent.createChooser(i, getString(StringIds2.emailChooserTitle)));
        } catch (ActivityNotFoundException e) {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(this, "There are no email clients installed.", 0).show();
        }
        // Set and tracked even when no email client was found.
        shareMethod = "Mail";
        AnalyticsTracker.track(this, AnalyticsEvent.ShareGroupLink);
    }

    @OnClick(ViewIds.facebookButton)
    public void onFacebook(View v) {
        Intent intent = createShareIntent();
        intent.setType("text/plain");
        // setPackage limits the intent to that one app; if it is not installed, the catch opens
        // its store page with a VIEW intent instead.
        intent.putExtra("com.facebook.platform.extra.APPLICATION_ID", WelbeBexLibs.Facebook.getKey());
        intent.setPackage("com.facebook.katana");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana&hl=en"));
            startActivity(intent);
        }
        shareMethod = "Facebook";
        AnalyticsTracker.track(this, AnalyticsEvent.ShareGroupLink);
    }

    @OnClick(ViewIds.otherButton)
    public void onOther(View v) {
        // A plain chooser across all apps that accept the send intent, with no single-app
        // fallback.
        startActivity(Intent.createChooser(createShareIntent(), getResources().getText(StringIds2.shareChooserTitle)));
        shareMethod = "Other";
        AnalyticsTracker.track(this, AnalyticsEvent.ShareGroupLink);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!sharePayLink) {
            // Rebuilt on every resume from the group's meta; with includeSuffix the configured
            // suffix is appended, so link L and suffix S give LS.
            shareLink = getPayGroup().getMeta().getShareLink();
            if (includeSuffix) {
                String str = shareLink;
                shareLink = str + getConstants().getPofSuffix();
            }
        }
    }

    @OnClick(ViewIds.whatsappButton)
    public void onWhatsapp(View v) {
        Intent whatsappIntent = createShareIntent();
        whatsappIntent.setType("text/plain");
        // Same single-app pattern as onFacebook: target one package, fall back to its store page
        // if it is missing.
        whatsappIntent.setPackage("com.whatsapp");
        try {
            startActivity(whatsappIntent);
        } catch (ActivityNotFoundException e) {
            whatsappIntent = new Intent("android.intent.action.VIEW",
                    Uri.parse("https://play.google.com/store/apps/details?id=com.whatsapp&hl=en"));
            startActivity(whatsappIntent);
        }
        shareMethod = "Whats App";
        AnalyticsTracker.track(this, AnalyticsEvent.ShareGroupLink);
    }

    @Override
    public boolean shouldBeLoggedInForActivity() {
        return true;
    }

    @Override
    public boolean shouldPollInActivity() {
        return true;
    }

    @Override
    public void updateUI() {
    }
}
