package co.evmetec.sdk.database.converters;

import org.threeten.bp.format.c;

public class DateTimeInit {
    static {
        // Reading the constant forces the formatter class to initialize
        c formatter = c.m;
    }
}
