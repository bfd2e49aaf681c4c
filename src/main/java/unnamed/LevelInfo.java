package unnamed;

/**
 * The creature table that loadLevel fills its waves from, one row a creature. Creatures 10 and 12
 * are the boss lines: they are restricted, so they join waves only in game modes 2 and 4.
 */
public final class LevelInfo
{
    static final class Creature
    {
        final int minLevel;
        final float strength;
        final boolean restricted;

        Creature(final int minLevel, final float strength, final boolean restricted) {
            this.minLevel = minLevel;
            this.strength = strength;
            this.restricted = restricted;
        }
    }

    final Creature[] creatures = {
        new Creature(1, 4.0f, false),
        new Creature(1, 6.0f, false),
        new Creature(3, 9.0f, false),
        new Creature(5, 12.0f, false),
        new Creature(8, 16.0f, false),
        new Creature(12, 22.0f, false),
        new Creature(18, 30.0f, false),
        new Creature(25, 40.0f, false),
        new Creature(35, 55.0f, false),
        new Creature(50, 75.0f, false),
        new Creature(10, 20.0f, true),
        new Creature(70, 100.0f, false),
        new Creature(10, 25.0f, true)
    };
    final int count = this.creatures.length;
}
