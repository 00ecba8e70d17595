/*
 * Root connection type, which declares only close, and close may throw IOException.
 */
package com.dorvito.armedwarriors.http;

import java.io.IOException;

public interface Connection
{

  public abstract void close()
    throws IOException;
}
