/*
 * Builds a collapsible section for one flexible data block of an offer. The section has a header
 * with icon, title and dropdown arrow, and an info area holding the text and one link view per
 * link. Each constructor inflates the layout and binds the fields. init then fills the content.
 * Header taps arrive through the generated binding at onClicked, which toggles the info area and,
 * when expanding, asks the stored listener to scroll to the section. init must run before the
 * first header tap, because onClicked calls the listener that init stores.
 */
package com.welbebex.core.ui.store.offers.view;

import com.welbebex.core.ViewIds;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welbebex.core.DrawableIds;
import com.welbebex.core.LayoutIds;

public class FlexibleDataView extends RelativeLayout {
    @BindView(ViewIds.flexibleDataIcon)
    ImageView mIcon;

    @BindView(ViewIds.flexibleDataDropdown)
    ImageView mDropdown;

    @BindView(ViewIds.flexibleDataTitle)
    TextView mTitle;

    @BindView(ViewIds.flexibleDataText)
    TextView mText;

    @BindView(ViewIds.flexibleDataInfo)
    ViewGroup mInfo;

    private OfferDetailsView.OfferClickListener mOfferClickListener;

    public FlexibleDataView(Context context) {
        super(context);
        initView();
    }

    public FlexibleDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FlexibleDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Appends one FlexibleDataLinkView per link into the info group, in array order. A null links
     * array adds nothing.
     */
    private void initLinks(OfferData.FlexibleData data) {
        if(data.links != null) {
            for(OfferData.FlexibleData.Link link : data.links) {
                FlexibleDataLinkView fd = new FlexibleDataLinkView(getContext());
                fd.setLink(link);
                mInfo.addView(fd);
            }
        }
    }

    /**
     * Inflation has to come before binding, because ButterKnife looks up the child views by id in
     * the hierarchy that was just inflated into this layout.
     */
    private void initView() {
        inflate(getContext(), LayoutIds.flexibleDataView, this);
        ButterKnife.bind(this);
    }

    public void init(OfferData.FlexibleData data, OfferDetailsView.OfferClickListener offerClickListener) {
        mOfferClickListener = offerClickListener;
        mTitle.setText(data.title);
        mIcon.setImageResource(data.getIconResourceId());
        // The full text is parsed as HTML and flattened to plain text, which drops the markup, and
        // then each "[NL]" marker becomes a newline. For example, "<b>Terms</b>[NL]Valid once"
        // shows "Terms" on one line and "Valid once" on the next.
        String html = Html.fromHtml(data.fullText).toString();
        html = html.replace("[NL]", "\n");
        mText.setText(html);

        initLinks(data);
        // Only a block whose icon key is "description" starts expanded, with the expanded arrow.
        // Other blocks keep the visibility set in the layout. icon must be non-null here and in
        // getIconResourceId.
        if(data.icon.contentEquals(OfferData.FlexibleData.ICON_DESC)) {
            mInfo.setVisibility(VISIBLE);
            mDropdown.setImageResource(DrawableIds.dropdownExpanded);
        }
    }

    @OnClick
    public void onClicked(View sourceView) {
        // sourceView is the header view wired by the binding, and it is cast to ViewGroup for the
        // scroll request. Collapsing uses GONE, so the info area gives back its space in the
        // parent.
        if(mInfo.getVisibility() != VISIBLE) {
            mInfo.setVisibility(VISIBLE);
            mDropdown.setImageResource(DrawableIds.dropdownExpanded);
            mOfferClickListener.onScrollToView((ViewGroup)sourceView);
        }
        else {
            mInfo.setVisibility(GONE);
            mDropdown.setImageResource(DrawableIds.dropdownCollapsed);
        }
    }
}
