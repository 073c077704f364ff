/*
 * Plays short sound clips from one static SoundPool. init loads two raw clips into it and returns
 * a shared instance; play starts a clip by the sound ID that SoundPool returned when it loaded the
 * clip.
 */
package com.garvemex.app.untils;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.obnevel.app.R;

/**
 * @description：音频播放工具类
 */
public class SoundPlayUtils {

    public static SoundPlayUtils soundPlayUtils = null;


    static Context mContext;
    /**
     * 加载音频(收钱成功)
     */
    private static SoundPool mSoundPlayer = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);


    public static SoundPlayUtils init(Context context) {
        if (soundPlayUtils == null) {
            soundPlayUtils = new SoundPlayUtils();
        }
        mContext = context;
        // Each call to init loads both clips again, adding new sample IDs instead of reusing the
        // old ones.
        mSoundPlayer.load(mContext, R.raw.cash_sound, 1);
        mSoundPlayer.load(mContext, R.raw.gogogo, 1);

        return soundPlayUtils;
    }

    /**
     * 播放音频
     *
     * @param soundID
     */
    public static void play(int soundID) {

        // Plays at full left and right volume with priority 0, no loop and normal rate. A clip
        // that has not finished loading does not play.
        mSoundPlayer.play(soundID, 1, 1, 0, 0, 1);
    }

}
