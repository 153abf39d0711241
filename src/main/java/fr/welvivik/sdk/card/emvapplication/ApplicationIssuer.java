package fr.welvivik.sdk.card.emvapplication;

/**
 * Issuer of an EMV application.
 */
public enum ApplicationIssuer {
	/**
	 * Mastercard issuer HCE.
	 */
	HceIssuerMastercard,
	/**
	 * Pure issuer HCE.
	 */
	HceIssuerPure,
	/**
	 * Mastercard MDES HCE.
	 */
	HceMdes,
	/**
	 * Visa VTS HCE.
	 */
	HceVts,
	/**
	 * IDEMIA Pure HCE.
	 */
	HceIdemiaPure,
	/**
	 * IDEMIA WISe HCE.
	 */
	HceIdemiaWise,
	/**
	 * IDEMIA Mchip HCE.
	 */
	HceIdemiaMchip,
	/**
	 * JCB HCE.
	 */
	HceJcb,
	/**
	 * ordinal() follows declaration order, so inserting a constant before existing ones shifts
	 * their ordinals.
	 */
	CarrefourPay,
	/**
	 * MasterPass.
	 */
	MasterPass
}
