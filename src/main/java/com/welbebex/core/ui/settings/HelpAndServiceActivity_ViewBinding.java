/*
 * Binds HelpAndServiceActivity to its layout. Seven required views get debouncing click listeners
 * that call the activity's handlers. Only the legal row is also stored in an activity field,
 * because onResume changes its visibility. Each clickable view is kept privately so unbind can
 * remove its listener.
 */
package com.welbebex.core.ui.settings;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class HelpAndServiceActivity_ViewBinding extends BaseActivity_ViewBinding {
    private HelpAndServiceActivity target;

    private View legalView;
    private View tourView;
    private View faqView;
    private View aboutView;
    private View privacyPolicyView;
    private View tosView;
    private View securityView;

    public HelpAndServiceActivity_ViewBinding(final HelpAndServiceActivity target, View source) {
        super(target, source);
        this.target = target;

        // Legal is bound both as the mLegal field and for clicks, and the description names both
        // for the missing-view error.
        View legal = Utils.findRequiredView(source, ViewIds.legal, "field 'mLegal' and method 'onLegalNotices'");
        target.mLegal = legal;
        legalView = legal;
        // The debouncing listener ignores further taps until the current click has been handled,
        // so repeated taps do not open duplicate web screens.
        legal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onLegalNotices(view);
            }
        });

        // The tour, FAQ and security handlers take no view, so their listeners call them without
        // passing one.
        View tour = Utils.findRequiredView(source, ViewIds.tour, "method 'onTour'");
        tourView = tour;
        tour.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTour();
            }
        });

        View faq = Utils.findRequiredView(source, ViewIds.faq, "method 'onFAQ'");
        faqView = faq;
        faq.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onFAQ();
            }
        });

        View about = Utils.findRequiredView(source, ViewIds.about, "method 'onAbout'");
        aboutView = about;
        about.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onAbout(view);
            }
        });

        View privacyPolicy = Utils.findRequiredView(source, ViewIds.privacyPolicy, "method 'onPrivacyPolicy'");
        privacyPolicyView = privacyPolicy;
        privacyPolicy.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onPrivacyPolicy(view);
            }
        });

        View tos = Utils.findRequiredView(source, ViewIds.tos, "method 'onTOS'");
        tosView = tos;
        tos.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onTOS(view);
            }
        });

        View security = Utils.findRequiredView(source, ViewIds.security, "method 'onSecurity'");
        securityView = security;
        security.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onSecurity();
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for clearing mLegal after this.target is
        // nulled, which makes a repeated unbind throw.
        HelpAndServiceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLegal = null;

        // Listeners are removed from every clickable view, so after unbind the views no longer
        // reach the activity.
        legalView.setOnClickListener(null);
        legalView = null;
        tourView.setOnClickListener(null);
        tourView = null;
        faqView.setOnClickListener(null);
        faqView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        privacyPolicyView.setOnClickListener(null);
        privacyPolicyView = null;
        tosView.setOnClickListener(null);
        tosView = null;
        securityView.setOnClickListener(null);
        securityView = null;

        // The base binding is released last.
        super.unbind();
    }
}
