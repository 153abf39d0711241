/*
 * Adapts a PinCustomerAuthenticationPrompt to AuthPrompt.MessageFormatter by asking the wrapped
 * prompt for the text of each integer code, and advances two static counters that stay within
 * 0..127.
 */
package app.auth5;

import app.biometric.prompt2.AuthPrompt;

import fr.welvivik.sdk.authentication.prompt.PinCustomerAuthenticationPrompt;

final class PinPromptLabels implements AuthPrompt.MessageFormatter {
    private PinCustomerAuthenticationPrompt prompt;

    private static int stateA = 0;
    private static int stateB = 1;

    PinPromptLabels(PinCustomerAuthenticationPrompt prompt) {
        this.prompt = prompt;
    }

    @Override
    public final String format(int code) {
        int next = stateA;
        int mixed = (next & 0x63) + (next | 0x63);
        stateB = mixed % 128;
        // Nothing is cached, so each call queries the prompt again, and a null text is returned as
        // is.
        String text = prompt.a().a(code);
        next = stateB;
        mixed = (next ^ 0x3f) + ((next & 0x3f) << 1);
        stateA = mixed % 128;
        return text;
    }
}
