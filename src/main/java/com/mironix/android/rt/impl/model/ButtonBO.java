/*
 * Holds one button's id and its list of countries as plain mutable fields; toString prints both,
 * with each CountryBO in its short form.
 */
package com.mironix.android.rt.impl.model;

import java.util.List;

public class ButtonBO {

    private String id;
    private List<CountryBO> countries;

    public String getId() {
        return id;
    }

    public void setId(String pId) {
        id = pId;
    }

    public List<CountryBO> getCountries() {
        return countries;
    }

    public void setCountries(List<CountryBO> pCountries) {
        countries = pCountries;
    }

    @Override
    public String toString() {
        return "ButtonBO{id=" + id + ", countries=" + countries + "}";
    }

}
