package app.auth.sca;

import app.booking.EntryStatus;

import java.util.Map;

public final class HandlerFactory {

    private final Map<String, String> params;

    public HandlerFactory(Map<String, String> params) {
        this.params = params;
    }

    // A null status gets the standard banner handler.
    public static Handler2 create(EntryStatus status) {
        if (status == null) {
            StandardBannerHandler optionsHandler = new StandardBannerHandler();
            return optionsHandler;
        }
        switch (status) {
            case FIRST_PARTY: {
                FirstPartyHandler authHandler = new FirstPartyHandler();
                return authHandler;
            }
            case REDEEM: {
                RedeemHandler redeemHandler = new RedeemHandler();
                return redeemHandler;
            }
            case CHECKOUT:
            case CHECKOUT_ALTERNATE: {
                FallbackHandler fallbackHandler = new FallbackHandler();
                return fallbackHandler;
            }
            default: {
                throw new IllegalArgumentException();
            }
        }
    }

    public final Map<String, String> getParams() {
        Map<String, String> map = params;
        return map;
    }
}
