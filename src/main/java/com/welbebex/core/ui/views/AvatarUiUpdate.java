package com.welbebex.core.ui.views;

import timber.log.Timber;

/**
 * Runs through the view's post after AvatarLoadTask. It sets the picture, then passes the name and
 * URL to the listener if there is one.
 */
class AvatarUiUpdate implements Runnable {
    final AvatarLoadTask loadTask;

    AvatarUiUpdate(AvatarLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        String imageUrl = loadTask.avatarView.avatarRequest.getPicture2();
        Timber.d(
                "Back to UI Thread with URL: " + imageUrl
        );
        loadTask.avatarView.setAvatar(imageUrl);
        if (loadTask.listener != null)
            loadTask.listener.onAvatarLoaded(loadTask.avatarView.avatarRequest.getName(), imageUrl);
    }
}
