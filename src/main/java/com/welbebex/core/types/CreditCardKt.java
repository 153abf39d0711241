/*
 * Static helpers used by CreditCard to format dates and to read the default and status flags of a
 * card.
 */
package com.welbebex.core.types;

import com.welbebex.core.welvivik.WelvivikWalletManagement;

import fr.welvivik.sdk.card.Card;
import fr.welvivik.sdk.card.CardStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class CreditCardKt {

  public static final String formatForServer(Date date) {
    // A new formatter on each call keeps SimpleDateFormat, which is not thread-safe, unshared;
    // Locale.US fixes English month abbreviations and the AM/PM marker.
    SimpleDateFormat formatter = new SimpleDateFormat("MMM d, yyyy hh:mm:ss a", Locale.US);
    String format = formatter.format(date);
    return format;
  }

  public static final boolean isDefault(Card card) {
    return card.getId().equals(WelvivikWalletManagement.INSTANCE.getWalletId2());
  }

  public static final boolean isInStatus(Card card, CardStatus stat) {
    return card.getStatus() == stat;
  }

}
