// Stand-in for NeoForge's payload registrar: each payload's codec and handler by its id.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class PayloadRegistrar {

    private static final Map<String, StreamCodec<FriendlyByteBuf, ?>> CODECS = new HashMap<>();
    private static final Map<String, BiConsumer<?, IPayloadContext>> HANDLERS = new HashMap<>();

    public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        CODECS.put(type.id().toString(), codec);
        HANDLERS.put(type.id().toString(), handler);
    }

    @SuppressWarnings("unchecked")
    public static StreamCodec<FriendlyByteBuf, CustomPacketPayload> codec(String id) {
        return (StreamCodec<FriendlyByteBuf, CustomPacketPayload>) CODECS.get(id);
    }

    @SuppressWarnings("unchecked")
    public static void receive(FriendlyByteBuf buf, IPayloadContext context) {
        // Nothing checks side or phase here, unlike NeoForge, which accepts a playToServer payload
        // only from a client in the play phase.
        String id = buf.readUtf();
        ((BiConsumer<CustomPacketPayload, IPayloadContext>) HANDLERS.get(id)).accept(codec(id).decode(buf), context);
    }
}
