/*
 * Binds the single section title view of a MemberListAdapter.SectionViewHolder at construction and
 * clears it on unbind. Binding fails if that id is missing from the source view.
 */
package com.welbebex.core.ui.group.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;

public class MemberListAdapter$SectionViewHolder_ViewBinding implements Unbinder {
  private MemberListAdapter.SectionViewHolder target;

  public MemberListAdapter$SectionViewHolder_ViewBinding(MemberListAdapter.SectionViewHolder target,
      View source) {
    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, ViewIds.section_text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberListAdapter.SectionViewHolder target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
  }
}
