/*
 * Runs when the user presses a dialog's confirm button.
 */
package app.util;

public interface ConfirmCallback {

    void onConfirm();
}
