/*
 * Groups static input checks that screens run before using data. Regex checks read their patterns
 * from LimitsRepository constants on every call. Input checks show an ErrorDialog on the given
 * activity when they reject. reportIllegalTitle also calls the rejection listener and reports the
 * title to the server in the background. Contact checks only match the text and show no dialog.
 */
package com.welbebex.core.utils.title;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.welbebex.core.WelbeBexKit;
import com.welbebex.core.StringIds2;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.network.api2.routes.UserRoute;
import com.welbebex.core.network.api2.routes.user.TitledRequest;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.network.client.ApiServiceFactory;
import com.welbebex.core.network.client.PayBoxCallback;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.types.limits.Constants;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.ui.promotion.PromotionInputDialogActivity;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.ext.actions.CurrencyFormatter;
import com.welbebex.core.utils.dimens.StringUtils;
import com.welbebex.core.utils.limits.LimitsRepository;

import java.security.SignatureException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;

public class ValidationUtils {

   /**
    * Reads the regex constants again on each call, so RegexChecks use whatever LimitsRepository
    * currently holds for the context.
    */
   private static Constants.LimitRegex getRegexLimits(Context context) {
      return LimitsRepository.getConstants(context).getRegexExpressions();
   }

   public static class RegexChecks {

      /**
       * The pattern is compiled on every call, and matches() needs the whole value to fit, not
       * just a part of it. The same holds for the three checks below.
       */
      public static boolean isBicValid(Context context, String value) {
         return Pattern.compile(getRegexLimits(context).getBIC()).matcher(value).matches();
      }

      public static boolean isGbAccountValid(Context context, String value) {
         return Pattern.compile(getRegexLimits(context).getGbAccount()).matcher(value).matches();
      }

      public static boolean isIbanValid(Context context, String value) {
         return Pattern.compile(getRegexLimits(context).getIBAN()).matcher(value).matches();
      }

      public static boolean isSortCodeValid(Context context, String value) {
         return Pattern.compile(getRegexLimits(context).getSortCode()).matcher(value).matches();
      }
   }

   public static class InputChecks {

      public static boolean isTextValid(String text) {
         return Pattern.compile("").matcher(text).matches();
      }

      /**
       * Returns true when it has shown the invalid-name dialog, so true means rejected. Empty or
       * null text returns false and shows no dialog.
       */
      public static boolean isHolderNameValid(Activity activity, String text) {
         if (!StringUtils.isEmptyOrNull(text) && !isTextValid(text)) {
            ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.invalidHolderName);
            return true;
         }
         return false;
      }

      public static boolean isTitleValid(String text) {
         return Pattern.compile("").matcher(text).matches();
      }

      /**
       * Runs three checks in order and stops at the first failure. It returns true whenever the
       * title was rejected and a dialog was shown, and false only when all three pass.
       */
      public static boolean reportIllegalTitle(BaseActivity activity, String title, TitleRejectionListener rejectionListener) {
         if (title == null || TextUtils.isEmpty(title)) {
            ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.emptyTitle);
            return true;
         }

         if (!isTitleValid(title)) {
            ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.invalidTitleFormat);
            return true;
         }

         // Reached only after the empty check and the format check, so the matcher always gets
         // non-empty text.
         HighlightedTitle highlightedTitle = TitleGroupMatcher.match(activity, title);

         if (!highlightedTitle.isValid()) {
            // The listener is called before the dialog so the caller can display the highlighted
            // words. It must be non-null on this path.
            rejectionListener.onTitleRejected(highlightedTitle);
            ErrorDialog.showErrorDialog(activity, WelbeBexAssets.getHostTitle(), StringIds2.illegalTitleWords);

            try {

               // The report runs asynchronously. A SignatureException while building the request
               // or the service is only logged, and the method still returns true. Network
               // failures are logged in onFailure and never reach the user.
               TitledRequest request = new TitledRequest(activity, title);

               Call<PayBoxResponse<ShareResponse>> call = ApiServiceFactory.create2(activity,
                                                                                   UserRoute.class)
                                                                           .onReportIllegalTitle(request);

               call.enqueue(new PayBoxCallback<>(activity,
                                                 new PayBoxCallback.Listener.DefaultListener<ShareResponse>() {
                                                    @Override public void onFailure(Call<PayBoxResponse<ShareResponse>> call, Throwable error) {
                                                       ErrorLogger.logError(error);
                                                    }
                                                 }));


            } catch (SignatureException error) {
               ErrorLogger.logError(error);
            }

            return true;
         }

         return false;
      }

      /**
       * Returns false only after showing the out-of-range dialog. Zero with allowZero, in-range
       * amounts and text that does not parse as a double all return true. Example: with limits 10
       * and 500, "5" shows the dialog and returns false, while "abc" returns true.
       */
      public static boolean isPayAmountValid(BaseActivity activity, String amountText, boolean allowZero) {
         Application application = WelbeBexKit.getInstance(activity);
         // Both limits are boxed Doubles and are unboxed in the range comparison below.
         Double currentMinAmount = LimitsRepository.getLimits(activity).getMinPayAmount();
         Double currentMaxAmount = LimitsRepository.getLimits(activity).getMaxPayAmount();
         String minVal, maxVal;
         try {
            double entered = Double.parseDouble(amountText);
            minVal = CurrencyFormatter.formatAmountWithCurrency(currentMinAmount, null);
            maxVal = CurrencyFormatter.formatAmountWithCurrency(currentMaxAmount, null);
            // The message is built from the currency-formatted limits before any check, so it is
            // ready when the dialog needs it.
            String errorMessage = application.getString(StringIds2.payAmountOutOfRange)
                                             .replace("", minVal)
                                             .replace("", maxVal);
            // Checked before the range so that an allowed zero passes even when the minimum is
            // above zero.
            if (allowZero && entered == 0) {
               return true;
            }
            if (entered < currentMinAmount || entered > currentMaxAmount) {
               ErrorDialog.showErrorDialog(activity, activity.getString(WelbeBexAssets.getHostTitle()), errorMessage, 0);
               return false;
            }
         } catch (NumberFormatException e) {
            return true;
         }

         return true;
      }

      /**
       * The promo code pattern also comes from LimitsRepository and is fetched on each call.
       */
      public static boolean isPromoCodeValid(PromotionInputDialogActivity activity, String code) {
         return Pattern.compile(LimitsRepository.getConstants(activity).getPromoCodeRegex()).matcher(code).matches();
      }
   }

   public static class ContactChecks {
      public static boolean isFormatValid(String formatCheck) {
         // Null or empty input is rejected before any matching.
         if (StringUtils.isEmptyOrNull(formatCheck)) {
            return false;
         }
         Pattern matchPattern = Pattern.compile("");
         Matcher matcher = matchPattern.matcher(formatCheck);

         return matcher.matches();
      }

      public static boolean isAlternateFormatValid(String formatCheck) {
         if (StringUtils.isEmptyOrNull(formatCheck)) {
            return false;
         }
         Pattern matchPattern = Pattern.compile("");
         Matcher matcher = matchPattern.matcher(formatCheck);

         return matcher.matches();
      }

      /**
       * Uses Android's built-in email pattern. Null or empty input gives false.
       */
      public static boolean isEmailValid(CharSequence email) {
         return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
      }
   }

}
