/*
 * Downloads files from the server's download path and records, in order, the callbacks each
 * download fires. A FileCallback writes the body to a file in the app's files dir. It is expected
 * to hear success then finish for a file that exists, and error then finish for one that does not.
 * ApkDownloader is checked only on a missing file: start, failure and complete, with no success.
 */
package com.branetor.txzkbsapp.http;

import static org.junit.Assert.assertEquals;

import com.branetor.txzkbsapp.AppTest;
import com.branetor.txzkbsapp.http.download.ApkDownloader;
import com.branetor.txzkbsapp.http.download.DownloadCallback;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** File downloads: what the caller hears of a good and of a missing file. */
public class DownloadTest extends AppTest {
    /**
     * Callbacks append here while the test reads it after waitUntil. The copy-on-write list allows
     * the adds and the reads on different threads.
     */
    private final List<String> calls = new CopyOnWriteArrayList<>();

    private static String file(String name) {
        // Swaps the "/api" part of the main base for "/download/" and the name, e.g. a base ending
        // ".../api" gives ".../download/app.apk".
        return server().mainBase().replace("/api", "/download/" + name);
    }

    @Test
    public void fileDownloadSavesWhereTheCallerSaysAndReportsFailure() {
        File target = new File(RuntimeEnvironment.getApplication().getFilesDir(), "saved.apk");
        FileCallback callback = new FileCallback() {
            @Override
            public File convertResponse(okhttp3.Response response) throws Throwable {
                // The whole body goes to the chosen target, whose name the success entry then
                // reports.
                Files.write(target.toPath(), response.body().bytes());
                return target;
            }

            @Override
            public void onSuccess(Response<File> response) {
                calls.add("success " + response.body().getName());
            }

            @Override
            public void onError(Response<File> response) {
                calls.add("error");
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        };
        OkGoManager.getInstance().downLoadFiles(file("app.apk"), callback);
        // finish is the last call, so waiting for it means the list is complete.
        waitUntil(() -> calls.contains("finish"));
        assertEquals(List.of("success saved.apk", "finish"), calls);
        // Cleared so the second download's calls are compared on their own.
        calls.clear();
        OkGoManager.getInstance().downLoadFiles(file("missing.apk"), callback);
        waitUntil(() -> calls.contains("finish"));
        assertEquals(List.of("error", "finish"), calls);
    }

    @Test
    public void apkDownloadOfAMissingFileFailsAndCompletes() {
        new ApkDownloader().downloadApk(file("missing.apk"), 0, new DownloadCallback() {
            public void onApkStart() {
                calls.add("start");
            }

            public void onApkComplete() {
                calls.add("complete");
            }

            public void onApkFailure(Throwable e) {
                calls.add("failure");
            }

            public void onApkSuccess(File file) {
                calls.add("success");
            }

            // Progress and length are not recorded, so the list holds only the outcome calls.
            public void onApkProgress(int progress) {
            }

            public void onApkTotalLength(long totalLength) {
            }
        });
        // complete is the last call, so the list is final once it appears.
        waitUntil(() -> calls.contains("complete"));
        assertEquals(List.of("start", "failure", "complete"), calls);
    }
}
