/*
 * Plays asset audio through one MediaPlayer, either a single path or a queue played back to back.
 * sPaths is the queue, and its head is the loaded path; each player's completion listener drops
 * the head and calls playVoice on the rest, repeating until the queue empties. One shared instance
 * keeps the first Context it was given.
 */
package com.smart.pressure.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import java.util.ArrayList;
import java.util.List;

public class VoiceUtils {

    private Context mContext;
    public static VoiceUtils sVoiceUtils;
    //背景音乐播放器对象
    private MediaPlayer mBackgroundMediaPlayer;
    private boolean isPause;
    private List<String> sPaths = new ArrayList<>();

    private VoiceUtils(Context context) {
        mContext = context;
        initData();
    }

    /**
     * Creates the shared instance on first use; the context passed on later calls is ignored.
     */
    public static VoiceUtils getVoiceUtils(Context context) {
        if (sVoiceUtils == null) {
            sVoiceUtils = new VoiceUtils(context);
        }
        return sVoiceUtils;
    }

    private void initData() {
        sPaths.clear();
    }

    public void playVoice(String path) {
        // Clearing the queue means this single play drops any pending continuePlay paths; the
        // path is queued as the head so that paths appended later follow it on completion.
        sPaths.clear();
        sPaths.add(path);
        if (mBackgroundMediaPlayer != null) {
            stopVoice();
            mBackgroundMediaPlayer.release();
        }
        mBackgroundMediaPlayer = createMediaplayerFromAssets(path);
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.start();
        }
    }

    /**
     * Plays sPaths from its head; a null or empty list returns and leaves the current player as it
     * is, which is how the last completion ends the chain.
     */
    public void playVoice(List<String> path) {

        if (path == null || path.size() == 0) {
            return;
        }
        // The copy is needed because continuePlay and the completion listener pass sPaths itself,
        // which clear() would otherwise empty before addAll runs.
        List<String> copy = new ArrayList<>(path);
        sPaths.clear();
        sPaths.addAll(copy);

        if (mBackgroundMediaPlayer != null) {
            stopVoice();
            mBackgroundMediaPlayer.release();
        }
        mBackgroundMediaPlayer = createMediaplayerFromAssets(sPaths.get(0));
        if (mBackgroundMediaPlayer != null) {
            mBackgroundMediaPlayer.seekTo(0);
            mBackgroundMediaPlayer.start();
        }
    }


    /**
     * 连播音频
     *
     * @param path 音频路径
     */
    public void continuePlay(String path) {
        // The queue is only restarted from its head when nothing is playing; a paused player also
        // reports not playing, so a call during a pause starts the queue over.
        sPaths.add(path);
        if (!isVoicePlaying()) {
            playVoice(sPaths);
        }
    }

    /**
     * 停止播放音频
     */
    public void stopVoice() {
        //状态设置
        isPause = false;
        // A paused player reports not playing and so is not stopped here; clearing isPause keeps
        // resumeVoice from calling start on a stopped player, which would need a new prepare.
        if (mBackgroundMediaPlayer != null) {
            if (mBackgroundMediaPlayer.isPlaying()) {
                mBackgroundMediaPlayer.stop();
            }
        }
    }

    /**
     * 暂停播放音频
     */
    public void pauseVoice() {
        if (mBackgroundMediaPlayer != null) {
            if (mBackgroundMediaPlayer.isPlaying()) {
                // This is set only on a real pause, so resumeVoice restarts only a player that
                // this class paused.
                isPause = true;
                mBackgroundMediaPlayer.pause();
            }
        }
    }

    /**
     * 恢复播放音频
     */
    public void resumeVoice() {
        if (mBackgroundMediaPlayer != null && isPause) {
            isPause = false;
            mBackgroundMediaPlayer.start();
        }
    }


    /**
     * 判断音频是否正在播放
     */
    public boolean isVoicePlaying() {
        if (mBackgroundMediaPlayer == null) {
            return false;
        }
        return mBackgroundMediaPlayer.isPlaying();
    }

    public void end(){
        stopVoice();
        if (mBackgroundMediaPlayer != null) {
            // The listener is removed and the field nulled, so isVoicePlaying returns false and
            // the next play builds a new player.
            mBackgroundMediaPlayer.setOnCompletionListener(null);
            mBackgroundMediaPlayer.release();
            mBackgroundMediaPlayer = null;
        }
        initData();
    }

    /**
     * 获取媒体播放器
     *
     * @param path 音频在asset的路径
     * @return MediaPlayer 媒体播放器，失败时为null
     */
    private MediaPlayer createMediaplayerFromAssets(String path) {
        MediaPlayer mediaPlayer = null;
        try {
            AssetFileDescriptor assetFileDescriptor = mContext.getAssets().openFd(path);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            assetFileDescriptor.close();
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // 播放完当前音频后继续播放队列中的下一个
                    if (sPaths.size() > 0) {
                        // Trace with queue [a, b]: a ends, a is removed and b plays; b ends, the
                        // queue is empty, playVoice returns, and b's player stays until the next
                        // play or end().
                        sPaths.remove(0);
                        playVoice(sPaths);
                    }
                }
            });
        } catch (Exception e) {
            // Any failure releases the half-built player and returns null, so callers skip
            // starting it.
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = null;
            e.printStackTrace();
        }
        return mediaPlayer;
    }
}
