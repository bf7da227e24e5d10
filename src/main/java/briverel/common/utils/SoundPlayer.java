package briverel.common.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.util.Log;

import java.util.HashMap;

public class SoundPlayer {
    /**
     * At most 3 streams play at once; SoundPool stops one to start a fourth.
     */
    private static final int MAX_SOUNDS = 3;
    private static final String TAG = "SoundPlayer";
    private Context appContext;
    private SoundPool soundPool;
    private HashMap<Integer, Integer> soundMap = new HashMap<Integer, Integer>();
    // Sample id -> {resource, repeat} for loads that have not completed yet.
    private HashMap<Integer, int[]> pendingLoads = new HashMap<Integer, int[]>();

    public SoundPlayer(Context context) {
        appContext = context;
        // 初始化不同版本的SoundPool
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.
                    Builder().
                    setMaxStreams(MAX_SOUNDS).
                    build();
        } else {
            soundPool = new SoundPool(MAX_SOUNDS,
                    AudioManager.STREAM_MUSIC, 0);
        }
    }

    /**
     * 播放音频
     *
     * @param sound
     */
    public void play(int sound, int repeat) {
        // Each call loads the resource again, and playback starts only when loading completes.
        int soundId = soundPool.load(appContext, sound, 1);
        pendingLoads.put(soundId, new int[]{sound, repeat});
        // The listener is shared by the whole pool, so each call replaces the previous one; it
        // looks up the loaded sample in pendingLoads. The load status is not checked before playing.
        soundPool.setOnLoadCompleteListener((sls, id, status) -> {
            int[] pending = pendingLoads.remove(id);
            if (pending == null) {
                return;
            }
            // A repeat of 0 plays once and -1 loops until stopped.
            int streamId = sls.play(id, 1.0f, 1.0f,
                    1, pending[1], 1.0f);
            // Only the latest stream per resource is kept, so pause, resume and stop act on the
            // most recent playback of that sound.
            soundMap.put(pending[0], streamId);
        });
    }

    /**
     * 播放音频
     *
     * @param sound
     */
    public void play(int sound) {
        play(sound, 0);
    }

    /**
     * 暂停播放音频
     *
     * @param sound
     */
    public void pause(int sound) {
        if (soundPool != null) {
            Integer streamId = soundMap.get(sound);
            if (streamId != null) {
                soundPool.pause(streamId);
            }
        }
    }

    /**
     * 恢复播放音频
     *
     * @param sound
     */
    public void resume(int sound) {
        if (soundPool != null) {
            Integer streamId = soundMap.get(sound);
            if (streamId != null) {
                soundPool.resume(streamId);
            }
        }
    }

    /**
     * 停止播放音频
     *
     * @param sound
     */
    public void stop(int sound) {
        if (soundPool != null) {
            Integer streamId = soundMap.get(sound);
            if (streamId != null) {
                soundPool.stop(streamId);
            }
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        Log.d(TAG, "Cleaning resources..");
        if (soundPool != null){
            // Streams are paused before release so nothing is still sounding when the pool's
            // resources are freed.
            soundPool.autoPause();
            soundPool.release();
        }

    }

}
