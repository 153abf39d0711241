/*
 * Base for session-store applications that always report available, wrap themselves in a
 * CheckoutEmvApplication when fetched and build JsonEntry entries. isValid checks a token's age
 * against the timeout.
 */
package app.archive;

import app.checkout.SessionToken;
import app.itemstore.ItemSet;
import app.session2.ApplicationType;
import app.wallet.json.JsonEntry;
import fr.welvivik.sdk.card.emvapplication.CheckoutEmvApplication;

public abstract class RawIds extends SessionStore
{
	/*有効期間[秒]*/
	private int timeout;

	//コンストラクター
	RawIds(String label, ApplicationType type)
	{
		super(label, type);
	}

	@Override
	public final boolean isAvailable()
	{
		return true;
	}

	//自身を CheckoutEmvApplication でラップして返す
	@Override
	public final Object get()
	{
		return new CheckoutEmvApplication(this);
	}

	//エントリーを生成
	@Override
	public final ItemSet createEntry(String source)
	{
		ItemSet entry = new JsonEntry(getIdentifier(), source, false);

		return entry;
	}

	//開始時刻＋有効期間の10秒前を現在時刻が過ぎていれば true
	public final boolean isValid(SessionToken token)
	{
		// With timeout 60 and start T ms, this turns true once the clock passes T+50000.
		// Multiplying by 1000L keeps the sum in long, so large timeouts do not overflow int.
		return token.getStartDate().getTime() + timeout * 1000L - 10000L < System.currentTimeMillis();
	}

	public final int getTimeout() {
		return timeout;
	}

	public final void setTimeout(int timeout) {
		this.timeout = timeout;
	}


}
