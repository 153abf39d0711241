/*
 * Shows the stored message as a long toast each time onTouchWithContext is called with a context.
 */
package app.keypad2;

import android.content.Context;
import android.widget.Toast;

import app.json3.ContextTouchListener;

final class ToastOnTouchListener extends ContextTouchListener {
	private String message;
	ToastOnTouchListener(String message)
	{
		this.message = message;
	}
	@Override
	public final void onTouchWithContext(Context context)
	{
		Toast.makeText(context, this.message, Toast.LENGTH_LONG).show();
	}
	
}
