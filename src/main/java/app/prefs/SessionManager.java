package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.codec.PairScrambler;
import app.crypto2.ScmBridge;
import app.json3.JsonWrapper;
import app.enums.AppException;

import org.json.JSONException;

public final class SessionManager {
   private static long keyMask;
   private static int keyOffset;
   private static char keyChar = '\u5230';
   // Counters stepped on every call; their parity selects the branches below
   private static int flowCounter;
   private static int flowParity = 1;

   private final SettingsStore tokenStore = new SettingsStore();
   private final FlagStore userStore = new FlagStore();

   // Decodes an encoded string constant with a rolling key
   private static String decode(String payload, String key, char keyXor, int seedShift, String seed) {
      char[] seedChars = null;
      if (seed != null) {
         int step = flowCounter + 53;
         flowParity = step % 128;
         seedChars = seed.toCharArray();
         if (step % 2 == 0) {
            ((SessionManager) null).hashCode();
         }
      }

      char[] keyChars = key != null ? key.toCharArray() : null;
      char[] payloadChars = payload != null ? payload.toCharArray() : null;
      char[] rollingKey = keyChars.clone();
      char[] rollingSeed = seedChars.clone();
      rollingKey[0] = (char) (keyXor ^ rollingKey[0]);
      rollingSeed[2] += (char) seedShift;
      int length = payloadChars.length;
      char[] decoded = new char[length];
      int step = flowCounter + 107;
      flowParity = step % 128;

      for (int i = 0; i < length; ++i) {
         step = flowCounter + 45;
         flowParity = step % 128;
         PairScrambler.scramblePair(rollingKey, rollingSeed, i);
         decoded[i] = (char) (payloadChars[i] ^ rollingKey[(i + 3) % 4] ^ keyMask ^ keyOffset ^ keyChar);
      }

      String result = new String(decoded);
      step = flowParity + 121;
      flowCounter = step % 128;
      if (step % 2 != 0) {
         ((SessionManager) null).hashCode();
      }

      return result;
   }

   public final SettingsStore getTokenStore() {
      int step = flowCounter + 103;
      flowParity = step % 128;
      SettingsStore store = this.tokenStore;
      if (step % 2 == 0) {
         ((SessionManager) null).hashCode();
      }

      step = flowCounter + 117;
      flowParity = step % 128;
      return store;
   }

   public final void load(Context context) throws AppException {
      int step = flowParity + 65;
      flowCounter = step % 128;
      SharedPreferences prefs = context.getSharedPreferences(decode("", "", '\u0000', -98306518, "").intern(), 0);

      try {
         String stored = prefs.getString(decode("", "", '\u3062', 0, "").intern(), "");
         if (stored.isEmpty()) {
            return;
         }

         String plain = new ScmBridge(context).protectStringMode(stored);
         if (plain == null) {
            return;
         }

         step = flowCounter + 29;
         flowParity = step % 128;
         if (plain.isEmpty()) {
            return;
         }

         try {
            JsonWrapper json = new JsonWrapper(plain);
            if (json.has(decode("", "", '\u1cdb', -1178305721, "").intern())) {
               step = flowCounter + 31;
               flowParity = step % 128;
               this.tokenStore.load(json.getWrapper(decode("", "", '\u1cdb', -1178305721, "").intern()));
               if (step % 2 == 0) {
                  int trap = 62 / 0;
               }
            }

            if (!json.has(decode("", "", '\ub2a1', 0, "").intern())) {
               return;
            }

            step = flowParity + 121;
            flowCounter = step % 128;
            this.userStore.loadFromJson(json.getWrapper(decode("", "", '\ub2a1', 0, "").intern()));
            step = flowParity + 101;
            flowCounter = step % 128;
         } catch (JSONException e) {
            throw new JSONException(decode("", "", '\u0000', 2048541975, "").intern() + e.getMessage());
         }
      } catch (JSONException e) {
         throw new AppException(decode("", "", '\u607f', 793534804, "").intern() + e.getMessage());
      }
   }

   public final FlagStore getUserStore() {
      int parity = flowParity;
      int step = parity + 69;
      flowCounter = step % 128;
      FlagStore store = this.userStore;
      step = parity + 113;
      flowCounter = step % 128;
      return store;
   }

   public final void save(Context context) {
      SharedPreferences prefs = context.getSharedPreferences(decode("", "", '\u0000', -98306518, "").intern(), 0);

      try {
         JsonWrapper json = new JsonWrapper();
         JsonWrapper tokens = this.tokenStore.toJson();
         if (tokens.length() != 0) {
            int step = flowParity + 115;
            flowCounter = step % 128;
            json.putJsonWrapper(decode("", "", '\u1cdb', -1178305721, "").intern(), tokens);
            if (step % 2 != 0) {
               ((SessionManager) null).hashCode();
            }
         }

         JsonWrapper flags = this.userStore.toJson();
         if (flags.length() != 0) {
            int step = flowCounter + 35;
            flowParity = step % 128;
            json.putJsonWrapper((step % 2 != 0
                  ? decode("", "", '\ub2a1', 0, "")
                  : decode("", "", '\ub2a1', 1, "")).intern(), flags);
         }

         String encoded;
         if (json.length() == 0) {
            encoded = "";
         } else {
            encoded = new ScmBridge(context).unprotectString(json.toString());
            int step = flowCounter + 95;
            flowParity = step % 128;
         }

         prefs.edit().putString(decode("", "", '\u3062', 0, "").intern(), encoded).commit();
         this.userStore.resetChanged();
         this.tokenStore.setModified();
      } catch (JSONException e) {
         prefs.edit().putString(decode("", "", '\u3062', 0, "").intern(), "").commit();
      }
   }

   public final boolean isPresent() {
      int step = flowParity + 13;
      flowCounter = step % 128;
      if (!this.tokenStore.isModified()) {
         step = flowParity + 119;
         flowCounter = step % 128;
         if (!this.userStore.isChanged()) {
            step = flowCounter + 81;
            flowParity = step % 128;
            if (step % 2 == 0) {
               ((SessionManager) null).hashCode();
            }

            return false;
         }
      }

      step = flowParity + 69;
      flowCounter = step % 128;
      if (step % 2 != 0) {
         ((SessionManager) null).hashCode();
      }

      return true;
   }

   public final void clear() {
      int step = flowCounter + 103;
      flowParity = step % 128;
      this.tokenStore.reset();
      this.userStore.clearFlags();
      step = flowParity + 99;
      flowCounter = step % 128;
      if (step % 2 != 0) {
         ((SessionManager) null).hashCode();
      }
   }
}
