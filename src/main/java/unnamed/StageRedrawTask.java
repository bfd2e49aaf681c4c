/*
 * Defers a stage animation: running it calls StageAnimator.animate with the stored stage index and
 * a fixed 1.0f argument.
 */
package unnamed;

public final class StageRedrawTask implements Runnable
{
    final GameActivity activity;
    private int stageIndex;
    
    public StageRedrawTask(final GameActivity activity, final int stageIndex) {
        this.activity = activity;
        this.stageIndex = stageIndex;
    }
    
    @Override
    public final void run() {
        StageAnimator.animate(this.stageIndex, 1.0f);
    }
}
