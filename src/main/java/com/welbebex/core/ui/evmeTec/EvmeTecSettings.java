package com.welbebex.core.ui.evmeTec;

import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.repo.PrePurchaseRequestRepo;

import com.welbebex.core.session.SessionManager;

/**
 * Holds settings for this flow. Most fields are static and shared by every instance.
 */
public class EvmeTecSettings {

  private boolean blocked;
  private String phone;
  private String uid;
  private String defaultCode = "10001";

  /**
   * These static values outlive any single instance. The boxed ones stay null until they are set.
   */
  private static Integer attempts;
  private static String paymentLink;
  private static Double discountAmount;
  private static boolean paymentEnabled;
  private static String paymentMessage;
  private static String orderId;
  private static PrePurchaseRequestRepo prePurchaseRepo;
  private static boolean promptEnabled;
  /**
   * The balance is per instance, unlike most of the fields around it.
   */
  private Double balance;
  private static boolean preOrder;
  private static String currencyCode;
  public void logEvent(HOAnalyticEvent event) {
  }

  /**
   * Constructing an instance resets the shared order id to empty for every holder.
   */
  public EvmeTecSettings() {
    this.uid = SessionManager.getUid();
    orderId = "";
  }

  public static void setPreOrder(boolean preOrder) {
    EvmeTecSettings.preOrder = preOrder;
  }

  public static String getCurrencyCode() {
    return currencyCode;
  }

  public static Integer getAttempts() {
    return attempts;
  }

  public static String getPaymentLink() {
    return paymentLink;
  }

  public static Double getDiscountAmount() {
    return discountAmount;
  }

  public static String getPaymentMessage() {
    return paymentMessage;
  }

  public static String getOrderId() {
    return orderId;
  }

  public static boolean isPaymentEnabled() {
    return paymentEnabled;
  }

  public static boolean isPromptEnabled() {
    return promptEnabled;
  }

  public static boolean isPreOrder() {
    return preOrder;
  }

  public static void setPromptEnabled(boolean enabled) {
    promptEnabled = enabled;
  }

  public void setBlocked(boolean blocked) {
    this.blocked = blocked;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public Double getBalance() {
    return balance;
  }

  public String getUid() {
    return uid;
  }

  public PrePurchaseRequestRepo getPrePurchaseRepo() {
    return prePurchaseRepo;
  }

  public String getPhone() {
    return phone;
  }

  public boolean isBlocked() {
    return blocked;
  }

  public void setBalance(Double balance) {
    this.balance = balance;
  }

  /**
   * Although it goes through an instance, this writes a static field, so every instance sees the
   * new value.
   */
  public void setCurrencyCode(String code) {
    this.currencyCode = code;
  }

  public void setAttempts(Integer count) {
    this.attempts = count;
  }

  public void setPaymentLink(String link) {
    this.paymentLink = link;
  }

  public void setDiscountAmount(Double amount) {
    this.discountAmount = amount;
  }

  public void setPaymentEnabled(boolean enabled) {
    this.paymentEnabled = enabled;
  }

  public void setPrePurchaseRepo(PrePurchaseRequestRepo repo) {
    this.prePurchaseRepo = repo;
  }

  public void setPaymentMessage(String message) {
    this.paymentMessage = message;
  }

  /**
   * This overwrites the static order id that is shared across instances.
   */
  public void setOrderId(String id) {
    this.orderId = id;
  }

  public String getDefaultCode() {
    return defaultCode;
  }
}
