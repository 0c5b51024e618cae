/*
 * Registers ModListPacket as a client-to-server payload, tying its type ID and codec to
 * ServerHandler.handleModList, which processes each received list.
 */
package com.zallevel.modwhitelist.event;

import com.zallevel.modwhitelist.ModWhiteList;
import com.zallevel.modwhitelist.packet.C2S.ModListPacket;
import com.zallevel.modwhitelist.server.ServerHandler;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class CommonModEvent {

    @SubscribeEvent
    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        // The registrar is versioned with MOD_VERSION, so payloads are registered under the mod's
        // version string on both sides.
        final PayloadRegistrar reg = event.registrar(ModWhiteList.MOD_VERSION);
        reg.playToServer(
                ModListPacket.TYPE,
                ModListPacket.CODEC,
                ServerHandler::handleModList
        );
    }

}
