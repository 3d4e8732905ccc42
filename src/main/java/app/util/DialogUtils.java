/*
 * Builds two non-cancelable dialogs from layouts, so the user must press a button to close them.
 * One is a sign-in reward dialog showing the points gained; the other is a tip dialog with cancel
 * and confirm buttons. Each button dismisses its dialog before any ConfirmCallback runs.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.branetor.txzkbsapp.R;

public class DialogUtils {


    public static void showSignSuccessDialog(Activity activity, int signGiftPoints, ConfirmCallback confirmCallback) {

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.sign_succes_dialog, null);

        TextView tvSignReward = dialogView.findViewById(R.id.tv_sign_reward);

        // For example, 20 points shows "+20积分".
        tvSignReward.setText("+"+signGiftPoints+"积分");

        View viewMoreBtn = dialogView.findViewById(R.id.view_more_btn);

        AlertDialog signDialog = new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        viewMoreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signDialog.dismiss();
                // This dialog calls confirmCallback without a null check, so callers must pass
                // one.
                confirmCallback.onConfirm();
            }
        });
        signDialog.show();
    }

    public static void showTipDialog(Activity activity, String content, ConfirmCallback confirmCallback) {

        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_tip_layout,null,false);

        AlertDialog dialog = new AlertDialog.Builder(activity, R.style.DialogTheme)
                .setView(dialogView)
                .setCancelable(false)
                .create();

        TextView tvContent = dialogView.findViewById(R.id.tvContent);
        tvContent.setText(content);
        dialogView.findViewById(R.id.but_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            // Both buttons reapply immersive mode to the activity after dismissing; only the
            // confirm button runs the callback, and only when one was given.
            ImmersiveUtils.applyImmersive(activity);
        });
        dialogView.findViewById(R.id.but_ok).setOnClickListener(v -> {
            dialog.dismiss();
            if(confirmCallback!=null){
                confirmCallback.onConfirm();
            }
            ImmersiveUtils.applyImmersive(activity);
        });
        dialog.show();
    }

}
