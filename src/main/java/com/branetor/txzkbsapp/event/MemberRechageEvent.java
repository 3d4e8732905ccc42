/*
 * Event carrying a list of balance-change records plus a flag that tells receivers the list came
 * back empty; state and msg come from BaseEvent.
 */
package com.branetor.txzkbsapp.event;

import java.util.List;

//会员充值列表
public class MemberRechageEvent extends BaseEvent {

    /**
     * There is no setter, so the list stays null unless it is set reflectively.
     */
    private List<ListDTO> list;
    /**
     * Independent of list: it is false until setEmptyData sets it.
     */
    private boolean isEmptyData = false;

    public List<ListDTO> getList() {
        return list;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    /**
     * Every field is kept as the string received, amount and creation time included; nothing
     * parses them here.
     */
    public static class ListDTO {
        private String id;
        private String title;
        private String change_amount;
        private String created_at;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getChange_amount() {
            return change_amount;
        }

        public String getCreated_at() {
            return created_at;
        }
    }
}
