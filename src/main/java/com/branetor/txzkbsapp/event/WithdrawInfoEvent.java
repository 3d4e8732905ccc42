/*
 * Holds withdrawal settings from a server reply: an instruction text, two flag-like strings and
 * the list of payout methods, each of which also carries a local selection flag. Values pass
 * through setters and getters unchanged; isEmptyData and isSelected are not in the payload and
 * start false.
 */
package com.branetor.txzkbsapp.event;

import java.util.List;

public class WithdrawInfoEvent extends BaseEvent {

    /**
     * instruction : 尊敬的会员，满2000元金额，0手续费，2000元以下交1%手续费；
     * withdraw_is_student : 1
     * withdraw_pay_type : 2000
     * withdraw_type : [{"key":"No1","name":"银行卡"},{"key":"No2","name":"微信 "},{"key":"No3","name":"支付宝"}]
     */

    private String instruction;
    private String withdraw_is_student;
    /**
     * withdraw_pay_type is numeric text, "2000" in the sample, so compute with
     * Integer.parseInt("2000"); parsing null or empty text throws NumberFormatException.
     */
    private String withdraw_pay_type;
    private List<WithdrawTypeDTO> withdraw_type;
    //这里的所有变量名都是用的snake生成，必须小写
    private boolean isEmptyData = false;


    public String getInstruction() {
        return instruction;
    }

    public String getWithdraw_is_student() {
        return withdraw_is_student;
    }

    public String getWithdraw_pay_type() {
        return withdraw_pay_type;
    }

    public List<WithdrawTypeDTO> getWithdraw_type() {
        return withdraw_type;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setInstruction(String instruction) {
        this.instruction = instruction;
    }

    public void setWithdraw_is_student(String withdraw_is_student) {
        this.withdraw_is_student = withdraw_is_student;
    }

    public void setWithdraw_pay_type(String withdraw_pay_type) {
        this.withdraw_pay_type = withdraw_pay_type;
    }

    public void setWithdraw_type(List<WithdrawTypeDTO> withdraw_type) {
        this.withdraw_type = withdraw_type;
    }

    public static class WithdrawTypeDTO {
        /**
         * key : No1
         * name : 银行卡
         */

        private String key;
        private String name;
        /**
         * isSelected belongs to each entry separately, so keeping a single chosen method means
         * clearing the flag on the others when setSelected(true) is called on one.
         */
        private boolean isSelected = false;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }
}
