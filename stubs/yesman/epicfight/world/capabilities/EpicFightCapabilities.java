// Stand-in for Epic Fight's EpicFightCapabilities.
package yesman.epicfight.world.capabilities;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.server.level.ServerPlayer;
import yesman.epicfight.world.capabilities.entitypatch.player.ServerPlayerPatch;

public class EpicFightCapabilities {
    private static final Map<ServerPlayer, ServerPlayerPatch> PATCHES = new WeakHashMap<>();

    /**
     * Always gives a patch and never null, unlike Epic Fight's capability lookup.
     */
    public static ServerPlayerPatch getServerPlayerPatch(ServerPlayer player) {
        return PATCHES.computeIfAbsent(player, p -> new ServerPlayerPatch());
    }
}
