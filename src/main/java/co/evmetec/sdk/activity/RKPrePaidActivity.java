package co.evmetec.sdk.activity;

/**
 * The card screen opened after a pre-order was paid (HORavKavSdk.completeRKPreOrder): the same
 * screen as RKActivity, started with startWriting and the pre-order extras.
 */
public class RKPrePaidActivity extends RKActivity {
}
