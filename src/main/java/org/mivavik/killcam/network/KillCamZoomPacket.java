package org.mivavik.killcam.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: start the kill cam's zoom, overlay and sound for this many ticks.
 */
public class KillCamZoomPacket {
    private final int durationTicks;

    public KillCamZoomPacket(int durationTicks) {
        this.durationTicks = durationTicks;
    }

    public KillCamZoomPacket(FriendlyByteBuf buf) {
        this.durationTicks = buf.readInt();
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeInt(durationTicks);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> ClientPacketHandler.handleZoomPacket(durationTicks));
        ctx.get().setPacketHandled(true);
    }
}
