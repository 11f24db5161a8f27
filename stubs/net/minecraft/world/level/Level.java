// Stand-in for Minecraft's Level: a world side and its entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level {
    public final List<Entity> entities = new ArrayList<>();
    /** The server that runs this level, null on the client. */
    public final MinecraftServer server;

    public Level(MinecraftServer server) { this.server = server; }
    public boolean m_5776_() { return server == null; }

    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB box, Predicate<? super T> test) {
        return entities.stream().filter(type::isInstance).map(type::cast)
                .filter(entity -> entity.m_20191_().m_82381_(box) && test.test(entity)).toList();
    }
}
