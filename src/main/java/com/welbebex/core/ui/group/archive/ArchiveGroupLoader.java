/*
 * Builds three HomeList instances from the archived pay groups in the Room database, either from
 * all of them or from only those whose title contains a search query, ignoring case. Index 0 holds
 * every selected group, and indexes 1 and 2 split the groups by their P2P flag. Each builder reads
 * the archive list, fills fresh lists into the caller's array and then calls build on each list.
 * The public entry point reports any exception to ErrorLogger instead of throwing it.
 */
package com.welbebex.core.ui.group.archive;

import android.content.Context;

import com.welbebex.core.db.providers.PayGroupProvider;
import com.welbebex.core.db.room.AppDatabaseHelper;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.ui.activities.main.groups.HomeList;
import com.welbebex.core.utils.ext.actions.GroupRepository;

import java.util.ArrayList;
import java.util.List;

public class ArchiveGroupLoader {
  /**
   * Fills the caller's array in place and also returns it, so the array needs at least three slots
   * because indexes 0 to 2 are written. A null DAO result counts as an empty archive, which gives
   * three built but empty lists. P2P groups go to index 2, all other groups to index 1, and every
   * group also goes to index 0.
   */
  private static HomeList[] loadArchiveGroups(Context context, String uid, String phoneNum, HomeList[] homeLists) throws Exception {
    List<PayGroup> archiveGroupList = AppDatabaseHelper.getDatabase().payGroupDao().getArchiveGroupList();
    PayGroupProvider.invalidateCache(archiveGroupList);
    if (archiveGroupList == null) {
      archiveGroupList = new ArrayList<>();
    }
    for (int i = 0; i < homeLists.length; i++) {
      homeLists[i] = new HomeList(context, false);
    }
    for (int i = 0; i < archiveGroupList.size(); i++) {
      PayGroup payGroup = archiveGroupList.get(i);
      if (payGroup.isP2PGroup()) {
        homeLists[2].addOutgoing(context, payGroup.getId());
      } else {
        homeLists[1].addOutgoing(context, payGroup.getId());
      }
      homeLists[0].addOutgoing(context, payGroup.getId());
    }
    // build runs only after every id has been added, so each list is finished from its complete
    // set of ids.
    for (int i = 0; i < homeLists.length; i++) {
      homeLists[i].build();
    }
    return homeLists;
  }

  public static HomeList[] getArchiveGroups(Context context, String query) {
    // A null or empty query selects the unfiltered load. Any other text, even a single space, goes
    // through the title match.
    boolean hasQuery = query != null && !query.isEmpty();
    String uid = SessionManager.getUid();
    String phoneNum = SessionManager.getPhoneNum();
    HomeList[] homeLists = new HomeList[3];
    for (int i = 0; i < homeLists.length; i++) {
      try {
        if (hasQuery) {
          filterArchiveGroups(context, homeLists, query);
        } else {
          loadArchiveGroups(context, uid, phoneNum, homeLists);
        }
      } catch (Exception e) {
        ErrorLogger.report(e);
      }
    }
    return homeLists;
  }

  private static HomeList[] filterArchiveGroups(Context context, HomeList[] homeLists, String query) throws Exception {
    List<PayGroup> archiveGroupList = AppDatabaseHelper.getDatabase().payGroupDao().getArchiveGroupList();
    PayGroupProvider.invalidateCache(archiveGroupList);
    ArrayList matches = new ArrayList();
    if (archiveGroupList == null) {
      archiveGroupList = new ArrayList<>();
    }
    int size = archiveGroupList.size();
    for (int i = 0; i < size; i++) {
      // The title and the query are both lowercased with the default locale, so the title "Rent"
      // matches the query "EN" because "rent" contains "en".
      if (GroupRepository.getGroupTitle(context, archiveGroupList.get(i)).toLowerCase().contains(query.toLowerCase())) {
        matches.add(archiveGroupList.get(i));
      }
    }
    int matchCount = matches.size();
    for (int i = 0; i < homeLists.length; i++) {
      homeLists[i] = new HomeList(context, false);
    }
    // Index 0 receives every match, and each match also lands in exactly one of lists 1 and 2,
    // chosen by its P2P flag.
    for (int i = 0; i < matchCount; i++) {
      PayGroup payGroup = (PayGroup) matches.get(i);
      if (payGroup.isP2PGroup()) {
        homeLists[1].addOutgoing(context, payGroup.getId());
      } else {
        homeLists[2].addOutgoing(context, payGroup.getId());
      }
      homeLists[0].addOutgoing(context, payGroup.getId());
    }
    for (int i = 0; i < homeLists.length; i++) {
      homeLists[i].build();
    }
    return homeLists;
  }
}
