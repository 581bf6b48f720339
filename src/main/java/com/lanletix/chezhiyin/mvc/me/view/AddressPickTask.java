/*
 * Runs as a one-shot AsyncTask: the strings given to execute land in the selection fields during
 * doInBackground, and onPostExecute, on the main thread, reads those fields together with the hide
 * flags to build the picker. The setters therefore take effect only when called before execute,
 * and the Callback serves both as the failure hook and as the picker's pick listener.
 */
package com.lanletix.chezhiyin.mvc.me.view;

import android.app.Activity;
import android.os.AsyncTask;

import com.lanletix.wheelpicker.entity.Province;
import com.lanletix.wheelpicker.picker.AddressPicker;

import java.util.ArrayList;

/**
 * 省市区选择: loads the province/city/county data off the main thread, then shows an
 * AddressPicker preselected on the names given to execute (province, city, county). With no data
 * the callback hears onAddressInitFailed instead.
 */
public class AddressPickTask extends AsyncTask<String, Void, ArrayList<Province>> {

    private Activity activity;
    private Callback callback;
    private boolean hideProvince = false;
    private boolean hideCounty = false;
    private String selectedProvince = "";
    private String selectedCity = "";
    private String selectedCounty = "";

    public AddressPickTask(Activity activity) {
        this.activity = activity;
    }

    public void setHideProvince(boolean hideProvince) {
        this.hideProvince = hideProvince;
    }

    public void setHideCounty(boolean hideCounty) {
        this.hideCounty = hideCounty;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    protected ArrayList<Province> doInBackground(String... params) {
        // Missing arguments keep their empty-string defaults, so execute("A") sets only the
        // province.
        if (params != null) {
            if (params.length > 0) selectedProvince = params[0];
            if (params.length > 1) selectedCity = params[1];
            if (params.length > 2) selectedCounty = params[2];
        }
        return AddressPicker.loadAddressData();
    }

    @Override
    protected void onPostExecute(ArrayList<Province> result) {
        // An empty list is treated like a failed load; with no callback set the task then ends
        // silently and no picker appears.
        if (result == null || result.isEmpty()) {
            if (callback != null) {
                callback.onAddressInitFailed();
            }
            return;
        }
        AddressPicker picker = new AddressPicker(activity, result);
        picker.setHideProvince(hideProvince);
        picker.setHideCounty(hideCounty);
        picker.setSelectedItem(selectedProvince, selectedCity, selectedCounty);
        // The same callback receives the pick result, so one object handles both outcomes.
        picker.setOnAddressPickListener(callback);
        picker.show();
    }

    public interface Callback extends AddressPicker.OnAddressPickListener {
        void onAddressInitFailed();
    }
}
