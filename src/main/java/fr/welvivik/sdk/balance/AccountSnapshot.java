/*
 * Groups a balance view and a permissions view of an account. Each nested holder keeps one backing
 * object and forwards every read to it on each call, so values come from that object at read time.
 * Results are wrapped in Result, which pairs a value with an access level.
 */
package fr.welvivik.sdk.balance;

import app.component.ConfigEntry;
import app.component.CurrencyConfig;
import app.component.DeviceIntegrity;
import app.component.EntryIndex;

import fr.welvivik.sdk.authentication.CustomerAuthenticationMethod;
import fr.welvivik.sdk.authentication.CustomerAuthenticationType;

import java.math.BigDecimal;
import java.util.Map;

public final class AccountSnapshot {
	private final Balance balance;
	private final Permissions permissions;

	public AccountSnapshot(Balance balance, Permissions permissions, Limits2 limits) {
		this.balance = balance;
		this.permissions = permissions;
	}

	public final Balance getBalance() {
		return balance;
	}

	public final Permissions getPermissions() {
		return permissions;
	}

	public static final class Limits2 {
		public Limits2(CurrencyConfig limits) {
		}
	}

	public static final class Permissions {
		private final DeviceIntegrity rules;

		public Permissions(DeviceIntegrity rules, EntryIndex operations) {
			this.rules = rules;
		}

		/**
		 * Returns the authentication methods keyed by authentication type, taken directly from the
		 * stored DeviceIntegrity on each call.
		 */
		public final Result<Map<CustomerAuthenticationType, CustomerAuthenticationMethod>> getRules() {
			return this.rules.getAuthentications();
		}
	}

	public static final class Balance {
		private final ConfigEntry source;

		public Balance(ConfigEntry source) {
			this.source = source;
		}

		@Deprecated
		public final Result<BigDecimal> getAmount() {
			// Forwards to the backing ConfigEntry, so the amount and its Result wrapper come from
			// that entry unchanged.
			return this.source.getAmount();
		}
	}
}
