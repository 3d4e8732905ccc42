/*
 * Wraps a list of fix descriptions, each holding an id, its text and a selection flag that callers
 * can toggle.
 */
package com.branetor.txzkbsapp.bean;

import java.util.List;

public class FixListSelectItemBean {

    /**
     * fix_list is null until setFix_list is called; the getter returns the stored list itself, so
     * adding, removing or reselecting entries through it changes this bean.
     */
    private List<FixListDTO> fix_list;

    public List<FixListDTO> getFix_list() {
        return fix_list;
    }

    public void setFix_list(List<FixListDTO> fix_list) {
        this.fix_list = fix_list;
    }

    public static class FixListDTO {
        private String fix_desc;
        private String fix_desc_id;
        /**
         * select is a primitive boolean, so every new entry starts unselected (false).
         */
        private boolean select;

        public String getFix_desc() {
            return fix_desc;
        }

        public String getFix_desc_id() {
            return fix_desc_id;
        }

        public boolean isSelect() {
            return select;
        }

        public void setFix_desc(String fix_desc) {
            this.fix_desc = fix_desc;
        }

        public void setFix_desc_id(String fix_desc_id) {
            this.fix_desc_id = fix_desc_id;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
