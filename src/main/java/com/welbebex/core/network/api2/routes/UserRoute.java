/*
 * Declares the Retrofit calls for user and device operations: fingerprint and key fetching, sync,
 * push registration, profile, language, contact number checks, messages, wallet, terms, history
 * and settings. Each method posts its own request body to its own path and returns an unstarted
 * Call decoded as a PayBoxResponse. More than half of them read the payload as ShareResponse. The
 * request classes differ per call.
 */
package com.welbebex.core.network.api2.routes;

import com.welbebex.core.network.api2.routes.feedback.FeedbackRequest;
import com.welbebex.core.network.api2.routes.feedback.PaymentMethodRequest;
import com.welbebex.core.network.api2.routes.feedback.SecurityQuestionRequest;
import com.welbebex.core.network.api2.routes.user.AppRequest;
import com.welbebex.core.network.api2.routes.user.ContextOnlyRequest;
import com.welbebex.core.network.api2.routes.user.ContextRequest;
import com.welbebex.core.network.api2.routes.user.CryptoKeys;
import com.welbebex.core.network.api2.routes.user.EditProfileRequest;
import com.welbebex.core.network.api2.routes.user.EmptyRequest;
import com.welbebex.core.network.api2.routes.user.Fingerprints;
import com.welbebex.core.network.api2.routes.user.TitledRequest;
import com.welbebex.core.network.api2.routes.user.BooleanResult;
import com.welbebex.core.network.api2.routes.user.PushSettingsRequest;
import com.welbebex.core.network.api2.routes.user.SyncResponse;
import com.welbebex.core.network.api2.routes.user.UuidRequest;
import com.welbebex.core.network.api2.routes.user.TimeResponse;
import com.welbebex.core.network.api2.routes.user.FraudRequest;
import com.welbebex.core.network.api2.routes.user.WalletCardRequest;
import com.welbebex.core.network.api2.routes.user.TosConsentRequest;
import com.welbebex.core.network.api2.routes.user.EnabledRequest;
import com.welbebex.core.network.api2.routes.user.TimestampRequest;
import com.welbebex.core.network.api2.routes.user.NotificationsResponse;
import com.welbebex.core.network.api2.routes.user.WalletRequest;
import com.welbebex.core.network.api2.routes.misc.MessageRoute;
import com.welbebex.core.network.api2.routes.misc.NotificationReadRoute;
import com.welbebex.core.network.api2.routes.misc.phones.PhoneListBody;
import com.welbebex.core.network.api2.routes.misc.setup.ContactSyncBody;
import com.welbebex.core.network.api2.routes.misc.setup.ContactUpdateBody;
import com.welbebex.core.network.api2.routes.misc.setup.LanguageBody;
import com.welbebex.core.network.api2.routes.misc.setup.PushRegistrationBody;
import com.welbebex.core.network.api2.routes.misc.setup.bank.BankAccountBody;
import com.welbebex.core.network.common.response.base.PayBoxResponse;
import com.welbebex.core.auth.signing.BodyEncryptor;
import com.welbebex.core.response.ShareResponse;
import com.welbebex.core.types.PbNotification;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface UserRoute {

	@POST("getFingerprint")
	Call<PayBoxResponse<Fingerprints>> getFingerprintSSL(@Body ContextRequest deviceInformation);

	@POST("sync")
	Call<PayBoxResponse<SyncResponse>> onSync(@Body FraudRequest request);

	@POST("setPushData")
	Call<PayBoxResponse<ShareResponse>> setPushData(@Body PushRegistrationBody request);

	@POST("setPaymentCodeAndSecurity")
	Call<PayBoxResponse<ShareResponse>> onAddPinCode(@Body SecurityQuestionRequest pinSettingsRequest);

	@POST("setAppRating")
	Call<PayBoxResponse<ShareResponse>> setAppRating(@Body FeedbackRequest feedbackRequest);

	/**
	 * The declared body type is the BodyEncryptor base class itself, not a dedicated request
	 * subclass as in the other calls.
	 */
	@POST("logout")
	Call<PayBoxResponse<BooleanResult>> onLogout(@Body BodyEncryptor request);

	/**
	 * The list length is set by the reply; nothing in this declaration limits it to three entries.
	 */
	@POST("recentActivities")
	Call<PayBoxResponse<List<PbNotification>>> getUserLast3Transactions(@Body ContextOnlyRequest deviceContext);

	@POST("editUserProfile")
	Call<PayBoxResponse<ShareResponse>> setUserProfile(@Body EditProfileRequest usernameUpdate);

	@POST("setUserLang")
	Call<PayBoxResponse<ShareResponse>> setUserLanguage(@Body LanguageBody jsonBuilder);

	@POST("getTime")
	Call<PayBoxResponse<TimeResponse>> getServerTime(@Body UuidRequest appKey);

	/**
	 * checkNumbers and checkNumbers2 take different body classes, ContactUpdateBody and
	 * ContactSyncBody, but both decode the reply as PhoneListBody, so callers can handle results
	 * from either path the same way.
	 */
	@POST("checkNumbers")
	Call<PayBoxResponse<PhoneListBody>> onCheckPhoneNumbers(@Body ContactUpdateBody body);

	@POST("checkNumbers2")
	Call<PayBoxResponse<PhoneListBody>> onCheckPhoneNumbers2(@Body ContactSyncBody body);

	@POST("deleteSysMessage")
	Call<PayBoxResponse<ShareResponse>> onDeleteSystemMessage(@Body MessageRoute body);

	@POST("setNCReadNum")
	Call<PayBoxResponse<ShareResponse>> setNcReadNum(@Body NotificationReadRoute body);

	@POST("updateWalletInformation")
	Call<PayBoxResponse<ShareResponse>> onUpdateWalletInformation(@Body WalletRequest request);

	@POST("updateTerms")
	Call<PayBoxResponse<ShareResponse>> onUpdateTermsOfService(@Body TosConsentRequest request);

	/**
	 * getKey is the one call in this interface with fixed Accept-Encoding and Content-Type
	 * headers; every other method sends only the headers the client adds.
	 */
	@Headers({
			"Accept-Encoding: utf-8",
			"Content-Type: application/json"
	})
	@POST("getKey")
	Call<PayBoxResponse<CryptoKeys>> getEncryptionKey(@Body AppRequest request);

	@POST("getUserHistory")
	Call<PayBoxResponse<NotificationsResponse>> getUserHistory(@Body TimestampRequest request);

	@POST("reportApproveTAndC")
	Call<PayBoxResponse<ShareResponse>> reportApproveTAndC(@Body WalletCardRequest request);

	@POST("setMethodDefaultStatus")
	Call<PayBoxResponse<ShareResponse>> setMethodDefaultStatus(@Body PaymentMethodRequest request);

	@POST("forbiddenTitleReport")
	Call<PayBoxResponse<ShareResponse>> onReportIllegalTitle(@Body TitledRequest illegalTitleReport);

	/**
	 * Unlike the calls around it, this one decodes its payload as EmptyRequest rather than
	 * ShareResponse.
	 */
	@POST("setNotificationStatus")
	Call<PayBoxResponse<EmptyRequest>> setNotificationStatus(@Body PushSettingsRequest pushSettingsRequest);

	/**
	 * BankStatus is written with its full package name because it is not among the imports.
	 */
	@POST("addBankAccount")
	Call<PayBoxResponse<com.welbebex.core.network.api2.routes.feedback.BankStatus>> onAddBankAccount(@Body BankAccountBody body);

	@POST("setHighContrastMode")
	Call<PayBoxResponse<ShareResponse>> setUserContrast(@Body EnabledRequest setContrastRequest);
}
