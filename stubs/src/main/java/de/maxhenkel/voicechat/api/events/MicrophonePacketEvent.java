// Stand-in for Simple Voice Chat's API (MicrophonePacketEvent), stubs/: see the README.
package de.maxhenkel.voicechat.api.events;

import de.maxhenkel.voicechat.api.VoicechatConnection;
import de.maxhenkel.voicechat.api.packets.MicrophonePacket;

public interface MicrophonePacketEvent {
    MicrophonePacket getPacket();

    /** The connection of the player who sent the packet, or null. */
    VoicechatConnection getSenderConnection();
}
