/*
 * Request body that sends the app language under the key "appLanguage". The constants offer
 * english and hebrew, with hebrew as the default, but the constructor takes any string without
 * checking it.
 */
package co.evmetec.sdk.network.v1.models;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class TokenLanguageParamsV1 {
  public static final String ENGLISH = "english";
  public static final String HEBREW = "hebrew";
  public static final String DEFAULT_LANGUAGE = HEBREW;

  public TokenLanguageParamsV1(String appLanguage) {
    this.appLanguage = appLanguage;
  }

  @SerializedName("appLanguage")
  public final String appLanguage;
}
