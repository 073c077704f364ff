// Stands in for the iFlytek speech SDK's SynthesizerListener (com.iflytek.cloud): the progress of speaking.
package com.iflytek.cloud;

/**
 * The real interface also has progress, pause, resume and event callbacks.
 */
public interface SynthesizerListener {
    void onSpeakBegin();

    /** error is null where the text was spoken whole. */
    void onCompleted(Object error);
}
