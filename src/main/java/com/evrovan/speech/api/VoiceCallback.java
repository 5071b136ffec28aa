/*
 * Receives the end of a recognition session: an error code or the joined result text.
 */
package com.evrovan.speech.api;

public interface VoiceCallback {
    
    public void onError(int error);
    public void onResult(String result);
}
