/*
 * Plain model of one refund form's settings, filled through setters and read back through getters.
 * The regex, the keyboard type and the ID-validation flag are returned exactly as stored.
 */
package com.welbebex.core.ui.transactions.refund;

import com.welbebex.core.utils.ext.account.LanguageUtils;

/**
 * Describes one refund form. The text getters pick English or Hebrew through
 * LanguageUtils.isLtr() and return an empty string when that part is absent.
 */
public class RefundForm {
	private Regex regex;
	private Question question;
	private ErrText errText;
	private Title title;
	/**
	 * False until it is set.
	 */
	private boolean idValidation;
	private String keyboardType;

	public Regex getRegex() {
		return regex;
	}

	public String getQuestion() {
		if (question != null) {
			return LanguageUtils.isLtr() ?
					question.getEng() :
					question.getHeb();
		}
		// When the question exists but the chosen language's text is unset, the method above
		// returns null rather than this empty string.
		return "";
	}

	public String getKeyboardType() {
		return keyboardType;
	}

	public String getErrText() {
		if (errText != null) {
			return LanguageUtils.isLtr() ?
					errText.getEng() :
					errText.getHeb();
		}
		// The same rule holds here: an error text without the chosen language's string yields
		// null.
		return "";
	}

	public String getTitle() {
		if (title != null) {
			return LanguageUtils.isLtr() ?
					title.getEng() :
					title.getHeb();
		}
		return "";
	}

	public boolean isIdValidation() {
		return idValidation;
	}

	public void setRegex(Regex regex) {
		this.regex = regex;
	}

	public void setQuestion(Question question) {
		this.question = question;
	}

	public void setKeyboardType(String keyboardType) {
		this.keyboardType = keyboardType;
	}

	public void setErrText(ErrText errText) {
		this.errText = errText;
	}

	public void setTitle(Title title) {
		this.title = title;
	}

	public void setIdValidation(boolean idValidation) {
		this.idValidation = idValidation;
	}

	@Override
 	public String toString(){
		// errText and idValidation are left out of this text.
		return 
			"RefundForm{" + 
			"regex = '" + regex + '\'' + 
			",question = '" + question + '\'' + 
			",keyboardType = '" + keyboardType + '\'' +
			",title = '" + title + '\'' +
			"}";
		}
}
