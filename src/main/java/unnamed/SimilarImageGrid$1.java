package unnamed;

import java.util.TimerTask;

/**
 * A TimerTask used only as a Runnable for View.post. It rebuilds the grid on the UI thread.
 */
final class SimilarImageGrid$1 extends TimerTask
{
    final /* synthetic */ SimilarImageGrid this$0;

    SimilarImageGrid$1(final SimilarImageGrid grid) {
        super();
        this.this$0 = grid;
    }
    
    @Override
    public final void run() {
        SimilarImageGrid.access$000(this.this$0);
    }
}
