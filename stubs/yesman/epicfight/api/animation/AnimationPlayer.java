// Stand-in for Epic Fight's AnimationPlayer.
package yesman.epicfight.api.animation;

import java.util.function.Supplier;

import yesman.epicfight.api.animation.types.StaticAnimation;

public class AnimationPlayer {
    private final StaticAnimation animation;

    public AnimationPlayer(StaticAnimation animation) { this.animation = animation; }
    public Supplier<StaticAnimation> getAnimation() { return () -> animation; }
}
