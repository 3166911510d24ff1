// Stand-in for Huawei's SDK class AudioFocusType: the audio-focus mode constant the splash uses.
package com.huawei.hms.ads;

public class AudioFocusType {
    public static final int NOT_GAIN_AUDIO_FOCUS_WHEN_MUTE = 1;
}
