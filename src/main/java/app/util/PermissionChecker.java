/*
 * Checks and requests the storage and camera permissions. Storage uses platform calls with request
 * code 1000, which the activity's result handler passes on to isStorageGranted. Camera goes
 * through ensureCameraPermission, where a persisted "is_prohibit_camera" flag in AccountManager
 * decides whether the user is sent to app settings or shown an explanation before the system
 * request. The flag is set on denial and cleared on grant. The camera outcome reaches the static
 * cameraGranted field from the request callbacks, so the camera methods return the field's value
 * at return time, not the answer to a request still pending.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.data.AccountManager;

import com.blankj.utilcode.util.PermissionUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionChecker {

    /**
     * Written only through setCameraGranted from the permission callbacks; starts as false.
     */
    private static boolean cameraGranted;

    public static boolean checkCameraPermission(Activity activity) {
        return requestCameraPermission(activity);
    }

    /**
     * Returns its argument unchanged.
     */
    public static boolean setCameraGranted(boolean cameraGranted) {

        PermissionChecker.cameraGranted = cameraGranted;
        return cameraGranted;
    }

    public static boolean hasStoragePermission(Context context) {

        int readPermission;

        int writePermission;

        // Below API 23 permissions are granted at install time, so storage counts as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE);

            writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

            return readPermission == PackageManager.PERMISSION_GRANTED && writePermission == PackageManager.PERMISSION_GRANTED;

        } else {

            return true;
        }

    }

    public static boolean isStorageGranted(int requestCode, String[] permissions, int[] grantResults) {

        // 1000 is the code used by requestStoragePermissions; any other request code gives false.
        if (requestCode == 1000) {

            // An empty grantResults array (a cancelled request) yields false.
            boolean allGranted = grantResults.length > 0;

            for (int result : grantResults) {

                if (result != PackageManager.PERMISSION_GRANTED) {

                    allGranted = false;

                    break;
                }

            }
            return allGranted;

        } else {
            return false;
        }

    }

    public static boolean ensureCameraPermission(Activity activity) {

        // Granted now, so the refusal flag is cleared and a later revocation gets the explanation
        // dialog again.
        if (PermissionUtils.isGranted("CAMERA")) {

            AccountManager.getInstance().putBool("is_prohibit_camera", false);

            return true;

        } else {

            boolean isProhibitCamera = AccountManager.getInstance().getBool("is_prohibit_camera");

            // After an earlier denial the system request is skipped; confirming opens this app's
            // details page in system settings.
            if (isProhibitCamera) {

                DialogUtils.showTipDialog(activity, "您已拒绝申请相机权限，如果要使用扫一扫功能,请点击确定，前往应用权限中开启", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));

                        activity.startActivity(intent);
                    }
                });

                return false;

            } else {

                // Here the request starts only when the user confirms the dialog, which happens
                // after this method has returned.
                DialogUtils.showTipDialog(activity, "为了您能够正常使用扫一扫功能，我们需要向您申请相机权限，请您知悉", new ConfirmCallback() {
                    @Override
                    public void onConfirm() {

                        PermissionChecker.checkCameraPermission(activity);

                    }
                });
            }

        }

        return cameraGranted;
    }

    public static void requestStoragePermissions(Activity activity) {

        List<String> permissionsToRequest = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                permissionsToRequest.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {

                permissionsToRequest.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

        }

        // When both permissions are already granted, or below API 23, nothing is requested.
        if (!permissionsToRequest.isEmpty()) {

            // 将 List 转换为数组进行权限申请请求

            String[] permissions = permissionsToRequest.toArray(new String[0]);

            ActivityCompat.requestPermissions(activity, permissions, 1000);

        }

    }

    private static boolean requestCameraPermission(Activity activity) {

        PermissionUtils.permission("CAMERA")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                        // Any denial, one-time or permanent, sets the flag, so the next
                        // ensureCameraPermission goes straight to the settings prompt.
                        setCameraGranted(false);

                        AccountManager.getInstance().putBool("is_prohibit_camera", true);

                        DialogUtils.showTipDialog(activity, "拒绝相机权限，将影响您正常使用扫一扫功能哦,请点击确定，前往应用权限中开启", new ConfirmCallback() {
                            @Override
                            public void onConfirm() {

                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));

                                activity.startActivity(intent);

                            }
                        });
                    }

                    @Override
                    public void onGranted(List<String> permissionsGranted) {

                        AccountManager.getInstance().putBool("is_prohibit_camera", false);

                        setCameraGranted(true);
                    }
                })
                .request();


        // The callbacks may run after request() returns, so this reflects the field at that
        // moment.
        return cameraGranted;
    }


}
