// Stand-in for Epic Fight's AnimationPlayer: plays one animation.
package yesman.epicfight.api.animation;

public class AnimationPlayer {
    private final AnimationAccessor animation;

    public AnimationPlayer(AnimationAccessor animation) { this.animation = animation; }
    public AnimationAccessor getAnimation() { return animation; }
}
