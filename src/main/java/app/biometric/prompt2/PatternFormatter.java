/*
 * Builds the attempts message by formatting a resource pattern with the remaining count.
 */
package app.biometric.prompt2;

final class PatternFormatter implements AuthPrompt.MessageFormatter {
	private String pattern;

	PatternFormatter(String pattern) {
		this.pattern = pattern;
	}

	@Override
	public final String format(int attemptsRemaining) {
		// java.util.Formatter rules apply, so a pattern like "%d left" gives "3 left" and a
		// mismatched specifier throws.
		return String.format(pattern, attemptsRemaining);
	}
}
