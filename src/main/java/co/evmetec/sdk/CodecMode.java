/*
 * Integer constants: three fixed literals plus two aliases that read raw resource identifiers from
 * the generated R class.
 */
package co.evmetec.sdk;

public final class CodecMode {
    public static final int CODEC_2131886569 = 2131886569;
    public static final int CODEC_2131886570 = 2131886570;
    public static final int CODEC_2131886571 = 2131886571;
    public static final int successMessage = R.raw.successMessage;
    public static final int warningMessage = R.raw.warningMessage;
}
