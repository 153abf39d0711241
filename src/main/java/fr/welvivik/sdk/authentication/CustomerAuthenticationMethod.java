package fr.welvivik.sdk.authentication;

import android.content.Context;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ledger.LedgerEntry;
import app.auth5.ApduContext;
import core.auth5.ConstantPool;
import app.auth5.PinAuthStep;
import fr.welvivik.sdk.LowValuePolicy;
import fr.welvivik.sdk.authentication.prompt.Prompt;
import fr.welvivik.sdk.authentication.prompt.PromptCallback;
import fr.welvivik.sdk.exception.WalletValidationException;

import java.math.BigDecimal;

/**
 * Represents an authentication method
 */
public final class CustomerAuthenticationMethod {

    private final ApduContext method;

    public CustomerAuthenticationMethod(ApduContext method) {
        this.method = method;
    }

    /**
     * @return Number of remaining authentication attempts, can be null
     */
    @Nullable
    public Integer getRemainingAttempts() {
        return this.method.getRemainingAttempts();
    }

    /**
     * @return Current count of authentication attempts, -1 if the method doesn't count them
     */
    public short getCurrentAttemptsCount() {
        // Only a PinAuthStep tracks attempts; every other kind reports -1, so check for -1 before
        // using the value as a count.
        if (this.method instanceof PinAuthStep) {
            return ((PinAuthStep) this.method).getAttemptCount();
        }
        return -1;
    }

    /**
     * @return Support for foreign currency cardholder authentication.
     */
    @Nullable
    public LowValuePolicy getForeignCurrencySupport() {
        LedgerEntry policy = this.method.getLedgerEntry();
        if (policy == null) {
            return null;
        }
        ConstantPool cde = policy.getOwner();
        // Only the codes NO, LOW_VALUE_TRANSACTIONS and ALL map to a LowValuePolicy. Any other
        // code gives null, the same as having no policy.
        if (cde.equals(ConstantPool.NO)) {
            return LowValuePolicy.No;
        } else if (cde.equals(ConstantPool.LOW_VALUE_TRANSACTIONS)) {
            return LowValuePolicy.LowValueTransactions;
        } else if (cde.equals(ConstantPool.ALL)) {
            return LowValuePolicy.All;
        }
        return null;
    }

    /**
     * @return Transaction amount limit of this authentication method, can be null
     */
    @Nullable
    public BigDecimal getAuthorizedAmount() {
        // With no policy the result is null, not zero, meaning no limit is reported.
        LedgerEntry policy = this.method.getLedgerEntry();
        if (policy == null) {
            return null;
        }
        return policy.getLimit();
    }

    /**
     * Gives the same value as getAuthorizedAmount(), which looks the policy up again.
     */
    public BigDecimal getMaximumAuthorizedAmount() {
        return getAuthorizedAmount();
    }

    @Nullable
    public CustomerAuthenticationStatus getStatus() {
        return this.method.getActivation().getStatus();
    }

    @Nullable
    public Short getStrength() {
        // Strength is the policy's code, or null when the method has no policy.
        LedgerEntry policy = this.method.getLedgerEntry();
        if (policy == null) {
            return null;
        }
        return policy.getCode();
    }

    @Nullable
    public CustomerAuthenticationType getType() {
        return this.method.getDescriptor().getType();
    }

    /**
     * Starts the process to authenticate with the authentication method
     *
     * @param context        Context to use
     * @param prompt         User interface prompt to use for authentication purpose
     * @param promptCallback Callback to manage lifecycle of the prompt
     * @param cancelSignal   Operation canceller for the process
     */
    public void authenticate(@NonNull Context context, @NonNull Prompt prompt, @NonNull PromptCallback promptCallback, @NonNull CancellationSignal cancelSignal)
            throws WalletValidationException {
        // Null is passed for the two parameters between the callback and the cancel signal; only
        // the caller's four arguments are forwarded.
        this.method.authenticate(context, prompt, promptCallback, null, null, cancelSignal);
    }

    @Override
    @NonNull
    public String toString() {
        // Calls every getter, so the policy is looked up separately for strength, amount and
        // currency support.
        return "CustomerAuthenticationMethod{" +
                "strength=" + getStrength() +
                ",maximumAuthorizedAmount=" + getMaximumAuthorizedAmount() +
                ",currentAttemptsCount=" + getCurrentAttemptsCount() +
                ",foreignCurrencySupport=" + getForeignCurrencySupport() +
                ",status=" + getStatus() +
                ",type=" + getType() +
                '}';
    }

}
