package com.rennono.AlmasImortais.android.pt;

public interface RockerEventListener {
	void onRockerChanged(int direction, int dead, int runSpeeden);
}
