// Stand-in for NeoForge's payload context, handed in by the host.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.chat.Component;

public interface IPayloadContext {
    default void enqueueWork(Runnable task) {
        // Runs at once, while NeoForge queues it for the main thread.
        task.run();
    }

    void disconnect(Component reason);
}
