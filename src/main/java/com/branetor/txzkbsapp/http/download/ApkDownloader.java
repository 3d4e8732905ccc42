/*
 * Downloads an update APK with OkHttp into update.apk in the app's external Downloads folder and
 * reports start, progress, success or failure, and completion through a DownloadCallback; it can
 * then hand the file to the system installer. getApkSize sends a HEAD request whose result a
 * caller can pass into downloadApk as a fallback size when the download response has no usable
 * length. Only the latest download call is stored, and a new download or cancelDownload cancels
 * it. Apart from onApkStart, the callbacks arrive on background threads.
 */
package com.branetor.txzkbsapp.http.download;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.branetor.txzkbsapp.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ApkDownloader {

    private final OkHttpClient client = new OkHttpClient.Builder().build();

    /**
     * The name is fixed, so each download truncates and overwrites the previous file.
     */
    private File outputFile = new File(
            BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath(),
            "update.apk"
    );

    // 保存 Call，防止重复下载
    private Call currentCall;

    /**
     * 取消当前下载
     */
    public void cancelDownload() {
        // Only the most recent call can be cancelled here, because downloadApk replaces
        // currentCall each time.
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    /**
     * 请求下载
     *
     * @param totalSizeBytes 安装包大小（bytes）
     * @param callback       回调
     */
    public void downloadApk(String url, long totalSizeBytes, final DownloadCallback callback) {
        // 取消下载
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }

        callback.onApkStart();

        final Request request = new Request.Builder()
                .url(url)
                .build();
        // Store the call before enqueueing so that cancelDownload can reach it from this point on.
        currentCall = client.newCall(request);

        currentCall.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onApkFailure(e);
                // The failure path and the error-status path both end with onApkComplete, and the
                // try below reaches it through finally.
                callback.onApkComplete();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    callback.onApkFailure(new IOException("Unexpected code: " + response));
                    // The body is not read on this path, so close it here to free the connection.
                    response.close();
                    callback.onApkComplete();
                    return;
                }

                try (ResponseBody body = response.body();
                     InputStream in = body.byteStream();
                     FileOutputStream out = new FileOutputStream(outputFile)) {

                    // OkHttp returns -1 when the length is unknown, which skips the first branch
                    // below.
                    long total = body.contentLength();

                    byte[] buffer = new byte[4096];
                    long downloaded = 0;
                    int len;
                    boolean reportUnknownProgress = true;
                    while ((len = in.read(buffer)) != -1) {
                        // The check runs once per 4 KB chunk. Returning still goes through
                        // finally, so a cancelled download gets onApkComplete but not
                        // onApkSuccess.
                        if (call.isCanceled()) return; // 下载取消
                        out.write(buffer, 0, len);
                        downloaded += len;
                        // Totals of 1024 bytes or less fall through to the caller's size. For
                        // example, 500,000 of 2,000,000 bytes gives 25.
                        if (total > 1024) {
                            int progress = (int) (downloaded * 100 / total);
                            callback.onApkProgress(progress);
                            continue;
                        } else if (totalSizeBytes > 1024) {
                            int progress = (int) (downloaded * 100 / totalSizeBytes);
                            callback.onApkProgress(progress);
                            continue;
                        }else if(reportUnknownProgress) {
                            // With neither size usable, -1 is sent once, on the first chunk, and
                            // no further progress is reported.
                            reportUnknownProgress = false;
                            // 明确传 -1 才切换到不确定模式
                            callback.onApkProgress(-1);
                        }
                    }

                    if (!call.isCanceled()) {
                        callback.onApkSuccess(outputFile);
                    }

                } catch (Exception e) {
                    callback.onApkFailure(e);
                } finally {
                    callback.onApkComplete();
                }
            }
        });
    }

    /**
     * 用 HttpURLConnection 发一个 HEAD 请求，用来获取 total size
     */
    public void getApkSize(String url, DownloadCallback callback) {
        // This runs on its own thread and reports 0 on a non-200 status or an IOException. If the
        // header is absent, getContentLengthLong gives -1.
        new Thread(() -> {
            try {
                URL apkUrl = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) apkUrl.openConnection();
                conn.setRequestMethod("HEAD");
                conn.connect();
                if (conn.getResponseCode() == 200) {
                    callback.onApkTotalLength(conn.getContentLengthLong());
                } else {
                    callback.onApkTotalLength(0);
                }
            } catch (IOException e) {
                callback.onApkTotalLength(0);
            }
        }).start();
    }

    /**
     * 安装 APK
     */
    public void installApk(File file, Activity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
