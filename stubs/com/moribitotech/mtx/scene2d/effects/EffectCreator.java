// Stand-in for the MTX framework (com.moribitotech.mtx), written from this game's calls.
package com.moribitotech.mtx.scene2d.effects;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Short effects that end where they began. In each, duration is the time of one step, after
 * (if not null) runs when the effect ends and clearActions stops the actor's other actions
 * first. The actor stays where it is.
 */
public class EffectCreator {

    /**
     * Scale and rotation an actor had before its unfinished effect: an effect restarted
     * mid-way (e.g. after Actor.clearActions() on a quick second tap) returns there too.
     */
    private static final Map<Actor, float[]> restState = new WeakHashMap<>();

    /** Scale By, Then back to Original: scales to scaleRatio times its scale, then back. */
    public static void create_SC_BTO(Actor actor, float scaleRatioX, float scaleRatioY, float duration,
            Action after, boolean clearActions) {
        float[] rest = begin(actor, clearActions);
        SequenceAction effect = Actions.sequence(
                Actions.scaleTo(rest[0] * scaleRatioX, rest[1] * scaleRatioY, duration),
                Actions.scaleTo(rest[0], rest[1], duration));
        end(actor, effect, after);
    }

    /**
     * Shake: rotates to shakeAngle, then as far to the other side, then comes to rest.
     * originalAngle is the resting angle relative to the rotation the actor had when the effect
     * began, so 0 ends where it began (a rotated actor stays rotated).
     */
    public static void create_SHK(Actor actor, float shakeAngle, float originalAngle, float duration,
            Action after, boolean clearActions) {
        float[] rest = begin(actor, clearActions);
        float endAngle = rest[2] + originalAngle;
        SequenceAction effect = Actions.sequence(
                Actions.rotateTo(shakeAngle, duration),
                Actions.rotateTo(2 * endAngle - shakeAngle, duration),
                Actions.rotateTo(endAngle, duration));
        end(actor, effect, after);
    }

    private static float[] begin(Actor actor, boolean clearActions) {
        if (clearActions) {
            actor.clearActions();
        }
        return restState.computeIfAbsent(actor, a -> new float[] {a.getScaleX(), a.getScaleY(), a.getRotation()});
    }

    private static void end(final Actor actor, SequenceAction effect, Action after) {
        effect.addAction(Actions.run(() -> restState.remove(actor)));
        if (after != null) {
            effect.addAction(after);
        }
        actor.addAction(effect);
    }
}
