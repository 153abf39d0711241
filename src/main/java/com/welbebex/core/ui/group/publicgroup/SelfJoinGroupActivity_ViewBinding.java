/*
 * Connects SelfJoinGroupActivity to its layout. The constructor looks up each required view in the
 * source view, assigns it to the activity's field, and routes clicks on the join button to onJoin
 * through a debouncing listener. unbind reverses this by nulling the fields and removing the click
 * listener, and it may be called only once. The superclass binding is set up first and torn down
 * last, so the base activity's views stay bound around this class's own.
 */
package com.welbebex.core.ui.group.publicgroup;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;

public class SelfJoinGroupActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SelfJoinGroupActivity target;

    private View joinView;

    public SelfJoinGroupActivity_ViewBinding(final SelfJoinGroupActivity target, View source) {
        super(target, source);

        this.target = target;

        // Utils.findRequiredViewAsType throws when a view is absent or of another type and names
        // the field in its message, so the layout must contain every one of these views.
        target.mBackground = Utils.findRequiredViewAsType(source, ViewIds.background_image, "field 'mBackground'", ImageView.class);
        target.mAvatar = Utils.findRequiredViewAsType(source, ViewIds.avatar_image, "field 'mAvatar'", ImageView.class);
        target.mName = Utils.findRequiredViewAsType(source, ViewIds.name_text, "field 'mName'", TextView.class);
        target.mRequested = Utils.findRequiredViewAsType(source, ViewIds.requested_text, "field 'mRequested'", TextView.class);
        target.mJoined = Utils.findRequiredViewAsType(source, ViewIds.joined_text, "field 'mJoined'", TextView.class);
        target.mPaid = Utils.findRequiredViewAsType(source, ViewIds.paid_text, "field 'mPaid'", TextView.class);
        target.mDescription = Utils.findRequiredViewAsType(source, ViewIds.description_text, "field 'mDescription'", TextView.class);
        target.mBalance = Utils.findRequiredViewAsType(source, ViewIds.balance_text, "field 'mBalance'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, ViewIds.join_button, "method 'onJoin'");
        joinView = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
        // double tap sends only one join request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onJoin(v);
            }
        });
    }

    /**
     * A second call finds target null and throws IllegalStateException. The nulled mBackground is
     * what makes populateGroup finish the activity when a response arrives after unbinding.
     */
    @Override
    public void unbind() {
        SelfJoinGroupActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackground = null;
        target.mAvatar = null;
        target.mName = null;
        target.mRequested = null;
        target.mJoined = null;
        target.mPaid = null;
        target.mDescription = null;
        target.mBalance = null;

        joinView.setOnClickListener(null);
        joinView = null;

        super.unbind();
    }
}
