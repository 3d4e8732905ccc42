// Stand-in for OkGo 3's FileCallback: writes the body into the app's external Download folder
// (named after the URL's last path segment), reporting downloadProgress on the main thread.
package com.lzy.okgo.callback;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike OkGo's, this takes no folder or file name and ignores Content-Disposition, saving under
 * the URL's last path segment in the app's Downloads folder; each progress report carries only the
 * sizes.
 */
public abstract class FileCallback extends AbsCallback<File> {
    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        Application app = (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        File dir = app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) dir = app.getFilesDir();
        dir.mkdirs();
        String name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
        File file = new File(dir, name.isEmpty() ? "download" : name);
        Handler main = new Handler(Looper.getMainLooper());
        long total = response.body().contentLength(), done = 0;
        byte[] buf = new byte[8192];
        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                final Progress p = new Progress();
                p.currentSize = done += n;
                p.totalSize = total;
                main.post(() -> downloadProgress(p));
            }
        }
        return file;
    }
}
