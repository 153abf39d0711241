/*
 * Deserialized security question with an id and its text in Hebrew and English;
 * getLocalizedQuestion picks one of the two by the device language.
 */
package com.welbebex.core.network.api2.routes.auth;

import com.welbebex.core.utils.ext.account.LanguageUtils;
import com.google.gson.annotations.SerializedName;

import lombok.Getter;

public class SecurityQuestion {

    @Getter
    String id;

    @SerializedName("text")
    QuestionText question;


    private class QuestionText {
        String heb;
        String eng;
    }

    /**
     * Returns the Hebrew text only when getIso3LanguageCode gives exactly "heb". Any other code,
     * such as "eng" or "fra", falls back to English. The text object must be present in the
     * response.
     */
    public String getLocalizedQuestion() {
        String lang = LanguageUtils.getIso3LanguageCode();
        if (lang.contentEquals("heb")) {
            return question.heb;
        } else {
            return question.eng;
        }
    }

}
