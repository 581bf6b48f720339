// Stand-in for the lanletix wheel picker library: a province/city/county picker with three wheels
// (the province or the county wheel can be hidden), preselected by names; loadAddressData() reads
// the province/city/county list from the library's data file com/lanletix/wheelpicker/city.json;
// written from the app's calls.
package com.lanletix.wheelpicker.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanletix.wheelpicker.entity.City;
import com.lanletix.wheelpicker.entity.County;
import com.lanletix.wheelpicker.entity.Province;
import com.lanletix.wheelpicker.widget.WheelView;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public class AddressPicker extends WheelPicker {

    private static final String DATA_FILE = "com/lanletix/wheelpicker/city.json";

    private final List<Province> provinces;
    private boolean hideProvince;
    private boolean hideCounty;
    private int provinceIndex;
    private int cityIndex;
    private int countyIndex;
    private WheelView provinceWheel;
    private WheelView cityWheel;
    private WheelView countyWheel;
    private OnAddressPickListener onAddressPickListener;

    public interface OnAddressPickListener {
        /** county is null when the county wheel is hidden. */
        void onAddressPicked(Province province, City city, County county);
    }

    /**
     * The provinces of the library's data file, with their cities and counties; an empty list when
     * the file can't be read.
     */
    public static ArrayList<Province> loadAddressData() {
        InputStream in = AddressPicker.class.getClassLoader().getResourceAsStream(DATA_FILE);
        if (in == null) {
            return new ArrayList<>();
        }
        try (Reader reader = new InputStreamReader(in, "UTF-8")) {
            ArrayList<Province> list = new Gson().fromJson(reader, new TypeToken<ArrayList<Province>>() {
            }.getType());
            return list == null ? new ArrayList<Province>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public AddressPicker(Activity activity, List<Province> provinces) {
        super(activity);
        this.provinces = provinces;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    /** Preselects by names; a name that isn't found leaves the first entry of that wheel. */
    public void setSelectedItem(String province, String city, String county) {
        provinceIndex = 0;
        cityIndex = 0;
        countyIndex = 0;
        for (int p = 0; p < provinces.size(); p++) {
            if (provinces.get(p).getAreaName().equals(province)) {
                provinceIndex = p;
                List<City> cities = provinces.get(p).getCities();
                for (int c = 0; c < cities.size(); c++) {
                    if (cities.get(c).getAreaName().equals(city)) {
                        cityIndex = c;
                        List<County> counties = cities.get(c).getCounties();
                        for (int k = 0; k < counties.size(); k++) {
                            if (counties.get(k).getAreaName().equals(county)) {
                                countyIndex = k;
                            }
                        }
                    }
                }
            }
        }
    }

    public void setOnAddressPickListener(OnAddressPickListener listener) {
        onAddressPickListener = listener;
    }

    private List<City> cities() {
        return provinces.isEmpty() ? new ArrayList<City>() : provinces.get(provinceIndex).getCities();
    }

    private List<County> counties() {
        List<City> cities = cities();
        return cities.isEmpty() ? new ArrayList<County>() : cities.get(cityIndex).getCounties();
    }

    private void fillCities() {
        List<String> names = new ArrayList<>();
        for (City city : cities()) {
            names.add(city.getAreaName());
        }
        cityIndex = Math.max(0, Math.min(cityIndex, names.size() - 1));
        cityWheel.setItems(names, cityIndex);
        fillCounties();
    }

    private void fillCounties() {
        List<String> names = new ArrayList<>();
        for (County county : counties()) {
            names.add(county.getAreaName());
        }
        countyIndex = Math.max(0, Math.min(countyIndex, names.size() - 1));
        countyWheel.setItems(names, countyIndex);
    }

    @Override
    protected View makeCenterView() {
        provinceWheel = createWheelView();
        cityWheel = createWheelView();
        countyWheel = createWheelView();

        List<String> names = new ArrayList<>();
        for (Province province : provinces) {
            names.add(province.getAreaName());
        }
        provinceWheel.setItems(names, provinceIndex);
        fillCities();

        provinceWheel.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(int index) {
                provinceIndex = index;
                cityIndex = 0;
                countyIndex = 0;
                fillCities();
            }
        });
        cityWheel.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(int index) {
                cityIndex = index;
                countyIndex = 0;
                fillCounties();
            }
        });
        countyWheel.setOnWheelListener(new WheelView.OnWheelListener() {
            @Override
            public void onSelected(int index) {
                countyIndex = index;
            }
        });

        LinearLayout row = makeRow();
        if (!hideProvince) {
            addColumn(row, provinceWheel, null);
        }
        addColumn(row, cityWheel, null);
        if (!hideCounty) {
            addColumn(row, countyWheel, null);
        }
        return row;
    }

    @Override
    protected void onSubmit() {
        if (onAddressPickListener == null || provinces.isEmpty()) {
            return;
        }
        Province province = provinces.get(provinceIndex);
        List<City> cities = cities();
        City city = cities.isEmpty() ? null : cities.get(cityIndex);
        List<County> counties = counties();
        County county = hideCounty || counties.isEmpty() ? null : counties.get(countyIndex);
        onAddressPickListener.onAddressPicked(province, city, county);
    }
}
