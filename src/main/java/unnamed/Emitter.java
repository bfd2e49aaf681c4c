/*
 * Holds a count, speed and timer, all zeroed at the start, plus a two-element slot array, with a
 * reference back to the activity.
 */
package unnamed;

final class Emitter
{
    final GameActivity activity;
    public int count;
    public int[] slots;
    public float speed;
    public float timer;
    
    Emitter(final GameActivity activity) {
        this.activity = activity;
        this.count = 0;
        this.speed = 0.0f;
        this.timer = 0.0f;
        this.slots = new int[2];
    }
}
