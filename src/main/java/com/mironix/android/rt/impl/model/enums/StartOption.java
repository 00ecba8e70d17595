/*
 * Lists the two start choices, ByButtonId and ByTariffKey.
 */
package com.mironix.android.rt.impl.model.enums;

public enum StartOption
{
    ByButtonId,ByTariffKey
}
