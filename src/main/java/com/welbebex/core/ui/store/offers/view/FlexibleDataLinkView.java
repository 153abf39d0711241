/*
 * Shows one offer link as a padded, all-caps, colored label and opens the link's URI in another
 * app when it is tapped. setLink must run before any tap: it stores the link that onClick reads,
 * and it is the only place the click listener is attached.
 */
package com.welbebex.core.ui.store.offers.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.welbebex.core.ColorRes;
import com.welbebex.core.DimenIds;
import com.welbebex.core.exception.exceptions.PayBoxException;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.ui.views.PbTextView;
import com.welbebex.core.utils.misc.ColorUtils;

public class FlexibleDataLinkView extends PbTextView implements View.OnClickListener {
    private OfferData.FlexibleData.Link mLink;

    public FlexibleDataLinkView(Context context) {
        super(context);
    }

    public FlexibleDataLinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexibleDataLinkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Stores the link and applies the link padding dimension to all four sides, truncated to whole
     * pixels. It then registers this view as its own click listener, so a view whose setLink was
     * never called ignores taps.
     */
    public void setLink(OfferData.FlexibleData.Link link) {
        mLink = link;
        int p = (int)getResources().getDimension(DimenIds.linkPadding);
        setPadding(p,p,p,p);
        setAllCaps(true);
        setText(link.text);
        setTextColor(ColorUtils.getColor(getContext(), ColorRes.linkText));
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The URI comes from the link's type and target. If no installed app can handle the
        // ACTION_VIEW intent, the failure is logged with the URI and not rethrown, so the tap has
        // no visible effect.
        Uri uri = mLink.getUri();
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(uri);
        try {
            getContext().startActivity(i);
        }
        catch(ActivityNotFoundException e) {
            ErrorLogger.log(new PayBoxException("No app found for url " + uri));
        }
    }
}
