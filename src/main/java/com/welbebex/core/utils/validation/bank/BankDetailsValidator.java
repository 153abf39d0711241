/*
 * Checks sort codes and account numbers typed into the add-bank-account screen and drives the
 * error state of each field's watcher. validateAccountNumber trims and range-checks the branch
 * code field. validateAndFill strips separators from the account field and runs
 * isValidSortCodeAccount, which picks a checksum rule by the numeric weighting scheme. Each rule
 * builds a digit string, weights it with weightedChecksum and accepts only certain remainders.
 * Valid input is passed to the watcher through onValidatedTextChanged, and otherwise the watcher
 * shows its error state.
 */
package com.welbebex.core.utils.validation.bank;

import com.welbebex.core.StringIds2;
import com.welbebex.core.ui.branches.AddBankAccountBankDetailsFragment;
import com.welbebex.core.ui.branches.AddBankAccountCardTextField;
import com.welbebex.core.utils.dimens.StringUtils;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BankDetailsValidator {

   /**
    * Multiplies each account character's offset from a base code point by the matching weight
    * offset, then sums the products. Example: weights 2,1 over digits 3,4 give 3*2+4*1=10. Returns
    * -1 when the two strings differ in length or a weight falls outside 0..10.
    */
   private static int weightedChecksum(String accountNumber, String weighting) {

      if (weighting.length() != accountNumber.length()) {
         return (-1);    // invalid length
      }
      else {
         int checksum = 0;
         for (int i = 0; i < weighting.length(); i++) {
            //get weighting
            int weight = Character.codePointAt(weighting, i) - Character.codePointAt("", 0);
            if (weight < 0 || weight > 10) {
               return (-1);
            }
            else {
               int accountDigit, accountVal;
               // get account digit
               accountVal = Character.codePointAt(accountNumber, i) - Character.codePointAt("", 0);
               // get product and add to checksum total
               accountDigit = accountVal * weight;
               checksum = checksum + accountDigit;
            }
         }
         return (checksum);
      }
   }

   /**
    * Adds the prefix, then keeps adding it while the string is shorter than resultLength. Callers
    * use it to reach the fixed width each weighting needs, because weightedChecksum returns -1 on
    * any length mismatch.
    */
   private static String padToLength(String originalString, int resultLength) {
      String paddingString = "" + originalString;
      while (paddingString.length() < resultLength) {
         paddingString = "" + paddingString;
      }
      return paddingString;

   }

   /**
    * Separators are stripped before checking, and only the stripped number reaches the watcher.
    */
   public static boolean validateAndFill(String accountNumber, String weighting, String sortCode, AddBankAccountBankDetailsFragment.FieldTextWatcher accountTextWatcher) {
      String strippedAccountNumber = StringUtils.stripSeparators(accountNumber);
      boolean isValid = isValidSortCodeAccount(weighting, sortCode, strippedAccountNumber);
      if (isValid) {
         accountTextWatcher.onValidatedTextChanged(strippedAccountNumber);
         return true;
      }
      // This check uses the unstripped input: an empty field clears any error instead of being
      // flagged.
      if(accountNumber.length() == 0) {
         accountTextWatcher.getTextField().clearError();
      } else {
         accountTextWatcher.showErrorState();
      }
      return false;
   }

   /**
    * Validates the branch code text. Null or empty input returns false without touching the
    * watcher.
    */
   public static boolean validateAccountNumber(String sortCodeOrAccountNumber, AddBankAccountBankDetailsFragment.FieldTextWatcher sortTextWatcher) {

      if(StringUtils.isEmptyOrNull(sortCodeOrAccountNumber)) {
         return false;
      }
      AddBankAccountCardTextField cardTextView = sortTextWatcher.getTextField();
      int maxBranchDigits = 3;
      String sortCode = sortCodeOrAccountNumber;

      // Input longer than three characters gets an error text, but checking continues. When it
      // contains the marker, only the text before the marker is kept; otherwise the whole text
      // goes on to the pattern.
      if (sortCode.length() > maxBranchDigits) {
         if (sortCode.contains("")) {
            int markerIndex = sortCode.indexOf("");
            sortCode = sortCode.substring(0, markerIndex).trim();//keep only the text before the marker
            cardTextView.setErrorText(cardTextView.getContext().getString(StringIds2.sortCodeExtraText));
         }
         else {
            cardTextView.setErrorText(cardTextView.getContext().getString(StringIds2.sortCodeTooLong));
         }
      }

      Pattern pattern = Pattern.compile("");
      Matcher matcher = pattern.matcher(sortCode);
      boolean matches = matcher.matches();

      // The first capture group, trimmed, becomes the value. It is accepted only within 0..999,
      // and it is what the watcher receives.
      if (matches && !isOutOfBranchRange(Integer.valueOf((sortCode = matcher.group(1)).trim()))) {
         sortTextWatcher.onValidatedTextChanged(sortCode);
         return true;
      }
      sortTextWatcher.showErrorState();
      return false;
   }

   /**
    * Returns false for empty or non-integer account text, a non-numeric weighting or sort code,
    * and sort codes outside 0..999. Otherwise the weighting scheme number chooses one of the rules
    * below.
    */
   public static boolean isValidSortCodeAccount(String weighting, String sortCode, String accountNumber) {
      List<Integer> standardBanks = Arrays.asList(2, 8, 23, 24, 26, 28, 33, 37, 39, 48, 54, 68, 99);
      boolean correct = false;
      if (accountNumber == null || accountNumber.contentEquals("")) {
         return correct;
      }
      try {
         // This is only a parse test: the account must fit an int, so longer digit strings are
         // rejected here.
         Integer.parseInt(accountNumber);
      } catch (Exception e) {
         return correct;
      }
      try {
         int weightScheme = Integer.parseInt(weighting);
         int branchId = Integer.parseInt(sortCode);
         if (isOutOfBranchRange(branchId)) {
            return false;
         }

         // Brings the sort code to the three-character width that the combined weightings expect.
         sortCode = padToLength(sortCode, 3);
         String sortAccString = "" + accountNumber;
         sortAccString = sortAccString.replace(" ", "");
         sortAccString = sortAccString.replace("", "");
         sortAccString = sortAccString.replace("", "");
         sortAccString = sortAccString.replace("", "");

         // Adds the numeric value of the last two account characters to the weighted sum, then
         // accepts five remainders mod 100. Example: a sum of 150 plus 22 is 172, which leaves
         // remainder 72 and is accepted.
         if(weightScheme == 10 || weightScheme == 13 || weightScheme == 34)
         {
            int checksum = (weightedChecksum(sortCode + padToLength(sortAccString, 8), "") + Integer.parseInt(((""
                                                                                                             + sortAccString).substring(sortAccString.length() - 2,
                                                                                                                                        sortAccString.length()))));
            if(checksum % 100 == 90 || checksum % 100 == 72 || checksum % 100 == 70 || checksum % 100 == 60 || checksum % 100 == 20) {
               correct = true;
            }
         }
         else if(weightScheme == 12)
         {
            // Weights the sort code plus a six-wide account and accepts remainders 0, 2, 4 or 6.
            // In Java, -1 % 11 is -1, so a length mismatch matches none of them.
            int checksum = (weightedChecksum(sortCode + padToLength(sortAccString, 6), "")) % 11;
            if(checksum == 0 || checksum == 2 || checksum == 4 || checksum == 6) {
               correct = true;
            }
         }
         else if (weightScheme == 4)
         {
            // Same layout as scheme 12, but only remainders 0 or 2 pass.
            int checksum = (weightedChecksum(sortCode + padToLength(sortAccString, 6), "")) % 11;
            if (checksum == 0 || checksum == 2) {
               correct = true;
            }
         }
         else if(weightScheme == 11 || weightScheme == 17)
         {
            // Uses the account alone, padded to nine wide; the sort code plays no part.
            int checksum = (weightedChecksum(padToLength(sortAccString, 9), "")) % 11;
            if(checksum == 0 || checksum == 2 || checksum == 4) {
               correct = true;
            }
         }
         else if(weightScheme == 20)
         {
            // Sort codes above 400 are lowered by 400 before weighting, so 512 becomes 112. Codes
            // up to 400 stay as they are.
            if( Integer.parseInt(sortCode) > 400){
               sortCode = padToLength("" + (Integer.parseInt(sortCode) - 400), 3);
            }
            int checksum = (weightedChecksum(sortCode + padToLength(sortAccString, 6), "")) % 11;
            if (checksum == 0 || checksum == 2 || checksum == 4) {
               correct = true;
            }
         }
         else if (weightScheme == 31 || weightScheme == 52)
         {
            // Tries the full nine-wide account first. Only if that remainder is neither 0 nor 6
            // does it try the last six characters.
            int checksum = (weightedChecksum(padToLength(sortAccString, 9), "")) % 11;
            if (checksum == 0 || checksum == 6) {
               correct = true;
            }
            else {
               checksum = (weightedChecksum(padToLength(sortAccString.substring(sortAccString.length() - 6, sortAccString.length()), 6), "")) % 11;

               if (checksum == 0 || checksum == 6) {
                  correct = true;
               }
            }
         }
         else if (weightScheme == 9)
         {
            // The only rule that works mod 10, and the remainder must be 0.
            int checksum = (weightedChecksum(padToLength(sortAccString, 9), "")) % 10;
            if (checksum == 0) {
               correct = true;
            }
         }
         else if (weightScheme == 22)
         {
            String paddedString = padToLength(sortAccString, 9);
            int checksum = (weightedChecksum(paddedString, ""));
            // A length mismatch is caught here explicitly, because the check digit arithmetic
            // below would otherwise use -1.
            if (checksum == -1) {
               return false;
            }
            // The check digit is 11 minus the remainder mod 11 and must equal the last account
            // digit. Example: a sum of 97 leaves remainder 9, giving digit 2. Remainder 0 or 1
            // gives 11 or 10, which no single digit can equal.
            int calculatedCheckDigit = 11 - (checksum % 11);
            int presentedCheckDigiti = Integer.parseInt(sortAccString.substring(sortAccString.length() - 1, sortAccString.length()));
            //Test the calculated check digit against the expected value
            if(calculatedCheckDigit == presentedCheckDigiti) {
               correct = true;
            }
         }
         else if (weightScheme == 46) {
            int checksum = (weightedChecksum(sortCode + padToLength(sortAccString, 6), "")) % 11;
            if (checksum == 0) {
               correct = true;
            }
            else if (checksum == 2) {
               String banksArray[] = new String[] { "", "", "", "", "", "", "", "", "", "",
                  "", "", "", "" };
               for (int i = 0; i < 14; i++) {
                  if (banksArray[i].contentEquals(sortCode)) {
                     correct = true;
                     break;
                  }
               }
            }
            // If the combined weighting failed, it tries the account alone: first nine wide, then
            // its last six characters, each needing remainder 0.
            if (!correct) {
               checksum = (weightedChecksum(padToLength(sortAccString, 9), "")) % 11;
               if (checksum == 0) {
                  correct = true;
               }
               else {
                  checksum = (weightedChecksum(padToLength(sortAccString.substring(sortAccString.length() - 6, sortAccString.length()),
                                                          6), "")) % 11;
                  if (checksum == 0) {
                     correct = true;
                  }
               }
            }
         }
         else if(weightScheme == 14) {
            // Works like scheme 46, but remainder 4 is also accepted for a second, shorter list of
            // sort codes.
            int checksum = (weightedChecksum(sortCode + padToLength(sortAccString, 6), "")) % 11;
            if(checksum == 0)
            {
               correct = true;
            }
            else if(checksum == 2)
            {
               String banksArray[] = new String[] { "", "", "", "", "", "", "" };
               for (int i = 0; i < 7; i++) {
                  if (banksArray[i].contentEquals(sortCode)) {
                     correct = true;
                     break;
                  }
               }
            }
            if(checksum == 4)
            {
               String banksArray[] = new String[] { "", "", "" };
               for (int i = 0; i < 3; i++) {
                  if (banksArray[i].contentEquals(sortCode)) {
                     correct = true;
                     break;
                  }
               }
            }
            if (!correct) {
               checksum = (weightedChecksum(padToLength(sortAccString, 9), "")) % 11;
               if (checksum == 0) {
                  correct = true;
               }
               else {
                  checksum = (weightedChecksum(padToLength(sortAccString.substring(sortAccString.length() - 6, sortAccString.length()),
                                                          6), "")) % 11;
                  if (checksum == 0) {
                     correct = true;
                  }
               }
            }
         } else {
            // Any other scheme passes without a checksum only when it appears in standardBanks.
            // Any scheme not on that list fails.
            if(standardBanks.contains(weightScheme)) {
               correct = true;
            }
         }
      } catch (NumberFormatException ex) {
         // A parse failure of the weighting, the sort code or the trailing digits ends in false.
         return correct;
      }
      return correct;
   }

   /**
    * The inclusive range 0..999 is valid, so -1 and 1000 are both out.
    */
   public static boolean isOutOfBranchRange(int branchId) {
      return branchId < 0 || branchId > 999;
   }

}
