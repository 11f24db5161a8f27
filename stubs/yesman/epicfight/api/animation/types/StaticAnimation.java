// Stand-in for Epic Fight's StaticAnimation: an animation by id.
package yesman.epicfight.api.animation.types;

import yesman.epicfight.api.animation.AnimationAccessor;

public class StaticAnimation {
    public final String id;

    public StaticAnimation(String id) { this.id = id; }
    public AnimationAccessor getRealAnimation() { return new AnimationAccessor(this); }
}
