/*
 * Entry screen of the tokenization flow that only decides where to route. It asks the
 * activity-scoped WalletViewModel to load the wallet. It then replaces itself with the cards
 * screen when the wallet holds at least one usable card, or with the welcome screen when it holds
 * none or loading fails. The decision is made either straight away from the current result value
 * or later through an observer tied to the view's lifecycle. The view itself is only the layout
 * inflated in onCreateView.
 */
package com.welbebex.core.ui.fragments.tokenization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.welbebex.core.LayoutIds;
import com.welbebex.core.welvivik.WelvivikWalletManagement;
import com.welbebex.core.home.nav.FragmentTag;
import com.welbebex.core.ui.validation.WalletViewModel;
import com.welbebex.core.types.WalletResult;
import com.welbebex.core.utils.Resource;
import com.welbebex.core.utils.SingleLiveEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class TokenizationStartFragment extends BaseTokenizationFragment {
   public static final Companion Companion = new Companion();
   private WalletViewModel viewModel;
   private HashMap _$_findViewCache;

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Scoping the view model to the activity lets other fragments of the same activity share
      // this WalletViewModel and its loaded wallet.
      ViewModel model = new ViewModelProvider(this.requireActivity()).get(WalletViewModel.class);
      WalletViewModel walletViewModel = (WalletViewModel) model;
      this.viewModel = walletViewModel;
      walletViewModel.loadWallet();
      // Reads the result synchronously right after loadWallet. An ERROR already stored there is
      // routed at once instead of waiting for the observer.
      Resource<WalletResult> current = (Resource) this.viewModel.getWalletResult().getValue();
      if ((current != null ? current.getStatus() : null) == Resource.Status.ERROR) {
         // Removes the wallet management observer added in onAttach from this fragment's lifecycle
         // before leaving for the welcome screen.
         this.getLifecycle().removeObserver(WelvivikWalletManagement.INSTANCE);
         this.replaceFragment(TokenizationWelcomeFragment.Companion.newInstance("Deeplink"), false, FragmentTag.TOKENIZATION_WELCOME);
      } else {
         SingleLiveEvent walletResult = this.viewModel.getWalletResult();
         LifecycleOwner viewLifecycleOwner = this.getViewLifecycleOwner();
         // Observing with the view lifecycle owner stops delivery once the view is destroyed, so
         // routing cannot run against a dead view.
         walletResult.observe(viewLifecycleOwner, new Observer<Resource<WalletResult>>() {
            @Override
            public void onChanged(Resource<WalletResult> resource) {
               Resource.Status status = resource.getStatus();
               switch (status) {
                  case SUCCESS:
                     Resource.Event event = resource.getEvent();
                     // Only a WALLET_CONNECTION success routes. Other success events, and statuses
                     // other than SUCCESS and ERROR, are ignored, so the fragment keeps waiting.
                     switch (event) {
                        case WALLET_CONNECTION:
                           WalletResult result = resource.getData();
                           if (result != null) {
                              Iterable cards = result.getCards();
                              if (cards != null) {
                                 // Cards still waiting for activation or terms acceptance don't count.
                                 Collection usableCards = new ArrayList<>();
                                 for (Object item : cards) {
                                    fr.welvivik.sdk.card.Card card = (fr.welvivik.sdk.card.Card) item;
                                    if (card.getStatus() != fr.welvivik.sdk.card.CardStatus.ActivationRequired
                                          && card.getStatus() != fr.welvivik.sdk.card.CardStatus.TermsAndConditionsValidationRequired) {
                                       usableCards.add(item);
                                    }
                                 }
                                 if (!usableCards.isEmpty()) {
                                    // Mask 4 makes the bridge pass a null tag. Neither route is
                                    // put on the back stack, so Back never returns to this start
                                    // screen.
                                    BaseTokenizationFragment.replaceFragment$default(TokenizationStartFragment.this,
                                          TokenizationCardsFragment.FACTORY.newInstance("Deeplink"), false, null, 4, null);
                                    return;
                                 }
                              }
                           }
                           // Reached when the result has no data, no card list, or only cards
                           // needing activation or terms acceptance.
                           TokenizationStartFragment.this.replaceFragment(TokenizationWelcomeFragment.Companion.newInstance("Deeplink"), false,
                                 FragmentTag.TOKENIZATION_WELCOME);
                           return;
                        default:
                           return;
                     }
                  case ERROR:
                     TokenizationStartFragment.this.replaceFragment(TokenizationWelcomeFragment.Companion.newInstance("Deeplink"), false,
                           FragmentTag.TOKENIZATION_WELCOME);
                     break;
                  default:
                     break;
               }
            }
         });
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(LayoutIds.fragmentTokenizationStart, container, false);
   }

   @Override
   public void _$_clearFindViewByIdCache() {
      HashMap cache = this._$_findViewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this._$_clearFindViewByIdCache();
   }

   public static final class Companion {
      private Companion() {
      }

      public final TokenizationStartFragment newInstance() {
         return new TokenizationStartFragment();
      }
   }
}
