/*
 * Holds state for the transit SDK flow: account details, payment configuration and the details of
 * a chosen contract. Most fields are static, so a value written through any instance is seen by
 * every other instance and by the static getters. uid, phone, blocked, balance, defaultCode and
 * the contract amount, token, description, id, card number, regular-order flag and event list stay
 * per instance. Constructing an instance reads the session uid and resets the shared order id to
 * an empty string.
 */
package com.welbebex.core.ui.evmeTec;

import co.evmetec.sdk.analytics2.HOAnalyticEvent;
import co.evmetec.sdk.repo.PrePurchaseRequestRepo;

import com.welbebex.core.session.SessionManager;

public class EvmeTecSettings {

  private boolean blocked;
  private String phone;
  private String uid;
  /**
   * A per-instance default that nothing in the class changes.
   */
  private String defaultCode = "10001";

  /**
   * Static fields live for the whole process and are shared by all instances. The boxed Integer
   * and Double fields start as null, so getAttempts, getDiscountAmount and similar getters return
   * null until they are set, and unboxing them before then throws NullPointerException.
   */
  private static Integer attempts;
  private static String paymentLink;
  private static Double discountAmount;
  private static boolean paymentEnabled;
  private static String paymentMessage;
  private static String orderId;
  private static PrePurchaseRequestRepo prePurchaseRepo;
  private static boolean promptEnabled;
  private Double balance;
  /**
   * preOrder and promptEnabled have static setters, so they can be changed without any instance.
   */
  private static boolean preOrder;
  private static String currencyCode;
  public void logEvent(HOAnalyticEvent event) {
  }

  public EvmeTecSettings() {
    this.uid = SessionManager.getUid();
    // Runs on every construction, so creating a new instance discards an order id set through an
    // earlier one; the other static values are kept.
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
   * This setter and the others down to setOrderId are instance methods that write static fields,
   * so setting a value through one instance changes it for all of them.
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

  public void setOrderId(String id) {
    this.orderId = id;
  }

  public String getDefaultCode() {
    return defaultCode;
  }

  /**
   * Payment details of the contract the transit SDK sells (EvmeTecViewModel.savePaymentDetails).
   * The student, coupon, customer, profile, contract name and pre-purchase values are static like
   * the fields above; the rest belong to the instance.
   */
  private Double amount;
  private String token;
  private String contractDescription;
  private Integer contractId;
  private String cardNumber;
  private boolean regularOrder;
  /**
   * Final, with one list per instance; addAnalyticsEvent appends in call order and keeps
   * duplicates and nulls.
   */
  private final java.util.List<HOAnalyticEvent> analyticsEvents = new java.util.ArrayList<>();
  private static boolean newStudent;
  private static boolean paidWithCoupon;
  private static String customerId;
  private static String profileName;
  private static String contractName;
  private static Double couponDiscount;
  private static PrePurchaseRequestRepo prePurchaseRequest;

  public Double getAmount() {
    return amount;
  }

  public void setAmount(Double amount) {
    this.amount = amount;
  }

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public String getContractDescription() {
    return contractDescription;
  }

  public void setContractDescription(String contractDescription) {
    this.contractDescription = contractDescription;
  }

  public Integer getContractId() {
    return contractId;
  }

  public void setContractId(Integer contractId) {
    this.contractId = contractId;
  }

  /**
   * The Rav-Kav card number the SDK read.
   */
  public String getCardNumber() {
    return cardNumber;
  }

  /**
   * Stores into cardNumber, which getCardNumber returns; the setter and getter names differ.
   */
  public void setRavKavNumber(String ravKavNumber) {
    this.cardNumber = ravKavNumber;
  }

  public boolean isRegularOrder() {
    return regularOrder;
  }

  public void setRegularOrder(boolean regularOrder) {
    this.regularOrder = regularOrder;
  }

  public void addAnalyticsEvent(HOAnalyticEvent event) {
    analyticsEvents.add(event);
  }

  public static boolean isNewStudent() {
    return newStudent;
  }

  public static void setNewStudent(boolean newStudent) {
    EvmeTecSettings.newStudent = newStudent;
  }

  public static boolean isPaidWithCoupon() {
    return paidWithCoupon;
  }

  public static void setPaidWithCoupon(boolean paidWithCoupon) {
    EvmeTecSettings.paidWithCoupon = paidWithCoupon;
  }

  public static String getCustomerId() {
    return customerId;
  }

  /**
   * Like the remaining setters, this is an instance method that writes a static field, so the
   * value stays shared across instances.
   */
  public void setCustomerId(String id) {
    customerId = id;
  }

  public static String getProfileName() {
    return profileName;
  }

  public void setProfileName(String name) {
    profileName = name;
  }

  public static String getContractName() {
    return contractName;
  }

  public void setContractName(String name) {
    contractName = name;
  }

  public static Double getCouponDiscount() {
    return couponDiscount;
  }

  public void setCouponDiscount(Double discount) {
    couponDiscount = discount;
  }

  public static PrePurchaseRequestRepo getPrePurchaseRequest() {
    return prePurchaseRequest;
  }

  /**
   * prePurchaseRequest is a separate static field from prePurchaseRepo, and each has its own
   * getter and setter.
   */
  public void setPrePurchaseRequest(PrePurchaseRequestRepo repo) {
    prePurchaseRequest = repo;
  }
}
