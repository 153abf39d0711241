package com.welbebex.core.ui.views;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ui.view.ContactNameBinder;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.utils.limits.LimitsRepository;

import timber.log.Timber;

/**
 * Looks up the contact off the UI thread and stores it in avatarView.avatarRequest, then posts
 * AvatarUiUpdate to the view.
 */
class AvatarLoadTask implements Runnable {

    final AvatarView avatarView;
    final PayGroup group;
    final String phone;
    final AvatarView.AvatarLoadListener listener;

    AvatarLoadTask(AvatarView avatarView, PayGroup group,
                   String phone, AvatarView.AvatarLoadListener listener) {
        this.avatarView = avatarView;
        this.group = group;
        this.phone = phone;
        this.listener = listener;
    }

    @Override
    public void run() {
        Timber.d("Started Background Thread");
        avatarView.avatarRequest = new ContactNameBinder(
                avatarView.getContext().getString(StringIds2.contactNameLabel),
                LimitsRepository.getLimits(avatarView.getContext())
        ).load(group.getId(), null, phone);
        // The field is written before posting. The UI step reads whatever avatarRequest holds when
        // it runs.
        avatarView.post(new AvatarUiUpdate(this));
    }
}
