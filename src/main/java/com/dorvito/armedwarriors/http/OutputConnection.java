/*
 * Connection that can also accept outgoing data, either as a plain OutputStream or as a
 * DataOutputStream.
 */
package com.dorvito.armedwarriors.http;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public interface OutputConnection extends Connection {

	public abstract DataOutputStream openDataOutputStream() throws IOException;

	public abstract OutputStream openOutputStream() throws IOException;
}
