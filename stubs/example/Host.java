// Example host: does the game's and the mod loader's part, as a server or a client on loopback.
package example;

import com.mojang.brigadier.CommandDispatcher;
import com.zallevel.modwhitelist.ModWhiteList;

import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.FriendlyByteBuf;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.event.lifecycle.FMLClientSetupEvent;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class Host {

    public static void main(String[] args) throws IOException {
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 25565;
        if (args[0].equals("client")) {
            start(Dist.CLIENT, Arrays.stream(args).skip(2).toArray(String[]::new));
            try (Socket socket = new Socket(InetAddress.getLoopbackAddress(), port)) {
                PacketDistributor.connection = new PrintStream(socket.getOutputStream(), true)::writeBytes;
                NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
                socket.shutdownOutput();
                String reason = new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
                System.out.println(reason.isEmpty() ? "Joined the server" : "Disconnected: " + reason);
            }
            return;
        }
        start(Dist.DEDICATED_SERVER);
        CommandDispatcher<CommandSourceStack> dispatcher = NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(new CommandDispatcher<>())).getDispatcher();
        ServerSocket listener = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        new Thread(() -> accept(listener)).start();
        System.out.println("Server listening on " + listener.getLocalSocketAddress());
        Scanner console = new Scanner(System.in);
        while (console.hasNextLine()) {
            try {
                dispatcher.execute(console.nextLine().replaceFirst("^/", ""), new CommandSourceStack(4, System.out));
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
        }
    }

    /**
     * Each call clears and refills the mod list and constructs the mod again, unlike NeoForge,
     * which loads mods once per launch.
     */
    public static void start(Dist dist, String... mods) {
        FMLEnvironment.dist = dist;
        ModList.get().getMods().clear();
        Stream.concat(Stream.of("minecraft", "neoforge", "mod_whitelist"), Stream.of(mods)).forEach(id -> ModList.get().getMods().add(() -> id));
        IEventBus modBus = BusBuilder.builder().build();
        new ModWhiteList(modBus);
        modBus.post(new RegisterPayloadHandlersEvent());
        if (dist == Dist.CLIENT) modBus.post(new FMLClientSetupEvent());
    }

    public static String receive(byte[] packet) {
        String[] reason = {null};
        PayloadRegistrar.receive(new FriendlyByteBuf(packet), message -> reason[0] = message.getString());
        return reason[0];
    }

    private static void accept(ServerSocket listener) {
        while (true) {
            try (Socket socket = listener.accept()) {
                String reason = receive(socket.getInputStream().readAllBytes());
                if (reason != null) socket.getOutputStream().write(reason.getBytes(StandardCharsets.UTF_8));
                System.out.println(socket.getRemoteSocketAddress() + (reason == null ? " joined the game" : " was disconnected: " + reason));
            } catch (IOException e) {
                System.out.println("Connection failed: " + e);
            }
        }
    }
}
