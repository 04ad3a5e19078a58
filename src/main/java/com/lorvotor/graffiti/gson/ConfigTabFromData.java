/*
 * Parses an editor config JSON with Gson into one ItemsBean holding scene position ints, several
 * integer lists, nested integer and string lists, the default-scene parts (DefBean, each with
 * child ItemBean parts) and the tab descriptors (ItemBeanX). Fields are filled from the JSON keys
 * of the same name; an absent key leaves an object field null and an int field 0. Unlike the other
 * config beans, setItems lets a caller swap in a whole new tree after parsing.
 */
package com.lorvotor.graffiti.gson;

import com.google.gson.Gson;

import java.util.List;

/**
 * Gson bean of an editor config (xml/config1.json, xml/config2.json): the scene settings, the
 * default scene (def) and the tab list (item).
 */
public class ConfigTabFromData {

    private ItemsBean items;

    /**
     * A new Gson is created per call; malformed JSON throws rather than returning a partial
     * object.
     */
    public static ConfigTabFromData objectFromData(String str) {
        return new Gson().fromJson(str, ConfigTabFromData.class);
    }

    public ItemsBean getItems() { return items; }
    /**
     * Stores the given reference as is, so later changes to that ItemsBean show through
     * getItems().
     */
    public void setItems(ItemsBean items) { this.items = items; }

    public static class ItemsBean {
        /**
         * Both scene positions read as 0 when the config omits them, which callers cannot tell
         * apart from an explicit 0.
         */
        private int sencePosYanBai;
        private int sencePosYanZhu;
        private List<Integer> sencePosAndColoursImage;
        private List<Integer> listFairbChange;
        private List<Integer> listFairbChangeHsb;
        private List<Integer> listTabSenceMoreThanOne;
        /**
         * Read from a JSON array of arrays: [[1,2],[3]] becomes two inner lists, the first holding
         * 1 and 2.
         */
        private List<List<Integer>> listTabSenceSenceMoreThanOne;
        private List<Integer> listTabSenceOnLast;
        /**
         * Each inner list holds strings, read from a JSON array of string arrays.
         */
        private List<List<String>> listTitleStyle;
        private List<DefBean> def;
        private List<ItemBeanX> item;

        public int getSencePosYanBai() { return sencePosYanBai; }
        public int getSencePosYanZhu() { return sencePosYanZhu; }
        public List<Integer> getSencePosAndColoursImage() { return sencePosAndColoursImage; }
        public List<Integer> getListFairbChange() { return listFairbChange; }
        public List<Integer> getListFairbChangeHsb() { return listFairbChangeHsb; }
        public List<Integer> getListTabSenceMoreThanOne() { return listTabSenceMoreThanOne; }
        public List<List<Integer>> getListTabSenceSenceMoreThanOne() { return listTabSenceSenceMoreThanOne; }
        public List<Integer> getListTabSenceOnLast() { return listTabSenceOnLast; }
        public List<List<String>> getListTitleStyle() { return listTitleStyle; }
        public List<DefBean> getDef() { return def; }
        public List<ItemBeanX> getItem() { return item; }

        /** One part of the default scene, placed on tab {@code tab}. */
        public static class DefBean {
            private String tab;
            private String icon;
            private String iconb;
            private List<Integer> color;
            private List<Integer> colorb;
            /**
             * tips is an int here, whereas ItemBeanX keeps tips as a String, so the two are not
             * interchangeable without conversion.
             */
            private int tips;
            private List<ItemBean> item;

            public String getTab() { return tab; }
            public String getIcon() { return icon; }
            public String getIconb() { return iconb; }
            public List<Integer> getColor() { return color; }
            public List<Integer> getColorb() { return colorb; }
            public int getTips() { return tips; }
            public List<ItemBean> getItem() { return item; }

            public static class ItemBean {
                private String icon;
                private String iconb;
                private List<Integer> color;
                private List<Integer> colorb;
                private int tips;

                public String getIcon() { return icon; }
                public String getIconb() { return iconb; }
                public List<Integer> getColor() { return color; }
                public List<Integer> getColorb() { return colorb; }
                public int getTips() { return tips; }
            }
        }

        /** One tab: its icon, node file (nexturl, style B nextBurl) and scene position (tips). */
        public static class ItemBeanX {
            /**
             * Every field of a tab is a String, including edit, delete and tips; a caller needing
             * a flag or a number must convert the text itself, and a missing key gives null.
             */
            private String title;
            private String icon;
            private String log;
            private String nexturl;
            private String nextBurl;
            private String edit;
            private String delete;
            private String tips;

            public String getTitle() { return title; }
            public String getIcon() { return icon; }
            public String getLog() { return log; }
            public String getNexturl() { return nexturl; }
            public String getNextBurl() { return nextBurl; }
            public String getEdit() { return edit; }
            public String getDelete() { return delete; }
            public String getTips() { return tips; }
        }
    }
}
