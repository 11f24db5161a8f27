// Stand-in for Minecraft's client: its player, sounds, and the server it plays on.
package net.minecraft.client;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    private final SoundManager soundManager = new SoundManager();
    /** player: null outside a world */
    public LocalPlayer f_91074_;
    /** The server this client plays on: the other end of its connection. */
    public MinecraftServer server;

    public static Minecraft m_91087_() { return INSTANCE; }
    public SoundManager m_91106_() { return soundManager; }
}
