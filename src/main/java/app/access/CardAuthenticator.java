/*
 * Processes the card's response in an HCE transaction and sends back an application cryptogram.
 * processResponse parses the envelope signature into a PacketFrame and checks its fields. It then
 * adjusts the control and verification tagged data, derives payload data through PayloadLoader,
 * builds the cryptogram and sends it through the transaction session. Instance fields carry state
 * between steps: validateStatus sets the flags that runAuthentication, buildSignedData and the
 * cryptogram branches later read. On every early exit a close or reset frame is sent; only if that
 * send returns true are onError, an ABORTED event and a session report issued.
 */
package app.access;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.apdu.CryptogramBuilder;
import app.crypto2.ScmBridge;
import app.callback.ErrorCode;
import app.callback.SelectionKind;
import app.hce.callback.TransactionCallback;
import app.archive.PayloadFrame;
import app.crypto.Hashing;
import app.keys.IdKeyCipher;
import app.keys.SingleByteCipher;
import app.data.TaggedData;
import app.session2.HceSession;
import app.session2.SessionCallback;
import app.crypto.FrameCodes;
import app.crypto.SecureEnvelope;
import app.payload2.DecodeResult;
import app.payload2.LoadMode;
import app.payload2.PayloadLoader;
import app.report.CardException;
import card.session.CardSession;
import card.session.FailureKind;
import app.store.CredentialStore;
import app.strings.CharCipher;
import app.text.Encodings;
import app.util.ByteConstants;
import app.binary.ByteUtils;
import core.auth.AuthMethod;
import core.auth.AuthMethodType;
import app.nfc.hce.TransactionSession;
import core.error.ProcessingException;
import core.storage.StorageException;
import fr.welvivik.sdk.authentication.CustomerAuthenticationMethod;
import fr.welvivik.sdk.transaction.hce.HceStepName;
import fr.welvivik.sdk.transaction.hce.HceTransactionStep;

final class CardAuthenticator {

    /**
     * Key words handed to CharCipher.transform by decodeString; each call works on a clone, so the
     * shared table is not changed by anything transform does to its copy.
     */
    private static int[] keyWords = new int[] {-559978278, 1083263675, 1443215837, -1211525584, -1021805405, -163044307, -1167749583, 1563222543, 1919443161, -869660295, 1705511480, 1927759054, -1635868596, 221700856, 436796943, -1061754221, 1516785094, -262053259};

    private SessionPresenter context;
    private TransactionSession authHandler;
    private PayloadFrame sessionInfo;
    private TransactionCallback listener;
    private SessionCallback sender;
    private ResponseBuilder ctrlHelper;
    private CardSession responseBuffer;
    /**
     * Set by validateStatus when the session options are legacy; makes buildSignedData and the
     * cryptogram include the control data.
     */
    private boolean isBlocked;
    /**
     * Set only when the options are not legacy and the control data's secondary flag is set, so
     * one validateStatus call sets at most one of this and isBlocked.
     */
    private boolean hasExtraData;
    /**
     * Reset to eight zero bytes at the start of runAuthentication, replaced by verified data on
     * success, then stored as the verification data tail.
     */
    private byte[] zeroBuffer;
    /**
     * Envelope parameter; validateStatus tests bit 0x10 and processResponse tests bits 0xC0.
     */
    private int statusFlags;
    private PacketFrame cardResponse;
    private ScmBridge cardSession;
    /**
     * Created from the key version just before the cryptogram is built; buildSignedData reads it,
     * so it must exist before that call.
     */
    private SingleByteCipher nonceBlock;
    /**
     * Built from the heartbeat ID key before validateStatus, because runAuthentication and
     * buildSignedData both read its key ID or bytes.
     */
    private IdKeyCipher dataBlock;
    private boolean contactless;
    /**
     * Chooses the extended decrypt path, which also needs command data and a signed digest.
     */
    private boolean hasAdditionalData;

    CardAuthenticator(SessionPresenter context) {
        this.context = context;
        this.authHandler = context.getTransactionSession();
        this.sessionInfo = context.getPayloadFrame();
        context.prepare();
        this.listener = context.getCallback();
        this.sender = context.getSessionCallback();
        this.ctrlHelper = new ResponseBuilder(this.context);
        // Collects events for this transaction; each terminal path reports it through sender.
        this.responseBuffer = new CardSession(FailureKind.DEFAULT);
    }

    /**
     * With pushCodeSent true, announces the returned cryptogram. Otherwise it checks in order: a
     * stored error, then cancellation, then whether customer authentication methods can be
     * offered. Any outcome other than the cryptogram also records ABORTED before the buffer is
     * reported.
     */
    private void completeAuthentication(boolean pushCodeSent) {
        if (pushCodeSent) {
            this.context.getCallback().onStep(new HceTransactionStep(new HceSession(HceStepName.ApplicationCryptogramReturned, 4)));
            this.context.getCallback().onCryptogram(this.context.getTransactionData(), this.context.getTransaction(), this.context);
        } else if (this.context.getError() != null) {
            this.context.getCallback().onError(this.context.getError(), this.context);
        } else if (this.context.isCancelled()) {
            this.context.setError(ErrorCode.CANCELLED);
            this.context.getCallback().onError(this.context.getError(), this.context);
        } else {
            if (!this.context.canAuthenticate()) {
                // Thrown before the report at the end, so nothing is reported on this path.
                throw new ProcessingException(decodeString(new int[] {690124803, -72490590, -1283097318, 468784248, 687764805, 967734102, -1000428655, 1753748553, 1077923494, -126499313, 1688278357, 1386938619, -1357465902, 1200571759, -402684491, -1358995261, -321201917, 1396495546, -557620430, -273605027, 1308384742, 265822775, -1545688053, 1429401024, 1940996007, -757189793, 707241594, 1362829347, -1815774288, -1334653222, 1243276397, 1202485127, 527218083, 499721585, 193832258, -809388775, -1589043417, -41168506, -1018681855, -1495787438, 384108207, 1030409550, -963235794, -1916306033}, 87).intern());
            }

            // A null list and an empty list both end in NO_AUTHENTICATION_METHOD.
            if (this.context.getAuthMethods() == null) {
                this.context.getCallback().onError(ErrorCode.NO_AUTHENTICATION_METHOD, this.context);
            } else if (!this.context.getAuthMethods().isEmpty()) {
                try {
                    // The credential is saved for the card's profile before the methods are
                    // offered; a StorageException is ignored so the selection request still goes
                    // out.
                    Credential credential = new Credential(this.sessionInfo.getWalletId(), this.context.getCredentialId(), this.context.getCredentialKey());
                    CredentialStore.getInstance().save(credential, this.context.getTransaction().getCard().getProfile().getId());
                } catch (StorageException ignored) {
                }

                // Wraps each stored method, keeping the order, for the LIST-style selection
                // callback.
                List<CustomerAuthenticationMethod> methods = new ArrayList<>();
                for (AuthMethod authMethod : this.context.getAuthMethods()) {
                    methods.add(new CustomerAuthenticationMethod(authMethod));
                }

                this.context.getCallback().onAuthenticationRequired(SelectionKind.LIST, methods, this.context.getTransactionInfo(), this.context);
            } else {
                this.context.getCallback().onError(ErrorCode.NO_AUTHENTICATION_METHOD, this.context);
            }
        }

        // Even the branch that asks for customer authentication counts as aborted in the reported
        // buffer.
        if (!pushCodeSent) {
            this.responseBuffer.addEvent(CardException.ABORTED);
        }

        this.sender.report(this.responseBuffer);
    }

    /**
     * When statusFlags has bit 0x10 set (for example 0x50 & 16 = 16), bit 0 of card data byte 0
     * decides the outcome. If it is set, the method marks additional data and sets bit 0x08 of
     * verification byte 3. If it is clear, control byte 0 is zeroed, a close frame is sent and
     * false is returned.
     */
    private boolean validateStatus() {
        if ((this.statusFlags & 16) == 16) {
            if ((this.context.getCardData().getBytes()[0] & 1) == 1) {
                this.hasAdditionalData = true;
                TaggedData verificationData = this.context.getVerificationData();
                byte[] value = verificationData.getValue();
                byte current = verificationData.getValue()[3];
                // Sets bit 0x08
                value[3] = (byte) (current & 8 | current ^ 8);
                // Contactless holds when the primary flag is set or the secondary flag is clear.
                if (this.context.getControlData().isPrimarySet() || !this.context.getControlData().isSecondarySet()) {
                    this.contactless = true;
                }
            } else {
                this.context.getControlData().getValue()[0] = 0;
                if (this.authHandler.send(FrameCodes.getClose(), true)) {
                    this.listener.onError(ErrorCode.INVALID_DATA, this.context);
                    this.responseBuffer.addEvent(CardException.ABORTED);
                    this.sender.report(this.responseBuffer);
                }

                return false;
            }
        } else if (this.context.getControlData().isPrimarySet() || !this.context.getControlData().isSecondarySet()) {
            this.contactless = true;
        }

        // Legacy options take precedence; the secondary flag is only consulted when they are not
        // legacy.
        if (this.sessionInfo.getOptions().isLegacy()) {
            this.isBlocked = true;
        } else if (this.context.getControlData().isSecondarySet()) {
            this.hasExtraData = true;
        }

        return true;
    }

    private boolean isCardValid() {
        // All seven checks must pass; merchant name, terminal results, unpredictable number and
        // transaction type are not checked here.
        if (ByteUtils.hasValue(this.cardResponse.getAmount()) && ByteUtils.hasValue(this.cardResponse.getCurrencyCode()) && ByteUtils.hasValue(this.cardResponse.getOtherAmount()) && ByteUtils.hasValue(this.cardResponse.getCountryCode()) && ByteUtils.isSupported(this.cardResponse.getVersion()) && ByteUtils.hasValue(this.cardResponse.getTransactionDate()) && ByteUtils.hasValue(this.cardResponse.getTerminalType())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the selected method into the context. When validation is required, it verifies a
     * record of terminal data through PayloadLoader: LOCAL methods use VERIFY_LOCAL and other
     * non-null methods use VERIFY_DEFAULT. With a null method no verify runs and zeroBuffer keeps
     * its zeros.
     */
    private boolean runAuthentication() {
        this.zeroBuffer = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
        if (this.context.getSelection() != null) {
            this.context.setAuthMethod(this.context.getSelection().getAuthMethod());
        }

        if (this.context.getControlData().isValidationRequired()) {
            DecodeResult result = null;
            BinaryRecord record = new BinaryRecord();
            record.setAmount(this.cardResponse.getAmount());
            record.setOtherAmount(this.cardResponse.getOtherAmount());
            record.setCountryCode(this.cardResponse.getCountryCode());
            record.setTerminalResults(this.cardResponse.getTerminalResults());
            record.setCurrencyCode(this.cardResponse.getCurrencyCode());
            record.setTransactionDate(this.cardResponse.getTransactionDate());
            record.setTransactionType(new byte[]{this.cardResponse.getTransactionType()});
            record.setUnpredictableNumber(this.cardResponse.getUnpredictableNumber());
            record.setCardData(this.context.getCardData().getBytes());
            record.setIdKey(this.dataBlock.getKeyId());
            AuthMethod authMethod = this.context.getSelection().getAuthMethod();
            if (authMethod != null && authMethod.getType() == AuthMethodType.LOCAL) {
                result = PayloadLoader.verify(this.cardSession, new PayloadSupport(), this.contactless, this.context.getSelection(), record, LoadMode.VERIFY_LOCAL, this.context.getHeartbeat().getPayAllowance());
            } else if (authMethod != null) {
                result = PayloadLoader.verify(this.cardSession, new PayloadSupport(), this.contactless, this.context.getSelection(), record, LoadMode.VERIFY_DEFAULT, this.context.getHeartbeat().getPayAllowance());
            }

            if (result != null) {
                // Only INVALID resets the keys; any other non-OK status keeps them. Both zero
                // control byte 0 and close the session.
                if (result.getStatus() != DecodeResult.Status.OK) {
                    if (result.getStatus() == DecodeResult.Status.INVALID) {
                        this.context.resetKeys();
                    }

                    this.context.getControlData().getValue()[0] = 0;
                    if (this.authHandler.send(FrameCodes.getClose(), true)) {
                        this.listener.onError(ErrorCode.CRYPTO_FAILURE, this.context);
                        this.responseBuffer.addEvent(CardException.ABORTED);
                        this.sender.report(this.responseBuffer);
                    }

                    return false;
                }

                this.zeroBuffer = result.getData();
            }
        }

        return true;
    }

    /**
     * Either side null gives false. Amount, currency and country are compared by content and the
     * version by value, so equal amounts with different currency codes do not match.
     */
    private static boolean matchesCard(ShortFrame shortFrame, PacketFrame targetCard) {
        if (shortFrame != null && targetCard != null) {
            return Arrays.equals(shortFrame.getAmount(), targetCard.getAmount()) && Arrays.equals(shortFrame.getCurrencyCode(), targetCard.getCurrencyCode()) && Arrays.equals(shortFrame.getCountryCode(), targetCard.getCountryCode()) && shortFrame.getVersion() == targetCard.getVersion();
        } else {
            return false;
        }
    }

    /**
     * Builds a 13-byte command: four fixed leading bytes, eight bytes filled by a reflectively
     * loaded class at offsets 4 to 11, and the key version at offset 12.
     */
    private byte[] buildCommandData() {
        try {
            byte[] filledBytes = new byte[8];
            // The filling class and method are resolved at runtime
            Object target;
            try {
                target = Class.forName(decodeString(new int[] {-405079791, 835643201, -1032535753, -138791703, -666845563, -1062838343, 651397170, -1858976242, -428570637, -1170326926, -1595768924, -671752896, -856583639, 616620530}, 26).intern()).getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
            } catch (Throwable e) {
                // For a reflective invocation failure the cause is the exception the target
                // raised, so that cause is what propagates; without a cause the original throwable
                // is rethrown.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            try {
                Class.forName(decodeString(new int[] {-405079791, 835643201, -1032535753, -138791703, -666845563, -1062838343, 651397170, -1858976242, -428570637, -1170326926, -1595768924, -671752896, -856583639, 616620530}, 26).intern())
                        .getMethod(decodeString(new int[] {1350801905, 1129753154, -23425829, 695587595, 316091321, 758800746}, 9).intern(), byte[].class)
                        .invoke(target, new Object[]{filledBytes});
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }

            // Offsets 4 to 11 are placeholders overwritten by the copy below.
            byte[] command = new byte[]{5, 1, 38, 8, 0, 0, 0, 0, 0, 0, 0, 0, 0};
            System.arraycopy(filledBytes, 0, command, 4, filledBytes.length);
            command[12] = this.context.getKeyVersion();
            return command;
        } catch (Throwable thrown) {
            // Passes any throwable, checked or not, out unchanged through rethrow.
            throw rethrow(thrown);
        }
    }

    /**
     * Hashes the concatenation of the helper bytes, the response header, nonce block, data block
     * and verification data, plus the control data (isBlocked) or the session extra bytes
     * (hasExtraData). The append order defines the digest, so it must match what the verifying
     * side expects.
     */
    private byte[] buildSignedData() {
        byte[] digest = null;

        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            stream.write(this.context.helper.toBytes());
            stream.write(this.cardResponse.getHeader());
            stream.write(this.nonceBlock.toBytes(), 0, this.nonceBlock.toBytes().length);
            stream.write(this.dataBlock.toBytes(), 0, this.dataBlock.toBytes().length);
            stream.write(this.context.getVerificationData().toBytes(), 0, this.context.getVerificationData().toBytes().length);
            if (this.isBlocked) {
                stream.write(this.context.getControlData().toBytes(), 0, this.context.getControlData().toBytes().length);
            }

            if (this.hasExtraData) {
                stream.write(this.sessionInfo.getExtraBytes());
            }

            digest = Hashing.digest(stream.toByteArray());
        } catch (IOException ignored) {
        }

        return digest;
    }

    /**
     * Accepts only 56- or 42-byte signatures; for example a 48-byte signature gets a reset frame.
     * After field checks, card and flag comparisons and status-byte handling, it runs
     * validateStatus and runAuthentication. It then derives payload data, builds and sends the
     * cryptogram, and finishes through completeAuthentication.
     */
    final boolean processResponse(SecureEnvelope envelope) {
        byte[] data = envelope.getSignature();
        if (data.length != 56 && data.length != 42) {
            if (this.authHandler.send(FrameCodes.getReset(), true)) {
                this.listener.onError(ErrorCode.INVALID_DATA, this.context);
                this.responseBuffer.addEvent(CardException.ABORTED);
                this.sender.report(this.responseBuffer);
            }

            return false;
        }

        this.cardResponse = new PacketFrame(data);
        this.statusFlags = envelope.getParameter();
        if (!this.isCardValid()) {
            if (this.authHandler.send(FrameCodes.getClose(), true)) {
                this.listener.onError(ErrorCode.INVALID_DATA, this.context);
                this.responseBuffer.addEvent(CardException.ABORTED);
                this.sender.report(this.responseBuffer);
            }

            return false;
        } else {
            byte[] nameBytes = this.cardResponse.getMerchantName();
            // A null name or a first byte of zero yields an empty label; otherwise the whole byte
            // array is decoded with the shared charset.
            this.context.getTransactionInfo().setLabel(nameBytes != null && nameBytes[0] != 0 ? new String(nameBytes, Encodings.charset()) : "");
            this.context.setLabel(nameBytes != null && nameBytes[0] != 0 ? new String(nameBytes, Encodings.charset()) : "");
            // A mismatch declines but processing continues. Control byte 0 keeps only bits 0x08 to
            // 0x20 and then gets 0x10, for example 0xC7 & 63 = 0x07, & 248 = 0x00, | 16 = 0x10.
            // Verification byte 3 loses bits 0x30, for example 0x3F & 207 = 0x0F.
            if (!matchesCard(this.context.helper, this.cardResponse)) {
                this.context.setError(ErrorCode.CARD_MISMATCH);
                this.context.decline();
                TaggedData tagged = this.context.getControlData();
                tagged.getValue()[0] = (byte)(tagged.getValue()[0] & 63);
                tagged = this.context.getControlData();
                tagged.getValue()[0] = (byte)(tagged.getValue()[0] & 248);
                tagged = this.context.getControlData();
                tagged.getValue()[0] = (byte)(tagged.getValue()[0] | 16);
                tagged = this.context.getVerificationData();
                tagged.getValue()[3] = (byte)(tagged.getValue()[3] & 207);
            }

            // Neither bit 0x80 nor 0x40 is set, for example statusFlags 0x10 & 0xC0 = 0. The same
            // bits are cleared as for a mismatch, but bit 0x10 of the control byte is not set.
            if ((this.statusFlags & 192) == 0) {
                this.context.setError(ErrorCode.FLAGS_MISSING);
                this.context.decline();
                TaggedData tagged = this.context.getControlData();
                tagged.getValue()[0] = (byte)(tagged.getValue()[0] & 63);
                tagged = this.context.getControlData();
                tagged.getValue()[0] = (byte)(tagged.getValue()[0] & 248);
                tagged = this.context.getVerificationData();
                tagged.getValue()[3] = (byte)(tagged.getValue()[3] & 207);
            }

            // A key version of zero skips the status-byte handling and the pending send.
            if (this.context.getKeyVersion() != 0) {
                if (!this.sessionInfo.getOptions().isLegacy()) {
                    StatusBytes statusBytes = new StatusBytes(this.cardResponse.getStatusBytes());
                    // Since && binds tighter than ||, this reads as ((restricted or overridden)
                    // and requiresVerification) or requiresDeviceCheck or requiresSignature.
                    if ((statusBytes.isRestricted() || statusBytes.isOverridden()) && statusBytes.requiresVerification() || statusBytes.requiresDeviceCheck() || statusBytes.requiresSignature()) {
                        TaggedData tagged = this.context.getVerificationData();
                        byte[] value = tagged.getValue();
                        byte current = tagged.getValue()[5];
                        // Sets bit 0x80
                        value[5] = (byte)(current & 128 | current ^ 128);
                    }

                    if (this.context.getVerificationData().isExtended()) {
                        this.context.setAlternateMode(true);
                        this.context.getTransactionInfo().setMarked(true);
                    }

                    // Takes verification bytes 2 to 4 from a copy of the value, masks them with
                    // the combined range bounds and compares the result with the default mask.
                    // This runs before byte 2 is overwritten with the version byte further on.
                    boolean maskMismatch = !Arrays.equals(ByteUtils.applyMask(Arrays.copyOfRange(this.context.getVerificationData().copyValue(), 2, 5), ByteUtils.combine(this.sessionInfo.getRangeStart(), this.sessionInfo.getRangeEnd())), ByteConstants.defaultMask());
                    this.ctrlHelper.update(maskMismatch, statusBytes);
                }

                if (!this.context.getControlData().isSuppressed()) {
                    this.ctrlHelper.sendPending(this.authHandler);
                }
            }

            this.dataBlock = new IdKeyCipher(this.context.getHeartbeat().getIdKey());
            if (!this.validateStatus()) {
                return false;
            } else {
                // Created only after validateStatus succeeds; runAuthentication and both payload
                // paths use it.
                this.cardSession = new ScmBridge(this.context.getScmContext());
                if (!this.runAuthentication()) {
                    return false;
                } else {
                    TaggedData verificationData = this.context.getVerificationData();
                    byte versionByte = this.sessionInfo.getVersionByte();
                    verificationData.getValue()[2] = versionByte;
                    // The tail is either eight zero bytes or the data returned by a successful
                    // verify.
                    this.context.getVerificationData().setTail(this.zeroBuffer);
                    byte[] extraData = this.context.getExtraData();
                    if (extraData != null) {
                        this.context.getVerificationData().setExtension(extraData);
                    }

                    // A two-character label that starts every cryptogram built below.
                    String keyLabel = decodeString(new int[] {1044132306, -849347493}, 2).intern();
                    AppendedBytes appended = new AppendedBytes();
                    appended.setAmount(this.cardResponse.getAmount());
                    appended.setOtherAmount(this.cardResponse.getOtherAmount());
                    appended.setCountryCode(this.cardResponse.getCountryCode());
                    appended.setTerminalResults(this.cardResponse.getTerminalResults());
                    appended.setCurrencyCode(this.cardResponse.getCurrencyCode());
                    appended.setTransactionDate(this.cardResponse.getTransactionDate());
                    appended.setTransactionType(new byte[]{this.cardResponse.getTransactionType()});
                    appended.setUnpredictableNumber(this.cardResponse.getUnpredictableNumber());
                    appended.setCardData(this.context.getCardData().getBytes());
                    appended.setIdKey(this.dataBlock.getKeyId());
                    // Read after setTail and setExtension, so the payload reflects both.
                    appended.setVerificationData(this.context.getVerificationData().getPayload());
                    // Must be assigned here, before buildSignedData runs in the extended branch.
                    this.nonceBlock = new SingleByteCipher(this.context.getKeyVersion());
                    byte[] cryptogram;
                    if (this.hasAdditionalData) {
                        byte[] commandData = this.buildCommandData();
                        byte[] signedData = this.buildSignedData();
                        byte[] unpredictableNumber = this.cardResponse.getUnpredictableNumber();
                        // The extended path passes the command data, the signed digest and the
                        // unpredictable number along with the appended terminal data.
                        DecodeResult decrypted = PayloadLoader.decrypt(this.cardSession, new PayloadSupport(), this.contactless, this.context.getSelection(), LoadMode.EXTENDED, commandData, appended, signedData, unpredictableNumber, this.sessionInfo.getProfile(), this.context.getHeartbeat().getPayAllowance());
                        if (decrypted.getStatus() != DecodeResult.Status.OK) {
                            if (decrypted.getStatus() == DecodeResult.Status.INVALID) {
                                this.context.resetKeys();
                            }

                            this.context.getControlData().getValue()[0] = 0;
                            // No cryptogram is sent on this path.
                            if (this.authHandler.send(FrameCodes.getClose(), true)) {
                                this.listener.onError(ErrorCode.CRYPTO_FAILURE, this.context);
                                this.responseBuffer.addEvent(CardException.ABORTED);
                                this.sender.report(this.responseBuffer);
                            }

                            return true;
                        }

                        byte[] decryptedData = decrypted.getData();
                        TaggedData keyData = new TaggedData(decodeString(new int[] {-1192408662, 1910876039}, 4).intern(), decryptedData);
                        // The trailing element mirrors buildSignedData: control data when
                        // isBlocked, session extra bytes when hasExtraData, otherwise nothing.
                        if (this.isBlocked) {
                            cryptogram = CryptogramBuilder.build(keyLabel, this.nonceBlock.toBytes(), this.dataBlock.toBytes(), keyData.toBytes(), this.context.getVerificationData().toBytes(), this.context.getControlData().toBytes());
                        } else if (this.hasExtraData) {
                            cryptogram = CryptogramBuilder.build(keyLabel, this.nonceBlock.toBytes(), this.dataBlock.toBytes(), keyData.toBytes(), this.context.getVerificationData().toBytes(), this.sessionInfo.getExtraBytes());
                        } else {
                            cryptogram = CryptogramBuilder.build(keyLabel, this.nonceBlock.toBytes(), this.dataBlock.toBytes(), keyData.toBytes(), this.context.getVerificationData().toBytes());
                        }
                    } else {
                        // The standard path loads data from the appended terminal data alone, with
                        // no command data or digest.
                        DecodeResult loaded = PayloadLoader.load(this.cardSession, new PayloadSupport(), this.contactless, this.context.getSelection(), appended, LoadMode.STANDARD, this.context.getHeartbeat().getPayAllowance());
                        if (loaded.getStatus() != DecodeResult.Status.OK) {
                            if (loaded.getStatus() == DecodeResult.Status.INVALID) {
                                this.context.resetKeys();
                            }

                            this.context.getControlData().getValue()[0] = 0;
                            if (this.authHandler.send(FrameCodes.getClose(), true)) {
                                this.listener.onError(ErrorCode.CRYPTO_FAILURE, this.context);
                                this.responseBuffer.addEvent(CardException.ABORTED);
                                this.sender.report(this.responseBuffer);
                            }

                            return true;
                        }

                        byte[] loadedData = loaded.getData();
                        TaggedData keyData = new TaggedData(decodeString(new int[] {733267714, 1954515349}, 4).intern(), loadedData);
                        if (this.isBlocked) {
                            cryptogram = CryptogramBuilder.build(keyLabel, this.nonceBlock.toBytes(), this.dataBlock.toBytes(), keyData.toBytes(), this.context.getVerificationData().toBytes(), this.context.getControlData().toBytes());
                        } else if (this.hasExtraData) {
                            cryptogram = CryptogramBuilder.build(keyLabel, this.nonceBlock.toBytes(), this.dataBlock.toBytes(), keyData.toBytes(), this.context.getVerificationData().toBytes(), this.sessionInfo.getExtraBytes());
                        } else {
                            cryptogram = CryptogramBuilder.build(keyLabel, this.nonceBlock.toBytes(), this.dataBlock.toBytes(), keyData.toBytes(), this.context.getVerificationData().toBytes());
                        }
                    }

                    this.context.complete();
                    // The cryptogram goes out with the ack status; completeAuthentication runs
                    // only if the send returns true. Its pushCodeSent argument is true unless the
                    // control data is suppressed.
                    if (this.authHandler.send(CryptogramBuilder.withStatus(cryptogram, FrameCodes.getAck()), true)) {
                        this.completeAuthentication(!this.context.getControlData().isSuppressed());
                    }

                    return true;
                }
            }
        }
    }

    // Decodes an obfuscated string from pairs of packed ints
    private static String decodeString(int[] data, int length) {
        // Each pair of ints yields four chars: the high and low 16 bits of each int. They are
        // transformed in place and stored at twice the pair index, so 44 ints give 88 chars,
        // truncated to length (for example 87). The array length must be even, and length must not
        // exceed twice the array length.
        char[] chars = new char[4];
        char[] result = new char[data.length << 1];
        int[] sKey = keyWords.clone();

        for(int i = 0; i < data.length; i += 2) {
            // Shifting right sign-extends negative values, but the char cast keeps only the low 16
            // bits, which are the original top half.
            chars[0] = (char)(data[i] >> 16);
            chars[1] = (char)data[i];
            chars[2] = (char)(data[i + 1] >> 16);
            chars[3] = (char)data[i + 1];
            CharCipher.transform(chars, sKey, false);
            result[i << 1] = chars[0];
            result[(i << 1) + 1] = chars[1];
            result[(i << 1) + 2] = chars[2];
            result[(i << 1) + 3] = chars[3];
        }

        return new String(result, 0, length);
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original throwable propagates as-is. The
        // RuntimeException return type only lets callers write throw rethrow(...) so the compiler
        // sees the path end.
        throw (T) thrown;
    }

}
