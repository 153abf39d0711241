/*
 * Keeps per-card preference state and saves part of it as JSON. A token and a current key each
 * hold one card key. Settings and flags map a card key to an applet key. Sections and overrides
 * map a card key to a map from applet key to an entry name. toJson writes only the token, settings
 * and sections, and load merges those same three back in. retainKeys prunes every store against
 * the live card map, and the modified flag records changes to the saved state so a caller can tell
 * when to write it again.
 */
package app.prefs;

import app.archive.Account2;
import app.archive.EntryType;
import app.entries.ItemGroup;
import app.entries.WalletCard2;
import app.json3.JsonWrapper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SettingsStore {
    /**
     * Mask used by decode. The XOR is done in long arithmetic and then cast to char, so only its
     * low 16 bits reach the result.
     */
    private static long stringKey = -4931086549448756062L;
    private String token;
    /**
     * Set by setToken, setModified, reset and the settings, sections and token pruning in
     * retainKeys. Neither load nor toJson clears or sets it.
     */
    private boolean modified = false;
    /**
     * Card key to applet key. retainKeys keeps an entry only while that applet exists and has a
     * default part.
     */
    private HashMap<String, String> settings = new HashMap<>();
    /**
     * Card key to (applet key to entry name). retainKeys keeps an inner entry only while the named
     * entry has state SPECIAL.
     */
    private HashMap<String, HashMap<String, String>> sections = new HashMap<>();
    /**
     * Same shape and pruning rules as settings, but never serialized.
     */
    private HashMap<String, String> flags = new HashMap<>();
    /**
     * Same shape and pruning rules as sections, but never serialized.
     */
    private HashMap<String, HashMap<String, String>> overrides = new HashMap<>();
    /**
     * Not serialized, and setKey and clearKey leave modified untouched.
     */
    private String currentKey;

    // Decodes an encoded string constant: the first char is the seed, the rest are XOR-masked.
    private static String decode(String s) {
        // The output is one char shorter than the input. Each later char at position n is XORed
        // with n times the seed and the low bits of stringKey. For example, position 2 uses the
        // mask 2*seed ^ key.
        char[] chars = s.toCharArray();
        char seed = chars[0];
        char[] out = new char[chars.length - 1];
        for (int n = 1; n < chars.length; n++) {
            out[n - 1] = (char) (int) (chars[n] ^ n * seed ^ stringKey);
        }
        return new String(out);
    }

    public final String getToken() {
        
        return
                token;
    }

    public final String getSetting(String key) {
        
        return settings.get(key);
    }

    public final String getKey() {
        
        return currentKey;
    }

    public final String getFlag(String key) {
        
        return  flags.get(key);
    }

    /**
     * Two-level lookup: returns null when either the card or the applet has no entry.
     */
    public final String getOverrideValue(String cardId, String appletName) {
        HashMap<String, String> values = overrides.get(cardId);
        return values != null
                ? values.get(appletName)
                : null ;
    }

    public final String getSectionValue(String sectionName, String entity) {
        HashMap<String, String> values = sections.get(sectionName);
        return values != null
                ? values.get(entity)
                : null ;
    }

    public final boolean isModified() {
        
        return modified;
    }

    public final void clearFlags() {
        
        flags.clear();
    }

    /**
     * Unlike clearFlags and clearOverrides, this marks modified, so the emptied token, settings
     * and sections get saved.
     */
    public final void reset() {
        modified = true;
                                
        currentKey = null;
        settings.clear();
        sections.clear();
        flags.clear();
                                          
        overrides.clear();
        token = null;
    }

    public final void setKey(String currentKey) {
        
        this.currentKey = currentKey;
    }

    /**
     * Marks modified even when the new token equals the old one.
     */
    public final void setToken(String token) {
                                      
        this.token = token;
        modified = true;
    }

    public final void clearKey() {
        currentKey = null;
    }

    public final void setModified() {
                                         
        modified = true;
    }

    public final void clearOverrides() {
                      
        overrides.clear();
    }

    /**
     * Builds the saved form. The token is always written under its key. Settings become an array
     * of two-field objects. Sections become objects holding a name and a nested array of two-field
     * objects. An empty array is left out. A JSONException is printed and the partly filled
     * wrapper is still returned.
     */
    final JsonWrapper toJson() {
        JsonWrapper json = new JsonWrapper();
                      
        try {
            json.putString(decode("").intern(), this.token);

            JSONArray prefsJson = new JSONArray();
            for (Map.Entry<String, String> en : settings.entrySet()){
                JSONObject jo = new JSONObject();
                jo.put(decode("").intern(), en.getKey());
                jo.put(decode("").intern(), en.getValue());
                prefsJson.put(jo);
            }
            if (prefsJson.length() != 0) {
                json.putJsonArray(decode("").intern(), prefsJson);
            }

            JSONArray sectionsJson = new JSONArray();
            for (Map.Entry<String, HashMap<String, String>> en : sections.entrySet()) {
                HashMap<String, String> values = en.getValue();
                // A section whose inner map is empty writes nothing. This covers sections that
                // retainKeys emptied without removing them.
                if (values.size() == 0) {
                    continue;
                }
                JSONObject section = new JSONObject();
                JSONArray prefsJson2 = new JSONArray();
                section.put(decode("").intern(), en.getKey());
                for (Map.Entry<String, String> en2 : values.entrySet()){
                    JSONObject jo = new JSONObject();
                    jo.put(decode("").intern(), en2.getKey());
                    jo.put(decode("").intern(), en2.getValue());
                    prefsJson2.put(jo);
                }
                section.put(decode("").intern(), prefsJson2);
                sectionsJson.put(section);
            }
                      
            if (sectionsJson.length() != 0) {
                json.putJsonArray(decode("").intern(), sectionsJson);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
                  
        return json;
    }

    /**
     * Merges into the current maps without clearing them. A key already present is overwritten,
     * and modified is not changed. org.json getString throws on a missing field, and any entries
     * read before the bad element stay stored.
     */
    public final void load(JsonWrapper jw) throws JSONException {
        if (jw == null) {
            throw new JSONException(decode("").intern());
        }
        this.token = jw.optNullableString(decode("").intern());
        JSONArray prefsJson = jw.optJsonArray(decode("").intern());
                              
        if (prefsJson != null) {
                                     
            for (int i = 0; i < prefsJson.length(); i++) {
                JSONObject jo = prefsJson.getJSONObject(i);
                settings.put(jo.getString(decode("").intern()), jo.getString(decode("").intern()));
            }
        }
        JSONArray sectionsJson = jw.optJsonArray(decode("").intern());
                              
        if (sectionsJson != null) {
                                         
            for (int i = 0; i < sectionsJson.length(); i++) {
                JSONObject jo = sectionsJson.getJSONObject(i);
                String sectionName = jo.getString(decode("").intern());
                JSONArray sectionJson = jo.getJSONArray(decode("").intern());
                // Reuses an existing inner map, so two array elements with the same section name
                // merge their values, and later keys win.
                HashMap<String, String> section = sections.get(sectionName);
                                          
                if (section == null) {
                    section = new HashMap<>();
                    sections.put(sectionName, section);
                }
                                             
                for (int j = 0; j < sectionJson.length(); j++) {
                    JSONObject joo = sectionJson.getJSONObject(j);
                    section.put(joo.getString(decode("").intern()), joo.getString(decode("").intern()));
                }
            }
        }
    }

    /**
     * Removes every reference to cards or applets that are gone from cardAppletsMap. The token and
     * current key are cleared if their card is missing or has no applets. Settings and flags need
     * the applet to exist and have a default part. Sections and overrides need the applet to exist
     * and the named entry to have state SPECIAL. Only token, settings and sections removals mark
     * modified.
     */
    @SuppressWarnings("Java8MapApi")
    public final void retainKeys(final LinkedHashMap<String, WalletCard2> cardAppletsMap) {
                      
        if (token != null) {
                                     
            if (!cardAppletsMap.containsKey(token)) {
                                     
                token = null;
                modified = true;
            } else {
                                   
                // containsKey can be true while the mapped value is null. A null card keeps the
                // token.
                final WalletCard2 card = cardAppletsMap.get(token);
                                      
                if (card != null && !card.hasApplets()) {
                    token = null;
                    modified = true;
                }
            }
        }

        Iterator<Map.Entry<String, String>> it = settings.entrySet().iterator();
                              
        while(it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
                                          
            if (!cardAppletsMap.containsKey(entry.getKey())) {
                                          
                it.remove();
                modified = true;
                continue;
            }
            WalletCard2 card = cardAppletsMap.get(entry.getKey());
                                               
            // With no card object or applet map to check against, the entry is kept unverified
            // rather than removed.
            if (card == null || card.getAppletMap() == null) {
                continue;
            }
            if (!card.getAppletMap().containsKey(entry.getValue())) {
                                          
                it.remove();
                modified = true;
            } else {
                                          
                ItemGroup applet = card.getAppletMap().get(entry.getValue());
                                 
                // For example, a card mapped to an applet that exists but has no default part
                // loses its setting, and modified becomes true.
                if (!applet.hasDefaultPart()) {
                                          
                    it.remove();
                    modified = true;
                    continue;
                }
            }
        }
        Iterator<Map.Entry<String, HashMap<String, String>>> it2 = sections.entrySet().iterator();
        while(it2.hasNext()) {
                                         
            Map.Entry<String, HashMap<String, String>> entry = it2.next();
                                    
            // The outer entry is removed only when its card is missing. If all its inner entries
            // are dropped below, an empty map stays, which toJson skips.
            if (!cardAppletsMap.containsKey(entry.getKey())) {
                                          
                it2.remove();
                modified = true;
                continue;
            }
                                           
            WalletCard2 card = cardAppletsMap.get(entry.getKey());
            Iterator<Map.Entry<String, String>> it3 = entry.getValue().entrySet().iterator();
                                  
            while(it3.hasNext()) {
                Map.Entry<String, String> en = it3.next();
                ItemGroup applet = card.getAppletMap().get(en.getKey());
                                 
                if (applet == null) {
                                          
                    it3.remove();
                    modified = true;
                    continue;
                }
                Account2 acc = applet.findByName(en.getValue());
                                
                if (acc == null) {
                                          
                    it3.remove();
                    modified = true;
                    continue;
                }
                // An entry found by name but in any state other than SPECIAL is dropped as well.
                if (acc.getState() != EntryType.SPECIAL) {
                                          
                    it3.remove();
                    modified = true;
                }
            }
        }
                                                 
        // The current key is cleared by the same card and applet test as the token, but modified
        // stays unchanged because the key is not saved. When currentKey is already null, it stays
        // null unless the map holds a null key.
        if (!cardAppletsMap.containsKey(currentKey)) {
                                     
            currentKey = null;
        } else {
            WalletCard2 card = cardAppletsMap.get(currentKey);
            if (!card.hasApplets()) {
                currentKey = null;
            }
        }
                                                  
        // Flags follow the settings rules: missing card, missing applet or no default part removes
        // the entry. modified stays untouched because flags are not serialized.
        Iterator<Map.Entry<String, String>> it4 = flags.entrySet().iterator();
                              
        while(it4.hasNext()) {
            Map.Entry<String, String> flag = it4.next();
                                               
            if (cardAppletsMap.containsKey(flag.getKey())) {
                                   
                WalletCard2 card = cardAppletsMap.get(flag.getKey());
                                       
                if (card.getAppletMap().containsKey(flag.getValue())) {
                    ItemGroup applet = card.getAppletMap().get(flag.getValue());
                                   
                    if (!applet.hasDefaultPart()) {
                                              
                        it4.remove();
                    }
                } else {
                                              
                    it4.remove();
                }
            } else {
                                              
                it4.remove();
            }
        }

        // Overrides follow the sections rules, including keeping an empty inner map when only its
        // card still exists. These removals leave modified unchanged.
        Iterator<Map.Entry<String, HashMap<String, String>>> it5 = overrides.entrySet().iterator();
                              
        while(it5.hasNext()) {
                                         
            Map.Entry<String, HashMap<String, String>> entry = it5.next();
                                    
            if (!cardAppletsMap.containsKey(entry.getKey())) {
                                          
                it5.remove();
                continue;
            }
                                           
            WalletCard2 card = cardAppletsMap.get(entry.getKey());
                                              
            Iterator<Map.Entry<String, String>> it6 = entry.getValue().entrySet().iterator();
            while(it6.hasNext()) {
                Map.Entry<String, String> en = it6.next();
                ItemGroup applet = card.getAppletMap().get(en.getKey());
                                 
                if (applet == null) {
                    it6.remove();
                    continue;
                }
                Account2 acc = applet.findByName(en.getValue());
                if (acc == null) {
                    it6.remove();
                    continue;
                }
                if (acc.getState() != EntryType.SPECIAL) {
                    it6.remove();
                }
            }
        }
    }
}
