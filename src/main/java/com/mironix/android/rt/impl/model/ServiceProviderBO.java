package com.mironix.android.rt.impl.model;

/**
 * Has no fields or methods, so instances carry no state.
 */
public class ServiceProviderBO {
}
