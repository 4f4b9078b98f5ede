package com.ralrolin.safebird.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

import java.util.List;

/**
 * One province of assets/province.json, parsed by Gson:
 * {"name":"广东省","city":[{"name":"广州市","area":["天河区", ...]}, ...]}.
 * The address picker shows the province name as its first column.
 */
public class JsonBean implements IPickerViewData {

    /**
     * No setters: Gson fills fields by name, so renaming name or city breaks parsing of
     * province.json.
     */
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    /**
     * A city with its districts.
     */
    public static class CityBean {

        private String name;
        /**
         * Null when a city entry has no area key.
         */
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
