/*
 * Groups the mutable state of one player record: flags, counters, four-slot int and float arrays,
 * a two-element count array and several long time and stamp fields, with a reference back to the
 * activity. The constructor gives every field a starting value. locked starts true and alpha
 * starts at 1; every other number, flag and time starts at zero or false.
 */
package unnamed;

final class PlayerState
{
    final GameActivity activity;
    public boolean active;
    float alpha;
    public boolean done;
    public int[] slots;
    public float[] amounts;
    public float weight;
    public int count;
    public int[] counts;
    public float speedX;
    public float speedY;
    public float progress;
    public int index;
    public int level;
    public boolean locked;
    public int mode;
    public int total;
    public float[] rates;
    public boolean flagX;
    public boolean flagY;
    public float ratio;
    public boolean unlocked;
    public float scale;
    public boolean flagZ;
    public long timeA;
    public long timeB;
    public long timeC;
    public long timeD;
    public long timeE;
    public long timeF;
    public long timeG;
    public long stampA;
    public long stampB;
    
    PlayerState(final GameActivity activity) {
        this.activity = activity;
        this.active = false;
        this.level = 0;
        this.count = 0;
        // slots, rates and amounts all have four entries, while counts has two, so an index into
        // counts must stay below 2.
        this.slots = new int[4];
        this.rates = new float[] { 0.0f, 0.0f, 0.0f, 0.0f };
        this.amounts = new float[] { 0.0f, 0.0f, 0.0f, 0.0f };
        this.ratio = 0.0f;
        this.progress = 0.0f;
        this.index = 0;
        this.speedX = 0.0f;
        this.speedY = 0.0f;
        // Unlike the other flags, locked starts true, and unlocked starts false beside it.
        this.locked = true;
        this.mode = 0;
        this.timeA = 0L;
        this.counts = new int[2];
        this.timeB = 0L;
        this.scale = 0.0f;
        this.stampA = 0L;
        this.stampB = 0L;
        this.alpha = 1.0f;
        this.timeC = 0L;
        this.unlocked = false;
        this.timeD = 0L;
        this.weight = 0.0f;
        this.flagX = false;
        this.flagY = false;
        this.timeE = 0L;
        this.timeF = 0L;
        this.flagZ = false;
        this.total = 0;
        this.done = false;
        this.timeG = 0L;
    }
}
