/*
 * Adds no members to ShareResponse; only the type name differs.
 */
package com.welbebex.core.network.api2.routes.user;

import com.welbebex.core.response.ShareResponse;

public class EmptyRequest extends ShareResponse {}
