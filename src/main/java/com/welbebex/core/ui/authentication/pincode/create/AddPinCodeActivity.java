/*
 * Runs PIN creation as a two-pass entry: the first confirm checks the typed PIN against
 * RegexPinCodeValidator and keeps it as pendingPin, and the second entry must match it. A matching
 * PIN is encrypted, optionally tied to a fingerprint through FingerprintDialog, and then handed on
 * according to mode. The add modes open AddSecurityQuestionActivity with request code 7001, and
 * onComplete relays that screen's result to this activity's caller. AddPinAfterReset instead
 * returns the encrypted PIN directly under the pin extra.
 */
package com.welbebex.core.ui.authentication.pincode.create;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.welbebex.core.StringIds2;
import com.welbebex.core.analytics.AnalyticsEvent;
import com.welbebex.core.analytics.AnalyticsTracker;
import com.welbebex.core.analytics.googleanalytics.GoogleAnalyticsTracker;
import com.welbebex.core.enums.AddPinMode;
import com.welbebex.core.kit.WelbeBexAssets;
import com.welbebex.core.logging.ErrorLogger;
import com.welbebex.core.prefs.MiscPrefs;
import com.welbebex.core.session.SessionManager;
import com.welbebex.core.ui.authentication.pincode.BasePinCodeActivity;
import com.welbebex.core.ui.authentication.pincode.fingerprint.FingerprintDialog;
import com.welbebex.core.ui.authentication.pincode.fingerprint.FingerprintHelper;
import com.welbebex.core.ui.authentication.pincode.fingerprint.PinCodeEncryptionKt;
import com.welbebex.core.ui.authentication.pincode.validation.PinCodeValidator;
import com.welbebex.core.ui.authentication.pincode.validation.RegexPinCodeValidator;
import com.welbebex.core.ui.base.BaseActivity;
import com.welbebex.core.utils.crypto.KeystoreCleaner;
import com.welbebex.core.utils.dialog.ErrorDialog;
import com.welbebex.core.utils.dimens.StringUtils;

import org.michaelevans.aftermath.OnActivityResult;

public class AddPinCodeActivity extends BasePinCodeActivity implements FingerprintDialog.Listener {

  protected AddPinMode mode;
  protected PinStartScreen startScreen;
  /**
   * Null until the first entry passes validation; onConfirmPinCode uses it to tell the first pass
   * from the confirming one.
   */
  String pendingPin = null;

  public boolean processRunning;

  protected int pinLength;

  /**
   * Starts from the host title and swaps in the add-PIN title for AddPinAndQuestion and
   * AddPinAfterReset, or the add-payment-method title for AddPinAndQuestionFromCC. Other modes
   * keep the host title.
   */
  public int getPinTitle() {
    int title = WelbeBexAssets.getHostTitle();

    switch(mode) {
      case AddPinAndQuestion:
        title = StringIds2.add_pin_title;
        break;
      case AddPinAndQuestionFromCC:
        title = StringIds2.add_payment_method_title;
        break;
      case AddPinAfterReset:
        title = StringIds2.add_pin_title;
        break;
      default:
        break;
    }

    return title;
  }

  @Override public void onAttachFragment(Fragment fragment) {
    super.onAttachFragment(fragment);
  }

  /**
   * Storing the PIN switches onConfirmPinCode to the confirm pass; the fragment then redraws its
   * PIN view and subtitle for the second entry.
   */
  private void setPendingPin(String pin) {
    pendingPin = pin;
    getPincodeFragment().refreshPinView();
    getPincodeFragment().showSubtitle();
  }

  private void showInsecurePinDialog() {
    GoogleAnalyticsTracker.sendEvent("AddPaymentDevice", "Click", "Pincode-Insecure");

    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setTitle(StringIds2.warning_title);
    builder.setMessage(StringIds2.insecure_pin_message);
    builder.setPositiveButton(StringIds2.ok_button, new DialogInterface.OnClickListener() {
      @Override public void onClick(DialogInterface dialog, int which) {

      }
    });
    // A dismiss listener fires however the dialog closes, so the PIN view is refreshed even when
    // OK is not pressed.
    builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
      @Override public void onDismiss(DialogInterface dialog) {
        getPincodeFragment().refreshPinView();

        GoogleAnalyticsTracker.sendEvent("AddPaymentDevice", "Click", "Pincode-Insecure-Reset");
      }
    });

    builder.show();
  }

  private void submitPin() {
    PinCodeValidator validator = new RegexPinCodeValidator();
    String pin = getPincodeFragment().getPin();
    try {
      // The validator reports through callbacks, and onLocked does nothing here. Any exception
      // from validate is logged and leaves pendingPin unset, so the next confirm validates again.
      validator.validate(this, pin, new PinCodeValidator.ValidationCallback() {
        @Override public void onValid(String validPin) {
          setPendingPin(validPin);
        }

        @Override public void onInvalid() {
          showInsecurePinDialog();
        }

        @Override public void onLocked() {
        }
      });
    } catch (Exception e) {
      ErrorLogger.log(e);
    }
  }

  public void validatePendingPin() {
    String pincode = getPincodeFragment().getPin();
    // pendingPin is cleared on both branches, so a mismatch sends the user back to the first pass
    // rather than letting them retry only the confirmation.
    if (StringUtils.equalsNonNull(pendingPin, pincode)) {
      final String encryptedPin = PinCodeEncryptionKt.encrypt(this, pincode);

      pendingPin = null;

      GoogleAnalyticsTracker.sendEvent("AddPaymentDevice", "Click", "PaymentDevice-AddPaymentDevice2-ValidatePinCode");

      // The fingerprint offer is skipped when fingerprint is unavailable or the user chose not to
      // be reminded; in that case the encrypted PIN goes straight on.
      boolean showDialog = FingerprintHelper.isFingerprintAvailable(this) && !MiscPrefs.isFingerprintDontRemind();

      if (showDialog) {
        // When showOnePlusDialog returns false, the encrypt dialog is shown at once. Otherwise,
        // its first runnable shows that same dialog. Its second runnable wipes the keystore and
        // saved fingerprint, resets the reminder flag and continues without fingerprint, as
        // onNegativeButtonPressed does.
        if (!FingerprintHelper.showOnePlusDialog(this, 1,
            new Runnable() {
              @Override
              public void run() {
                FingerprintDialog
                    .obtainEncryptDialog(encryptedPin, false)
                    .show(getSupportFragmentManager(), FingerprintDialog.TAG);
              }
            },
            new Runnable() {
              @Override
              public void run() {
                KeystoreCleaner.clearKeyStore();
                MiscPrefs.setFingerprintSaved(null);
                MiscPrefs.setFingerprintDontRemind(false);
                onPinOrFingerprintDone(encryptedPin);
              }
            })) {
          FingerprintDialog
              .obtainEncryptDialog(encryptedPin, false)
              .show(getSupportFragmentManager(), FingerprintDialog.TAG);
        }
      } else {
        onPinOrFingerprintDone(encryptedPin);
      }
    } else {
      pendingPin = null;
      getPincodeFragment().refreshPinView();
      getPincodeFragment().updateAddPinTitle();

      ErrorDialog.showErrorDialog(this, WelbeBexAssets.getHostTitle(), StringIds2.pin_mismatch);

      GoogleAnalyticsTracker.sendEvent("AddPaymentDevice", "Click", "PaymentDevice-AddPaymentDevice2-ValidatePinCode");
    }
  }

  /**
   * Receives the encrypted PIN from every completion path. A mode other than the three listed does
   * nothing, and the activity stays open.
   */
  public void onPinOrFingerprintDone(String encryptedPin) {
    switch (mode) {
      case AddPinAndQuestion:
      case AddPinAndQuestionFromCC:
        AddSecurityQuestionActivity.start2(this, encryptedPin, startScreen);
        break;
      case AddPinAfterReset:
        Intent intent = new Intent();
        intent.putExtra("pin", encryptedPin);
        setResult(Activity.RESULT_OK, intent);
        finish();
        break;
    }
  }

  /**
   * Relays the security-question screen's result code and data unchanged to this activity's caller
   * and closes, so both screens finish together.
   */
  @OnActivityResult(7001)
  public void onComplete(int result, Intent data) {
    setResult(result, data);
    finish();
  }

  @Override
  public int getPinLength() {
    return pinLength;
  }

  @Override
  public void setPinLength(int pinLength) {
    this.pinLength = pinLength;
  }

  @Override
  public boolean isProcessRunning() {
    return processRunning;
  }

  @Override protected void initExtras(Bundle extras) {
    super.initExtras(extras);

    // A missing mode extra falls back to AddPinAndQuestion; startAfterReset always sets one.
    mode = extras.containsKey("mode") ? (AddPinMode) extras.getSerializable("mode") : AddPinMode.AddPinAndQuestion;
    startScreen = (PinStartScreen) extras.getSerializable("startScreen");
  }

  @Override protected void onCreated(Bundle savedInstanceState) {
    super.onCreated(savedInstanceState);
    
    AnalyticsTracker.track(this, AnalyticsEvent.AddPinStart);
  }

  @Override protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  @Override protected void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
  }

  /**
   * Refuses with an error dialog when the session user already has a PIN. Uses request code 7000
   * and passes no pinLength extra, unlike startAfterReset, which uses 7002 and whose caller reads
   * the encrypted PIN from the result's pin extra.
   */
  public static void startAddPin(BaseActivity context, boolean isCreditCard, PinStartScreen startFrom) {
    if(SessionManager.getUser().hasPinCode()) {
      ErrorDialog.showErrorDialog(context, WelbeBexAssets.getHostTitle(), StringIds2.pin_already_exists);
      return;
    }

    Intent intent = new Intent(context, AddPinCodeActivity.class);
    intent.putExtra("startScreen", startFrom);
    intent.putExtra("subtitle", context.getString(StringIds2.add_pin_subtitle));
    intent.putExtra("mode", isCreditCard ? AddPinMode.AddPinAndQuestionFromCC : AddPinMode.AddPinAndQuestion);
    context.startActivityForResult(intent, 7000);
  }

  public static void startAfterReset(BaseActivity context, int pinLength) {
    Intent intent = new Intent(context, AddPinCodeActivity.class);
    intent.putExtra("subtitle", context.getString(StringIds2.add_pin_subtitle));
    intent.putExtra("mode", AddPinMode.AddPinAfterReset);
    intent.putExtra("pinLength", pinLength);
    context.startActivityForResult(intent, 7002);
  }

  /**
   * Closes without setting a result when FingerprintDialog reports the fingerprint key
   * invalidated.
   */
  @Override
  public void onFingerprintInvalidated() {
    finish();
  }

  @Override
  public void onNegativeButtonPressed(String pin) {
    KeystoreCleaner.clearKeyStore();
    MiscPrefs.setFingerprintSaved(null);
    MiscPrefs.setFingerprintDontRemind(false);
    onPinOrFingerprintDone(pin);
  }

  /**
   * Encrypt and decrypt completions both proceed with the PIN the dialog returns.
   */
  @Override
  public void onEncryptedDone(String pin) {
    onPinOrFingerprintDone(pin);
  }

  @Override
  public void onDecryptedDone(String pin) {
    onPinOrFingerprintDone(pin);
  }

  /**
   * A confirm press validates the entry while pendingPin is null and otherwise compares the entry
   * with it.
   */
  @Override
  public void onConfirmPinCode() {
    if (pendingPin == null) {
      submitPin();
    } else {
      validatePendingPin();
    }
  }
}
