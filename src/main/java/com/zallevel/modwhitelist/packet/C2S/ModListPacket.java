/*
 * Defines the payload that carries a list of mod ID strings from client to server, with a stream
 * codec built from its encode and decode methods.
 */
package com.zallevel.modwhitelist.packet.C2S;

import com.zallevel.modwhitelist.ModWhiteList;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;

public record ModListPacket(List<String> data) implements CustomPacketPayload {

    public static final Type<ModListPacket> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath(ModWhiteList.MOD_ID, "mod_list"));

    /**
     * The codec calls encode when sending and decode when receiving, so both must read and write
     * fields in the same order.
     */
    public static final StreamCodec<FriendlyByteBuf, ModListPacket> CODEC = CustomPacketPayload.codec(ModListPacket::encode, ModListPacket::decode);

    public void encode(FriendlyByteBuf buf) {
        // Writes a count and then each string, e.g. ["a","b"] becomes var-int 2 followed by "a"
        // and "b".
        buf.writeVarInt(this.data.size());
        this.data.forEach(buf::writeUtf);
    }

    public static ModListPacket decode(FriendlyByteBuf buf) {
        // The count read first tells the loop how many strings follow, mirroring encode.
        int size = buf.readVarInt();
        List<String> modList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            modList.add(buf.readUtf());
        }
        return new ModListPacket(modList);
    }

    @Override
    public @NotNull Type<? extends CustomPacketPayload> type() {
        // Returns the shared TYPE so the network layer can match this payload to its registered
        // codec and handler.
        return TYPE;
    }
}
