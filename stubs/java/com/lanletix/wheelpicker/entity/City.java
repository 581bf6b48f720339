// Stand-in for the lanletix wheel picker library: a city of the AddressPicker data, with its
// counties; written from the app's calls.
package com.lanletix.wheelpicker.entity;

import java.util.ArrayList;
import java.util.List;

public class City {

    private String areaName;
    private List<County> counties = new ArrayList<>();

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
