package com.valtetor.loveart.bean;

/**
 * One country of the dialling code picker: its name and its code.
 */
public class CountryBean {
    private String countryName;
    private String countryNumber;

    public CountryBean(String countryName, String countryNumber) {
        this.countryName = countryName;
        this.countryNumber = countryNumber;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getCountryNumber() {
        return countryNumber;
    }
}
