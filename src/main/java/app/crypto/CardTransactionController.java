/*
 * Runs one contactless card-emulation transaction, turning incoming command frames into responses
 * and reporting progress and errors to a TransactionCallback. The constructor starts a worker and
 * a callback HandlerThread, posts a started event and starts the wallet manager. When
 * onWalletLoaded fires while the first frame is still buffered, begin runs on the worker thread,
 * checks the device, runtime, wallet and selected card, moves state 0→1→2 and passes that frame to
 * handleData. Later frames arrive through submitApdu on the same worker, where handleData
 * dispatches on state and processResponse opens a per-application session (state 3).
 * stopSynchronously tears everything down on the callback thread.
 */
package app.crypto;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import fr.welvivik.sdk.exception.WalletValidationException;

import app.archive.Account2;
import app.archive.EmvApplication;
import app.archive.EntryType;
import app.binary.ByteTables;
import app.binary.ByteUtils;
import app.card.CardUpdate;
import app.codec.ModArithmetic;
import app.codec4.Tlv;
import app.device.DeviceChecks;
import app.emv.StatusException;
import app.emv.TransactionContext;
import app.enummap.Status2;
import app.enums.ComponentKind;
import app.enums.Wallet;
import app.entries.ItemGroup;
import app.entries.WalletCard2;
import app.hce.callback.ErrorCode;
import app.hce.callback.TransactionCallback;
import app.lifecycle.AppRuntime;
import app.lifecycle.ServiceException;
import app.json3.LogUtils;
import app.net.handler.WelvivikWalletManager;
import app.net.handler.Callback2;
import app.nfc.hce.StateHolder;
import app.nfc.hce.TransactionSession;
import app.session2.HceSession;
import app.session2.SessionBase;
import app.session2.SessionCallback;
import app.session2.SessionFactory;
import app.status.FailureDetails;
import card.session.CardSession;
import card.session.SessionKind;
import card.session.TerminationCode;

import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;

public final class CardTransactionController implements Callback2, SessionCallback {
	private ItemGroup dataFile;
	private SessionFactory processor;
	private WelvivikWalletManager reader;
	CardSession status;
	private FrameCodes messageSink;
	private HandlerThread workerThread;
	private Handler workerHandler;
	private HandlerThread callbackThread;
	private WalletCard2 application;
	private Handler callbackHandler;
	Wallet cardSession;
	TransactionCallback eventSink;
	/**
	 * How many prefix-matching applications repeated partial selections have already stepped past;
	 * processResponse uses it to pick the next one and resets it to 0 when a frame's build is not
	 * 2, when nothing matches, or on shutdown.
	 */
	private int retryCount;
	/**
	 * Transaction phase: startSession moves 0→1, advance moves 1→2, processResponse moves to 3
	 * once a session accepts the frame, terminate drops 2 or 3 back to 1, and shutdown sets 0.
	 */
	private int state;
	/**
	 * Set by shutdown, markClosed and the reader callbacks; once true, begin and handleData answer
	 * every frame with a null response.
	 */
	boolean closed;
	private static char[] charTable = {
            
    };

    private static char xorKey = 6;
    /**
     * True from construction until begin consumes pendingData, or until shutdown or a reader
     * callback gives up on it; while true, the first frame is still waiting for an answer.
     */
    boolean awaitingResponse;
	private SessionBase activeTransaction;
	/**
	 * The first command frame, held until the wallet is ready; begin takes it and clears it.
	 */
	byte[] pendingData;
	TransactionSession listener;
	// Counters that drive the opaque branch predicates
	static int mixIndex = 1;
	Context context;

	static int mixState;

	/**
	 * The worker and callback threads are started before their Handlers are built, because a
	 * Handler needs the running thread's Looper.
	 */
	public CardTransactionController(Context context, TransactionSession session, TransactionCallback callback, byte[] pendingData) throws IllegalArgumentException {
		this.workerThread = new HandlerThread(decodeString("", (byte) 63, 10).intern(), -8);
		this.retryCount = 0;
		this.workerThread.start();
		this.workerHandler = new Handler(this.workerThread.getLooper());
		this.callbackThread = new HandlerThread(decodeString("", (byte) 16, 22).intern(), -8);
		this.callbackThread.start();
		this.callbackHandler = new Handler(this.callbackThread.getLooper());
		this.pendingData = pendingData;
		this.awaitingResponse = true;
		// Posting to the worker queue puts TransactionStarted ahead of the SessionStarter that
		// onWalletLoaded posts later, so the callback sees the start before any begin outcome.
		this.workerHandler.post(new TransactionStartedTask(callback));
		this.listener = session;
		this.context = context;
		this.eventSink = callback;
		this.messageSink = new FrameCodes();
		this.processor = new SessionFactory(this.messageSink);
		this.reader = new WelvivikWalletManager(context, this);
		this.status = new CardSession(SessionKind.CARD_EMULATION);
		try {
			reader.start(null, null, new ConnectivityHelper());
		} catch (WalletValidationException ignored) {
		}
	}

	/**
	 * Runs on the worker thread. Takes the buffered frame and clears awaitingResponse before any
	 * check, so a later reader callback does not answer it again. Checks run in a fixed order:
	 * contactless enabled, device supported, runtime READY, wallet busy, cards present, selected
	 * card, applet for the card's display name, usable entry, expiry. The first failing check
	 * throws a StatusException, and the catch block answers with the ping frame, reports the error
	 * code, marks the status FAILED and terminates.
	 */
	static void begin(final CardTransactionController controller) {
		int param = mixState;
		int param2 = (param & 119) + (param | 119);
		mixIndex = param2 % 128;
		int i = param2 % 2;
		final byte[] pendingData = controller.pendingData;
		controller.awaitingResponse = false;
		controller.pendingData = null;
		if (controller.closed) {
			TransactionSession session = controller.listener;
			if (session != null) {
				int param3 = (param & 11) + (param | 11);
				mixIndex = param3 % 128;
				int i2 = param3 % 2;
				session.sendResponse(null, false);
			}
			int param4 = mixState + 110 - 1;
			mixIndex = param4 % 128;
			int i3 = param4 % 2;
			return;
		}
		try {
			if (!Wallet.getInstance().getPreferences().getSettings().isEnabled(ComponentKind.CONTACTLESS_PAYMENT)) {
				throw new StatusException(ErrorCode.COMPONENT_DISABLED);
			}
			if (!DeviceChecks.isAvailable(controller.context)) {
				throw new StatusException(ErrorCode.DEVICE_NOT_SUPPORTED);
			}
			AppRuntime runtime = AppRuntime.getInstance();
			try {
				runtime.ensureState(AppRuntime.Phase.READY);
			} catch (ServiceException exception) {
				controller.listener.sendResponse(FrameCodes.getPing(), true);
				if (exception.getKind() == ServiceException.ErrorKind.UNAVAILABLE) {
					throw new StatusException(ErrorCode.RUNTIME_UNAVAILABLE);
				}
				if (exception.getKind() == ServiceException.ErrorKind.INVALID_STATE) {
					throw new StatusException(ErrorCode.RUNTIME_INVALID_STATE);
				}
				throw new StatusException(ErrorCode.INTERNAL_ERROR);
			}
			if (!controller.cardSession.isBusy()) {
				throw new StatusException(ErrorCode.WALLET_UNAVAILABLE);
			}
			if (controller.cardSession.getCards().isEmpty()) {
				throw new StatusException(ErrorCode.NO_CARDS);
			}
			// The selected card is looked up by key in the full card map; a key with no card gives
			// null and the NO_SELECTED_CARD error.
			WalletCard2 card = (WalletCard2) controller.cardSession.getAllCards().get(controller.cardSession.getSelectedCard());
			if (card == null) {
				throw new StatusException(ErrorCode.NO_SELECTED_CARD);
			}
			String displayName = card.getDisplayName();
			ItemGroup itemGroup = null;
			if (displayName != null) {
				int param6 = mixIndex + 5;
				mixState = param6 % 128;
				int i4 = param6 % 2;
				itemGroup = card.findApplet(displayName);
				if (i4 != 0) {
					int i5 = 0 / 0;
				}
			}
			if (itemGroup == null) {
				throw new StatusException(ErrorCode.NO_APPLICATION);
			}
			// With a preferred id that names an existing entry, that entry must be an ACTIVE
			// EmvApplication and is selected. Otherwise the group needs at least one sorted item
			// and some ACTIVE part.
			String entryId = itemGroup.getPreferredId();
			boolean useEntry = false;
			if (entryId != null) {
				int param7 = mixIndex;
				int param8 = ((param7 | 63) << 1) - (param7 ^ 63);
				mixState = param8 % 128;
				int i6 = param8 % 2;
				if (i6 == 0) {
					useEntry = itemGroup.findEntry(entryId) != null;
				} else {
					Account2 entry = itemGroup.findEntry(entryId);
					((CardTransactionController) null).superHashCode();
					useEntry = entry != null;
				}
			}
			if (useEntry) {
				Account2 entry = itemGroup.findEntry(entryId);
				if (!(entry instanceof EmvApplication)) {
					throw new StatusException(ErrorCode.INVALID_APPLICATION);
				}
				if (entry.getState() != EntryType.ACTIVE) {
					throw new StatusException(ErrorCode.INVALID_APPLICATION);
				}
				itemGroup.select(entry);
				int param9 = mixState + 53;
				mixIndex = param9 % 128;
				int i7 = param9 % 2;
			} else {
				if (itemGroup.getSortedItems().size() == 0) {
					LogUtils.debug(decodeString("", (byte) 106, 11).intern(), decodeString("", (byte) 13, 76).intern());
					throw new StatusException(ErrorCode.INVALID_APPLICATION);
				}
				if (!itemGroup.hasPart(EntryType.ACTIVE)) {
					throw new StatusException(ErrorCode.INVALID_APPLICATION);
				}
				int param10 = mixIndex + 3;
				mixState = param10 % 128;
				int i8 = param10 % 2;
			}
			// Date.before is strict, so a card whose expiry equals the current instant still
			// passes.
			if (card.getExpiryDate().before(new Date())) {
				throw new StatusException(ErrorCode.CARD_EXPIRED);
			}
			// From state 0, startSession then advance leave the controller in state 2, so
			// handleData treats the buffered frame as an initial SELECT; both return values are
			// ignored.
			controller.startSession(card, itemGroup);
			controller.advance();
			controller.handleData(pendingData);
		} catch (StatusException exception) {
			controller.listener.sendResponse(FrameCodes.getPing(), true);
			controller.eventSink.onError(exception.getErrorCode(), null);
			controller.status.setListener(TerminationCode.FAILED);
			controller.terminate(controller.status);
		}
	}

	/**
	 * Records the application group and card and moves 0→1 only from state 0; in any other state
	 * it returns false and changes nothing.
	 */
	final boolean startSession(WalletCard2 wallet, ItemGroup fileGroup) {
		int param = mixState;
		int param2 = (param ^ 83) + ((param & 83) << 1);
		int param3 = param2 % 128;
		mixIndex = param3;
		if (param2 % 2 == 0) {
			int length = ((Object[]) null).length;
		}
		switch (this.state) {
			case 0:
				this.dataFile = fileGroup;
				this.application = wallet;
				this.state = 1;
				return true;
			case 1: {
				int param4 = param + 110 - 1;
				mixIndex = param4 % 128;
				int i = param4 % 2;
				return false;
			}
			case 2: {
				int param5 = param3 + 7;
				mixState = param5 % 128;
				if (param5 % 2 != 0) {
					((CardTransactionController) null).superHashCode();
				}
				return false;
			}
			case 3: {
				int param6 = ((param3 | 11) << 1) - (param3 ^ 11);
				mixState = param6 % 128;
				if (param6 % 2 != 0) {
					int length = ((Object[]) null).length;
				}
				return false;
			}
			default: {
				int param7 = (param3 ^ 95) + ((param3 & 95) << 1);
				mixState = param7 % 128;
				if (param7 % 2 != 0) {
					((CardTransactionController) null).superHashCode();
				}
				return false;
			}
		}
	}

	/**
	 * Only state 1 advances, to 2, and returns true; every other state returns false unchanged.
	 */
	final boolean advance() {
		int param = mixState;
		int param2 = param + 95;
		int param3 = param2 % 128;
		mixIndex = param3;
		if (param2 % 2 == 0) {
			int i = 54 / 0;
		}
		switch (this.state) {
			case 0: {
				int param4 = (param & 71) + (param | 71);
				mixIndex = param4 % 128;
				if (param4 % 2 == 0) {
					int i2 = 4 / 0;
				}
				return false;
			}
			case 1:
				this.state = 2;
				return true;
			case 2: {
				int param5 = (param & 9) + (param | 9);
				mixIndex = param5 % 128;
				if (param5 % 2 == 0) {
					int i3 = 12 / 0;
				}
				return false;
			}
			case 3: {
				int param6 = (param3 ^ 35) + ((param3 & 35) << 1);
				mixState = param6 % 128;
				int i4 = param6 % 2;
				return false;
			}
			default: {
				int param7 = ((param3 | 109) << 1) - (param3 ^ 109);
				mixState = param7 % 128;
				if (param7 % 2 != 0) {
					((CardTransactionController) null).superHashCode();
				}
				return false;
			}
		}
	}

	/**
	 * Handles a SELECT frame whose selected name comes from getSignature. It first stops any
	 * running session and returns to state 2, so a reselect always starts clean. A name equal to
	 * ByteTables.getPrefixBytes() is answered with the group's data plus the ack frame when the
	 * data store holds the group or the group has a match. Otherwise it answers with ping, reports
	 * APPLICATION_NOT_FOUND and terminates after the response. Any other name is resolved to one
	 * of the group's active applications.
	 */
	private void processResponse(final SecureEnvelope envelope) {
		final byte[] aid = envelope.getSignature();
		SessionBase previous = this.activeTransaction;
		if (previous != null) {
			int param = mixState + 43;
			mixIndex = param % 128;
			int i = param % 2;
			previous.start();
			this.activeTransaction = null;
			this.state = 2;
		}
		boolean failed = false;
		if (Arrays.equals(ByteTables.getPrefixBytes(), aid)) {
			int param2 = mixState + 85;
			mixIndex = param2 % 128;
			byte[] responsePayload = this.dataFile.getData();
			boolean matched;
			if (this.cardSession.getDataStore().contains(this.dataFile)) {
				responsePayload = Tlv.concat(responsePayload, FrameCodes.getAck());
				matched = true;
			} else if (!this.dataFile.hasMatch()) {
				responsePayload = FrameCodes.getPing();
				this.eventSink.onError(ErrorCode.APPLICATION_NOT_FOUND, null);
				this.status.setListener(TerminationCode.APPLICATION_NOT_FOUND);
				matched = false;
			} else {
				responsePayload = Tlv.concat(responsePayload, FrameCodes.getAck());
				matched = true;
			}
			if (!matched) {
				int param3 = mixIndex;
				int param4 = (param3 & 83) + (param3 | 83);
				mixState = param4 % 128;
				int i3 = param4 % 2;
				int param5 = ((param3 | 87) << 1) - (87 ^ param3);
				mixState = param5 % 128;
				int i4 = param5 % 2;
				failed = true;
			}
			// The PpseSelected step is reported only when the response was accepted by
			// sendResponse and the group matched.
			if (this.listener.sendResponse(responsePayload, failed)) {
				int param6 = mixState + 40 - 1;
				mixIndex = param6 % 128;
				int i5 = param6 % 2;
				if (matched) {
					this.eventSink.onStep(new fr.welvivik.sdk.transaction.hce.c(new HceSession(fr.welvivik.sdk.transaction.hce.d_2.PpseSelected, 1)));
					return;
				}
				terminate(this.status);
			}
			return;
		}
		// Only frames with build 2 keep the partial-selection cycle going; any other build
		// restarts it from the first candidate.
		if (envelope.getBuild() != 2) {
			int param7 = mixIndex;
			int param8 = param7 + 13;
			mixState = param8 % 128;
			retryCount = 0;
			int param9 = (param7 ^ 85) + ((param7 & 85) << 1);
			mixState = param9 % 128;
			int i6 = param9 % 2;
		}
		Iterator<EmvApplication> iterator = this.dataFile.getSortedItems().iterator();
		int param10 = mixState + 12 - 1;
		mixIndex = param10 % 128;
		int i7 = param10 % 2;
		// Repeated partial selections move on to the next matching application
		EmvApplication match = null;
		int position = 0;
		// Inactive candidates are skipped without advancing position; non-prefix candidates
		// advance it. An exact match wins at once and leaves retryCount alone. For a prefix match,
		// candidates at or below retryCount are skipped. Example with active A1 and A2 both
		// prefix-matching: retryCount 0 picks A1 and sets it to 1; the next build-2 select skips
		// A1 (1 <= 1), picks A2 at position 1 and sets it to 2.
		while (iterator.hasNext()) {
			EmvApplication candidate;
			int param11 = mixIndex + 40 - 1;
			mixState = param11 % 128;
			if (param11 % 2 != 0) {
				candidate = iterator.next();
				EntryType candidateState = candidate.getState();
				((CardTransactionController) null).superHashCode();
				if (candidateState != EntryType.ACTIVE) {
					continue;
				}
			} else {
				candidate = iterator.next();
				if (candidate.getState() != EntryType.ACTIVE) {
					continue;
				}
			}
			int param12 = mixState;
			int param13 = (param12 & 9) + (param12 | 9);
			mixIndex = param13 % 128;
			int i8 = param13 % 2;
			byte[] aidBytes = candidate.getAid();
			boolean exact;
			if (i8 == 0) {
				exact = Arrays.equals(aidBytes, aid);
				int length = ((Object[]) null).length;
			} else {
				exact = Arrays.equals(aidBytes, aid);
			}
			if (exact) {
				int param14 = mixState;
				int param15 = ((param14 | 53) << 1) - (param14 ^ 53);
				mixIndex = param15 % 128;
				int i9 = param15 % 2;
				match = candidate;
				break;
			}
			if (!ByteUtils.hasPrefix(aidBytes, aid)) {
				position++;
				continue;
			}
			int param16 = mixIndex;
			int param17 = ((param16 | 1) << 1) - (param16 ^ 1);
			mixState = param17 % 128;
			int i10 = param17 % 2;
			if (position + 1 <= retryCount) {
				position++;
				continue;
			}
			retryCount = position + 1;
			match = candidate;
			break;
		}
		// With no candidate left, the cycle restarts so the next partial select begins again at
		// the first match.
		if (match == null) {
			retryCount = 0;
			this.listener.sendResponse(FrameCodes.getSync(), false);
			return;
		}
		// A blocked application is refused with the sync frame, but retryCount is kept, so the
		// next select moves past it.
		if (match.isBlocked()) {
			int param18 = mixIndex;
			int param19 = (param18 ^ 101) + ((param18 & 101) << 1);
			mixState = param19 % 128;
			this.listener.sendResponse(FrameCodes.getSync(), false);
			return;
		}
		final SessionBase session = SessionFactory.createSession(match, this.context, this.listener, this.eventSink, this.reader, this.cardSession, this, this.application, this.dataFile);
		// A null session ends the transaction as FAILED after answering with the sync frame.
		if (session == null) {
			this.listener.sendResponse(FrameCodes.getSync(), false);
			this.status.setListener(TerminationCode.FAILED);
			terminate(this.status);
			return;
		}
		// The new session becomes active, and the state becomes 3, only when its handleMessage
		// accepts this SELECT frame.
		if (session.handleMessage(envelope) && !failed) {
			this.state = 3;
			this.activeTransaction = session;
			int param20 = mixState;
			int param21 = (param20 & 65) + (param20 | 65);
			mixIndex = param21 % 128;
			int i11 = param21 % 2;
		}
		int param22 = mixState + 34 - 1;
		mixIndex = param22 % 128;
		int i12 = param22 % 2;
	}

	/**
	 * Reports a not-yet-ready session to the runtime as TransactionTerminated by attaching it,
	 * firing the step, and detaching. Only states 2 and 3 are then rolled back to 1, stopping any
	 * active session and returning true. States 0 and 1 return false.
	 */
	final boolean terminate(CardSession listener) {
		if (!listener.isReady()) {
			AppRuntime runtime = AppRuntime.getInstance();
			runtime.attach(this.context, listener);
			this.eventSink.onStep(new fr.welvivik.sdk.transaction.hce.c(new HceSession(fr.welvivik.sdk.transaction.hce.d_2.TransactionTerminated, 5)));
			runtime.detach(this.context);
			int param = mixState;
			int param2 = (param ^ 93) + ((param & 93) << 1);
			mixIndex = param2 % 128;
			int i = param2 % 2;
		}
		switch (this.state) {
			case 0: {
				int param3 = mixIndex + 17;
				mixState = param3 % 128;
				if (param3 % 2 != 0) {
					((CardTransactionController) null).superHashCode();
				}
				return false;
			}
			case 1: {
				int param4 = mixIndex;
				int param5 = (param4 & 47) + (param4 | 47);
				mixState = param5 % 128;
				int i2 = param5 % 2;
				return false;
			}
			case 2:
			case 3:
				this.state = 1;
				SessionBase session = this.activeTransaction;
				if (session != null) {
					int param6 = mixState;
					int param7 = ((param6 | 123) << 1) - (param6 ^ 123);
					mixIndex = param7 % 128;
					if (param7 % 2 == 0) {
						session.start();
						this.activeTransaction = null;
						int length = ((Object[]) null).length;
					} else {
						session.start();
						this.activeTransaction = null;
					}
				}
				return true;
			default: {
				int param8 = mixState + 21;
				mixIndex = param8 % 128;
				int i3 = param8 % 2;
				return false;
			}
		}
	}


	/**
	 * Runs on the worker thread. Frames parsed as not active are answered with their own payload.
	 * A SELECT among them first stops a connected session and drops back to state 2. Active frames
	 * dispatch on state. States 0 and 1 get ping. State 2 routes unverified SELECTs to
	 * processResponse. State 3 hands verified frames to the running session, fails if none exists,
	 * and routes unverified SELECTs to processResponse as a reselect.
	 */
	final void handleData(byte[] data) {
		int param = mixState;
		int param2 = param + 1;
		mixIndex = param2 % 128;
		int i = param2 % 2;
		if (this.closed) {
			int param3 = param + 92 - 1;
			mixIndex = param3 % 128;
			if (param3 % 2 != 0) {
				this.listener.sendResponse(null, false);
			} else {
				this.listener.sendResponse(null, true);
			}
			int param4 = mixIndex;
			int param5 = (param4 & 49) + (param4 | 49);
			mixState = param5 % 128;
			if (param5 % 2 == 0) {
				return;
			}
			int length = ((Object[]) null).length;
			return;
		}
		// The whole raw frame is parsed here, but in state 3 the session receives the original
		// bytes, not the envelope.
		SecureEnvelope envelope = this.processor.parseFrame(data);
		if (!envelope.isActive()) {
			int param6 = mixIndex + 1;
			mixState = param6 % 128;
			if (param6 % 2 == 0) {
				if (envelope.getOwner() != CardMode.SELECT) {
					this.listener.sendResponse(envelope.getPayload(), false);
					return;
				}
			} else {
				CardMode owner = envelope.getOwner();
				int length = ((Object[]) null).length;
				if (owner != CardMode.SELECT) {
					this.listener.sendResponse(envelope.getPayload(), false);
					return;
				}
			}
			int param7 = mixIndex;
			int param8 = (param7 ^ 27) + ((param7 & 27) << 1);
			mixState = param8 % 128;
			int i2 = param8 % 2;
			SessionBase session = this.activeTransaction;
			if (session != null) {
				int param9 = (param7 & 17) + (param7 | 17);
				mixState = param9 % 128;
				int i3 = param9 % 2;
				if (session.isConnected()) {
					this.activeTransaction.start();
					this.activeTransaction = null;
					this.state = 2;
					int param10 = mixState;
					int param11 = (param10 & 113) + (param10 | 113);
					mixIndex = param11 % 128;
					int i4 = param11 % 2;
				}
			}
			this.listener.sendResponse(envelope.getPayload(), false);
			return;
		}
		switch (this.state) {
			case 0:
				this.listener.sendResponse(FrameCodes.getPing(), false);
				return;
			case 1: {
				this.listener.sendResponse(FrameCodes.getPing(), false);
				int param12 = mixIndex;
				int param13 = (param12 ^ 51) + ((param12 & 51) << 1);
				mixState = param13 % 128;
				int i5 = param13 % 2;
				return;
			}
			case 2:
				if (!envelope.isVerified()) {
					if (envelope.getOwner() != CardMode.SELECT) {
						this.listener.sendResponse(FrameCodes.getPing(), false);
						return;
					}
					this.processResponse(envelope);
					int param14 = mixState + 48 - 1;
					mixIndex = param14 % 128;
					int i6 = param14 % 2;
					return;
				}
				int param15 = mixState + 24 - 1;
				mixIndex = param15 % 128;
				int i7 = param15 % 2;
				this.listener.sendResponse(FrameCodes.getPing(), false);
				return;
			case 3:
				if (envelope.isVerified()) {
					SessionBase current = this.activeTransaction;
					if (current != null) {
						int param16 = mixIndex;
						int param17 = (param16 ^ 121) + ((param16 & 121) << 1);
						mixState = param17 % 128;
						if (param17 % 2 != 0) {
							current.processData(data);
							int i8 = 37 / 0;
						} else {
							current.processData(data);
						}
						return;
					}
					this.status.setListener(TerminationCode.FAILED);
					this.terminate(this.status);
					this.listener.sendResponse(FrameCodes.getPing(), false);
					return;
				}
				if (envelope.getOwner() == CardMode.SELECT) {
					this.processResponse(envelope);
					return;
				}
				this.listener.sendResponse(FrameCodes.getPing(), false);
				return;
			default:
				return;
		}
	}

	/**
	 * Rebuilds cnt characters from str two at a time. An odd count has its last character reduced
	 * by scattered first. Equal pairs are both reduced by scattered. Unequal pairs are split with
	 * ModArithmetic against xorKey and mapped through charTable, with three cases depending on
	 * whether the remainders or quotients match.
	 */
	static String decodeString(String str, byte scattered, int cnt) {
		Object raw = str;
		if (str != null) {
			int param = mixState + 71;
			mixIndex = param % 128;
			int i = param % 2;
			raw = str.toCharArray();
		}
		char[] source = (char[]) raw;
		char[] candidate = charTable;
		char xor = xorKey;
		char[] res = new char[cnt];
		if (cnt % 2 != 0) {
			cnt--;
			res[cnt] = (char) (source[cnt] - scattered);
		}
		if (cnt > 1) {
			for (int index = 0; index < cnt; index += 2) {
				char char1 = source[index];
				int next = index + 1;
				char char2 = source[next];
				if (char1 != char2) {
					int r1 = ModArithmetic.divide(char1, xor);
					int c1 = ModArithmetic.remainder(char1, xor);
					int r2 = ModArithmetic.divide(char2, xor);
					int c2 = ModArithmetic.remainder(char2, xor);
					if (c1 == c2) {
						int w1 = ModArithmetic.wrapIndex(r1, xor);
						int w2 = ModArithmetic.wrapIndex(r2, xor);
						int d1 = ModArithmetic.multiplyAdd(w1, c1, xor);
						int d2 = ModArithmetic.multiplyAdd(w2, c2, xor);
						res[index] = candidate[d1];
						res[next] = candidate[d2];
					} else if (r1 != r2) {
						int d1 = ModArithmetic.multiplyAdd(r1, c2, xor);
						int d2 = ModArithmetic.multiplyAdd(r2, c1, xor);
						res[index] = candidate[d1];
						res[next] = candidate[d2];
					} else {
						int param2 = mixState + 99;
						mixIndex = param2 % 128;
						int i2 = param2 % 2;
						int w1 = ModArithmetic.wrapIndex(c1, xor);
						int w2 = ModArithmetic.wrapIndex(c2, xor);
						int d1 = ModArithmetic.multiplyAdd(r1, w1, xor);
						int d2 = ModArithmetic.multiplyAdd(r2, w2, xor);
						res[index] = candidate[d1];
						res[next] = candidate[d2];
					}
				} else {
					int param3 = mixIndex;
					int param4 = param3 + 17;
					mixState = param4 % 128;
					int i3 = param4 % 2;
					res[index] = (char) (char1 - scattered);
					res[next] = (char) (char2 - scattered);
					int param5 = param3 + 51;
					mixState = param5 % 128;
					int i4 = param5 % 2;
				}
			}
		}
		String klass = new String(res);
		int param6 = mixState + 19;
		mixIndex = param6 % 128;
		if (param6 % 2 == 0) {
			int length = ((Object[]) null).length;
		}
		return klass;
	}

	/**
	 * Resets state to 0, disconnects the reader, resets the group, clears retryCount, marks the
	 * controller closed and lets the worker finish queued work before quitting. If the first frame
	 * was never consumed, it only reports TransactionTerminated and detaches. Otherwise, with the
	 * runtime active and no StateHolder listener, it reports the stop reason with the session's
	 * transaction context and marks the status INTERRUPTED. Because state is already 0, that
	 * terminate call only does its runtime reporting.
	 */
	private synchronized void shutdown(StopReason reason) {
		int param = mixState;
		int param2 = (param ^ 79) + ((param & 79) << 1);
		mixIndex = param2 % 128;
		int i = param2 % 2;
		this.state = 0;
		WelvivikWalletManager manager = this.reader;
		if (manager != null) {
			manager.disconnect();
			int param3 = mixIndex;
			int param4 = (param3 & 15) + (param3 | 15);
			mixState = param4 % 128;
			int i2 = param4 % 2;
		}
		ItemGroup group = this.dataFile;
		if (group != null) {
			int param5 = mixState;
			int param6 = (param5 ^ 39) + ((param5 & 39) << 1);
			mixIndex = param6 % 128;
			if (param6 % 2 == 0) {
				group.reset();
				int i3 = 69 / 0;
			} else {
				group.reset();
			}
		}
		this.retryCount = 0;
		this.closed = true;
		this.workerThread.quitSafely();
		AppRuntime runtime = AppRuntime.getInstance();
		TransactionContext transactionContext = null;
		if (this.awaitingResponse) {
			this.pendingData = null;
			this.awaitingResponse = false;
			this.eventSink.onStep(new fr.welvivik.sdk.transaction.hce.c(new HceSession(fr.welvivik.sdk.transaction.hce.d_2.TransactionTerminated, 5)));
			runtime.detach(this.context);
			return;
		}
		if (runtime.isActive() && StateHolder.getInstance().getListener() == null) {
			SessionBase session = this.activeTransaction;
			if (session != null) {
				int param7 = mixState;
				int param8 = (param7 ^ 7) + ((param7 & 7) << 1);
				mixIndex = param8 % 128;
				int i4 = param8 % 2;
				transactionContext = session.getTransactionContext();
			}
			// Only DESELECTED and CONNECTION_LOST produce an onError; other reasons still end with
			// INTERRUPTED.
			switch (reason) {
				case DESELECTED: {
					this.eventSink.onError(ErrorCode.DESELECTED, transactionContext);
					int param9 = mixState;
					int param10 = ((param9 | 67) << 1) - (param9 ^ 67);
					mixIndex = param10 % 128;
					break;
				}
				case CONNECTION_LOST: {
					this.eventSink.onError(ErrorCode.CONNECTION_LOST, transactionContext);
					int param11 = mixIndex + 15;
					mixState = param11 % 128;
					int i5 = param11 % 2;
					break;
				}
				default:
					break;
			}
			this.status.setListener(TerminationCode.INTERRUPTED);
			this.terminate(this.status);
		}
	}

	/**
	 * Static entry point used by the stopSynchronously runnable to call the private shutdown.
	 */
	static void runShutdown(CardTransactionController controller, StopReason reason) {
		int param = mixIndex + 73;
		mixState = param % 128;
		int i = param % 2;
		controller.shutdown(reason);
		int param2 = mixState;
		int param3 = ((param2 | 15) << 1) - (param2 ^ 15);
		mixIndex = param3 % 128;
		if (param3 % 2 != 0) {
			return;
		}
		int i2 = 69 / 0;
	}

	/**
	 * Static entry point used by the submitApdu runnable to reach handleData.
	 */
	static void runHandleData(CardTransactionController controller, byte[] data) {
		int param = mixState;
		int param2 = (param & 69) + (param | 69);
		mixIndex = param2 % 128;
		boolean even = param2 % 2 == 0;
		controller.handleData(data);
		if (even) {
			((CardTransactionController) null).superHashCode();
		}
	}

	/**
	 * Queues the frame on the worker looper, so frames are handled one at a time in arrival order
	 * and after any begin already queued.
	 */
	public final void submitApdu(final byte[] data) {
		final CardTransactionController controller = this;
		this.workerHandler.post(new Runnable() {
			private static int counter;

			@Override
			public final void run() {
				int param = counter + 96 - 1;
				int param2 = param % 128;
				if (param % 2 == 0) {
					runHandleData(controller, data);
					int i = 76 / 0;
				} else {
					runHandleData(controller, data);
				}
				int param3 = counter;
				int param4 = (param3 ^ 41) + ((param3 & 41) << 1);
				int param5 = param4 % 128;
				int i2 = param4 % 2;
			}
		});
		int param6 = mixState;
		int param7 = (param6 & 35) + (param6 | 35);
		mixIndex = param7 % 128;
		if (param7 % 2 != 0) {
			return;
		}
		int length = ((Object[]) null).length;
	}

	/**
	 * Runs shutdown on the callback thread and blocks the caller on a latch until it finishes, so
	 * it must not be called from the callback thread itself. An interrupt ends the wait early. The
	 * callback thread is quit either way.
	 */
	public final void stopSynchronously(final StopReason reason) {
		try {
			final CountDownLatch latch = new CountDownLatch(1);
			final CardTransactionController controller = this;
			this.callbackHandler.post(new Runnable() {
				private static int counterA;
				private static int state = 1;

				@Override
				public final void run() {
					int param = counterA + 66 - 1;
					state = param % 128;
					if (param % 2 != 0) {
						runShutdown(controller, reason);
						latch.countDown();
					} else {
						runShutdown(controller, reason);
						latch.countDown();
						int i = 43 / 0;
					}
					int param2 = state;
					int param3 = ((param2 | 33) << 1) - (param2 ^ 33);
					counterA = param3 % 128;
					int i2 = param3 % 2;
				}
			});
			latch.await();
		} catch (InterruptedException ignored) {
		}
		this.callbackThread.quitSafely();
		int param4 = mixIndex + 67;
		mixState = param4 % 128;
		int i3 = param4 % 2;
	}

	/**
	 * Disconnects the reader and, if the first frame is still unanswered, answers it with ping,
	 * reports WALLET_UNAVAILABLE and terminates as FAILED; the controller is closed afterwards.
	 */
	@Override
	public final synchronized void onReaderStopped() {
		int param = mixState;
		int param2 = (param ^ 95) + ((param & 95) << 1);
		mixIndex = param2 % 128;
		boolean hasReader;
		if (param2 % 2 == 0) {
			WelvivikWalletManager manager = this.reader;
			((CardTransactionController) null).superHashCode();
			hasReader = manager != null;
		} else {
			hasReader = this.reader != null;
		}
		if (hasReader) {
			int param3 = mixIndex + 51;
			mixState = param3 % 128;
			if (param3 % 2 == 0) {
				this.reader.disconnect();
			} else {
				this.reader.disconnect();
				int length = ((Object[]) null).length;
			}
		}
		if (this.awaitingResponse) {
			int param4 = mixState + 24 - 1;
			mixIndex = param4 % 128;
			if (param4 % 2 != 0) {
				this.awaitingResponse = false;
				this.listener.sendResponse(FrameCodes.getPing(), true);
				this.eventSink.onError(ErrorCode.WALLET_UNAVAILABLE, null);
				this.status.setListener(TerminationCode.FAILED);
			} else {
				this.awaitingResponse = false;
				this.listener.sendResponse(FrameCodes.getPing(), false);
				this.eventSink.onError(ErrorCode.WALLET_UNAVAILABLE, null);
				this.status.setListener(TerminationCode.FAILED);
			}
			this.terminate(this.status);
		}
		this.closed = true;
		int param5 = mixState + 83;
		mixIndex = param5 % 128;
		if (param5 % 2 == 0) {
			int length = ((Object[]) null).length;
		}
	}

	@Override
	public final synchronized void onReaderError(final CardSession cardSession) {
		int param = mixState;
		int param2 = (param & 65) + (param | 65);
		mixIndex = param2 % 128;
		int i = param2 % 2;
		WelvivikWalletManager manager = this.reader;
		if (manager != null) {
			int param3 = param + 107;
			mixIndex = param3 % 128;
			int i2 = param3 % 2;
			manager.disconnect();
			int param4 = mixState;
			int param5 = ((param4 | 19) << 1) - (param4 ^ 19);
			mixIndex = param5 % 128;
		}
		TerminationCode listener = cardSession.getListener();
		if (this.awaitingResponse) {
			int param6 = mixState + 83;
			mixIndex = param6 % 128;
			this.awaitingResponse = false;
			ErrorCode interf;
			switch (listener) {
				case REJECTED:
					interf = ErrorCode.REJECTED;
					break;
				case CONNECTION_FAILED:
				case CONNECTION_TIMEOUT: {
					interf = ErrorCode.CONNECTION_ERROR;
					int param7 = mixIndex + 116 - 1;
					mixState = param7 % 128;
					int i3 = param7 % 2;
					break;
				}
				case WALLET_LOCKED:
				case WALLET_INVALID: {
					interf = ErrorCode.WALLET_UNAVAILABLE;
					int param8 = mixIndex + 75;
					mixState = param8 % 128;
					break;
				}
				default:
					interf = ErrorCode.INTERNAL_ERROR;
					break;
			}
			this.listener.sendResponse(FrameCodes.getPing(), true);
			this.eventSink.onError(interf, null);
			this.status.setListener(listener);
			this.terminate(this.status);
		}
		this.closed = true;
	}

	@Override
	public final synchronized void onWalletLoaded(final Wallet wallet, CardSession wallet2) {
		int param = mixIndex;
		int param2 = (param & 11) + (param | 11);
		mixState = param2 % 128;
		boolean start;
		if (param2 % 2 == 0) {
			this.cardSession = wallet;
			start = this.awaitingResponse;
		} else {
			this.cardSession = wallet;
			boolean pending = this.awaitingResponse;
			int i = 62 / 0;
			start = pending;
		}
		if (start) {
			this.workerHandler.post(new SessionStarter(this));
			int param3 = mixState;
			int param4 = (param3 & 33) + (param3 | 33);
			mixIndex = param4 % 128;
			int i2 = param4 % 2;
		}
		int param5 = mixIndex;
		int param6 = ((param5 | 37) << 1) - (param5 ^ 37);
		mixState = param6 % 128;
		if (param6 % 2 != 0) {
			((CardTransactionController) null).superHashCode();
		}
	}

	@Override
	public final void onSessionFinished(CardSession wallet) {
		int param = mixState + 93;
		mixIndex = param % 128;
		int i = param % 2;
		this.terminate(wallet);
		int param2 = mixState + 51;
		mixIndex = param2 % 128;
		if (param2 % 2 == 0) {
			int i2 = 20 / 0;
		}
	}

	/**
	 * After this, begin and handleData reply with a null response instead of processing frames.
	 */
	public final void markClosed() {
		int i = mixState + 52 - 1;
		mixIndex = i % 128;
		if (i % 2 != 0) {
			this.closed = true;
			this.state = 0;
		} else {
			this.closed = true;
			this.state = 1;
		}
	}

	@Override
	public final synchronized void onIdle() {
		int param = mixState + 124 - 1;
		mixIndex = param % 128;
		if (param % 2 == 0) {
			((CardTransactionController) null).superHashCode();
		}
	}

	@Override
	public final synchronized void onReaderFailure(final Status2 status, FailureDetails details, CardSession wallet) {
		int param2 = mixState;
		int param3 = (param2 & 115) + (param2 | 115);
		mixIndex = param3 % 128;
		boolean hasReader;
		if (param3 % 2 == 0) {
			WelvivikWalletManager manager = this.reader;
			int i = 29 / 0;
			hasReader = manager != null;
		} else {
			hasReader = this.reader != null;
		}
		if (hasReader) {
			int param4 = (param2 & 115) + (param2 | 115);
			mixIndex = param4 % 128;
			int i2 = param4 % 2;
			this.reader.disconnect();
		}
		if (this.awaitingResponse) {
			int param5 = mixState + 74 - 1;
			mixIndex = param5 % 128;
			int i3 = param5 % 2;
			this.awaitingResponse = false;
			this.listener.sendResponse(FrameCodes.getPing(), true);
			this.eventSink.onError(ErrorCode.WALLET_UNAVAILABLE, null);
			wallet.setListener(TerminationCode.FAILED);
			this.terminate(wallet);
			int param6 = mixState;
			int param7 = (param6 ^ 19) + ((param6 & 19) << 1);
			mixIndex = param7 % 128;
			int i4 = param7 % 2;
		}
		this.closed = true;
		int param8 = mixState;
		int param9 = (param8 & 17) + (param8 | 17);
		mixIndex = param9 % 128;
		if (param9 % 2 != 0) {
			return;
		}
		int length = ((Object[]) null).length;
	}

	@Override
	public final void onCardUpdate(CardUpdate update) {
		int param = mixIndex + 53;
		int param2 = param % 128;
		mixState = param2;
		int i = param % 2;
		WelvivikWalletManager manager = this.reader;
		if (manager != null) {
			int param3 = ((param2 | 31) << 1) - (param2 ^ 31);
			mixIndex = param3 % 128;
			boolean even = param3 % 2 == 0;
			manager.applyUpdate(update);
			if (even) {
				((CardTransactionController) null).superHashCode();
			}
		}
		int param4 = mixState;
		int param5 = (param4 ^ 85) + ((param4 & 85) << 1);
		mixIndex = param5 % 128;
		if (param5 % 2 != 0) {
			return;
		}
		((CardTransactionController) null).superHashCode();
	}

	/**
	 * Synchronized so callers see the value written by the synchronized reader callbacks.
	 */
	public final synchronized boolean isAwaitingResponse() {
		boolean result;
		int param = mixState;
		int param2 = (param ^ 125) + ((param & 125) << 1);
		mixIndex = param2 % 128;
		if (param2 % 2 != 0) {
			result = this.awaitingResponse;
		} else {
			result = this.awaitingResponse;
			((CardTransactionController) null).superHashCode();
		}
		return result;
	}

	public final boolean isClosed() {
		int val = mixState;
		int val2 = (val & 51) + (val | 51);
		int val3 = val2 % 128;
		mixIndex = val3;
		int val4 = val2 % 2;
		boolean result = this.closed;
		int val5 = val3 + 24 - 1;
		mixState = val5 % 128;
		int val6 = val5 % 2;
		return result;
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
