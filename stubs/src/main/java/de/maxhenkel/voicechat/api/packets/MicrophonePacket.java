// Stand-in for Simple Voice Chat's API (MicrophonePacket), stubs/: see the README.
package de.maxhenkel.voicechat.api.packets;

public interface MicrophonePacket {
    /** One 20 ms Opus frame. */
    byte[] getOpusEncodedData();
}
