// Stands in for the iFlytek speech SDK's SpeechSynthesizer (com.iflytek.cloud; a cloud speech engine, not
// reachable here): keeps its parameters and "speaks" silently, telling the listener it began and completed.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechSynthesizer {

    private final Map<String, String> parameters = new HashMap<String, String>();

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(0);
        }
        return new SpeechSynthesizer();
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    /**
     * Both callbacks fire before this returns; the real engine calls them later, as audio plays.
     */
    public int startSpeaking(String text, SynthesizerListener listener) {
        if (listener != null) {
            listener.onSpeakBegin();
            listener.onCompleted(null);
        }
        return 0;
    }
}
