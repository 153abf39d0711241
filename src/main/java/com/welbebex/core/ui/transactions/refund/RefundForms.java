/*
 * Holds a list of refund forms and a nested RefundForms of the same type, each with a getter and a
 * setter; toString prints only the nested object.
 */
package com.welbebex.core.ui.transactions.refund;

import java.util.ArrayList;

public class RefundForms{
	private ArrayList<RefundForm> forms;
	/**
	 * Because this field has the enclosing type, toString recurses through each nested level until
	 * it reaches a null.
	 */
	private RefundForms refundForms;

	public ArrayList<RefundForm> getForms() {
		return forms;
	}

	public RefundForms getRefundForms() {
		return refundForms;
	}

	public void setForms(ArrayList<RefundForm> forms) {
		this.forms = forms;
	}

	public void setRefundForms(RefundForms refundForms) {
		this.refundForms = refundForms;
	}

	@Override
 	public String toString(){
		return 
			"RefundForms{" + 
			"refundForms = '" + refundForms + '\'' + 
			"}";
		}
}
