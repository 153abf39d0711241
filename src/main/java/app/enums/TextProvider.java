package app.enums;

/**
 * Supplies a textual representation.
 */
public interface TextProvider {

    /**
     * Gets the text
     *
     * @return the text.
     */
    String getText();
}
