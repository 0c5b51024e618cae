/*
 * Checks the mod list a client sends against the server's blacklist and whitelist, and disconnects
 * a client that fails either check. handleModList runs the blacklist check first and the whitelist
 * check only if that passes. Both checks fill the shared static forbidMods through forbidMod, and
 * the disconnect message prints it before it is reset.
 */
package com.zallevel.modwhitelist.server;

import com.zallevel.modwhitelist.config.ServerConfig;
import com.zallevel.modwhitelist.packet.C2S.ModListPacket;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public class ServerHandler {

    /**
     * Mods found by the latest check; an empty list means that check passed.
     */
    private static List<String> forbidMods = new ArrayList<>();

    public static void handleModList(ModListPacket packet, final IPayloadContext context) {
        // 在逻辑服务线程上处理
        context.enqueueWork(() -> {

            if(!isValidClient_Black(packet.data(), ServerConfig.getBlackList())){
                context.disconnect(Component.translatable("modwhitelist.forbid_message", forbidMods.toString()));
                // Cleared after the message is built, so the next packet starts with an empty
                // list.
                forbidMods = new ArrayList<>();
                return;
            }
            if (!isValidClient_White(packet.data(),ServerConfig.getWhiteList())) {
                context.disconnect(Component.translatable("modwhitelist.forbid_message", forbidMods.toString()));
                forbidMods = new ArrayList<>();
            }
        });
    }

    private static boolean isValidClient_White(List<String> clientList, List<String> whiteList) {
        // An empty whitelist turns this check off.
        if(whiteList.isEmpty()) return true;
        forbidMod(clientList, whiteList, "white");
        return forbidMods.isEmpty();
    }

    private static boolean isValidClient_Black(List<String> clientList, List<String> blackList) {
        // An empty blacklist turns this check off.
        if(blackList.isEmpty()) return true;
        forbidMod(clientList, blackList, "black");
        return forbidMods.isEmpty();
    }

    public static void forbidMod(List<String> clientList, List<String> list, String listType) {

        if(listType.equals("white")) {
            // The forbidden mods are the client's ids that are not on the list, with duplicates
            // removed and sorted. For example, a client list of [a, b, b, c] against a whitelist
            // of [a] gives [b, c].
            Set<String> clientSet = new HashSet<>(clientList);
            clientSet.removeAll(new HashSet<>(list));

            List<String> result = new ArrayList<>(clientSet);
            result.sort(String::compareTo);
            forbidMods = result;
        }

        if(listType.equals("black"))
            forbidMods = clientList.stream().filter(list::contains).toList();

    }

}
