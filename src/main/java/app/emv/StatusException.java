/*
 * Checked exception that carries an ErrorCode, uses the code's name as its message, and returns
 * the code from getKind while stepping two static counters.
 */
package app.emv;

import app.hce.callback.ErrorCode;

public final class StatusException extends Exception {
	private final ErrorCode kind;
    private static int lastKindA;
    private static int lastKindB = 1;

	public StatusException(ErrorCode kind) {
		super(kind.name());
		this.kind = kind;
	}

	public final ErrorCode getKind() {
        // ((b | 73) << 1) - (b ^ 73) equals lastKindB + 73. The counters never affect the returned
        // kind.
        int i = (((lastKindB | 73) << 1) - (lastKindB ^ 73));
        lastKindA = i % 128;
        boolean bln = i % 2 != 0;
        int i2 = ((lastKindA + 60) - 1);
        lastKindB = i2 % 128;
        boolean bln2 = i2 % 2 != 0;
        return this.kind;
    }
}
