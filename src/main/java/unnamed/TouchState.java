/*
 * Records one touch gesture: whether it is active, its pointer id, its start position and time,
 * the last x and time seen, and a count.
 */
package unnamed;

final class TouchState
{
    final GameActivity activity;
    public boolean active;
    public float lastX;
    public long lastTime;
    public int count;
    public int pointerId;
    public float startX;
    public float startY;
    public long startTime;
    
    TouchState(final GameActivity activity) {
        this.activity = activity;
        this.active = false;
        // Android pointer ids are never negative, so -1 cannot match a real pointer.
        this.pointerId = -1;
        this.startX = 0.0f;
        this.startY = 0.0f;
        this.startTime = 0L;
        this.lastX = 0.0f;
        this.lastTime = -1L;
        this.count = 0;
    }
}
