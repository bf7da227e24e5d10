/*
 * Horizontal bar showing how many files of a batch have finished uploading and the percentage of
 * the current one. setProgress starts a batch and shows the bar; setRxBus feeds it FileLoadModel
 * events, which are ignored while no batch is running; the stop label or a code-5000 bus event
 * hides it through end. The bar's own event subscription is released when the view leaves the
 * window.
 */
package com.briverel.fortunebar.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.briverel.base.https.fileload.FileLoadModel;
import com.briverel.base.rxbus.RxBus;
import com.briverel.base.utils.BaseUtils;
import com.briverel.fortunebar.R;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * The picture upload bar of the post and comment screens: "n/count" files and the progress of the
 * current one (OssUploadUtils posts FileLoadModel), gone when the uploads end (RxBus 5000) or are
 * stopped.
 */
public class UploadProgressLayout extends LinearLayout {
    private final ProgressBar mProgress;
    private final TextView mTvCount;
    private Runnable stopListener;
    private Disposable disposable;
    private boolean uping;
    private int count, done;

    public UploadProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = BaseUtils.getDimen(R.dimen.dp_10);
        setPadding(pad, pad, pad, pad);
        mTvCount = new TextView(context);
        addView(mTvCount);
        // Horizontal style with max 100, so progress is set as a whole percentage; zero width with
        // weight 1 lets it fill the space between the two labels.
        mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mProgress.setMax(100);
        LayoutParams lp = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = lp.rightMargin = pad;
        addView(mProgress, lp);
        TextView mTvStop = new TextView(context);
        mTvStop.setText(R.string.fortunebar_stop);
        // The listener runs before end, so it still sees isUping() as true.
        mTvStop.setOnClickListener(v -> {
            if (stopListener != null) stopListener.run();
            end();
        });
        addView(mTvStop);
        setVisibility(GONE);
    }

    /** Listens to the upload events of the activity's uploads while the activity lives. */
    public void setRxBus(Activity act) {
        disposable = RxBus.instance().toFlowable(FileLoadModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(m -> {
            if (!uping) return;
            // Percentage of the current file, e.g. 300 of 1200 gives 25; a total of 0 shows 0
            // instead of dividing by zero.
            mProgress.setProgress(m.getTotal() > 0 ? (int) (m.getProgress() * 100 / m.getTotal()) : 0);
            // done never passes count, so extra completion events leave the text at count of
            // count.
            if (m.getDone() && done < count) done++;
            showCount();
        });
        RxBus.instance().registerRxBus(act, 5000, (Consumer<Object>) v -> end());
    }

    public void setOnStopListener(Runnable stopListener) {
        this.stopListener = stopListener;
    }

    public boolean isUping() {
        return uping;
    }

    /** Starts showing the upload of count files. */
    public void setProgress(int count) {
        // Resets done and the bar for a new batch; uping must be set before events arrive for them
        // to be shown.
        this.count = count;
        done = 0;
        uping = true;
        mProgress.setProgress(0);
        showCount();
        setVisibility(VISIBLE);
    }

    public void setProgress(List<String> images) {
        setProgress(images.size());
    }

    private void showCount() {
        mTvCount.setText(getContext().getString(R.string.fortunebar_uploading, done, count));
    }

    private void end() {
        uping = false;
        setVisibility(GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (disposable != null) disposable.dispose();
    }
}
