/*
 * Holds a refund form's error message in English and in Hebrew; RefundForm returns one of the two
 * according to text direction. Both fields stay null until set.
 */
package com.welbebex.core.ui.transactions.refund;

public class ErrText {
	private String eng;
	private String heb;

	public String getEng() {
		return eng;
	}

	public String getHeb() {
		return heb;
	}

	public void setEng(String eng) {
		this.eng = eng;
	}

	public void setHeb(String heb) {
		this.heb = heb;
	}

	/**
	 * Lists the Hebrew text before the English text.
	 */
	@Override
 	public String toString(){
		return 
			"ErrText{" + 
			"heb = '" + heb + '\'' + 
			",eng = '" + eng + '\'' + 
			"}";
		}
}
