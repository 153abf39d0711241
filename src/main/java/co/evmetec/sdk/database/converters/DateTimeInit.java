package co.evmetec.sdk.database.converters;

import org.threeten.bp.format.DateTimeFormatter;

public class DateTimeInit {
    static {
        // Reading the constant forces the formatter class to initialize
        DateTimeFormatter formatter = DateTimeFormatter.ISO_LOCAL_DATE_TIME;
    }
}
