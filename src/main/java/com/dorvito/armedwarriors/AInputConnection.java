package com.dorvito.armedwarriors;

/*
 *	It is used to pass input text from the java side to native code.  
 * 
 */
public class AInputConnection{

	/**
	 * Implemented in native code. Its library must be loaded first, or the call throws
	 * UnsatisfiedLinkError.
	 */
	public native static void nativeSetInputString(String inputStr);
	
}
