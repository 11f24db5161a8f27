// Stand-in for Forge's SimpleChannel: each message is written and read back; one to a player
// reaches this client only if it plays that player, and is kept in received.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    private final Map<Class<?>, Message<?>> messages = new HashMap<>();
    public final Map<ServerPlayer, List<Object>> received = new HashMap<>();

    /**
     * The index is ignored and messages are keyed by class alone, so registering a class twice
     * replaces its codec and handler.
     */
    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        messages.put(messageType, new Message<>(encoder, decoder, messageConsumer));
    }

    public <M> void sendToServer(M message) {
        LocalPlayer self = Minecraft.m_91087_().f_91074_;
        deliver(message, Minecraft.m_91087_().server.players.stream().filter(p -> p.uuid.equals(self.uuid)).findFirst().orElseThrow(), true);
    }

    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        ServerPlayer player = (ServerPlayer) target.target();
        received.computeIfAbsent(player, p -> new ArrayList<>()).add(message);
        LocalPlayer self = Minecraft.m_91087_().f_91074_;
        // The handler runs at once on this thread, and only if the local player is the target;
        // Forge sends it over the connection instead.
        deliver(message, null, self != null && self.uuid.equals(player.uuid));
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, ServerPlayer sender, boolean arrives) {
        Message<M> type = (Message<M>) messages.get(message.getClass());
        if (type == null) throw new IllegalArgumentException("Message not registered: " + message.getClass());
        FriendlyByteBuf buffer = new FriendlyByteBuf(Unpooled.buffer());
        type.encoder().accept(message, buffer);
        M copy = type.decoder().apply(buffer);
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        if (arrives) type.handler().accept(copy, () -> context);
    }

    private record Message<M>(BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }
}
