/*
 * Parses one JSON string with Gson into a delete flag and a list of parts, each with an icon, a
 * log name, an integer tips value, a lock string, a colour list and child items that carry their
 * own icon, tips, edit flag and colour list. Everything is read through getters after parsing.
 */
package com.lorvotor.graffiti.gson;

import com.google.gson.Gson;

import java.util.List;

/**
 * Gson bean of an image tab's node file: the parts of the tab, each with its child parts.
 */
public class ConfigImageFromData {

    private boolean delete;
    private List<ItemsBean> items;

    /**
     * JSON without a "delete" key leaves delete false, and without "items" leaves the list null,
     * so a caller walking getItems() has to handle null.
     */
    public static ConfigImageFromData objectFromData(String str) {
        return new Gson().fromJson(str, ConfigImageFromData.class);
    }

    public boolean isDelete() { return delete; }
    public List<ItemsBean> getItems() { return items; }

    public static class ItemsBean {
        private String icon;
        private String log;
        private int tips;
        private String islock;
        private List<Integer> color;
        private List<ItemBean> item;

        public String getIcon() { return icon; }
        public String getLog() { return log; }
        public int getTips() { return tips; }
        public String getIslock() { return islock; }
        public List<Integer> getColor() { return color; }
        public List<ItemBean> getItem() { return item; }

        public static class ItemBean {
            private String icon;
            private int tips;
            private boolean edit;
            private List<Integer> color;

            public String getIcon() { return icon; }
            public int getTips() { return tips; }
            public boolean isEdit() { return edit; }
            public List<Integer> getColor() { return color; }
        }
    }
}
