/*
 * Receives a Retrofit download response, copies its body to the target file on the IO scheduler,
 * then calls onSuccess with the file, or onFailure, on the main thread. Progress comes from
 * FileLoadModel events on RxBus; the subscription starts in the constructor and ends in onSuccess
 * or onFailure, so a subclass that overrides either must call super.
 */
package com.briverel.base.https.fileload;

import com.briverel.base.rxbus.RxBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a download to dirPath/fileName off the main thread, reports its progress and then the
 * file, on the main thread.
 */
public abstract class FileCallback implements Callback<ResponseBody> {
    private final String dirPath;
    private final String fileName;
    private final Disposable progressEvents;

    public FileCallback(String dirPath, String fileName) {
        this.dirPath = dirPath;
        this.fileName = fileName;
        // There is no filter here: every FileLoadModel posted while this subscription lives
        // reaches progress, whichever download it belongs to.
        progressEvents = RxBus.instance().toFlowable(FileLoadModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> progress(m.getProgress(), m.getTotal()));
    }

    public abstract void progress(long progress, long total);

    public void onSuccess(File file) {
        progressEvents.dispose();
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        ResponseBody body = response.body();
        // A non-2xx status or a missing body becomes an IOException such as "HTTP 404" and goes to
        // onFailure.
        if (!response.isSuccessful() || body == null) {
            onFailure(call, new IOException("HTTP " + response.code()));
            return;
        }
        // Any exception thrown by save, such as a file that cannot be opened for writing, reaches
        // onFailure on the main thread.
        Observable.fromCallable(() -> save(body))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSuccess, e -> onFailure(call, e));
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        progressEvents.dispose();
    }

    private File save(ResponseBody body) throws IOException {
        File dir = new File(dirPath);
        // The result of mkdirs is ignored; if the directory still does not exist, the
        // FileOutputStream below throws instead.
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        }
        return file;
    }
}
