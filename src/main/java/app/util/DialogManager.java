/*
 * Shows the app's dialogs from static helpers: a full-screen loading overlay that closes itself
 * after a timeout, and centered tip dialogs for no network and for recharge. The loading overlay
 * keeps its state in three static fields: the current dialog, the timeout runnable and the handler
 * that runs it. showLoading, dismissLoading and the timeout runnable all read and write these
 * fields. showLoading builds or reuses the dialog and posts the timeout. Either dismissLoading or
 * the timeout then dismisses the dialog and clears both fields, so the next showLoading starts
 * fresh. The tip dialogs go through showCustomDialog, which sizes and centers the window.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import app.ad.AdEventKeys;

import com.blankj.utilcode.util.ClickUtils;
import com.branetor.txzkbsapp.R;
import com.branetor.txzkbsapp.mine.detail.RechargeTicketActivity;

public class DialogManager {

    /**
     * The one loading overlay, or null when none is open. showLoading compares its owner activity
     * with the caller to decide whether to reuse it.
     */
    public static AlertDialog loadingDialog;
    public static Runnable dismissRunnable=null;
    /**
     * Built with no looper argument, so it is tied to the looper of the thread that first loads
     * this class, and posted timeouts run on that thread.
     */
    public static Handler handler = new Handler();



    public static AlertDialog getLoadingDialog() {
        return loadingDialog;
    }

    public static AlertDialog setLoadingDialog(AlertDialog loadingDialog) {
        DialogManager.loadingDialog = loadingDialog;
        return loadingDialog;
    }

    public static Runnable getDismissRunnable() {
        return dismissRunnable;
    }

    public static Runnable setDismissRunnable(Runnable dismissRunnable) {
        DialogManager.dismissRunnable = dismissRunnable;
        return dismissRunnable;
    }

    public static Handler getHandler() {
        return handler;
    }

    /**
     * Expects loadingDialog to be set. Callbacks are removed before dismissRunnable is nulled
     * because pending timeouts are found by that reference; with null, removeCallbacks would leave
     * them queued.
     */
    public static void dismissLoading() {
        loadingDialog.dismiss();
        loadingDialog=null;
        handler.removeCallbacks(dismissRunnable);
        dismissRunnable=null;

    }




    /**
     * 显示指定视图的Dialog
     *
     * @param activity         Activity
     * @param customView       自定义视图
     * @param cancelable       是否可取消
     * @param canceledOnTouch 点击外部是否取消
     * @return AlertDialog
     */
    public static AlertDialog showCustomDialog(Activity activity, View customView, boolean cancelable, boolean canceledOnTouch) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(customView); // 视图
        // The dialog is already visible here, and the width and gravity set below apply to its
        // existing window.
        AlertDialog dialog = builder.show();
        if (dialog.getWindow() != null) { // 去掉背景黑色
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(canceledOnTouch);
        /* 设置Dialog宽 */
        Window window = dialog.getWindow();
        Display display = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams params = window.getAttributes(); // 获取对话框当前的参数值
        // On a display 1080 px wide this gives 918 px. The height keeps whatever value the window
        // already had.
        params.width = (int) (display.getWidth() * 0.85); // 宽度为屏幕宽度*0.85
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
        return dialog;
    }

    public static AlertDialog createLoadingDialog(Activity active) {
        // Also stored in the static field. setOwnerActivity records the activity that showLoading
        // later compares to decide reuse.
        loadingDialog = new AlertDialog.Builder(active,R.style.TransparentDialogTheme)
                .setView(R.layout.adloading_layout_dialog)
                .create();

        //设置点击dialog外部不能取消
        loadingDialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor an outside tap closes it; only dismissLoading or the timeout
        // runnable do.
        loadingDialog.setCancelable(false);
        loadingDialog.setOwnerActivity(active);
        // 设置全屏 + 透明背景
        Window window = loadingDialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width and height, a transparent background and no dim: the overlay covers the
            // screen and takes its touches, while only the layout's own drawing shows.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.0f);
            window.setAttributes(lp);
        }



        return loadingDialog;
    }

    /**
     * Reuses the existing dialog if this activity made it; each call re-posts the timeout, so repeated
     * calls queue extra timeouts for the same runnable.
     */
    public static void showLoading(Activity active) {
        // A dialog created for a different activity is replaced, because its window belongs to
        // that activity.
        if(loadingDialog==null || loadingDialog.getOwnerActivity()!=active)
            loadingDialog = createLoadingDialog(active);
        loadingDialog.show();
        // Built once and kept until the dialog is dismissed, so timeouts posted by later calls
        // share one reference that removeCallbacks can find.
        if(dismissRunnable==null) {
            // 超时后自动关闭加载框
            dismissRunnable = new Runnable() {
                @Override
                public void run() {

                    // Does nothing if the dialog was already dismissed and cleared. Removing its
                    // own callbacks drops extra copies that repeated showLoading calls left
                    // queued.
                    if (null != DialogManager.getLoadingDialog() && DialogManager.getLoadingDialog().isShowing()) {
                        DialogManager.getLoadingDialog().dismiss();
                        DialogManager.setLoadingDialog(null);
                        DialogManager.getHandler().removeCallbacks(DialogManager.getDismissRunnable());
                        DialogManager.setDismissRunnable(null);
                    }
                }
            };
        }
        handler.postDelayed(dismissRunnable, AdEventKeys.longTimeoutMs);

    }
    public static void showNoNetTip(Activity active) {
        View dialogView = LayoutInflater.from(active).inflate(R.layout.nonet_tip_dialog_logout, null); // 获取视图
        // Closes on back, on an outside tap, or on the cancel button.
        final AlertDialog dialog = showCustomDialog(active, dialogView, true, true); // 显示Dialog
        dialogView.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(); // 关闭Dialog
            }
        });

    }
    public static void showRechargeTip(Activity active,String recharge_shop_id) {
        // A device screen has no shop id ("") until its detail reply carries one: nothing to recharge.
        if (recharge_shop_id.isEmpty()) return;
        View dialogView = LayoutInflater.from(active).inflate(R.layout.recharge_tip_dialog_logout, null); // 获取视图
        final AlertDialog dialog = showCustomDialog(active, dialogView, true, true); // 显示Dialog
        dialogView.findViewById(R.id.tv_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss(); // 关闭Dialog
            }
        });
        // Debounced for AdEventKeys.shortTimeoutMs, so rapid repeated taps start the recharge
        // screen only once.
        ClickUtils.applySingleDebouncing(dialogView.findViewById(R.id.tv_confirm_btn), AdEventKeys.shortTimeoutMs, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent realintent = new Intent(active, RechargeTicketActivity.class);
                // The shop id must be numeric text, since Integer.parseInt throws otherwise. It is
                // passed as an int, together with a fixed amount string "0.00" and type 1.
                realintent.putExtra("shop_id",Integer.parseInt(recharge_shop_id));
                realintent.putExtra("tuikuan_amount","0.00");
                realintent.putExtra("torecharge_type",1);
                active.startActivity(realintent);
            }
        });
    }



}
