// Stand-in for the mod loader's information on one loaded mod.
package net.neoforged.neoforgespi.language;

public interface IModInfo {
    String getModId();
}
