/*
 * Shared base for the tokenization screens. It swaps fragments into the host activity's container
 * with fixed enter and exit animations. It keeps the WalletInfo card list in step when a card is
 * deleted and logs that deletion as an event. It can also show a general error dialog that may
 * close the activity. Subclasses call these protected helpers, onAttach hooks
 * WelvivikWalletManagement into each fragment's lifecycle, and onDestroyView empties the view
 * cache.
 */
package com.welbebex.core.ui.fragments.tokenization;

import timber.log.Timber;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welbebex.core.AnimIds;
import com.welbebex.core.StringIds2;
import com.welbebex.core.ViewIds;
import com.welbebex.core.welvivik.WelvivikWalletManagement;
import com.welbebex.core.home.nav.FragmentTag;
import com.welbebex.core.types.CreditCard;
import com.welbebex.core.types.CreditCardKt;
import com.welbebex.core.types.EventData;
import com.welbebex.core.types.EventName;
import com.welbebex.core.types.EventOrigin;
import com.welbebex.core.types.EventStatus;
import com.welbebex.core.types.WalletInfo;
import com.welbebex.core.ui.dialogs.MessageDialogFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public abstract class BaseTokenizationFragment extends Fragment {
   private HashMap _$_findViewCache;

   public BaseTokenizationFragment() {
   }

   // Default-argument bridge: addToBackStack defaults to true, tag to null.
   public static void replaceFragment$default(BaseTokenizationFragment fragmentHost, Fragment fragment, boolean addToBackStack, FragmentTag tag, int mask, Object superCall) {
      if (superCall != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: replaceFragment");
      }
      fragmentHost.replaceFragment(fragment, (mask & 2) != 0 ? true : addToBackStack, (mask & 4) != 0 ? null : tag);
   }

   // Default-argument bridge: finishActivity defaults to false.
   public static void showGeneralError$default(BaseTokenizationFragment fragmentHost, Activity activity, boolean finishActivity, int mask, Object superCall) {
      if (superCall != null) {
         throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: showGeneralError");
      }
      fragmentHost.showGeneralError(activity, (mask & 2) != 0 ? false : finishActivity);
   }

   /**
    * Builds a new list of every card in the WalletInfo singleton whose id differs from cardId, so
    * every card with that id goes, duplicates included. With a null card list it returns an empty
    * list.
    */
   private final List<CreditCard> getCardsExcluding(String cardId) {
      ArrayList<CreditCard> remaining = new ArrayList<>();
      Iterable cards = WalletInfo.Companion.getSingle().getCards();
      if (cards != null) {
         for (CreditCard card : (Iterable<CreditCard>) cards) {
            if (!card.getCardId().equals(cardId)) {
               remaining.add(card);
            }
         }
      }

      return remaining;
   }

   /**
    * Replaces whatever sits in ViewIds.fragmentContainer and tags the new fragment with the enum
    * name of tag. If the fragment has no activity, or the manager or transaction is null, nothing
    * is committed and the call silently does nothing.
    */
   protected final void replaceFragment(Fragment fragment, boolean addToBackStack, FragmentTag tag) {
      FragmentActivity activity = this.getActivity();
      FragmentTransaction transaction;
      if (activity != null) {
         FragmentManager fragmentManager = activity.getSupportFragmentManager();
         if (fragmentManager != null) {
            transaction = fragmentManager.beginTransaction();
            if (transaction != null) {
               transaction.setCustomAnimations(AnimIds.enterAnimation, AnimIds.exitAnimation);
               transaction.replace(ViewIds.fragmentContainer, fragment, tag != null ? tag.name() : null);
            } else {
               transaction = null;
            }
         } else {
            transaction = null;
         }
      } else {
         transaction = null;
      }

      // The back stack entry is unnamed. Without it, Back does not bring the replaced fragment
      // back.
      if (addToBackStack && transaction != null) {
         transaction.addToBackStack(null);
      }

      if (transaction != null) {
         transaction.commit();
      }

   }

   /**
    * Drops the card from the cached wallet first. It then records a cardDeleted event with the
    * current time in server format, under the cards origin, carrying status, details and the card
    * id.
    */
   protected final void recordCardDeleted(EventStatus status, String details, String cardID) {
      WalletInfo.Companion companion = WalletInfo.Companion;
      companion.getSingle().setCards(this.getCardsExcluding(cardID));
      Context context = this.getContext();
      Date time = Calendar.getInstance().getTime();
      String timestamp = CreditCardKt.formatForServer(time);
      String eventName = EventName.cardDeleted.getValue();
      String origin = EventOrigin.cards.name();
      String statusValue = status.getValue();
      companion.setNewEvent(context, new EventData(timestamp, eventName, origin, statusValue, details, cardID));
   }

   /**
    * Shows an error dialog with fixed title, message and button texts. Its button action is
    * CloseActivityAction, which finishes activity only when finishActivity is true.
    */
   protected final void showGeneralError(Activity activity, boolean finishActivity) {
      try {
         DialogFragment dialog = MessageDialogFragment.Companion.newInstance(activity,
               this.requireContext().getString(StringIds2.generalErrorTitle), this.requireContext().getString(StringIds2.generalErrorMessage),
               this.requireContext().getString(StringIds2.generalErrorButton), null, null, new CloseActivityAction(finishActivity, activity), null);
         // When the activity must close, the dialog cannot be cancelled by Back or an outside
         // touch, so the user has to press the button that finishes it.
         dialog.setCancelable(!finishActivity);
         dialog.show(this.getChildFragmentManager(), null);
      } catch (Exception e) {
         Timber.e(e);
      }

   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Every attach registers WelvivikWalletManagement on this fragment's lifecycle. Subclasses
      // may remove it again, as the start fragment does on error.
      this.getLifecycle().addObserver(WelvivikWalletManagement.INSTANCE);
   }

   public void _$_clearFindViewByIdCache() {
      HashMap cache = this._$_findViewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      // Empties _$_findViewCache once the view hierarchy is gone.
      this._$_clearFindViewByIdCache();
   }
}
