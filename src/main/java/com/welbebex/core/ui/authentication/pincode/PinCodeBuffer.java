/*
 * Holds the digits typed so far and a parallel array of per-slot display labels. addDigit stops
 * once pinLength digits are held, and each digit's text goes into the slot at its position.
 */
package com.welbebex.core.ui.authentication.pincode;

public class PinCodeBuffer {

  private final int pinLength;
  private StringBuilder digits = new StringBuilder();
  private String[] digitLabels = { "", "", "", "", "", "" };

  public PinCodeBuffer(int pinLength) {
    this.pinLength = pinLength;
    digits = new StringBuilder();
  }

  public String[] getDigitLabels() {
    return digitLabels;
  }

  public String getPin() {
    return digits.toString();
  }

  public boolean isFull() {
    boolean result = false;
    if (digits != null && digits.length() == pinLength) {
      result = true;
    }
    return result;
  }

  public void addDigit(int digit) {
    if (isFull()) {
      return;
    }

    digits.append(digit);
    // With pinLength 4 and digits 1 then 2, the text is 12 and the labels read 1, 2 and four
    // blanks.
    digitLabels[digits.length() - 1] = String.valueOf(digit);
  }

  public void removeLastDigit() {
    if (digits != null && digits.length() > 0) {
      digitLabels[digits.length() - 1] = "";
      String pinCode = digits.substring(0, digits.length() - 1);
      digits = new StringBuilder(pinCode);
    }
  }

  public void clear() {
    digits = new StringBuilder();
  }
}
