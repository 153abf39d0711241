/*
 * Process-wide Observable singleton through which card events are broadcast to every registered
 * observer.
 */
package com.welbebex.core.ui.fragments.tokenization;

import java.util.Observable;

public final class CardEventHub extends Observable {
   public static final Companion Companion = new Companion();
   private static final CardEventHub instance = new CardEventHub();

   private CardEventHub() {
   }

   public static final CardEventHub getInstance() {
      return instance;
   }

   /**
    * setChanged must come first, since notifyObservers does nothing unless the changed flag is
    * set. Holding the monitor keeps concurrent publishes from interleaving, and observers run on
    * the publishing thread.
    */
   public final void publish(Object event) {
      synchronized(this) {
         this.setChanged();
         this.notifyObservers(event);
      }
   }

   public static final class Companion {
      private Companion() {
      }

      public final CardEventHub getInstance() {
         return CardEventHub.getInstance();
      }
   }
}
