package unnamed;

public final class BubbleStopCondition implements Condition2<Long> {
    final MeFragment fragment;

    public BubbleStopCondition(MeFragment meFragment) {
        fragment = meFragment;
    }

    @Override
    public final boolean check() {
        return fragment.animationCancelled;
    }
}
