package com.welbebex.core.network.api2.routes.feedback;

import android.content.Context;

import com.welbebex.core.auth.signing.BodyEncryptor;

import java.security.SignatureException;

/**
 * Body of setAppRating: the stars the user gave (1 to 5) and an optional written feedback.
 */
public class FeedbackRequest extends BodyEncryptor {
    private final int rating;
    private String feedback;

    public FeedbackRequest(Context context, int rating) throws SignatureException {
        super(context);
        this.rating = rating;
    }

    public void setFeedback(String feedback) {
        this.feedback = feedback;
    }
}
