/*
 * Builds an informational screen about tokenization: a title, a body, an action button and a
 * contact line whose trailing link text is a clickable, link-coloured span. The action button, the
 * close icon and the back key each finish the host activity rather than popping the fragment.
 * Views are fetched through a per-fragment id-to-view cache that is filled lazily and emptied in
 * onDestroyView, so a recreated view hierarchy never gets stale views. Instances are made through
 * the static factory.
 */
package com.welbebex.core.ui.fragments.tokenization;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welbebex.core.ColorRes;
import com.welbebex.core.LayoutIds;
import com.welbebex.core.StringIds;
import com.welbebex.core.ViewIds;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.authentication.restrictions.UserBannedFragment;
import com.welbebex.core.ui.views.PbButton;
import com.welbebex.core.ui.views.PbTextView;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class TokenizationInfoFragment extends Fragment {
    /**
     * Maps view id to view; stays null until the first lookup creates it.
     */
    private HashMap _$_findViewCache;

    /**
     * Does nothing if no lookup has happened yet, since the map is then still null.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    // Looks up views by id and caches them until the view is destroyed.
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(id);
        if (view == null) {
            View view2 = getView();
            // Before onCreateView or after the view is destroyed there is no root, so null is
            // returned and nothing is cached; every caller null-checks the result.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            // A failed findViewById stores null, which reads back as a miss, so that id is looked
            // up again on the next call.
            this._$_findViewCache.put(id, view);
        }
        return view;
    }

    public static final Factory factory = new Factory(null);

    /**
     * Fills the contact text as prefix, a space, then the link text, and makes only the link text
     * clickable and coloured; it needs the view to exist and an attached activity, because
     * requireActivity throws otherwise.
     */
    private final void setupTermsText() {
        Resources resources;
        Resources resources2;
        Activity activity = getActivity();
        String string2 = (activity == null || (resources2 = activity.getResources()) == null) ? null : resources2.getString(StringIds.contactLinkText);
        StringBuilder sb = new StringBuilder();
        Activity activity2 = getActivity();
        sb.append((activity2 == null || (resources = activity2.getResources()) == null) ? null : resources.getString(StringIds.contactPrefixText)).append(" ").append(string2);
        String text = sb.toString();
        SpannableString spannableString = new SpannableString(text);
        FragmentActivity requireActivity = requireActivity();
        UserBannedFragment.EmailLinkSpan emailLinkSpan = new UserBannedFragment.EmailLinkSpan(requireActivity, "", string2, true);
        // The span gets a phone number only when the session has one; otherwise it is left unset.
        String phoneNumber = SessionManager.getPhoneNum();
        if (phoneNumber != null) {
            emailLinkSpan.setPhoneNumber(phoneNumber);
        }
        if (string2 != null) {
            // The span covers the last string2.length() characters, which is exactly the link
            // text; for a 7-char prefix and a 7-char link the text is 15 long and the span runs
            // from 8 to 15. It is skipped when the link string could not be loaded.
            spannableString.setSpan(emailLinkSpan, spannableString.length() - string2.length(), spannableString.length(), 33);
            Activity requireActivity2 = requireActivity();
            // Colours the same range as the clickable span, using the activity's resources with no
            // theme.
            spannableString.setSpan(new ForegroundColorSpan(requireActivity2.getResources().getColor(ColorRes.linkColor, null)), spannableString.length() - string2.length(), spannableString.length(), 33);
        }
        TextView textView = (PbTextView) _$_findCachedViewById(ViewIds.contactText);
        if (textView != null) {
            textView.setText(spannableString);
        }
        TextView textView2 = (PbTextView) _$_findCachedViewById(ViewIds.contactText);
        if (textView2 != null) {
            // Without LinkMovementMethod the TextView would not pass taps to the clickable span.
            textView2.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        FragmentActivity activity2 = getActivity();
        if (activity2 != null) {
            OnBackPressedDispatcher onBackPressedDispatcher = activity2.getOnBackPressedDispatcher();
            if (onBackPressedDispatcher != null) {
                // Passing true makes the callback enabled at once, so back finishes the whole
                // activity instead of popping fragments; nothing is registered if the fragment has
                // no activity yet.
                onBackPressedDispatcher.addCallback(new OnBackPressedCallback(true) {
                    @Override
                    public void handleOnBackPressed() {
                        Activity activity3 = TokenizationInfoFragment.this.getActivity();
                        if (activity3 != null) {
                            activity3.finish();
                        }
                    }
                });
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(LayoutIds.fragmentTokenizationInfo, viewGroup, false);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        TextView textView = (PbTextView) _$_findCachedViewById(ViewIds.titleText);
        if (textView != null) {
            textView.setText(getString(StringIds.tokenizationInfoTitle));
        }
        TextView textView2 = (PbTextView) _$_findCachedViewById(ViewIds.bodyText);
        if (textView2 != null) {
            textView2.setText(getString(StringIds.tokenizationInfoBody));
        }
        Button pbButton = (PbButton) _$_findCachedViewById(ViewIds.actionButton);
        if (pbButton != null) {
            pbButton.setText(getString(StringIds.tokenizationInfoButton));
        }
        // Runs only after the view exists, since it looks up the contact text through the view
        // cache.
        setupTermsText();
        // This second lookup of the action button is a cache hit from the setText step above.
        Button pbButton2 = (PbButton) _$_findCachedViewById(ViewIds.actionButton);
        if (pbButton2 != null) {
            pbButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Activity activity = TokenizationInfoFragment.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.closeButton);
        if (imageView != null) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Activity activity = TokenizationInfoFragment.this.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears cached views after the hierarchy is destroyed so a later onCreateView does not
        // get views from the old one.
        _$_clearFindViewByIdCache();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Delegates to the private constructor and ignores its marker argument; the static field
         * passes null.
         */
        public /* synthetic */ Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns a new fragment with no arguments bundle; all content comes from resources and
         * the session.
         */
        public final TokenizationInfoFragment create() {
            return new TokenizationInfoFragment();
        }
    }
}
