/*
 * Builds a plain-text roster of a group, one line per member with name, phone number and printable
 * status separated by four spaces. A null or empty member list gives an empty string.
 */
package com.welbebex.core.ui.group.export;

import android.content.Context;

import com.welbebex.core.types.paygroup.PayGroupMember;
import com.welbebex.core.utils.ext.actions.GroupRepository;

import java.util.ArrayList;

public class GroupMemberExporter {
  public static String buildExportText(Context context, String groupId) {
    StringBuilder sb = new StringBuilder();
    // The loop works on the list returned by getMembersCopy, and each line ends with a newline,
    // including the last.
    ArrayList<PayGroupMember> members = GroupRepository.getMembersCopy(groupId);
    if(members != null) {
      for(PayGroupMember member : members) {
        String phone = member.getPhoneNum();
        String status = member.getPrintablePartiStatus(context);
        sb.append(member.getName(context) + "    " + phone + "    " + status);
        sb.append("\n");
      }
    }
    return sb.toString();
  }
}
