/*
 * Resolves a display name and picture for a payment participant and writes them into optional
 * TextView and ImageView fields. load takes the values from the device contact for the
 * destination, then from the pay-group member, and otherwise from the raw destination, and marks
 * the binder as bound. bind applies the cached values and calls load first when nothing is bound
 * yet. The defaultName given to the first constructor call is kept in a static field for all
 * instances and passed on to the member name lookup.
 */
package com.welbebex.core.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.db.providers.PbContactProvider;
import com.welbebex.core.image.ImageLoaderProvider;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.PbContact;
import com.welbebex.core.types.limits.Limits;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.utils.dimens.StringUtils;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public class ContactNameBinder {

  private String name;
  private String picture;
  private boolean bound;
  private Limits limits;

  public String getPicture2() {
    return picture;
  }

  public String getName() {
    return name;
  }

  /** Caches a copy of default name to be used for current user */
  private static String defaultName;

  /**
   * Only the first instance's defaultName is stored; values passed to later constructors are
   * ignored.
   */
  public ContactNameBinder(String defaultName, Limits limits) {
    this.limits = limits;
    if (ContactNameBinder.defaultName == null) {
      ContactNameBinder.defaultName = defaultName;
    }
  }

  private ContactNameBinder loadAndBind(String groupId, String uid, String destination,
      TextView nameField, ImageView pictureField, int defaultDrawableResourceId) {
    return load(groupId, uid, destination)
      .bind(groupId, uid, destination, nameField, pictureField, defaultDrawableResourceId);
  }

  public ContactNameBinder bind(String groupId, String uid, String destination,
      TextView nameField, ImageView pictureField, int defaultDrawableResourceId) {
    // load sets bound before calling bind with null views, so that nested call does nothing, and
    // loadAndBind's second bind call then fills the real fields without looping back.
    if (!bound) {
      return loadAndBind(groupId, uid, destination, nameField, pictureField, defaultDrawableResourceId);
    }
    if (nameField != null) {
      nameField.setText(name);
    }

    if (pictureField != null) {
      // An empty or null picture shows the default drawable resource directly.
      if (StringUtils.isEmptyOrNull(picture)) {
        pictureField.setImageResource(defaultDrawableResourceId);
      } else {
        Context context = pictureField.getContext();
        try {
          // The default resource is tried as a vector placeholder; when this gives null, the image
          // is first loaded with placeholder id 0 and then loaded again with the null drawable as
          // placeholder.
          VectorDrawableCompat drawable = VectorDrawableCompat.create(context.getResources(),
              defaultDrawableResourceId, context.getTheme());
          if (drawable == null) {
            try {
              ImageLoaderProvider.getInstance().loadWithPlaceholderId(
                  picture, 0, pictureField);
            } catch (Exception e) {
              ImageLoaderProvider.getInstance().loadImage(picture, pictureField);
            }
          }
          try {
            ImageLoaderProvider.getInstance().loadWithPlaceholderDrawable(picture, drawable, pictureField);
          } catch (Exception e) {
            e.printStackTrace();
          }
        } catch (Resources.NotFoundException e) {
          // The default drawable could not be resolved as a placeholder
          pictureField.setImageResource(defaultDrawableResourceId);
          ImageLoaderProvider.getInstance().loadImage(picture, pictureField);
        }
      }
    }
    return this;
  }

  public ContactNameBinder load(String groupId, String uid, String destination) {
    if (SessionManager.isCurrentUid(uid)) {
      // If it is about self, load picture and name as registered for this phone.
      name = defaultName;
      picture = SessionManager.getUser().getPicture();
    }

    PayGroupMember member = null;
    // The contact is looked up by destination, and the group member lookup needs a non-null
    // groupId.
    PbContact contact = PbContactProvider.ContactManager.getContact(destination);
    PayGroup group = (groupId == null) ? null : PayGroupProvider.getPayGroup(groupId);
    if (group != null) {
      member = group.getMember(uid, destination);
    }

    // With no contact and no member, the destination itself becomes the name and the picture is
    // cleared; a contact's name always wins, but when its photo is null, the member's picture is
    // used.
    if (contact == null) {
      if (member == null) {
        // Show destination at other cases, not uid.
        name = destination;
        picture = null;
      } else {
        name = member.getName(limits, defaultName);
        picture = member.getPicture();
      }
    } else {
      name = contact.getName();
      picture = contact.getPhotoUri();
      if (picture == null && member != null) {
        picture = member.getPicture();
      }
    }

    // Set before the trailing bind so that call applies the values instead of loading again.
    bound = true;

    return bind(groupId, uid, destination, null, null, 0);
  }

}
