/*
 * Shared countdown that drives one TextView. While running, it disables the view and shows the
 * remaining seconds plus a suffix. When done, it restores the initial text, colour and enabled
 * state and calls an optional finish listener. Callers configure the single instance through
 * chained setters and then call start, and the settings stay in the instance between uses.
 */
package com.briverel.my.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.briverel.base.utils.BaseUtils;

public class CountDownUtil {

    private static final long MILLISECOND = 1000L;
    private static CountDownUtil mInstance;
    private CountDownTimer countDownTimer;
    private long mMillis;
    //文字初始值
    private String mInitText = "";
    //正在倒计时的值
    private String mCountDownText = "";
    //文字初始值的颜色
    private int mInitColor = Color.GRAY;
    //文字正在倒计的颜色
    private int mCountDownColor = Color.BLUE;


    private TextView vTextCode;


    private CountDownUtil() {
    }

    /**
     * Created on the first call. Every caller gets the same instance and so also its leftover
     * settings.
     */
    public static CountDownUtil getInstance() {
        if (mInstance == null) {
            mInstance = new CountDownUtil();
        }
        return mInstance;
    }

    public CountDownUtil setCodeView(TextView textCode) {
        this.vTextCode = textCode;
        return this;
    }


    public CountDownUtil setInitColor(int initColor) {
        this.mInitColor = initColor;
        return this;
    }

    public CountDownUtil setCountDownColor(int countDownColor) {
        this.mCountDownColor = countDownColor;
        return this;
    }


    public CountDownUtil setInitText(String initText) {
        mInitText = initText;
        return this;
    }

    public CountDownUtil setCountDownText(String countDownText) {
        mCountDownText = countDownText;
        return this;
    }


    /**
     * The total is in seconds: start multiplies it by MILLISECOND, so 60 gives a 60000 ms timer
     * that ticks every 1000 ms.
     */
    public CountDownUtil setTotalTimer(long totalCount) {
        mMillis = totalCount;
        return this;
    }


    public void start() {

        // Cancelling first keeps at most one timer from this instance updating the view.
        cancel();
        countDownTimer = new CountDownTimer(MILLISECOND * mMillis, MILLISECOND) {
            @Override
            public void onTick(long l) {
                // setCodeView must be called before start, because both callbacks use vTextCode.
                vTextCode.setEnabled(false);
                vTextCode.setTextColor(BaseUtils.getColor(mCountDownColor));
                // Integer division drops the fraction, so 42500 ms left shows 42 followed by
                // mCountDownText.
                vTextCode.setText((l / 1000) + mCountDownText);
            }

            @Override
            public void onFinish() {
                vTextCode.setEnabled(true);
                vTextCode.setTextColor(BaseUtils.getColor(mInitColor));
                vTextCode.setText(mInitText);
                if (onFinishLisenner != null)
                    onFinishLisenner.onFinish();
            }
        }.start();
    }

    public void cancel() {
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    private OnFinishLisenner onFinishLisenner;

    public OnFinishLisenner getOnFinishLisenner() {
        return onFinishLisenner;
    }

    public CountDownUtil setOnFinishLisenner(OnFinishLisenner onFinishLisenner) {
        this.onFinishLisenner = onFinishLisenner;
        return this;
    }

    public interface OnFinishLisenner {
        void onFinish();
    }
}
