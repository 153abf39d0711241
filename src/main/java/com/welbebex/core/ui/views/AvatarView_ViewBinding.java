package com.welbebex.core.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

/**
 * Binds the progress bar, image and promotion image by id. Each is required, so a missing view
 * throws.
 */
public class AvatarView_ViewBinding implements Unbinder {
  private AvatarView target;

  public AvatarView_ViewBinding(AvatarView target, View source) {
    this.target = target;

    target.mProgressBar = Utils.findRequiredViewAsType(
        source, ViewIds.progressBar, "field 'mProgressBar'", ProgressBar.class);
    target.mImageView = Utils.findRequiredViewAsType(
        source, ViewIds.imageView, "field 'mImageView'", ImageView.class);
    target.promotionImageView = Utils.findRequiredViewAsType(
        source, ViewIds.promotionImageView, "field 'promotionImageView'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    AvatarView target = this.target;
    // unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressBar = null;
    target.mImageView = null;
    target.promotionImageView = null;
  }
}
