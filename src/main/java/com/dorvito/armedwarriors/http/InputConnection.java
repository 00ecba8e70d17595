/*
 * Connection that can also supply incoming data, either as a plain InputStream or as a
 * DataInputStream.
 */
package com.dorvito.armedwarriors.http;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public interface InputConnection extends Connection {

	public abstract DataInputStream openDataInputStream() throws IOException;

	public abstract InputStream openInputStream() throws IOException;
}
