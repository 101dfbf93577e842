// Stand-in for Simple Voice Chat's API (OpusDecoder), stubs/: see the README.
package de.maxhenkel.voicechat.api.opus;

public interface OpusDecoder {
    /** One Opus frame to 16-bit PCM. */
    short[] decode(byte[] data);

    boolean isClosed();
}
