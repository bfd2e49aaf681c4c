/*
 * Holds animation step state: an active flag, a frame counter, progress and duration, integer
 * start coordinates and a two-element index array. All of it starts inactive and zeroed.
 */
package unnamed;

final class Tween
{
    final GameActivity activity;
    public boolean active;
    public int frame;
    public int[] indices;
    public float progress;
    public float duration;
    public int startX;
    public int startY;
    
    Tween(final GameActivity activity) {
        this.activity = activity;
        this.active = false;
        this.frame = 0;
        this.progress = 0.0f;
        this.duration = 0.0f;
        this.startX = 0;
        this.startY = 0;
        this.indices = new int[2];
    }
}
