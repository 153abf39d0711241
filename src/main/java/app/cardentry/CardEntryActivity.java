/*
 * Runs a card-entry screen that collects a card number, an optional secondary field, an expiry
 * date and a code, and fills the card number from an NFC tag or a camera scan result. launch
 * stores the host and configuration in static fields, and onCreate reads them to decide which
 * fields appear and how they are wired. Each field that must be valid before submitting registers
 * a slot in the scan button's state map, and the button is enabled only when every registered slot
 * is true. The host is told of the outcome through onCompleted after finishWithResult, or
 * onCancelled after back or up navigation.
 */
package app.cardentry;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.textfield.TextInputLayout;

import fr.welvivik.sdk.card.emvapplication.d_2;
import fr.welvivik.sdk.i_2;
import fr.welvivik.sdk.m_2;
import fr.welvivik.sdk.o_2;

import app.guard.TouchGuardView;
import app.input.InputSession;
import app.input.ValidatedInputLayout;
import app.nfc.NfcCardReader;
import app.nfc.NfcHelper;
import app.nfc.ReadingProgressView;

import core.entry.CardEntryResult;
import core.entry.CardEntryUtils;
import app.json3.ContextTouchListener;
import core.format.InputFormatter;
import core.launch.CardPromptHost;
import core.reader.CardReadCallback;
import core.scheme.CardScheme;
import core.scheme.SchemeListener;
import core.schemes.MdesScheme;
import core.schemes.OtherScheme;
import core.schemes.VtsScheme;
import core.validation.ValidationListener;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Touch listeners are installed on the fields and the scan button without calling performClick, so
 * the accessibility lint warning is suppressed for the class.
 */
@SuppressLint("ClickableViewAccessibility")
public final class CardEntryActivity extends AppCompatActivity {
    ReadingProgressView progressView;

    private View mainView;          // shown only when NFC reading is enabled

    /**
     * Set by typeBytes to the source of an NFC or camera fill, and overwritten with MANUAL in
     * buildResult once the card session reports a user edit; stays null when the number was only
     * typed by hand and no edit flag was raised.
     */
    CardEntryResult.Source pendingAction;         // entry source passed on with the result
    /**
     * Read from the configuration in onCreate and handed as the first argument to the card
     * session's validation listener.
     */
    private int pollTimeout;

    TouchGuardView touchGuard;               // touch guard view
    /**
     * Cached on the first ACTION_DOWN while the guard is shown and reused afterwards without being
     * recomputed.
     */
    private Rect touchBounds;       // screen bounds of the touch guard, computed on the first touch

    InputSession cardSession;         // session for the card number field

    /**
     * Zero hides card number entry completely; any other value is passed to the card InputSession
     * and to each NfcCardReader.
     */
    int nfcMode;
    private NfcHelper nfcHelper;           // nfc helper instance
    private boolean nfcRegistered;  // HCE service component was disabled and is re-enabled on destroy
    private Drawable iconMain;
    Drawable iconAlt;

    private Drawable iconHce;
    private Drawable iconMdes;
    private Drawable iconVts;
    private List<d_2> cardTypes;      // card types that reveal the secondary field when detected

    private String confirmLabel;
    String cancelLabel;
    String retryLabel;

    AlertDialog infoDialog;       // current info dialog
    AlertDialog hintDialog;       // current input hint dialog

    boolean altInputMode;         // secondary field is set up from the start
    String secondaryHelp;
    private String clearLabel;
    TextInputLayout secondaryLayout;

    /**
     * Needed because the validation callbacks run later and must update the same slot that
     * setupPinEntry reserved.
     */
    int pinSessionId;               // index of the pin session in the scan button states
    InputSession pinSession;          // pin session

    boolean hasCodeField;         // show code field
    ValidatedInputLayout codeInput;

    boolean hasExpiryField;       // show expiry field
    ValidatedInputLayout expiryInput;
    private String invalidMessage;
    String expiryHint;

    String cardTitle;
    String cardHint;
    String hintCode;
    String titleLabel;
    String helpText;
    private String scanHint;

    private String prompt = null;           // text shown in a toast when a touch is obscured

    StatusButton scanButton;

    private boolean nfcEnabled;     // enable nfc reading
    private boolean scanEnabled;    // allow camera scan

    LinearLayout containerLayout;
    TextInputLayout cardLayout;     // card input layout

    private boolean compactLayout;
    boolean resumed;              // is activity focused
    /**
     * Non-null only when the compact layout is active with a non-empty prompt; it gates the extra
     * touch handling in setupInputField, dispatchTouchEvent and onBackPressed.
     */
    ContextTouchListener scanCallbackHolder = null;

    /**
     * Static so that launch can hand the configuration to the activity instance the system creates
     * later; onCreate reads it without a null check.
     */
    private static fr.welvivik.cardprompt.camerascan.a scanConfig;  // scan configuration values
    /**
     * Set by launch and read by every later instance; onCreate finishes immediately when it is
     * null.
     */
    static CardPromptHost scanLauncher;        // scan launcher instance

    /**
     * Lookup table indexed by decodeText; each looked-up value has decodeShift subtracted.
     */
    private static char[] decodeTable = {};

    /**
     * When true, decodeText reads its input from the bytes of messagePart and ignores the other
     * two inputs.
     */
    private static boolean useDefaultTable = true;

    /**
     * Consulted only when useDefaultTable is false; selects the config-string branch of decodeText
     * over the int-array branch.
     */
    private static boolean useAltTable = true;

    private static int decodeShift = 22;

    /**
     * Submits the form when the keyboard's Done action fires, but only while the scan button is
     * enabled; returning false otherwise lets the IME apply its default handling.
     */
    final TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(final TextView view, final int actionId, final KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                final boolean autoDone = scanButton.isEnabled();
                if (autoDone) {
                    scanButton.performClick();
                }
                return autoDone;
            }
            return false;
        }
    };

    /**
     * Receives the outcome of each NfcCardReader started in onNewIntent.
     */
    private final CardReadCallback nfcCallback = new NfcReadCallback(this);

    /**
     * Static fields are used rather than intent extras, so the host and configuration must be
     * passed here before the activity starts. CLEAR_TOP reuses an existing instance on top of the
     * task, and NEW_TASK is added because Android requires it when starting an activity from a
     * non-Activity context.
     */
    public static void launch(final Context context, final CardPromptHost launcher, final fr.welvivik.cardprompt.camerascan.a config) {
        scanLauncher = launcher;
        scanConfig = config;

        final Intent intent = new Intent(context, CardEntryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Returns true only when it has just disabled the host's HCE service component, which tells
     * onDestroy to re-enable it; returns false when card emulation is unavailable or the service
     * is already the default for the category.
     */
    private static boolean enableHceService(final Context context, final NfcAdapter adapter) {
        final CardEmulation cardEmulation = CardEmulation.getInstance(adapter);
        if (cardEmulation == null) {
            return false;
        }

        scanLauncher.getHceServiceClass();
        ComponentName hceServiceComponent = new ComponentName(context, scanLauncher.getHceServiceClass());
        // The category string comes from decodeText; when the host's service is not the default
        // for it, the component is disabled without killing the app process.
        if (!cardEmulation.isDefaultServiceForCategory(hceServiceComponent, decodeText(null, null, 127, "").intern())) {
            PackageManager packageManager = context.getPackageManager();
            packageManager.setComponentEnabledSetting(hceServiceComponent, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);

            return true;
        }
        return false;
    }

    /**
     * Order matters here: the launcher check must run before setTheme, because the theme id, and
     * with it every label and icon below, comes from the launcher.
     */
    @java.lang.Override
    protected final void onCreate(final Bundle savedInstanceState) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        super.onCreate(savedInstanceState);

        // Make sure the call is initialized properly
        if (scanLauncher == null) {
            // No result is set, so the caller sees a cancelled activity.
            finish();
            return;
        }
        setTheme(scanLauncher.getThemeResId());

        // Get theme label values
        final Resources.Theme theme = getTheme();
        // One TypedValue is reused, so each resolveAttribute call overwrites the previous resource
        // id before it is read.
        TypedValue tmp = new TypedValue();
        theme.resolveAttribute(i_2.t, tmp, true);
        final String SCAN_TITLE = getResources().getString(tmp.resourceId);
        theme.resolveAttribute(i_2.s, tmp, true);
        cardTitle = getResources().getString(tmp.resourceId);
        theme.resolveAttribute(i_2.k, tmp, true);
        hintCode = getResources().getString(tmp.resourceId);
        theme.resolveAttribute(i_2.j, tmp, true);
        scanHint = getResources().getString(tmp.resourceId);
        theme.resolveAttribute(i_2.i, tmp, true);
        titleLabel = getResources().getString(tmp.resourceId);
        theme.resolveAttribute(i_2.f, tmp, true);
        invalidMessage = getResources().getString(tmp.resourceId);
        theme.resolveAttribute(i_2.e, tmp, true);
        confirmLabel = getResources().getString(tmp.resourceId);
        theme.resolveAttribute(i_2.d, tmp, true);
        clearLabel = getResources().getString(tmp.resourceId);
        theme.resolveAttribute(i_2.b, tmp, true);
        helpText = getResources().getString(tmp.resourceId);
        theme.resolveAttribute(i_2.c, tmp, true);
        iconMain = ResourcesCompat.getDrawable(getResources(), tmp.resourceId, theme);
        theme.resolveAttribute(i_2.h, tmp, true);
        iconAlt = ResourcesCompat.getDrawable(getResources(), tmp.resourceId, theme);

        theme.resolveAttribute(i_2.l, tmp, true);
        iconHce = ResourcesCompat.getDrawable(getResources(), tmp.resourceId, theme);
        theme.resolveAttribute(i_2.u, tmp, true);
        iconVts = ResourcesCompat.getDrawable(getResources(), tmp.resourceId, theme);
        theme.resolveAttribute(i_2.m, tmp, true);
        iconMdes = ResourcesCompat.getDrawable(getResources(), tmp.resourceId, theme);

        theme.resolveAttribute(i_2.g, tmp, true);
        cancelLabel = getResources().getString(tmp.resourceId);
        theme.resolveAttribute(i_2.n, tmp, true);
        retryLabel = getResources().getString(tmp.resourceId);
        theme.resolveAttribute(i_2.p, tmp, true);
        secondaryHelp = getResources().getString(tmp.resourceId);

        theme.resolveAttribute(i_2.o, tmp, true);
        cardHint = getResources().getString(tmp.resourceId);
        theme.resolveAttribute(i_2.a, tmp, true);
        expiryHint = getResources().getString(tmp.resourceId);

        theme.resolveAttribute(i_2.q, tmp, true);
        // A true value here switches on obscured-touch handling later, provided a prompt text is
        // also available.
        compactLayout = getResources().getBoolean(tmp.resourceId);

        theme.resolveAttribute(i_2.r, tmp, true);
        prompt = getResources().getString(tmp.resourceId);

        setTitle(SCAN_TITLE);

        setContentView(o_2.h);
        // FLAG_SECURE keeps the window contents out of screenshots and off non-secure displays
        // while card data is on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.t(true);
        }

        scanButton = findViewById(m_2.p);
        // Returning here leaves the layouts and sessions null, which is why disableInputs,
        // enableInputs and buildResult null-check them.
        if (getIntent() == null) {
            return;
        }

        // Get main layouts
        containerLayout = findViewById(m_2.K);

        // Parse user options and set behavior according to them
        nfcMode = scanConfig.f();
        pollTimeout = scanConfig.g();
        altInputMode = scanConfig.i();
        cardTypes = scanConfig.d();
        hasExpiryField = scanConfig.j();
        hasCodeField = scanConfig.h();
        nfcEnabled = scanConfig.b();
        scanEnabled = scanConfig.a();
        // The theme's expiry hint wins; the configuration is used only when the theme gives an
        // empty or null one.
        if (expiryHint == null || expiryHint.isEmpty()) {
            expiryHint = scanConfig.c();
        }
        // When the theme does not request the compact layout, a non-empty configuration prompt
        // turns it on; for example, the theme giving false with an empty prompt and the
        // configuration giving a non-empty prompt ends with compactLayout true.
        if (!compactLayout && (prompt == null || prompt.isEmpty())) {
            prompt = scanConfig.e();
            compactLayout = (prompt != null && !prompt.isEmpty());
        }

        if (compactLayout && prompt != null && !prompt.isEmpty()) {
            // Shows the prompt as a long toast whenever a touch arrives while another window
            // obscures this one.
            scanCallbackHolder = new ContextTouchListener() {
                @java.lang.Override
                public void onObscuredTouch(final Context context) {
                    Toast.makeText(context, prompt, Toast.LENGTH_LONG).show();
                }
            };
        }

        touchGuard = findViewById(m_2.F);
        // The guard's extra button submits through the scan button, so it runs the same
        // SubmitClickListener checks.
        if (scanCallbackHolder != null) {
            touchGuard.setObscuredWindowOnTouchListener(scanCallbackHolder);
            touchGuard.setButtonListener(new TouchGuardView.ButtonListener() {
                @java.lang.Override
                public void onButtonClick() {
                    scanButton.performClick();
                }
            });
        }

        // Find main layout views and set them up
        RelativeLayout cardScanLayout = findViewById(m_2.I);
        cardLayout = findViewById(m_2.J);
        // This runs after scanCallbackHolder is created, because setupInputField does nothing
        // while that holder is null.
        setupInputField(cardLayout);

        if (nfcMode != 0) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Card fields are excluded from autofill, together with their child views.
                cardLayout.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_NO_EXCLUDE_DESCENDANTS);
            }

            // Only this class can construct a SessionKey, because its constructor is private.
            cardSession = new InputSession(new SessionKey(), this, cardLayout, cardScanLayout, nfcMode);
            cardSession.setValidationListener(pollTimeout, new CardValidationListener(this));
            final CardNumberFormatListener formatListener = new CardNumberFormatListener(this);
            cardSession.setFormatter(new InputFormatter(formatListener), formatListener);

            // Add logo callbacks depending on supported card types
            showCardType(d_2.HceMdes, iconMdes);
            showCardType(d_2.HceVts, iconVts);
            final Drawable drawable = iconHce;
            // Any card that neither the MDES nor the VTS listener claims falls back to the generic
            // scheme and the HCE icon.
            cardSession.addSchemeListener(new OtherScheme(), new OtherSchemeListener(this, drawable));

            // When camera scanning is allowed, the end icon starts the scan through
            // ScanIconClickListener, and its result returns in onActivityResult with request code
            // 1.
            if (scanEnabled) {
                // Set up alternate scan icon as a "end icon" for the edit text
                cardLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
                cardLayout.setEndIconOnClickListener(new ScanIconClickListener(this));
            } else {
                // Disable the button completely
                cardLayout.setEndIconMode(TextInputLayout.END_ICON_NONE);
            }
        } else {
            // Card number entry disabled, hide the card number view
            cardScanLayout.setVisibility(RelativeLayout.GONE);
        }

        // Load the secondary input layout
        secondaryLayout = findViewById(m_2.u);
        setupInputField(secondaryLayout);
        // Without alternate mode the secondary block stays invisible, keeping its space, until
        // showCardType reveals it for a listed card type.
        if (!altInputMode) {
            // hide the secondary layout until a matching card type is detected
            ((RelativeLayout) findViewById(m_2.s)).setVisibility(RelativeLayout.INVISIBLE);
        } else {
            RelativeLayout pinEntryLayout = findViewById(m_2.t);
            setupPinEntry(pinEntryLayout, secondaryLayout);
        }

        expiryInput = findViewById(m_2.w);
        setupInputField(expiryInput);
        // Each validated field takes the current map size as its slot index. For example, with a
        // PIN slot 0 already registered, expiry gets 1 and the code field gets 2.
        if (hasExpiryField) {
            // Register the field in the scan button states
            final Map<Integer, Boolean> map = scanButton.sessionStates;
            final int m = map.size();
            // Each new slot starts as false, so the scan button stays disabled until that field
            // reports valid.
            map.put(m, false);

            // The slot index is bound into the listener so that validation results update the
            // expiry field's own slot.
            expiryInput.setContentValidator(new ExpiryContentValidator(this, new ExpiryValidationListener(this, m)));

            // Set the text field attributes to monospace
            expiryInput.getEditText().setTypeface(Typeface.MONOSPACE);
            // Monospace keeps each character of the fixed-width expiry text the same width.
            expiryInput.getEditText().addTextChangedListener(new ExpiryTextWatcher(this));

            // Click on the expiry hint icon will show the information dialog
            final String hint = scanHint;
            // An empty hint text means no help icon at all, instead of a dialog with no content.
            if (hint.isEmpty()) {
                expiryInput.setEndIconMode(TextInputLayout.END_ICON_NONE);
            } else {
                expiryInput.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
                expiryInput.setEndIconOnClickListener(new ExpiryHintClickListener(this, hint));
            }
        } else {
            RelativeLayout layout = findViewById(m_2.v);
            layout.setVisibility(RelativeLayout.INVISIBLE);
        }

        codeInput = findViewById(m_2.q);
        if (hasCodeField) {
            final Map<Integer, Boolean> map = scanButton.sessionStates;
            final int m1 = map.size();
            map.put(m1, false);

            // Same slot scheme as expiry; the code field gets the next free index.
            codeInput.setContentValidator(new CodeContentValidator(this, new CodeValidationListener(this, m1)));
        } else {
            codeInput.setVisibility(RelativeLayout.GONE);
        }

        if (scanCallbackHolder != null) {
            // Obscured-touch detection also covers the submit button itself when compact handling
            // is on.
            scanButton.setOnTouchListener(scanCallbackHolder);
        }
        scanButton.setOnClickListener(new SubmitClickListener(this));

        mainView = findViewById(m_2.H);
        progressView = findViewById(m_2.G);

        // The NFC area is hidden before the adapter is checked, so it can stay visible even when
        // no adapter is found.
        mainView.setVisibility(!nfcEnabled ? View.GONE : View.VISIBLE);

        if (nfcEnabled) {
            nfcHelper = new NfcHelper(this);
            if (nfcHelper.getAdapter() != null) {
                // The launching intent is handled right away, so a tag that started the activity
                // is read without waiting for onNewIntent.
                nfcRegistered = enableHceService(this, nfcHelper.getAdapter());
                onNewIntent(getIntent());
                return;
            }
            // Without an adapter, NFC reading is switched off; nfcHelper stays non-null, but the
            // adapter checks in onPause and onResume skip it.
            nfcEnabled = false;
        }
    }

    /**
     * Disables the scan button and all input fields, keeping their text color.
     */
    void disableInputs() {
        scanButton.setEnabled(false);
        if (cardLayout != null) {
            // setEnabled(false) switches the field to its disabled text color, so the current
            // color is read first and applied again to keep the entered text looking unchanged.
            final int color = cardLayout.getEditText().getCurrentTextColor();
            cardLayout.setEnabled(false);
            cardLayout.getEditText().setTextColor(color);
        }
        if (secondaryLayout != null) {
            final int color = secondaryLayout.getEditText().getCurrentTextColor();
            secondaryLayout.setEnabled(false);
            secondaryLayout.getEditText().setTextColor(color);
        }
        if (expiryInput != null) {
            final int color = expiryInput.getEditText().getCurrentTextColor();
            expiryInput.setEnabled(false);
            expiryInput.getEditText().setTextColor(color);
        }
        if (codeInput != null) {
            final int color = codeInput.getEditText().getCurrentTextColor();
            codeInput.setEnabled(false);
            codeInput.getEditText().setTextColor(color);
        }
    }

    /**
     * Enables the scan button and all input fields again.
     */
    void enableInputs() {
        scanButton.setEnabled(true);
        if (cardLayout != null) {
            cardLayout.setEnabled(true);
        }
        if (secondaryLayout != null) {
            secondaryLayout.setEnabled(true);
        }
        if (expiryInput != null) {
            expiryInput.setEnabled(true);
        }
        if (codeInput != null) {
            codeInput.setEnabled(true);
        }
    }

    /**
     * Does nothing while the activity is not resumed, so no dialog is attached to a paused window;
     * the dialog is kept in a field so onPause can dismiss it.
     */
    void showInfoDialog(final String title, final String message) {
        if (resumed) {
            infoDialog = new AlertDialog.Builder(this).create();
            infoDialog.setTitle(title);
            infoDialog.setMessage(message);
            infoDialog.setButton(AlertDialog.BUTTON_NEUTRAL, cancelLabel, new InfoDialogButtonListener());
            infoDialog.show();
        }
    }

    /**
     * Collects the entered values into a result.
     */
    CardEntryResult buildResult() {
        // The card session is returned only when card entry is enabled, otherwise null.
        final InputSession cardResult = nfcMode != 0 ? cardSession : null;

        String expiry = null;
        if (hasExpiryField) {
            // "MM?YY" becomes "YYMM"
            final String text = expiryInput.getEditText().getText().toString();
            // The expiry text is assumed to be five characters with a separator at index 2;
            // characters 3 and 4 go first, then 0 and 1, so "abXcd" becomes "cdab". Shorter text
            // would make substring throw.
            expiry = text.substring(3).concat(text.substring(0, 2));
        }

        // A PIN session with no input is reported as null, the same as a missing PIN field.
        final InputSession pinResult = (pinSession != null && pinSession.getInputLength() != 0) ? pinSession : null;

        String code = null;
        if (hasCodeField) {
            code = codeInput.getEditText().getText().toString();
        }

        // A user edit after an NFC or camera fill replaces the recorded source with MANUAL.
        if (cardSession != null && cardSession.isEdited()) {
            pendingAction = CardEntryResult.Source.MANUAL;
        }
        return new CardEntryResult(cardResult, expiry, pinResult, code, pendingAction);
    }

    /**
     * The result intent carries no data; the sessions are released before finishing, and the host
     * is notified last through onCompleted.
     */
    void finishWithResult() {
        setResult(RESULT_OK, new Intent());
        if (cardSession != null) {
            cardSession.release();
        }
        if (pinSession != null) {
            pinSession.release();
        }
        finish();
        scanLauncher.onCompleted();
    }

    /**
     * Picks one of three inputs by the two static flags and turns it back to front into
     * characters. Each element is offset by sessionId, looked up in decodeTable, and reduced by
     * decodeShift. Any Throwable, checked or not, is rethrown unchanged through sneakyThrow.
     */
    private static String decodeText(final int[] extraData, final String config, final int sessionId, final String messagePart) {
        try {
            final byte[] data = (messagePart == null) ? null : messagePart.getBytes("");
            final char[] inputChars = (config == null) ? null : config.toCharArray();
            final char[] outputText = decodeTable;
            final int signature = decodeShift;
            if (useDefaultTable) {
                final char[] decoded = new char[data.length];
                for (int l = 0; l < decoded.length; l++) {
                    // The index runs from the end of the input, so the output is the reversed
                    // input mapped through the table, with sessionId added to each byte.
                    decoded[l] = (char) (outputText[data[decoded.length - 1 - l] + sessionId] - signature);
                }
                return new String(decoded);
            } else if (useAltTable) {
                final char[] decoded = new char[inputChars.length];
                for (int l = 0; l < decoded.length; l++) {
                    // Here sessionId is subtracted from each character instead of added.
                    decoded[l] = (char) (outputText[inputChars[decoded.length - 1 - l] - sessionId] - signature);
                }
                return new String(decoded);
            } else {
                final char[] decoded = new char[extraData.length];
                for (int l = 0; l < decoded.length; l++) {
                    decoded[l] = (char) (outputText[extraData[decoded.length - 1 - l] - sessionId] - signature);
                }
                return new String(decoded);
            }
        } catch (final Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception leave without a throws clause; the call
        // site's "throw" only satisfies the compiler, because this method never returns.
        throw (T) thrown;
    }

    /**
     * Creates the PIN session, reserves its slot in the scan button map and wires validation to
     * that slot. It can be called from onCreate in alternate mode, or later from showCardType when
     * a listed card type is detected.
     */
    private void setupPinEntry(final RelativeLayout pinLayout, final TextInputLayout layout) {
        pinSession = new InputSession(new SessionKey(), this, layout, pinLayout);

        // Register the session in the scan button states
        final Map<Integer, Boolean> map = scanButton.sessionStates;
        final int size = map.size();
        map.put(size, false);
        // Stored in a field because the validation callbacks below read it when they run.
        pinSessionId = size;

        pinSession.setValidationListener(3, new ValidationListener() {
            @Override
            public void onInvalid() {
                scanButton.setSessionState(pinSessionId, false, touchGuard);
            }

            @Override
            public void onValid() {
                scanButton.setSessionState(pinSessionId, true, touchGuard);
            }

            @Override
            public void onError() {
                // An error only sets the message; the slot keeps whatever state the last valid or
                // invalid call left.
                layout.setError(invalidMessage);
            }
        });

        final String message = confirmLabel;
        // An empty confirm label means no end icon, so no hint dialog can open.
        if (message.isEmpty()) {
            layout.setEndIconMode(TextInputLayout.END_ICON_NONE);
            return;
        }
        layout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        // The end icon shows a hint dialog for the field
        layout.setEndIconOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Dismissing the previous dialog first keeps at most one hint dialog open, even
                // after repeated taps.
                if (hintDialog != null) {
                    hintDialog.dismiss();
                }
                if (resumed) {
                    hintDialog = new AlertDialog.Builder(CardEntryActivity.this).create();
                    hintDialog.setTitle(layout.getHint());
                    hintDialog.setMessage(message);
                    hintDialog.setIcon(iconMain);
                    hintDialog.setButton(AlertDialog.BUTTON_NEUTRAL, clearLabel, new HintDialogButtonListener());
                    hintDialog.show();
                }
            }
        });
    }

    /**
     * Shows the icon of a detected card type and, for the listed card types, reveals the secondary field
     *
     * @param cardType Card type to detect
     * @param icon Icon drawable to show
     */
    private void showCardType(final d_2 cardType, final Drawable icon) {
        // Only HceMdes and HceVts map to a scheme; every other card type registers no listener
        // here.
        final CardScheme type;
        switch (cardType) {
            case HceMdes:
                type = new MdesScheme();
                break;
            case HceVts:
                type = new VtsScheme();
                break;
            default:
                type = null;
                break;
        }

        if (type != null) {
            cardSession.addSchemeListener(type, new SchemeListener() {
                @java.lang.Override
                public void onSchemeDetected() {
                    cardLayout.setStartIconDrawable(icon);
                    // In alternate mode the secondary field is already set up, so detection only
                    // changes the icon.
                    if (altInputMode) {
                        return;
                    }
                    if (cardTypes == null) {
                        return;
                    }
                    final RelativeLayout session = findViewById(m_2.s);
                    if (cardTypes.contains(cardType)) {
                        // Once the block is visible, later detections return here, so
                        // setupPinEntry runs only once and no extra slot is reserved.
                        if (session.getVisibility() == RelativeLayout.VISIBLE) {
                            return;
                        }
                        // Moves the submit-on-Done behaviour to the secondary field, and expiry
                        // now offers Next, mirroring what onResume does in alternate mode.
                        secondaryLayout.getEditText().setOnEditorActionListener(editorActionListener);
                        expiryInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
                        session.setVisibility(RelativeLayout.VISIBLE);
                        final RelativeLayout pinEntryLayout = findViewById(m_2.t);
                        setupPinEntry(pinEntryLayout, secondaryLayout);
                    }
                }
            });
        }
    }

    /**
     * Does nothing unless obscured-touch handling is active; then it forces plain text input and
     * installs listeners that handle the start icon area and focus.
     */
    private void setupInputField(final TextInputLayout input) {
        if (input == null || input.getEditText() == null) {
            return;
        }

        if (scanCallbackHolder == null) {
            // No obscured-touch handling, keep the default callbacks
            return;
        }

        final EditText field = input.getEditText();
        field.setInputType(InputType.TYPE_CLASS_TEXT);

        // The start icon's intrinsic width, or 0 when there is no icon, lets IconTouchListener
        // tell icon taps from text taps.
        final int iconSize = (input.getStartIconDrawable() == null) ? 0 : input.getStartIconDrawable().getIntrinsicWidth();
        field.setOnTouchListener(new IconTouchListener(this, field, iconSize));
        field.setOnFocusChangeListener(new FieldFocusListener(field));
    }

    @Override
    protected final void onDestroy() {
        // Undoes the disable done by enableHceService, so the host's service is restored after
        // this screen closes.
        if (nfcRegistered) {
            PackageManager packageManager = getPackageManager();
            packageManager.setComponentEnabledSetting(new ComponentName(this, scanLauncher.getHceServiceClass()), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        }
        if (cardSession != null) {
            cardSession.release();
        }
        if (pinSession != null) {
            pinSession.release();
        }
        super.onDestroy();
    }

    /**
     * Does extra work only when no view consumed the event, obscured-touch handling is on and the
     * guard is shown. Then every ACTION_DOWN is consumed, and a down outside the guard's screen
     * rectangle also dismisses the guard.
     */
    @java.lang.Override
    public final boolean dispatchTouchEvent(final MotionEvent ev) {
        if (super.dispatchTouchEvent(ev)) {
            return true;
        }

        if (scanCallbackHolder != null) {
            // consume touches while the guard is shown
            if (touchGuard.isGuardShown()) {
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    // The guard's screen position and size are measured once; for example, a guard
                    // at (0, 300) measuring 1080 by 400 gives the rectangle left 0, top 300, right
                    // 1080, bottom 700.
                    if (touchBounds == null) {
                        final int[] coordinates = new int[2];
                        touchGuard.getLocationOnScreen(coordinates);
                        final Rect detectRect = new Rect();
                        touchBounds = detectRect;
                        detectRect.left = coordinates[0];
                        detectRect.top = coordinates[1];
                        detectRect.right = coordinates[0] + touchGuard.getWidth();
                        detectRect.bottom = coordinates[1] + touchGuard.getHeight();
                    }
                    if (!touchBounds.contains((int) ev.getX(), (int) ev.getY())) {
                        touchGuard.dismissGuard();
                        return true;
                    }
                    return true;
                }
            } else {
                // With the guard hidden, unconsumed touches are reported as not handled.
                return false;
            }
        }

        return false;
    }

    /**
     * Also called directly from onCreate with the launching intent. It returns quietly unless the
     * action matches one of the decoded names, an adapter exists, the helper is ready and the
     * intent carries a Tag.
     */
    @Override
    protected final void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);

        // get the action from this intent
        final String action = intent.getAction();
        if (!CardEntryUtils.Actions.isOneOf(action, new String[]{decodeText(null, null, 127, "").intern(), decodeText(null, null, 127, "").intern(), decodeText(null, null, 127, "").intern()})) {
            return;
        } else if (nfcHelper == null || nfcHelper.getAdapter() == null) {
            return;
        } else if (!nfcHelper.isReady()) {
            return;
        }

        // Get the tag interface
        final Tag detectedTag = intent.getParcelableExtra(decodeText(null, null, 127, "").intern());
        if (detectedTag == null) {
            return;
        }

        // Read card with the matching technology
        final NfcCardReader tagReader = new NfcCardReader(detectedTag, nfcCallback, nfcMode);
        // Reading reports back through nfcCallback, with nfcMode choosing how the card is read.
        tagReader.read();
    }

    /**
     * Clears the card field, then replays each byte as a key down and key up pair, so the field's
     * formatter and validators see the number as if it had been typed.
     */
    final void typeBytes(final byte[] data, final CardEntryResult.Source action) {
        // Ensure the field is empty
        cardLayout.getEditText().setText("");

        // Send individual key events for each digit in the result
        for (final byte decimalToken : data) {
            // Bytes that have no key code (-1) are skipped, so separators or stray values never
            // reach the field.
            final int digit = CardEntryUtils.toKeyCode(decimalToken, false);
            if (digit != -1) {

                // Add the text to the input layout
                KeyEvent action1 = new KeyEvent(KeyEvent.ACTION_DOWN, digit);
                cardLayout.getEditText().dispatchKeyEvent(action1);
                action1 = new KeyEvent(KeyEvent.ACTION_UP, digit);
                cardLayout.getEditText().dispatchKeyEvent(action1);
            }
        }

        // The edited flag is reset after the synthetic key events, so buildResult keeps the given
        // source unless the user changes the field afterwards.
        cardSession.setEdited(false);

        // Remember where the card number came from
        pendingAction = action;
    }

    /**
     * Dialogs are dismissed so none stay attached to a window that is leaving the foreground; NFC
     * reading is turned off while paused.
     */
    @java.lang.Override
    protected final void onPause() {
        if (hintDialog != null) {
            hintDialog.dismiss();
        }
        if (infoDialog != null) {
            infoDialog.dismiss();
        }

        // Cleared before NFC is disabled, so dialog-opening paths check against the paused state.
        resumed = false;
        if (nfcHelper != null && nfcHelper.getAdapter() != null) {
            nfcHelper.disable();
        }

        super.onPause();
    }

    /**
     * Re-enables NFC reading while the screen is in the foreground and sets which field submits on
     * the keyboard's action key.
     */
    @java.lang.Override
    public final void onResume() {
        super.onResume();
        resumed = true;

        if (nfcHelper != null) {
            if (nfcHelper.getAdapter() != null) {
                nfcHelper.enable();
            }
        }

        // In alternate mode the secondary field is last, so it submits and expiry moves on with
        // Next; otherwise expiry is last and submits with Done.
        if (altInputMode) {
            // Set the listener for "next" editor actions
            secondaryLayout.getEditText().setOnEditorActionListener(editorActionListener);
            expiryInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_NEXT);
        } else {
            expiryInput.getEditText().setOnEditorActionListener(editorActionListener);
            expiryInput.getEditText().setImeOptions(EditorInfo.IME_ACTION_DONE);
        }
    }

    @java.lang.Override
    protected final void onActivityResult(final int requestCode, final int resultCode, final Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        // Request code 1 is the camera scan result.
        if (requestCode == 1) {
            if (resultData != null && resultData.hasExtra(decodeText(null, null, 127, "").intern())) {

                // Get the result
                final fr.welvivik.cardprompt.camerascan.b scanResult = (fr.welvivik.cardprompt.camerascan.b) resultData.getParcelableExtra(decodeText(null, null, 127, "").intern());
                if (scanResult == null) {
                    return;
                }

                // Fill the card number field
                if (scanResult.a != null) {
                    if (cardLayout != null) {

                        // The number is unpacked, typed into the field with the CAMERA source, and
                        // then both the scan result array and the unpacked copy are zeroed so the
                        // digits do not remain in memory.
                        final byte[] packedArray = unpackBytes(scanResult.a);
                        typeBytes(packedArray, CardEntryResult.Source.CAMERA);

                        // Clear the decoded arrays
                        Arrays.fill(scanResult.a, 0);
                        Arrays.fill(packedArray, (byte) 0);
                    }
                }

                // The expiry date is filled only when the scan result's own check passes and the
                // expiry view exists.
                if (scanResult.a()) {
                    if (expiryInput != null) {
                        setExpiryDate(scanResult.b, scanResult.c);
                    }
                }
            }
        }
    }

    /**
     * Builds the expiry text from a padding prefix for single-digit months, the month, a separator
     * and a two-digit year, then sets it as the field text, which runs the expiry watchers.
     */
    final void setExpiryDate(final int month, final int year) {
        final StringBuilder expiryDate = new StringBuilder();
        final String monthText = String.valueOf(month);
        if (month < 10) {
            expiryDate.append(decodeText(null, null, 127, "").intern());
        }
        expiryDate.append(monthText);
        expiryDate.append(decodeText(null, null, 127, "").intern());
        final String yearText = String.valueOf(year);
        // Longer year values keep everything from index 2, so a four-digit year such as 1234
        // becomes "34".
        if (yearText.length() > 2) { // remove the first two year digits
            expiryDate.append(yearText.substring(2));
        } else {
            expiryDate.append(yearText);
        }

        // Set text to input field
        expiryInput.getEditText().setText(expiryDate.toString());
    }

    /**
     * Accepts only five-character text that splits into a two-digit month from 1 to 12 and a year
     * not earlier than the current one; in the current year, the month must not be before the
     * current month.
     */
    static boolean isValidExpiry(final String expiryDate) {
        boolean invalid = false;
        if (expiryDate.length() != 5) {
            invalid = true;
        }
        if (invalid) {
            return false;
        }

        final Calendar calendar = Calendar.getInstance();
        final int calendarMonth = calendar.get(Calendar.MONTH);
        // The two-digit current year is the calendar year's text from index 2, which works for
        // four-digit years.
        final int calendarYear = Integer.parseInt(String.valueOf(calendar.get(Calendar.YEAR)).substring(2));

        // Validate that the first two digits contain a valid month value
        final String[] split = CardEntryUtils.normalize(expiryDate).split(decodeText(null, null, 127, "").intern());
        if ((split.length != 2) || (split[0].length() != 2)) {
            invalid = true;
        }
        if (invalid) {
            return false;
        }

        int expiryMonth;
        int expiryYear;
        try {
            expiryMonth = Integer.parseInt(split[0]);
            expiryYear = Integer.parseInt(split[1]);
        } catch (final NumberFormatException ignore) {
            return false;
        }
        if ((expiryMonth <= 0) || (expiryMonth > 12)) {
            invalid = true;
        }
        if (invalid) {
            return false;
        }

        // Years are compared as two-digit numbers.
        if (expiryYear < calendarYear) {
            invalid = true;
        }
        if (invalid) {
            return false;
        }
        // Calendar.MONTH counts from 0. For example, when it returns 4, a same-year month of 4 is
        // rejected and 5 is accepted.
        if (calendarYear == expiryYear) {
            // Check months (Calendar.MONTH is zero-based)
            invalid = expiryMonth < calendarMonth + 1;
        }

        return !invalid;
    }

    /**
     * Handles the action bar Up button like a cancel: sets RESULT_CANCELED, releases both
     * sessions, finishes and notifies the host through onCancelled.
     */
    @Override
    public final boolean onSupportNavigateUp() {
        setResult(RESULT_CANCELED);
        if (cardSession != null) {
            cardSession.release();
        }
        if (pinSession != null) {
            pinSession.release();
        }
        finish();
        scanLauncher.onCancelled();
        return true;
    }

    /**
     * When the guard is shown, the first back press only dismisses it; otherwise this follows the
     * same cancel path as Up navigation.
     */
    @Override
    public final void onBackPressed() {
        // Check if the guard is showing
        if (scanCallbackHolder != null) {
            if (touchGuard.isGuardShown()) {
                touchGuard.dismissGuard();
                return;
            }
        }
        setResult(RESULT_CANCELED);
        if (cardSession != null) {
            cardSession.release();
        }
        if (pinSession != null) {
            pinSession.release();
        }
        super.onBackPressed();
        scanLauncher.onCancelled();
    }

    /**
     * Passed to each InputSession; because the constructor is private, only CardEntryActivity can
     * create one.
     */
    public static final class SessionKey {
        private SessionKey() {
        }
    }

    /**
     * A button whose enabled state comes from the slots that the fields register in sessionStates.
     */
    public static class StatusButton extends AppCompatButton {
        /**
         * Keys are slot indices taken from the map size at registration, so slots are numbered in
         * the order fields register.
         */
        Map<Integer, Boolean> sessionStates = new HashMap<Integer, Boolean>();

        public StatusButton(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        // Enabled only when every registered session is valid
        public final void setSessionState(final int layoutId, final boolean enabled, final TouchGuardView guard) {
            sessionStates.put(layoutId, enabled);
            boolean enableState = true;
            for (boolean enable : sessionStates.values()) {
                if (!enable) {
                    enableState = false;
                    break;
                }
            }
            guard.setExtraButtonVisible(enableState);
            setEnabled(enableState);
        }
    }

    /**
     * Decodes the card number bytes of a camera scan result
     *
     * @param InputStream The encoded values
     * @return The decoded bytes up to the first 0x80 byte, or null for a null or empty input
     */
    private static byte[] unpackBytes(final int[] InputStream) {
        if (InputStream == null) {
            return null;
        }
        if (InputStream.length == 0) {
            return null;
        }

        // The first part is XORed with the last 16 values and an index-based key
        final byte[] T = new byte[InputStream.length - 16];

        for (int y = 0; y < T.length; y++) {
            int w = InputStream[y + 16];
            // This expression is the XOR of value y with value y + 16.
            int masked = (InputStream[y] & ~w) | (~InputStream[y] & w);
            int key = (y + 42) % 256;
            // This XORs once more with (y + 42) mod 256; for example, index 0 uses 42, index 213
            // uses 255 and index 214 wraps to 0.
            T[y] = (byte) ((masked | key) & ~(masked & key));
        }

        // Keep the bytes before the first 0x80
        int reader = 0;
        // 0x80 is -128 as a signed byte; scanning stops at the first one, and without any 0x80 the
        // whole array is kept.
        while (reader < T.length && T[reader] != -128) {
            reader++;
        }
        // Returns a copy that ends just before the 0x80 terminator.
        return Arrays.copyOf(T, reader);
    }
}
