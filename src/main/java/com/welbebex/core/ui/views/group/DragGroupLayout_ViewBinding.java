/*
 * Binds DragGroupLayout's annotated view fields to the views with matching ids under a source
 * view, and clears them again on unbind.
 */
package com.welbebex.core.ui.views.group;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welbebex.core.ViewIds;
import com.welbebex.core.ui.views.PbTextView;

public class DragGroupLayout_ViewBinding implements Unbinder {
    private DragGroupLayout target;

    public DragGroupLayout_ViewBinding(DragGroupLayout target, View source) {
        this.target = target;

        // Each lookup requires the view to exist and be of the given type; the string names the
        // field in the failure message.
        target.groupPhoto = Utils.findRequiredViewAsType(source, ViewIds.groupPhoto, "field 'groupPhoto'", ImageView.class);
        target.buttonLayout = Utils.findRequiredViewAsType(source, ViewIds.buttonLayout, "field 'buttonLayout'", FrameLayout.class);
        target.gif = Utils.findRequiredViewAsType(source, ViewIds.gif, "field 'gif'", ImageView.class);
        target.png = Utils.findRequiredViewAsType(source, ViewIds.png, "field 'png'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source, ViewIds.text, "field 'text'", PbTextView.class);
    }

    @Override
    public void unbind() {
        DragGroupLayout target = this.target;
        // A second unbind throws, since the first call drops the target reference.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.groupPhoto = null;
        target.buttonLayout = null;
        target.gif = null;
        target.png = null;
        target.text = null;
    }
}
