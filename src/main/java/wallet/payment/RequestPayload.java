/*
 * Base for request payloads. Subclasses supply JSON extras for the client-info request and
 * post-process the resulting session, and cloning is refused.
 */
package wallet.payment;

import card.session.CardSession;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class    RequestPayload
{
	public abstract CardSession process(CardSession state);

	public abstract JSONObject toJson() throws JSONException;

	@Override
	protected final Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
}
