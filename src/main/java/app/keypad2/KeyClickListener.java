/*
 * Forwards a tap on a digit key to the keypad's listener as the digit that key currently shows.
 */
package app.keypad2;

import android.view.View;

final class KeyClickListener implements View.OnClickListener {
	private KeypadView keypad;

	KeyClickListener(KeypadView keypad) { this.keypad = keypad; }
	@Override
	public final void onClick(View view)
	{
		int index = ((KeypadView.KeyButton) view).index;
		this.keypad.listener.onKey(KeypadView.digits[index]);
	}
}
