/*
 * Error kinds that WelvivikError.getKind returns, kept apart from its integer code. The two
 * @Deprecated constants stay in place, so the ordinals of the constants after them do not shift.
 */
package fr.welvivik.sdk;

public enum ErrorCode {

	/**
	 * InternalError has ordinal 0 and NoProductAllowed has ordinal 1, so any code that relies on
	 * ordinal() or on values() order breaks if constants are inserted or reordered.
	 */
	InternalError,
	NoProductAllowed,
	AndroidPermissionNotGranted,
	OperationOnGoing,
	WalletLocked,
	WalletDeleted,
	/**
	 * Deprecated but still declared, so ActivationRequired keeps ordinal 7.
	 */
	@Deprecated WalletNotActivated,
	ActivationRequired,
	CustomerCredentialsInvalid,
	NetworkNotAvailable,
	ProductNotSupportedBySdk,
	DeviceArchitectureNotSupported,
	/**
	 * Deprecated but still declared, alongside the more specific GooglePlayServices constants that
	 * follow it.
	 */
	@Deprecated GooglePlayServiceError,
	GooglePlayServicesMissing,
	GooglePlayServicesInvalid,
	GooglePlayServicesDisabled,
	GooglePlayServicesUpdating,
	GooglePlayServicesUpdateRequired,
	HmsMissing,
	HmsInvalid,
	HmsDisabled,
	HmsUpdateRequired,
	HmsNotSupported,
	InvalidCustomerCredentialsFormat,
	InvalidActivationCode,
	ExpiredActivationCode,
	OperationRefused,
	ScaTimeout,
	ScaDuplicated,
	ScaCancelled,
	ScaCancelledFromBackend,
	ScaInvalidPromptOverride,
	TransactionOnGoing,
	TransactionDeclined,
	TransactionDeclinedByPos,
	TransactionDeclinedByApplication,
	TransactionAborted,
	TransactionTimeout,
	TransactionConfigurationInvalid,
	TransactionCancelled,
	NoFreshKeys,
	NoCard,
	ExpiredCard,
	MaximumAmountExceeded,
	CustomerAuthenticationImpossible,
	TransactionConditionNotVerified,
	TransactionContextChanged,
	NoCardSelected,
    OtherError,
    NfcDisconnection
}
