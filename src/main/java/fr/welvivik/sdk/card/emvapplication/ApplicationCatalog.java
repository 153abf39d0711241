/*
 * Exposes a card's EMV applications by forwarding to a backing item group, which builds the
 * returned String-keyed map.
 */
package fr.welvivik.sdk.card.emvapplication;

import app.entries.ItemGroup;

import java.util.Map;

/**
 * Catalogues the EMV applications of a card.
 */
public final class ApplicationCatalog {
	private final ItemGroup catalog;

	public ApplicationCatalog(ItemGroup catalog) {
		super();
		this.catalog = catalog;
	}

	public final Map<String, EmvApplication> getApplications() {
		return this.catalog.toMap();
	}
}
