/*
 * Holds an option's value, label, level byte and enabled and visible flags. Value, label and level
 * are fixed by the constructor, while the flags change only through their setters. Each public
 * accessor and setter also rewrites the shared static counters cursor and step modulo 128, so
 * calls on any instance change state seen by all others.
 */
package app.settings;

import app.item.Channel;
import app.item.ValueItem;

// A labelled option with a value, two flags and a level byte.
public abstract class AbstractOption extends ValueItem {

    private boolean enabled2;
    private boolean visible;
    private String label;
    private byte level;
    // Counters stepped on every access; in some states an accessor dereferences null on purpose.
    private static int cursor = 0;
    private static int step = 1;

    /**
     * Passes true, the channel and the slot to the ValueItem constructor, then stores v in the
     * inherited value field; both flags start false.
     */
    AbstractOption(
        Channel channel, short slot, int v, String l, byte lv
    )
    {
        super(true, channel, slot);
        this.value = v;
        this.label = l;
        this.level = lv;
    }


    public final boolean isEnabled2()
    {
        int a = AbstractOption.cursor;
        // (a ^ 37) + ((a & 37) << 1) equals a + 37, and the later (a & 107) + (a | 107) equals a +
        // 107, so with cursor 0 step ends at 107 while cursor is left unchanged.
        int i = (a ^ 37) + ((a & 37) << 1);
        AbstractOption.step = (i % 128);
        int i1 = (i % 2);
        boolean result4 = this.enabled2;
        int b = (a & 107) + (a | 107);
        AbstractOption.step = (b % 128);
        int i3 = (b % 2);
        return result4;
    }


    public final String getLabel()
    {
        int i = AbstractOption.cursor;
        // This sum is i + 47, and the later expression is t1 + 23, so with cursor 0 step becomes
        // 47 and cursor becomes 70.
        int t = (i & 47) + (i | 47);
        int t1 = t % 128;
        AbstractOption.step = t1;
        String l;
        if ((t % 2 == 0 ? 2 : 66) != 2) {
            l = this.label;
        } else {
            l = this.label;
            int length = ((Object[]) null).length;
        }
        int t2 = ((t1 | 23) << 1) - (t1 ^ 23);
        AbstractOption.cursor = t2 % 128;
        int i1 = (t2 % 2);
        return l;
    }


    public final void setVisible(boolean v)
    {
        int a = AbstractOption.step;
        // Equals a + 65, stored in cursor; adding 125 afterwards means step 0 yields cursor 65 and
        // then step 62 (190 % 128).
        int t = ((a | 65) << 1) - (a ^ 65);
        int t1 = t % 128;
        cursor = t1;
        int i = t % 2 != 0 ? 12 : 70;

        this.visible = v;

        if (i != 70) {
            int length = ((Object[]) null).length;
        }

        t1 += 125;
        AbstractOption.step = (t1 % 128);
        if ((t1 % 2 == 0 ? 8 : 75) != 8) {
            return;
        }
        ((AbstractOption) null).superHashCode();
    }


    public final boolean isVisible()
    {
        // With step 0, cursor becomes 3 and then step becomes 126.
        int a = AbstractOption.step + 3;
        int c = cursor = (a % 128);
        int i = a % 2;
        boolean result4 = this.visible;

        int t = c + 123;
        AbstractOption.step = (t % 128);
        if ((t % 2 == 0 ? 95 : 65) != 95) {
            return result4;
        }
        ((AbstractOption) null).superHashCode();
        return result4;
    }


    public final byte getLevel2()
    {
        int i = AbstractOption.cursor;
        int t = (i ^ 87) + ((i & 87) << 1);
        AbstractOption.step = (t % 128);
        int t1 = (t % 2);
        byte lv = this.level;

        // Computed from the original cursor as i + 1, so step ends at (cursor + 1) % 128 and the
        // earlier write to step is replaced.
        int q = ((i | 1) << 1) - (i ^ 1);
        AbstractOption.step = q % 128;
        if ((q % 2 == 0 ? 0 : 1) != 0) {
            return lv;
        }
        int length = ((Object[]) null).length;
        return lv;
    }


    public final void setEnabled(boolean value)
    {
        // Only cursor changes here, to (step + 35) % 128.
        int i = AbstractOption.step + 35;
        cursor = (i % 128);
        int result = 0 != i % 2
                ? 0 : 1;

        this.enabled2 = value;
        if (result == 1) {
            return;
        }
        else {
            int length = ((Object[]) null).length;
        }
    }


    /**
     * Calls the hashCode reached through ValueItem, so any override in a subclass of
     * AbstractOption is not used.
     */
    private int superHashCode()
    {
        return super.hashCode();
    }


}
