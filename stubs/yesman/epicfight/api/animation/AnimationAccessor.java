// Stand-in for Epic Fight's animation accessor: reads as the id.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.animation.types.StaticAnimation;

public class AnimationAccessor {
    private final StaticAnimation animation;

    public AnimationAccessor(StaticAnimation animation) { this.animation = animation; }
    public StaticAnimation get() { return animation; }

    @Override
    public String toString() { return animation.id; }
}
