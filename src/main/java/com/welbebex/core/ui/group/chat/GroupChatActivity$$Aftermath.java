/*
 * Routes activity results to GroupChatActivity: request code 256 goes to onPhotoUploaded with the
 * result code and data, other codes are ignored, and permission results are not handled.
 */
package com.welbebex.core.ui.group.chat;

import android.content.Intent;

import org.michaelevans.aftermath.IAftermathDelegate;

public class GroupChatActivity$$Aftermath<T extends GroupChatActivity> implements IAftermathDelegate<T> {
  @Override
  public void onActivityResult(T caller, int requestCode, int resultCode, Intent data) {
    switch (requestCode) {
      case 256:
        caller.onPhotoUploaded(resultCode, data);
        break;
    }
  }

  @Override
  public void onRequestPermissionsResult(T caller, int requestCode, String[] permissions,
      int[] grantResults) {
  }
}
