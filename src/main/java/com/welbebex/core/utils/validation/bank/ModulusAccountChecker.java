/*
 * Validates an account number with a weighted digit-sum check modulo 10. It also declares a
 * listener for three validation outcomes: success, a failed length check and a failed check.
 */
package com.welbebex.core.utils.validation.bank;

import com.welbebex.core.utils.dimens.StringUtils;

public class ModulusAccountChecker {

   public static boolean isValidModulusAccount(String accountNumber) {
      boolean isValid = false;
      try {
         String sanitized = StringUtils.trimWhitespace(accountNumber);
         if (StringUtils.isEmptyOrNull(sanitized)) {
            return false;
         }
         // Input shorter than seven characters fails. Shorter valid inputs are left-padded with
         // zeros to nine, so 1234567 becomes 001234567, and only the first nine digits are read.
         if (sanitized.length() < 7) {
            return false;
         }
         while (sanitized.length() < 9) {
            sanitized = "0" + sanitized;
         }
         char[] digitChars = sanitized.toCharArray();
         // begin calculation
         int[] constDigits = {};
         // multiply digits by constants
         int[] products = new int[9];
         // accumulate sum
         int[] sum = new int[9];
         int total = 0;
         // multiply digits by constants
         for (int i = 0; i < 9; i++) {
            products[i] = Integer.parseInt(String.valueOf(digitChars[i])) * constDigits[i];
         }
         // accumulate sum
         for (int j = 0; j < 9; j++) {
            // A two-digit product adds its digits, so 14 counts as 1+4=5.
            sum[j] = products[j] / 10 + products[j] % 10;
            total += sum[j];
         }
         // A total of zero is rejected even though it is divisible by 10.
         if (total == 0) {
            return false;
         }
         // modulo 10
         isValid = total % 10 == 0;
      }
      catch (Exception e) {
         // Any exception, such as a non-digit character failing parseInt, is printed and leaves
         // the result false.
         e.printStackTrace();
      }
      return isValid;
   }

   public interface AccountValidationListener {
      void onValidationSucceeded();

      void onLengthValidationFailed();

      void onValidationFailed();
   }
}
