/*
 * Reports, for each Long tick, whether the owning MeFragment has its animationCancelled flag set;
 * the tick value itself is ignored.
 */
package unnamed;

import io.reactivex.functions.Predicate;

public final class BubbleStopCondition implements Predicate<Long> {
    final MeFragment fragment;

    public BubbleStopCondition(MeFragment meFragment) {
        fragment = meFragment;
    }

    @Override
    public final boolean test(Long tick) {
        return fragment.animationCancelled;
    }
}
