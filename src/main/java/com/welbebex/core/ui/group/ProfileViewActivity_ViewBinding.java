/*
 * Binds the activity's five annotated views after the base binding has run through super: avatar,
 * cash container, kick row, call button and balance label. unbind clears these fields and then
 * runs the base unbind. Each lookup throws, naming the field, when the id is missing from the
 * layout or the view has another type. A second unbind throws because the target is already null.
 */
package com.welbebex.core.ui.group;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.base.BaseActivity_ViewBinding;
import com.welbebex.core.ui.views.PbTextView;

public class ProfileViewActivity_ViewBinding extends BaseActivity_ViewBinding
{
  private ProfileViewActivity target;
  
  public ProfileViewActivity_ViewBinding(ProfileViewActivity target, View source)
  {
    super(target, source);
    this.target = target;
    
    target.mAvatar = Utils.findRequiredViewAsType(source, ViewIds.avatar, "field 'mAvatar'", ImageView.class);
    target.cashContainer = Utils.findRequiredViewAsType(source, ViewIds.cashContainer, "field 'cashContainer'", LinearLayout.class);
    target.kickMember = Utils.findRequiredViewAsType(source, ViewIds.kickMember, "field 'kickMember'", LinearLayout.class);
    target.btnCall = Utils.findRequiredViewAsType(source, ViewIds.btnCall, "field 'btnCall'", LinearLayout.class);
    target.textView = Utils.findRequiredViewAsType(source, ViewIds.balanceLabel, "field 'textView'", PbTextView.class);
  }
  
  @Override
  public void unbind()
  {
    ProfileViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    
    target.mAvatar = null;
    target.cashContainer = null;
    target.kickMember = null;
    target.btnCall = null;
    target.textView = null;
    
    // The base binding is cleared last, after this level's fields are nulled.
    super.unbind();
  }
}
