/*
 * Callback for rocker changes that reports the rocker id, a key and its value.
 */
package com.rennono.AlmasImortais.android.pt;

public interface RockerEventListener {
	void onRockerChanged(int rockerId, int key, int value);
}
