package com.evrovan.speech.settings;

/**
 * Marks the classes that hold the recognizer's session settings (area, result amount, channel,
 * frequency ...). CoreControl takes them through its constructor; no shared member is needed.
 */
public interface ISettingUtils {
}
