/*
 * Drives the whitelist mod without a game: Host.start sets the side, loads the mod list and
 * constructs the mod, and join encodes a ModListPacket as a client sends it and hands the bytes to
 * the server handler, which yields the disconnect text or null. The config file,
 * PacketDistributor.connection and the mod list are shared state, so each test starts the host
 * before its first packet.
 */
package com.zallevel.modwhitelist;

import com.mojang.brigadier.CommandDispatcher;
import com.zallevel.modwhitelist.config.ServerConfig;
import com.zallevel.modwhitelist.packet.C2S.ModListPacket;

import example.Host;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.FriendlyByteBuf;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ModWhiteListTest {

    private static final Path CONFIG = Path.of("config", "mod_whitelist.json");

    private static void startServer(String config) throws IOException {
        // Clears every file in the config folder, old .bak backups included, so the backup
        // numbering checked below starts again at 1.
        for (File file : Files.createDirectories(CONFIG.getParent()).toFile().listFiles()) file.delete();
        if (config != null) Files.writeString(CONFIG, config);
        Host.start(Dist.DEDICATED_SERVER);
    }

    private static String join(String... mods) {
        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        PacketDistributor.connection = sent::writeBytes;
        PacketDistributor.sendToServer(new ModListPacket(List.of(mods)));
        return Host.receive(sent.toByteArray());
    }

    @Test
    void serverDisconnectsClientsWithForbiddenMods() throws IOException {
        startServer("{\"WhiteList\": [], \"BlackList\": [\"jei\"]}");
        // Only the blacklisted jei is named; jade passes because an empty WhiteList restricts
        // nothing.
        assertEquals("This server does not allow these mods: [jei]", join("jade", "jei"));
        assertNull(join("jade"));

        startServer("{\"WhiteList\": [\"minecraft\"], \"BlackList\": []}");
        // Sent as minecraft, zed, jade, the two unlisted mods come back as [jade, zed], sorted
        // rather than in sent order.
        assertEquals("This server does not allow these mods: [jade, zed]", join("minecraft", "zed", "jade"));
        assertNull(join("minecraft"));
    }

    @Test
    void missingConfigBecomesEmptyListsAndInvalidConfigIsBackedUp() throws IOException {
        startServer(null);
        assertNull(join("jade", "jei"));
        // Not JSON, a missing BlackList key and a non-string entry must each count as invalid.
        String[] invalid = {"not json", "{\"WhiteList\": []}", "{\"WhiteList\": [1], \"BlackList\": []}"};
        for (int i = 0; i < invalid.length; i++) {
            // Each pass expects the empty default again, whitespace ignored, so every rejected
            // file has to be replaced.
            assertEquals("{\"WhiteList\":[],\"BlackList\":[]}", Files.readString(CONFIG).replaceAll("\\s", ""));
            Files.writeString(CONFIG, invalid[i]);
            ServerConfig.init();
            // The i-th bad file is backed up as mod_whitelist-(i+1).json.bak, so "not json" lands
            // in mod_whitelist-1.json.bak.
            assertEquals(invalid[i], Files.readString(CONFIG.resolveSibling("mod_whitelist-" + (i + 1) + ".json.bak")));
        }
    }

    @Test
    void reloadCommandRereadsConfigForOperatorsOnly() throws IOException {
        startServer(null);
        CommandDispatcher<CommandSourceStack> dispatcher = NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(new CommandDispatcher<>())).getDispatcher();
        Files.writeString(CONFIG, "{\"WhiteList\": [\"minecraft\"], \"BlackList\": [\"jei\"]}");
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        // At level 0 the command is refused with an exception, and the BlackList stays empty, so
        // the new file was not read.
        assertThrows(IllegalArgumentException.class, () -> dispatcher.execute("mwl reload", new CommandSourceStack(0, null)));
        assertEquals(List.of(), ServerConfig.getBlackList());

        dispatcher.execute("mwl reload", new CommandSourceStack(4, new PrintStream(console)));
        assertEquals(List.of(List.of("minecraft"), List.of("jei")), List.of(ServerConfig.getWhiteList(), ServerConfig.getBlackList()));
        // Expects a line such as "ModWhiteList config reloaded in 3.14 ms": any digits, a point,
        // two digits, then a line break.
        assertTrue(console.toString().matches("ModWhiteList config reloaded in \\d+\\.\\d\\d ms\\R"));
    }

    @Test
    void clientSendsItsSortedModListOnLogin() {
        Host.start(Dist.CLIENT, "jei");
        // The host adds minecraft, neoforge and mod_whitelist before jei, so this order shows the
        // mod sorts its list.
        assertEquals(List.of("jei", "minecraft", "mod_whitelist", "neoforge"), ModWhiteList.modList);

        ByteArrayOutputStream sent = new ByteArrayOutputStream();
        PacketDistributor.connection = sent::writeBytes;
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
        FriendlyByteBuf buf = new FriendlyByteBuf(sent.toByteArray());
        // A packet is its id string then its body, so the id read first picks the codec that
        // decodes the rest.
        assertEquals(new ModListPacket(ModWhiteList.modList), PayloadRegistrar.codec(buf.readUtf()).decode(buf));
        assertNull(Host.receive(sent.toByteArray())); // an integrated server, which loads no config
    }
}
