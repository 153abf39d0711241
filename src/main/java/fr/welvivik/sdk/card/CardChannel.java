package fr.welvivik.sdk.card;

/**
 * Communication channels supported by a contact point
 */
public enum CardChannel {
    /**
     * SMS channel
     */
    Sms(app.token.ContactChannel.SMS.isEnabled()),
    /**
     * e-mail channel
     */
    Email(app.token.ContactChannel.EMAIL.isEnabled()),
    /**
     * Online banking channel
     */
    OnlineBanking(app.token.ContactChannel.ONLINE_BANKING.isEnabled()),
    /**
     * Customer service channel
     */
    CustomerService(app.token.ContactChannel.CUSTOMER_SERVICE.isEnabled()),
    /**
     * Mobile application channel
     */
    App(app.token.ContactChannel.APP.isEnabled()),
    /**
     * Outbound call channel
     */
    OutboundCall(app.token.ContactChannel.OUTBOUND_CALL.isEnabled()),
    /**
     * IVR channel
     */
    Ivr(app.token.ContactChannel.IVR.isEnabled());

    /**
     * Fixed when the enum class is initialised, so later changes to ContactChannel are not seen
     * here.
     */
    private final boolean enabled;

    /**
     * Each constant takes isEnabled() from the ContactChannel entry with the matching name.
     */
    CardChannel(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * @return True if the channel is enabled
     */
    public boolean isEnabled() {
        return this.enabled;
    }
}
