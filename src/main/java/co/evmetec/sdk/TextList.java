package co.evmetec.sdk;

import java.util.ArrayList;

/**
 * An ordered list of display texts.
 */
public class TextList extends ArrayList<String> {
}
