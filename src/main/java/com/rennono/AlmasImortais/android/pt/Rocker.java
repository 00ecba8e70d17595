/*
 * registerCallback prints one line and keeps no reference to the listener.
 */
package com.rennono.AlmasImortais.android.pt;

public class Rocker {
	public void registerCallback(final RockerEventListener listener) {
		System.out.println("register call back hack");
	}
}
