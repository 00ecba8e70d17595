/*
 * Joins the input and output connection types into one type and adds no members.
 */
package com.dorvito.armedwarriors.http;

public abstract interface StreamConnection extends InputConnection,
		OutputConnection {
}
