// Stand-in for the lanletix wheel picker library: a province of the AddressPicker data, with its
// cities; written from the app's calls.
package com.lanletix.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

public class Province {

    private String areaName;
    private List<City> cities = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<City> getCities() {
        return cities;
    }
}
