// Stand-in for NeoForge's packet sender: encodes a payload for the connection to the server.
package net.neoforged.neoforge.network;

import java.util.function.Consumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class PacketDistributor {

    public static Consumer<byte[]> connection;

    public static void sendToServer(CustomPacketPayload payload) {
        String id = payload.type().id().toString();
        FriendlyByteBuf buf = new FriendlyByteBuf();
        buf.writeUtf(id);
        PayloadRegistrar.codec(id).encode(buf, payload);
        connection.accept(buf.toByteArray());
    }
}
