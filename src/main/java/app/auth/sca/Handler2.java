package app.auth.sca;

import android.content.Context;

import org.json.JSONObject;

public abstract class Handler2 {

    public abstract Result handle(Context context, JSONObject data, Long transactionId);
}
