/*
 * Runs a payment request. validate stores the caller's payload and SDK configuration, checks them
 * with ValidationCheck and starts the loader. The loader's PaymentCallbacks receive a location and
 * call sendClientInfo, which builds a ClientInfoRequest with identity, version, location,
 * validation result and payload extras. It sends the request, parses the reply and writes status,
 * errors, sync outcome and key records onto the task's CardSession. onLocation then lets the
 * payload process the session, completes the loader, persists the results and raises wallet or
 * server notifications. validate must run before a location arrives, because sendClientInfo reads
 * the fields it sets.
 */
package wallet.payment;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;

import fr.welvivik.sdk.exception.WalletValidationErrorCode;
import fr.welvivik.sdk.exception.WalletValidationException;

import app.account.AccountInfo;
import app.codec.TeaDecipher;
import app.enums.AppException;
import app.enums.TimestampStore;
import app.enums.Wallet;
import app.jobs.RefreshJob;
import app.loader.LocationTask;
import app.loader.ServiceTask;
import app.loader.TaskLoader;
import app.messaging.SdkConfig;
import app.notify.StatusNotifier;
import app.registry.RequestRegistry;
import app.result.ApiResponse;
import app.session.ProbeBase;
import app.session.ProbeReply;
import app.session3.SessionStore;
import app.store.KeyRecord;
import app.store.ResultRecorder;
import app.sync.SyncData;
import card.session.CardSession;
import card.session.ErrorCode;
import card.session.FailureKind;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Validates a payment request, sends the client information and dispatches the result.
 */
public final class    PaymentRequestTask extends TaskLoader<PaymentRequestTask.ResultListener>
{
	private static char key0 = '\u4bde';
	private static char key1 = '\ud113';
	private static char key2 = '\uc4cb';
	private static char key3 = '\u24e6';
	/**
	 * Static counters are advanced on most calls and reduced modulo 128, so after an update they
	 * hold 0..127. They are shared by every instance of the class.
	 */
	private static int flowState;
	private static int flowStateBackup = 1;
	/**
	 * Set by validate. It supplies the extras JSON before sending and processes the session
	 * afterwards, so it must be non-null by the time a location arrives.
	 */
	private RequestPayload payloadBuilder;
	/**
	 * Result of ValidationCheck, stored by validate. sendClientInfo passes it to the request and,
	 * on reply code 0, takes its key record.
	 */
	private ApiResponse validation;
	/**
	 * Caller's SDK configuration, also handed to ValidationCheck. When it is null, no key record
	 * is taken from it on code 0.
	 */
	private SdkConfig sessionProvider;

	public PaymentRequestTask(Context context, ResultListener callback, Wallet wallet, byte data)
	{
		super(context, callback, wallet, FailureKind.CLIENT_INFO);
	}

	/**
	 * Checked failures never escape: each step records an ErrorCode on the task's parameters and
	 * returns, and onLocation carries on with whatever state was left. For example, if the
	 * identity lookup throws AppException, the error becomes IDENTIFIER_UNAVAILABLE and nothing is
	 * sent.
	 */
	static void sendClientInfo(PaymentRequestTask task, Location location)
	{
		int counter = flowStateBackup + 116 - 1;
		flowState = counter % 128;
		// Without a ready configuration, nothing is built or sent.
		if (!task.getConfig().isReady()) {
			task.getParams().setError(ErrorCode.NOT_READY);
			int state = flowStateBackup;
			int next = (state ^ 0xb) + ((state & 0xb) << 1);
			flowState = next % 128;
			return;
		}

		ProbeBase request;
		try {
			// Constructing the probe fails when the app's package information cannot be found.
			request = new ClientInfoRequest(task.getContext());
		}
		catch (PackageManager.NameNotFoundException e) {
			task.getParams().setError(ErrorCode.PACKAGE_NOT_FOUND);
			return;
		}
		int state = flowState;
		int next = (state & 0x63) + (state | 0x63);
		flowStateBackup = next % 128;
		try {
			request.setId(task.getConfig().getProfile().getIdentity().getId());
		}
		catch (AppException e) {
			task.getParams().setError(ErrorCode.IDENTIFIER_UNAVAILABLE);
			return;
		}
		request.setVersion(task.getConfig().getProfile().getVersion());
		request.setLocation(location);
		// Collects the payload's top-level entries. Values are put by reference, so nested JSON
		// objects are shared with the payload's JSON.
		JSONObject extras = new JSONObject();
		request.setValidation(task.validation);
		request.setSdkConfig(task.sessionProvider);
		try {
			JSONObject payloadJson = task.payloadBuilder.toJson();
			if (payloadJson != null) {
				state = flowStateBackup;
				next = ((state | 0xf) << 1) - (state ^ 0xf);
				flowState = next % 128;
				Iterator<String> keys = payloadJson.keys();
				if (next % 2 == 0) {
					int length = ((Object[]) null).length;
				}
				// Copy every entry of the payload into the request extras
				while (keys.hasNext()) {
					next = flowState + 50 - 1;
					flowStateBackup = next % 128;
					String key = keys.next();
					extras.put(key, payloadJson.get(key));
					if (next % 2 == 0) {
						int length = ((Object[]) null).length;
					}
				}
			}
			// The extras are attached even when the payload yields null; in that case an empty
			// object is sent under the decoded key.
			request.putJson(decodeText("").intern(), extras);
		}
		catch (JSONException e) {
			task.getParams().setError(ErrorCode.JSON_ERROR);
			return;
		}

		state = flowState;
		next = state + 71;
		flowStateBackup = next % 128;
		next = state + 56 - 1;
		flowStateBackup = next % 128;
		// Only the status is copied at first. The body is parsed below only when that status is
		// ok.
		ProbeBase.Result result = request.send();
		task.getParams().setStatus(result.getStatus());
		responseHandling:
		{
			// When the transport status is not ok, handling skips straight to the end, and that
			// status stands as the outcome.
			if (task.getParams().isOk()) {
				try {
					task.getConfig();
					// Parsing waits for wallet initialization and for the session data to be
					// ready. An interrupt aborts with INTERRUPTED.
					Wallet.awaitInitialization();
					task.getParams().getData().awaitReady();
				}
				catch (InterruptedException e) {
					task.getParams().setError(ErrorCode.INTERRUPTED);
					return;
				}
				// Parses the body as a kind-4 reply, the same kind the request was built with.
				ProbeReply reply = new ProbeReply(task.getContext(), 4, result.getBody(), decodeText("").intern());
				task.getParams().setStatus(reply.getStatus());
				if (task.getParams().isOk()) {
					// A reply without a stored session ends with NO_SESSION before the reply code
					// or sync data is used.
					if (task.getParams().getData().getSession() == null) {
						task.getParams().setError(ErrorCode.NO_SESSION);
						return;
					}
					int code = reply.getCode(decodeText("").intern());
					// Sync data is applied before the code is checked. If applying it leaves the
					// parameters not ok, the code is ignored; otherwise a RefreshJob is queued.
					// Example: sync succeeds and the code is 2052, so a refresh is queued and the
					// result is still DECLINED.
					SyncData syncData = reply.getSyncData();
					if (syncData != null) {
						next = flowState + 124 - 1;
						flowStateBackup = next % 128;
						task.getParams().setOutcome(task.getConfig().processSync(task.getContext(), syncData));
						if (!task.getParams().isOk()) {
							break responseHandling;
						}
						task.getConfig().getScheduler().getQueue().enqueue(new RefreshJob(task.getContext()));
					}
					// Code 0 means success. The key records from the validation result and from
					// the SDK configuration, each if present, are gathered and stored on the
					// session data; when neither has one, the stored keys are left untouched.
					if (code == 0) {
						List<KeyRecord> records = new ArrayList<>();
						if (task.validation.getKeyRecord() != null) {
							state = flowStateBackup;
							next = (state & 0x2b) + (state | 0x2b);
							flowState = next % 128;
							records.add(task.validation.getKeyRecord());
						}
						SdkConfig config = task.sessionProvider;
						if (config != null) {
							state = flowState;
							next = ((state | 0x1d) << 1) - (state ^ 0x1d);
							flowStateBackup = next % 128;
							if (next % 2 != 0) {
								if (config.getKeyRecord() != null) {
									records.add(task.sessionProvider.getKeyRecord());
								}
							}
							else {
								KeyRecord item = config.getKeyRecord();
								int crash = 33 / 0;
								if (item != null) {
									records.add(task.sessionProvider.getKeyRecord());
								}
							}
						}
						if (!records.isEmpty()) {
							next = flowStateBackup + 100 - 1;
							flowState = next % 128;
							task.getParams().getData().setKeys(records);
							if (next % 2 != 0) {
								int crash = 20 / 0;
							}
							state = flowStateBackup;
							next = (state ^ 0x67) + ((state & 0x67) << 1);
							flowState = next % 128;
						}
						return;
					}
					// Code 2052 maps to DECLINED. Any other non-zero code becomes SERVER_ERROR,
					// which onLocation later turns into a notification.
					if (code == 2052) {
						state = flowState;
						next = ((state | 0x55) << 1) - (state ^ 0x55);
						flowStateBackup = next % 128;
						task.getParams().setError(ErrorCode.DECLINED);
						if (next % 2 == 0) {
							((Object) null).hashCode();
						}
						state = flowState;
						next = (state & 0x39) + (state | 0x39);
						flowStateBackup = next % 128;
						return;
					}
					task.getParams().setError(ErrorCode.SERVER_ERROR);
					next = flowStateBackup + 94 - 1;
					flowState = next % 128;
				}
			}
		}
		state = flowState;
		next = (state ^ 0x57) + ((state & 0x57) << 1);
		flowStateBackup = next % 128;
		if (next % 2 == 0) {
			int crash = 76 / 0;
		}
	}

	/**
	 * Gives PaymentCallbacks the payload stored by validate. It returns null if validate has not
	 * yet run.
	 */
	static RequestPayload payloadOf(PaymentRequestTask task)
	{
		int next = flowStateBackup + 121;
		int state = next % 128;
		flowState = state;
		RequestPayload payload = task.payloadBuilder;
		next = (state & 0x67) + (state | 0x67);
		flowStateBackup = next % 128;
		return payload;
	}

	@Override
	public final ServiceTask createTask()
	{
		// These callbacks drive the task: onLocation performs the request, and the success and
		// error hooks forward to the listener.
		ServiceTask task = new PaymentCallbacks(this);
		int state = flowStateBackup;
		int next = (state ^ 0x7b) + ((state & 0x7b) << 1);
		flowState = next % 128;
		if (next % 2 != 0) {
			((Object) null).hashCode();
		}
		return task;
	}

	/**
	 * The checks run in order. A missing or incomplete validation result throws Mandatory, and a
	 * locked or disabled one throws Unexpected; only a result that passes all four checks starts
	 * the loader. The fields are assigned before validating, so they stay set even when an
	 * exception is thrown.
	 */
	public final void validate(RequestRegistry compositeProcessor, SdkConfig sessionProvider, RequestPayload payloadBuilder) throws WalletValidationException
	{
		this.payloadBuilder = payloadBuilder;
		this.sessionProvider = sessionProvider;
		validation = new ValidationCheck(getContext(), sessionProvider).evaluate(compositeProcessor);
		if (validation.hasValue()) {
			int next = flowState + 99;
			flowStateBackup = next % 128;
			boolean incomplete = validation.isIncomplete();
			if (next % 2 == 0) {
				int crash = 40 / 0;
			}
			if (!incomplete) {
				if (!validation.isLocked()) {
					int state = flowState;
					next = ((state | 0x73) << 1) - (state ^ 0x73);
					flowStateBackup = next % 128;
					boolean disabled = validation.isDisabled();
					if (next % 2 == 0) {
						int length = ((Object[]) null).length;
					}
					if (!disabled) {
						start();
						state = flowState;
						next = (state & 0x33) + (state | 0x33);
						flowStateBackup = next % 128;
						return;
					}
				}
				throw new WalletValidationException(WalletValidationErrorCode.Unexpected, decodeText("").intern());
			}
		}
		throw new WalletValidationException(WalletValidationErrorCode.Mandatory, decodeText("").intern());
	}

	private static String decodeText(String input)
	{
		char[] chars = null;
		int next = flowState + 115;
		flowStateBackup = next % 128;
		if (next % 2 == 0) {
			int crash = 92 / 0;
		}
		if (input != null) {
			chars = input.toCharArray();
			next = flowState + 101;
			flowStateBackup = next % 128;
		}
		return teaDecipher(chars);
	}

	/**
	 * Decrypts the chars two at a time with the four class key chars, so the input length must be
	 * even. The decoded text starts at index 1, and any padding past its stated length is dropped.
	 * Example: six chars whose first char decrypts to 3 yield the chars at indices 1–3.
	 */
	private static String teaDecipher(char[] encryptedChars)
	{
		char[] decryptedChars = new char[encryptedChars.length];
		char[] block = new char[2];

		for (int i = 0; i < encryptedChars.length; i += 2)
		{
			block[0] = encryptedChars[i];
			block[1] = encryptedChars[i + 1];
			TeaDecipher.decrypt(block, key0, key1, key2, key3);
			decryptedChars[i] = block[0];
			decryptedChars[i + 1] = block[1];
		}

		// The first decrypted char holds the length of the text
		int length = decryptedChars[0];

		return new String(decryptedChars, 1, length);
	}

	/**
	 * Loader callbacks for the task. A delivered location triggers the full request and its
	 * bookkeeping, while success and error are only relayed to the listener.
	 */
	static final class PaymentCallbacks extends LocationTask<PaymentRequestTask>
	{
		private static int flowState;
		private static int flowStateBackup = 1;

		PaymentCallbacks(PaymentRequestTask task)
		{
			super(task, (byte) 0);
		}

		/**
		 * Relays the session to the listener when one is set; with no listener, the result is
		 * dropped.
		 */
		@Override
		public final void onSuccess(CardSession result)
		{
			int state = flowStateBackup;
			int next = ((state | 0x1f) << 1) - (state ^ 0x1f);
			flowState = next % 128;
			if (getTask().getListener() != null) {
				next = flowStateBackup + 67;
				flowState = next % 128;
				getTask().getListener().onCompleted(result);
				if (next % 2 != 0) {
					((Object) null).hashCode();
				}
				state = flowState;
				next = (state & 0x61) + (state | 0x61);
				flowStateBackup = next % 128;
			}
		}

		/**
		 * The status is not passed on, so the listener only learns that the request failed.
		 */
		@Override
		public final void onError(CardSession status)
		{
			int next = flowStateBackup + 78 - 1;
			flowState = next % 128;
			if (getTask().getListener() != null) {
				int state = flowStateBackup;
				next = (state & 0x2b) + (state | 0x2b);
				flowState = next % 128;
				getTask().getListener().onFailed();
				if (next % 2 != 0) {
					int length = ((Object[]) null).length;
				}
			}
		}

		@Override
		public final void onLocation(Location coordinates)
		{
			// The request runs first, so its outcome, including any error code, is already on the
			// task's parameters for every step below.
			PaymentRequestTask.sendClientInfo(getTask(), coordinates);
			TaskLoader<ResultListener> loader = getTask();
			RequestPayload payload = PaymentRequestTask.payloadOf(getTask());
			CardSession params = getTask().getParams();
			// The payload post-processes the parameters. Its returned session is discarded, and
			// the same parameters object is then given to complete.
			payload.process(params);
			loader.complete(params);
			// The result, timestamp and session are persisted whatever the outcome, including
			// after an error.
			new ResultRecorder().record(getTask().getContext(), getTask().getConfig(), getTask().getParams());
			TimestampStore.store(getTask().getContext(), getTask().getParams().getData().getTimestamp());
			SessionStore.save(getTask().getContext(), getTask().getParams().getData().getSession());
			if (getTask().getParams().getError() == ErrorCode.WALLET_DELETED) {
				StatusNotifier.onWalletDeleted(getTask().getContext());
				int state = flowState;
				int next = (state ^ 0x21) + ((state & 0x21) << 1);
				flowStateBackup = next % 128;
			}
			lockHandling:
			{
				// Both WALLET_LOCKED and WALLET_SUSPENDED reach the lock notification; any other
				// error skips it.
				if (getTask().getParams().getError() != ErrorCode.WALLET_LOCKED) {
					int next = flowState + 83;
					flowStateBackup = next % 128;
					if (next % 2 == 0) {
						ErrorCode error = getTask().getParams().getError();
						int crash = 33 / 0;
						if (error != ErrorCode.WALLET_SUSPENDED) {
							break lockHandling;
						}
					}
					else if (getTask().getParams().getError() != ErrorCode.WALLET_SUSPENDED) {
						break lockHandling;
					}
				}
				Context context = getTask().getContext();
				AccountInfo account = getTask().getParams().getData().getAccount();
				boolean suspended;
				// Only the suspended case flags the notification as suspended; a plain lock passes
				// false.
				if (getTask().getParams().getError() == ErrorCode.WALLET_SUSPENDED) {
					int state = flowState;
					int next = (state & 0x51) + (state | 0x51);
					flowStateBackup = next % 128;
					next = flowStateBackup + 15;
					flowState = next % 128;
					suspended = true;
				}
				else {
					suspended = false;
				}
				StatusNotifier.onWalletLocked(context, account, suspended);
			}
			// SERVER_ERROR, which sendClientInfo sets for an unrecognized reply code, triggers a
			// server-error notification.
			if (getTask().getParams().getError() == ErrorCode.SERVER_ERROR) {
				int next = flowState + 68 - 1;
				flowStateBackup = next % 128;
				StatusNotifier.onServerError(getTask().getContext());
				if (next % 2 == 0) {
					((Object) null).hashCode();
				}
			}
		}
	}

	/**
	 * Receives the outcome from the loader's callbacks: onCompleted with the session on success,
	 * onFailed without details on error.
	 */
	public interface ResultListener
	{
		void onFailed();

		void onCompleted(CardSession session);
	}
}
