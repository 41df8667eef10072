/*
 * A province, city and district picker built from three NumberPickers over the JSON list in
 * res/raw/city.json. The file is parsed once into a static cache. Changing the province refills
 * the city and district pickers, and changing the city refills the districts. Each refill resets
 * the lower pickers to their first entry. Either button reports to the optional listener and then
 * dismisses.
 */
package com.alnelio.widget.city;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.alnelio.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Province / city / district picker over the list in res/raw/city.json
 * ([{"name":province,"city":[{"name":city,"area":[district,...]}]}]). Both buttons close it.
 */
public class CityDialog extends DialogFragment implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    /**
     * One shared fragment returned by every getInstance call, so a listener set once stays until
     * it is replaced.
     */
    private static CityDialog mInstance;
    /**
     * Parsed city data, loaded on first use and kept for the life of the process.
     */
    private static JSONArray mProvinces;
    private OnCityChooseListener mListener;
    private NumberPicker mProvince;
    private NumberPicker mCity;
    private NumberPicker mDistrict;

    public static CityDialog getInstance() {
        if (mInstance == null) {
            mInstance = new CityDialog();
        }
        return mInstance;
    }

    public void setOnCityChooseListener(OnCityChooseListener listener) {
        mListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.city_dialog, container, false);
        mProvince = view.findViewById(R.id.np_province);
        mCity = view.findViewById(R.id.np_city);
        mDistrict = view.findViewById(R.id.np_district);
        mProvince.setOnValueChangedListener(this);
        mCity.setOnValueChangedListener(this);
        view.findViewById(R.id.btn_city_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_city_ok).setOnClickListener(this);
        // Provinces must be filled first, because cities() indexes the cached array with
        // mProvince's value.
        fill(mProvince, names(provinces(getActivity()), "name"));
        showCities();
        return view;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (picker == mProvince) {
            showCities();
        } else if (picker == mCity) {
            showDistricts();
        }
    }

    @Override
    public void onClick(View v) {
        if (mListener != null) {
            if (v.getId() == R.id.btn_city_ok) {
                // The result is the picker labels, read through each picker's value.
                mListener.onAcceptClick(selected(mProvince), selected(mCity), selected(mDistrict));
            } else {
                mListener.onCancelChooseClick();
            }
        }
        dismiss();
    }

    /**
     * Entries are read with opt methods, so a missing key gives null rather than a JSONException.
     */
    private JSONArray cities() {
        return mProvinces.optJSONObject(mProvince.getValue()).optJSONArray("city");
    }

    private void showCities() {
        fill(mCity, names(cities(), "name"));
        showDistricts();
    }

    private void showDistricts() {
        // District entries are plain strings, hence the null key passed to names.
        JSONArray areas = cities().optJSONObject(mCity.getValue()).optJSONArray("area");
        fill(mDistrict, names(areas, null));
    }

    private static String selected(NumberPicker picker) {
        // Works because fill keeps the picker range at 0 to length - 1, so the value is an index
        // into the displayed labels.
        return picker.getDisplayedValues()[picker.getValue()];
    }

    private static String[] names(JSONArray array, String key) {
        String[] names = new String[array.length()];
        for (int i = 0; i < names.length; i++) {
            // With a key each element is an object and its field is read; without one the element
            // itself is the string.
            names[i] = key == null ? array.optString(i) : array.optJSONObject(i).optString(key);
        }
        return names;
    }

    private static void fill(NumberPicker picker, String[] values) {
        // Clearing the old labels first keeps the picker from indexing the previous, possibly
        // shorter, array while the range changes. E.g. moving from 5 cities to 3 sets max to 2
        // before the 3 new labels are attached.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        picker.setDisplayedValues(values);
        picker.setValue(0);
        picker.setWrapSelectorWheel(false);
    }

    private static JSONArray provinces(Context context) {
        if (mProvinces == null) {
            // try-with-resources closes the raw stream whether reading succeeds or fails.
            try (InputStream in = context.getResources().openRawResource(R.raw.city)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // The bytes are decoded as UTF-8, so the Chinese names in the file must be stored
                // in that encoding.
                mProvinces = new JSONArray(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                // A missing or malformed file is turned into an unchecked exception, since the
                // dialog cannot work without the data.
                throw new IllegalStateException("res/raw/city.json unreadable", e);
            }
        }
        return mProvinces;
    }

    public interface OnCityChooseListener {
        void onCancelChooseClick();

        void onAcceptClick(String province, String city, String district);
    }
}
