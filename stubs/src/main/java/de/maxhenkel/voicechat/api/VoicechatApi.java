// Stand-in for Simple Voice Chat's API (VoicechatApi), stubs/: see the README.
package de.maxhenkel.voicechat.api;

import de.maxhenkel.voicechat.api.opus.OpusDecoder;

public interface VoicechatApi {
    /** A new Opus decoder, 48 kHz mono. */
    OpusDecoder createDecoder();
}
