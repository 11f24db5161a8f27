// Stand-in for Minecraft's server.
package net.minecraft.server;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.server.level.ServerPlayer;

public class MinecraftServer {
    /**
     * Filled as each ServerPlayer stub is built; the game adds players to its list on login.
     */
    public final List<ServerPlayer> players = new ArrayList<>();
    private final boolean dedicated;

    public MinecraftServer(boolean dedicated) { this.dedicated = dedicated; }
    public int m_7416_() { return players.size(); }
    public boolean m_6982_() { return dedicated; }
}
