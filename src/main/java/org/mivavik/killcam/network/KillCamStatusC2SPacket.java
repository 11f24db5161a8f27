/*
 * Carries one boolean from a client to the server and, on arrival, hands the sender's kill cam
 * state to EntityEvent.
 */
package org.mivavik.killcam.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.mivavik.killcam.event.EntityEvent;

/**
 * Client to server: whether the sender's kill cam overlay is active.
 */
public class KillCamStatusC2SPacket {
    private final boolean active;

    public KillCamStatusC2SPacket(boolean active) {
        this.active = active;
    }

    public KillCamStatusC2SPacket(FriendlyByteBuf buf) {
        this.active = buf.readBoolean();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(active);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // Work is deferred to the game's main thread, since network handlers run on the network
        // thread.
        ctx.get().enqueueWork(() -> {
            ServerPlayer sender = ctx.get().getSender();
            // A packet without a sending player changes nothing.
            if (sender != null) {
                EntityEvent.setPlayerKillCamState(sender.m_20148_(), active);
            }
        });
        // Marked handled at once, while the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}
