/*
 * Owns the mod's single network channel. register gives the zoom packet (server to client) and the
 * status packet (client to server) their IDs. sendToVisiblePlayers sends a zoom packet to the
 * killer and the players near the dead entity, and sendToServer sends any registered message to
 * the server.
 */
package org.mivavik.killcam.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

public class KillCamNetworkManager {
    /**
     * The client and the server checks accept only an equal string, so both sides must report this
     * same version.
     */
    private static final String PROTOCOL_VERSION = "1";

    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            ResourceLocation.fromNamespaceAndPath("killcam", "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public static void register() {
        // IDs 0 and 1 must match on client and server, and the channel refuses a message class not
        // registered here.
        INSTANCE.registerMessage(0, KillCamZoomPacket.class, KillCamZoomPacket::encode, KillCamZoomPacket::new, KillCamZoomPacket::handle);
        INSTANCE.registerMessage(1, KillCamStatusC2SPacket.class, KillCamStatusC2SPacket::encode, KillCamStatusC2SPacket::new, KillCamStatusC2SPacket::handle);
    }

    public static <MSG> void sendToServer(MSG message) {
        INSTANCE.sendToServer(message);
    }

    /**
     * The killer always gets the packet; every other player whose box lies within radius of the
     * dead entity gets it once too.
     */
    public static void sendToVisiblePlayers(KillCamZoomPacket packet, LivingEntity deadEntity, ServerPlayer killer, double radius) {
        INSTANCE.send(PacketDistributor.PLAYER.with(() -> killer), packet);
        // Leaving the killer out here keeps it from getting the packet twice.
        for (ServerPlayer player : deadEntity.m_9236_().m_6443_(ServerPlayer.class, deadEntity.m_20191_().m_82400_(radius), p -> p != killer)) {
            INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), packet);
        }
    }
}
