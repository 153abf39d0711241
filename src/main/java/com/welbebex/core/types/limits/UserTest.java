/*
 * Represents one experiment whose enrollment is kept in MiscPrefs.ExperimentPrefs under its key.
 * isEnrolled uses the forced override when one is set. Otherwise it reuses the stored choice,
 * drawing a fresh one with onEnroll when none is stored or the stored revision is older than
 * revision.
 */
package com.welbebex.core.types.limits;

import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.utils.dimens.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class UserTest {

    String key;
    int revision;
    String override;
    HashMap<String, TestOption> options;

    public UserTest(String key, String override, HashMap<String, TestOption> options) {
        this.key = key;
        this.override = override;
        this.options = options;
    }

    public boolean isEnrolled(String test) {

        if (override != null) {
            return StringUtils.equalsNonNull(override, test);
        }

        String enroll = MiscPrefs.ExperimentPrefs.getTestEnroll(key);
        int savedRevision = MiscPrefs.ExperimentPrefs.getTestRevision(key);

        // A raised revision forces re-enrollment. For example, a stored revision of 2 with a
        // current revision of 3 draws again and saves 3.
        if (enroll == null || savedRevision < revision) {
            //enroll and save
            enroll = onEnroll();
            MiscPrefs.ExperimentPrefs.setTestEnroll(key, enroll);
            MiscPrefs.ExperimentPrefs.setTestRevision(key, revision);
        }

        return StringUtils.equalsNonNull(enroll, test);
    }

    // Each option's percent is the cumulative upper bound of its range.
    public String onEnroll() {
        // Entries are walked in the map's iteration order. With A at 0.3 and B at 1.0, r = 0.45
        // misses A, sets current to 0.3, then lands in B. If r reaches or passes every percent,
        // for example when all end at 0.8 and r is 0.9, null is returned.
        Random random = new Random();
        float r = random.nextFloat();

        Set<Map.Entry<String, TestOption>> entries = options.entrySet();
        Iterator<Map.Entry<String, TestOption>> itr = entries.iterator();
        int size = entries.size();
        float current = 0f;

        if (size > 0) {
            while (itr.hasNext()) {
                Map.Entry<String, TestOption> entry = itr.next();
                TestOption option = entry.getValue();
                float percentage = option.percent;
                if (r >= current && r < percentage) {
                    return option.title;
                } else {
                    current = percentage;
                }
            }
        } else {
            throw new RuntimeException("No options for test " + key);
        }
        return null;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public static class TestOption {
        String title;
        float percent;

        public TestOption(String title, float percent){
            this.title = title;
            this.percent = percent;
        }
    }
}
