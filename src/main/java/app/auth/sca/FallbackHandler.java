package app.auth.sca;

import android.content.Context;

import app.checkout.CheckoutSession;

import org.json.JSONObject;

final class FallbackHandler extends Handler2 {

    @Override
    public final Result handle(Context context, JSONObject data, Long transactionId) {
        if (data == null) {
            Result result = new Result(false);
            return result;
        }
        CheckoutSession.getInstance().start(context, data.toString()).notifyStarted(context);
        return new Result(true);
    }
}
