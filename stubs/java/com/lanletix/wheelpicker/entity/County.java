// Stand-in for the lanletix wheel picker library: a county (district) of the AddressPicker data;
// written from the app's calls.
package com.lanletix.wheelpicker.entity;

public class County {

    private String areaName;

    public String getAreaName() {
        return areaName;
    }
}
