/*
 * Sync result from which callers read payments, pay groups, the user and flags through getters.
 */
package com.welbebex.core.network.api2.routes.user;

import com.welbebex.core.types.CcData;
import com.welbebex.core.types.paygroup.PayGroup;
import com.welbebex.core.types.user.PbUser;

import java.util.ArrayList;

import org.joda.time.DateTime;

public class SyncResponse {
  ArrayList<CcData> deletedPayments;
  ArrayList<PayGroup> maybe;
  ArrayList<PayGroup> modified;
  DateTime syncDate;
  boolean isLastActivitiesUpdated;
  private String newToken;
  boolean tosUpdateRequired;
  ArrayList<CcData> payments;
  PbUser user;

  public ArrayList<CcData> getDeletedPayments() {
    // Returns a new empty list when the field is absent. That list is not stored, so anything
    // added to it is lost. Otherwise the stored list itself is returned.
    if (deletedPayments == null) {
      return new ArrayList<>();
    }
    return deletedPayments;
  }

  public String getNewToken() {
    return this.newToken;
  }

  public ArrayList<PayGroup> getPayGroups() {
    ArrayList<PayGroup> arrayList = new ArrayList<>();
    // Entries from maybe come first, then modified, and duplicates are kept, so 2 and 3 groups
    // give 5. Both lists must be non-null, because addAll throws on null.
    arrayList.addAll(maybe);
    arrayList.addAll(modified);
    return arrayList;
  }

  public ArrayList<CcData> getPayments() {
    if (payments == null) {
      return new ArrayList<>();
    }
    return payments;
  }

  public DateTime getSyncDate() {
    return syncDate;
  }

  public PbUser getUser() {
    return user;
  }

  public boolean isLastActivitiesUpdated() {
    return isLastActivitiesUpdated;
  }

  public boolean isTosUpdateRequired() {
    return tosUpdateRequired;
  }
}
