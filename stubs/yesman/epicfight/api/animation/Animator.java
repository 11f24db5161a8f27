// Stand-in for Epic Fight's Animator: what a player is playing. The game's part calls
// playAnimation.
package yesman.epicfight.api.animation;

import yesman.epicfight.api.animation.types.StaticAnimation;

public class Animator {
    private AnimationPlayer player;

    public void playAnimation(String id) { player = new AnimationPlayer(new AnimationAccessor(new StaticAnimation(id))); }
    public AnimationPlayer getPlayerFor(AnimationAccessor animation) { return player; } // null when nothing plays
}
