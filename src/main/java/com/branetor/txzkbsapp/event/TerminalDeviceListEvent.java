/*
 * Holds a server list of terminal entries and a row count, plus a local isEmptyData flag.
 * total_rows is stored as received, not computed from terminal_list, so the two can disagree; the
 * sample has two entries and total_rows 2. The list field keeps whatever List instance the setter
 * receives, and getTerminal_list returns that same reference.
 */
package com.branetor.txzkbsapp.event;

import java.util.List;

public class TerminalDeviceListEvent extends BaseEvent {
    /**
     * terminal_list : [{"current_terminal":"1","id":1,"login_tool":"电脑","login_tool_icon":"","terminal_device_type":1},{"current_terminal":"0","id":4,"login_tool":"微信","login_tool_icon":"uploads/image/2018-03-28/3ed94b76e137dfa2ad084ecd67ed44e3.jpg","terminal_device_type":3}]
     * total_rows : 2
     */

    private List<TerminalListDTO> terminal_list;
    private Integer total_rows;

    //这里的所有变量名都是用的snake生成，必须小写
    private boolean isEmptyData = false;


    /**
     * Returns null, not an empty list, when the reply had no terminal_list, so iterate only after
     * a null check.
     */
    public List<TerminalListDTO> getTerminal_list() {
        return terminal_list;
    }

    public Integer getTotal_rows() {
        return total_rows;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setTerminal_list(List<TerminalListDTO> terminal_list) {
        this.terminal_list = terminal_list;
    }

    public void setTotal_rows(Integer total_rows) {
        this.total_rows = total_rows;
    }

    /**
     * One terminal entry. current_terminal is the text "1" or "0" in the sample, so test it with
     * "1".equals(...); login_tool_icon is empty in one sample entry and a relative path in the
     * other.
     */
    public static class TerminalListDTO {
        /**
         * current_terminal : 1
         * id : 1
         * login_tool : 电脑
         * login_tool_icon :
         * terminal_device_type : 1
         */

        private String current_terminal;
        private Integer id;
        private String login_tool;
        private String login_tool_icon;
        /**
         * terminal_device_type is a String even though the sample shows bare numbers 1 and 3, so
         * numeric use needs parsing.
         */
        private String terminal_device_type;

        public String getCurrent_terminal() {
            return current_terminal;
        }

        public Integer getId() {
            return id;
        }

        public String getLogin_tool() {
            return login_tool;
        }

        public String getLogin_tool_icon() {
            return login_tool_icon;
        }

        public String getTerminal_device_type() {
            return terminal_device_type;
        }

        public void setCurrent_terminal(String current_terminal) {
            this.current_terminal = current_terminal;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setLogin_tool(String login_tool) {
            this.login_tool = login_tool;
        }

        public void setLogin_tool_icon(String login_tool_icon) {
            this.login_tool_icon = login_tool_icon;
        }

        public void setTerminal_device_type(String terminal_device_type) {
            this.terminal_device_type = terminal_device_type;
        }
    }
}
