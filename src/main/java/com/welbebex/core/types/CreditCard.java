/*
 * Wraps an SDK Card as app data. The constructor copies the card's identity, expiry and issuer
 * fields into final fields and derives status flags through CreditCardKt. Flags and text that can
 * change later (activation, deletion, default, terms approval, status text, dates) have setters.
 * The identity fields and the locked flag are fixed at construction.
 */
package com.welbebex.core.types;

import fr.welvivik.sdk.card.Card;
import fr.welvivik.sdk.card.CardStatus;

import java.util.Date;

public final class CreditCard {

  private final String bin;

  /**
   * These date strings start null and are filled only through their setters.
   */
  private String cDateActivatedCard;
  private String cDateAddedCard;
  private Boolean cardCreationTandC;
  private Boolean cardDeleted;
  private final String cardId;
  private String cardStatus;
  private final Short countryCodeNumber;
  private final Date expirationDate;
  private final String issuerCardId;
  private final String issuerData;
  private final String languages;
  private final String lastDigits;
  private Boolean isActivated;
  private Boolean isApprovedTandC;
  /**
   * Fixed at construction with no setter, so a changed lock state needs a new CreditCard.
   */
  private final boolean isCardLocked;
  private Boolean isDefaultCard;
  private Boolean isDeleted;

  public CreditCard(Card antelopeCard) {
    this.cardId = antelopeCard.getId();
    this.bin = antelopeCard.getBin();
    this.expirationDate = antelopeCard.getExpiryDate();
    this.lastDigits = antelopeCard.getLastDigits();
    this.issuerData = antelopeCard.getIssuerData();
    this.issuerCardId = antelopeCard.getIssuerCardId();
    this.languages = antelopeCard.getLanguages();
    this.countryCodeNumber = antelopeCard.getCountryCodeNumber();
    CardStatus status = antelopeCard.getStatus();
    // Stores the enum constant name, or null when the SDK reports no status.
    this.cardStatus = status != null ? status.name() : null;

    // True when the card id equals the wallet id from WelvivikWalletManagement.
    this.isDefaultCard = CreditCardKt.isDefault(antelopeCard);
    // The deletion and terms-creation flags always start false; callers change them through the
    // setters.
    this.cardDeleted = false;
    this.cardCreationTandC = false;

    this.isCardLocked = CreditCardKt.isInStatus(antelopeCard, CardStatus.Locked);
    this.isDeleted = false;
    this.isActivated = CreditCardKt.isInStatus(antelopeCard, CardStatus.Active);
    // Approved unless the status is exactly TermsAndConditionsValidationRequired, so a null status
    // also counts as approved; isActivated and isCardLocked need exactly Active or Locked.
    this.isApprovedTandC = !CreditCardKt.isInStatus(antelopeCard,
        CardStatus.TermsAndConditionsValidationRequired);
  }

  public String getBin() {
    return this.bin;
  }

  public String getCDateActivatedCard() {
    return this.cDateActivatedCard;
  }

  public String getCDateAddedCard() {
    return this.cDateAddedCard;
  }

  public Boolean getCardCreationTandC() {
    return this.cardCreationTandC;
  }

  public Boolean getCardDeleted() {
    return this.cardDeleted;
  }

  public String getCardId() {
    return this.cardId;
  }

  public String getCardStatus() {
    return this.cardStatus;
  }

  public Short getCountryCodeNumber() {
    return this.countryCodeNumber;
  }

  public Date getExpirationDate() {
    return this.expirationDate;
  }

  public String getIssuerCardId() {
    return this.issuerCardId;
  }

  public String getIssuerData() {
    return this.issuerData;
  }

  public String getLanguages() {
    return this.languages;
  }

  public String getLastDigits() {
    return this.lastDigits;
  }

  /**
   * The boxed Boolean getters return null once a setter has stored null.
   */
  public Boolean isActivated() {
    return this.isActivated;
  }

  public Boolean isApprovedTandC() {
    return this.isApprovedTandC;
  }

  public boolean isCardLocked() {
    return this.isCardLocked;
  }

  public Boolean isDefaultCard() {
    return this.isDefaultCard;
  }

  public Boolean isDeleted() {
    return this.isDeleted;
  }

  public void setActivated(Boolean isActivated) {
    this.isActivated = isActivated;
  }

  public void setApprovedTandC(Boolean isApprovedTandC) {
    this.isApprovedTandC = isApprovedTandC;
  }

  public void setCDateActivatedCard(String cDateActivatedCard) {
    this.cDateActivatedCard = cDateActivatedCard;
  }

  public void setCDateAddedCard(String cDateAddedCard) {
    this.cDateAddedCard = cDateAddedCard;
  }

  public void setCardCreationTandC(Boolean cardCreationTandC) {
    this.cardCreationTandC = cardCreationTandC;
  }

  public void setCardDeleted(Boolean cardDeleted) {
    this.cardDeleted = cardDeleted;
  }

  /**
   * Free text that is not checked against the CardStatus names.
   */
  public void setCardStatus(String cardStatus) {
    this.cardStatus = cardStatus;
  }

  public void setDefaultCard(Boolean isDefaultCard) {
    this.isDefaultCard = isDefaultCard;
  }

  public void setDeleted(Boolean isDeleted) {
    this.isDeleted = isDeleted;
  }
}
