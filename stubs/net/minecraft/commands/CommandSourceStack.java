// Stand-in for Minecraft's command source: a permission level and a console.
package net.minecraft.commands;

import java.io.PrintStream;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

public record CommandSourceStack(int permissionLevel, PrintStream console) {

    public boolean hasPermission(int level) {
        return permissionLevel >= level;
    }

    public void sendSuccess(Supplier<Component> message, boolean allowLogging) {
        console.println(message.get().getString());
    }
}
