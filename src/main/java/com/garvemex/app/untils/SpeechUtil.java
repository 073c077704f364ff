/*
 * Speaks text with the iFlytek speech synthesizer. speak creates a synthesizer for the stored
 * context, sets voice, speed, volume and the cloud engine, then starts playback and reports
 * progress to the listener the caller passed in.
 */
package com.garvemex.app.untils;

import android.content.Context;

import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

public class SpeechUtil {
    private Context mContext;

    public SpeechUtil(Context context) {
        this.mContext = context;
    }

    public void speak(String content, SynthesizerListener mSynListener) {
        SpeechSynthesizer mTts = SpeechSynthesizer.createSynthesizer(mContext, null);
        // 设置参数
        // 设置在线合成发音人
        mTts.setParameter(SpeechConstant.VOICE_NAME, "vixy");
        // 设置合成语速  范围0~100
        mTts.setParameter(SpeechConstant.SPEED, "50");
        // 设置合成音量   范围0~100
        mTts.setParameter(SpeechConstant.VOLUME, "100");
        // TYPE_CLOUD selects online synthesis, so speech needs network access.
        mTts.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);


        mTts.startSpeaking(content, mSynListener);
    }
}
