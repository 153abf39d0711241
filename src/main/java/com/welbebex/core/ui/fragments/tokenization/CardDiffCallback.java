/*
 * Tells DiffUtil how an old and a new list of welvivik cards differ. Old positions index oldCards
 * and new positions index newCards.
 */
package com.welbebex.core.ui.fragments.tokenization;

import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.List;

public final class CardDiffCallback extends DiffUtil.Callback {
   private final ArrayList<fr.welvivik.sdk.card.Card> newCards;
   private final List<fr.welvivik.sdk.card.Card> oldCards;

   public CardDiffCallback(ArrayList<fr.welvivik.sdk.card.Card> cards, List<fr.welvivik.sdk.card.Card> oldList) {
      super();
      this.newCards = cards;
      this.oldCards = oldList;
   }

   @Override
   public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
      Object card = this.newCards.get(newItemPosition);
      return ((fr.welvivik.sdk.card.Card)card).getId().equals(this.oldCards.get(oldItemPosition).getId());
   }

   @Override
   public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
      Object card = this.newCards.get(newItemPosition);
      return ((fr.welvivik.sdk.card.Card)card).getId().equals(this.oldCards.get(oldItemPosition).getId());
   }

   @Override
   public int getNewListSize() {
      return this.newCards.size();
   }

   @Override
   public int getOldListSize() {
      return this.oldCards.size();
   }
}
