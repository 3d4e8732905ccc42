/*
 * Holds withdrawal records from a server reply together with a total count and a local isEmptyData
 * flag. withdrawdeposit_total is stored as received and never derived from the list size, so it
 * can differ from the number of entries present. Each record keeps raw codes next to ready-made
 * display text, letting a row show status_format and withdrawal_type_code_format without mapping
 * the codes itself.
 */
package com.branetor.txzkbsapp.event;

import java.util.List;

public class WithdrawDepositRecordListEvent extends BaseEvent {
    /**
     * withdrawdeposit_list : [{"created_at":"2018-04-23 14:39:19","describe":"提现处理完成","status":"1","status_format":"提现成功","withdrawal_amount":"3.00","withdrawal_no":"2851524465558","withdrawal_type_code":"No1","withdrawal_type_code_format":"银行卡"}]
     * withdrawdeposit_total : 1
     */

    private List<WithdrawdepositListDTO> withdrawdeposit_list;
    private Integer withdrawdeposit_total;

    //这里的所有变量名都是用的snake生成，必须小写
    private boolean isEmptyData = false;

    /**
     * Returns the exact List reference last passed to the setter, or null when none was set, so
     * mutating the result changes this event's contents.
     */
    public List<WithdrawdepositListDTO> getWithdrawdeposit_list() {
        return withdrawdeposit_list;
    }

    public Integer getWithdrawdeposit_total() {
        return withdrawdeposit_total;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    public void setWithdrawdeposit_list(List<WithdrawdepositListDTO> withdrawdeposit_list) {
        this.withdrawdeposit_list = withdrawdeposit_list;
    }

    public void setWithdrawdeposit_total(Integer withdrawdeposit_total) {
        this.withdrawdeposit_total = withdrawdeposit_total;
    }

    /**
     * One withdrawal record with every value kept as a String, even amounts and numbers.
     */
    public static class WithdrawdepositListDTO {
        /**
         * created_at : 2018-04-23 14:39:19
         * describe : 提现处理完成
         * status : 1
         * status_format : 提现成功
         * withdrawal_amount : 3.00
         * withdrawal_no : 2851524465558
         * withdrawal_type_code : No1
         * withdrawal_type_code_format : 银行卡
         */

        private String created_at;
        private String describe;
        /**
         * status is a code such as "1" in the sample while status_format is its display text;
         * branch on status with equals and show status_format to the user.
         */
        private String status;
        private String status_format;
        /**
         * withdrawal_amount is decimal text like 3.00, suited to new BigDecimal; withdrawal_no has
         * thirteen digits in the sample, above Integer's 2147483647, so an Integer field could not
         * hold it.
         */
        private String withdrawal_amount;
        private String withdrawal_no;
        /**
         * withdrawal_type_code uses the same key values, such as No1, as the keys listed by
         * WithdrawInfoEvent.WithdrawTypeDTO in that class's sample.
         */
        private String withdrawal_type_code;
        private String withdrawal_type_code_format;

        public String getCreated_at() {
            return created_at;
        }

        public String getDescribe() {
            return describe;
        }

        public String getStatus() {
            return status;
        }

        public String getStatus_format() {
            return status_format;
        }

        public String getWithdrawal_amount() {
            return withdrawal_amount;
        }

        public String getWithdrawal_no() {
            return withdrawal_no;
        }

        public String getWithdrawal_type_code() {
            return withdrawal_type_code;
        }

        public String getWithdrawal_type_code_format() {
            return withdrawal_type_code_format;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setStatus_format(String status_format) {
            this.status_format = status_format;
        }

        public void setWithdrawal_amount(String withdrawal_amount) {
            this.withdrawal_amount = withdrawal_amount;
        }

        public void setWithdrawal_no(String withdrawal_no) {
            this.withdrawal_no = withdrawal_no;
        }

        public void setWithdrawal_type_code(String withdrawal_type_code) {
            this.withdrawal_type_code = withdrawal_type_code;
        }

        public void setWithdrawal_type_code_format(String withdrawal_type_code_format) {
            this.withdrawal_type_code_format = withdrawal_type_code_format;
        }
    }
}
