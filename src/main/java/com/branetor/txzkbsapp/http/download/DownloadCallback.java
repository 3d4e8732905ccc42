package com.branetor.txzkbsapp.http.download;

import java.io.File;

public interface DownloadCallback {
    /**
     * 下载开始
     */
    void onApkStart();

    /**
     * 下载完成
     */
    void onApkComplete();

    /**
     * 下载引起的异常
     */
    void onApkFailure(Throwable e);

    /**
     * 下载成功
     */
    void onApkSuccess(File file);

    /**
     * 下载进度，-1 表示无法计算进度
     */
    void onApkProgress(int progress);

    /**
     * 下载请求结果，如果后端不返回 Content-Length 请求 totalLength 不能使用
     * @param totalLength 总长度
     */
    void onApkTotalLength(long totalLength);
}
