/*
 * Carries a dialog definition from a server reply (title, body text and confirm-button label) plus
 * a local isEmptyData flag. getDialog returns null until setDialog runs, and the nested DialogDTO
 * passes its three strings through unchanged.
 */
package com.branetor.txzkbsapp.event;

public class SubmitFixInfoEvent extends BaseEvent {
    /**
     * dialog : {"button_confirm":"确定","content":"维修保证报价和现场到店的价格是一致的","title":"服务保证"}
     */

    private DialogDTO dialog;

    //这里的所有变量名都是用的snake生成，必须小写
    private boolean isEmptyData = false;

    public DialogDTO getDialog() {
        return dialog;
    }

    public boolean isEmptyData() {
        return isEmptyData;
    }

    public void setDialog(DialogDTO dialog) {
        this.dialog = dialog;
    }

    public void setEmptyData(boolean emptyData) {
        isEmptyData = emptyData;
    }

    /**
     * Each text field is null when absent from the reply, so code that shows the dialog needs its
     * own fallback for title, content or button label.
     */
    public static class DialogDTO {
        /**
         * button_confirm : 确定
         * content : 维修保证报价和现场到店的价格是一致的
         * title : 服务保证
         */

        private String button_confirm;
        private String content;
        private String title;

        public String getButton_confirm() {
            return button_confirm;
        }

        public String getContent() {
            return content;
        }

        public String getTitle() {
            return title;
        }

        public void setButton_confirm(String button_confirm) {
            this.button_confirm = button_confirm;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
