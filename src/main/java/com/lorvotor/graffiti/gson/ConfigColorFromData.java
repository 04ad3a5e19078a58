/*
 * Parses one JSON string with Gson into a read-only tree: a single items object with scene
 * positions, navigation URLs, edit and tips strings and a list of swatch items, each carrying an
 * icon, a log name, one RGB colour and a list of colour lists. Gson fills the private fields by
 * matching JSON keys to field names, and only getters are offered, so the tree is read after
 * parsing and never changed.
 */
package com.lorvotor.graffiti.gson;

import com.google.gson.Gson;

import java.util.List;

/**
 * Gson bean of a colour tab's node file: the swatches and the scene positions they colour.
 */
public class ConfigColorFromData {

    private ItemsBean items;

    /**
     * A new Gson is built on every call; malformed JSON makes Gson throw, and any key that is
     * spelled differently from its field (for example "sences") leaves that field null.
     */
    public static ConfigColorFromData objectFromData(String str) {
        return new Gson().fromJson(str, ConfigColorFromData.class);
    }

    public ItemsBean getItems() { return items; }

    public static class ItemsBean {
        private List<Integer> sences;
        private String preurl;
        private String nexturl;
        private String edit;
        private String tips;
        private List<ItemBean> item;

        public List<Integer> getSences() { return sences; }
        public String getPreurl() { return preurl; }
        public String getNexturl() { return nexturl; }
        public String getEdit() { return edit; }
        public String getTips() { return tips; }
        public List<ItemBean> getItem() { return item; }

        public static class ItemBean {
            private String icon;
            private String log;
            private ColorBean color;
            private List<List<Integer>> colors;

            public String getIcon() { return icon; }
            public String getLog() { return log; }
            public ColorBean getColor() { return color; }
            public List<List<Integer>> getColors() { return colors; }

            /**
             * A colour missing a component in the JSON keeps that int at 0, so {"r":255} reads as
             * pure red.
             */
            public static class ColorBean {
                private int r;
                private int g;
                private int b;

                public int getR() { return r; }
                public int getG() { return g; }
                public int getB() { return b; }
            }
        }
    }
}
