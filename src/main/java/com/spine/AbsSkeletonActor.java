package com.spine;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Animation;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.EventData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.esotericsoftware.spine.utils.SkeletonActor;

/**
 * Actor that plays one Spine skeleton on track 0. The world is y-down, so the skeleton is drawn
 * with a negative y scale. Listeners get the track index and loop count of the older runtime
 * instead of the track entry.
 */
public abstract class AbsSkeletonActor extends SkeletonActor {

	/**
	 * One renderer serves all actors.
	 */
	private static SkeletonRenderer renderer = new SkeletonRenderer();

	/**
	 * Subclass and override only the callbacks needed; each one does nothing here.
	 */
	public static class SkeletonListener {
		/**
		 * Set by addSkeletonListener to the actor the listener is added to.
		 */
		protected AbsSkeletonActor actor;

		public void start(int trackIndex) {
		}

		public void end(int trackIndex) {
		}

		public void complete(int trackIndex, int loopCount) {
		}

		public void event(int trackIndex, Event event) {
		}
	}

	protected void initSkeleton(SkeletonData data, float scale) {
		Skeleton skeleton = new Skeleton(data);
		// The negative y scale does the y-down flip for the whole skeleton.
		skeleton.setScale(scale, -scale);
		setRenderer(renderer);
		setSkeleton(skeleton);
		// No mix durations are set, so a change of animation cuts without blending.
		setAnimationState(new AnimationState(new AnimationStateData(data)));
	}

	public void addSkeletonListener(final SkeletonListener listener) {
		// If the same listener is added to a second actor, actor holds only the last one.
		listener.actor = this;
		getAnimationState().addListener(new AnimationState.AnimationStateAdapter() {
			@Override
			public void start(AnimationState.TrackEntry entry) {
				listener.start(entry.getTrackIndex());
			}

			@Override
			public void end(AnimationState.TrackEntry entry) {
				listener.end(entry.getTrackIndex());
			}

			@Override
			public void complete(AnimationState.TrackEntry entry) {
				// Completed passes so far; a 2 s clip at a track time of 4 s gives 2.
				float duration = entry.getAnimationEnd() - entry.getAnimationStart();
				// A clip of zero length reports 1, which avoids dividing by zero.
				int loopCount = duration > 0 ? (int) (entry.getTrackTime() / duration) : 1;
				listener.complete(entry.getTrackIndex(), loopCount);
			}

			@Override
			public void event(AnimationState.TrackEntry entry, Event event) {
				listener.event(entry.getTrackIndex(), event);
			}
		});
	}

	public void setAnimation(String name, boolean loop) {
		// Replaces whatever plays on track 0; Spine throws IllegalArgumentException for an unknown
		// name.
		getAnimationState().setAnimation(0, name, loop);
	}

	public String[] getAnimNames() {
		Array<Animation> animations = getSkeleton().getData().getAnimations();
		String[] names = new String[animations.size];
		for (int i = 0; i < names.length; i++) {
			// The names come in the skeleton data's order.
			names[i] = animations.get(i).getName();
		}
		return names;
	}

	/**
	 * Null when the skeleton has no event of that name.
	 */
	public EventData findEvent(String name) {
		return getSkeleton().getData().findEvent(name);
	}
}
