/*
 * A non-generic ArrayList of SecurityQuestion, so reflection can read the element type from its
 * superclass.
 */
package com.welbebex.core.network.api2.routes.session;

import com.welbebex.core.network.api2.routes.auth.SecurityQuestion;

import java.util.ArrayList;

public class GroupList extends ArrayList<SecurityQuestion> {}
