/*
 * Sends the client's collected mod IDs to the server as a ModListPacket when the player logs in to
 * a server.
 */
package com.zallevel.modwhitelist.event;

import com.zallevel.modwhitelist.ModWhiteList;
import com.zallevel.modwhitelist.packet.C2S.ModListPacket;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.network.PacketDistributor;

public class CommonGameEvent {

    @SubscribeEvent
    public static void onClientLogin(ClientPlayerNetworkEvent.LoggingIn event) {
        // Sends whatever modList holds at this moment, which is empty if client setup has not
        // filled it.
        PacketDistributor.sendToServer(new ModListPacket(ModWhiteList.modList));
    }
}
