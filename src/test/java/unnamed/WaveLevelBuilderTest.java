/*
 * Builds stages with WaveLevelBuilder on a GLStandIn and checks the level rules: delay scale,
 * break delay, map type, live texture counts, boss lines in the waves, and the grid's empty rows,
 * targets and decor. checkWaves reads each cell's creature, type and delay, and counts the "Beacon
 * increased" messages logged under the Randomizer tag. checkCells walks the CellTracker's initial
 * and current states row by row. Each level is built twice with the same builder, checking that
 * the second load frees the first one's tiles and still keeps every rule.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class WaveLevelBuilderTest
{
    /**
     * The textures one loadLevel leaves live besides the map's tiles.
     */
    private static final int LEVEL_TEXTURES = 23;
    // the lines that each boss line may take, by the boss type (the number of its lines)
    private static final int[][][] BOSS_LINE_RANGES = {
        {},
        { { 1, 6 } },
        { { 1, 3 }, { 4, 6 } },
        { { 1, 2 }, { 3, 4 }, { 5, 6 } },
        { { 1, 2 }, { 3, 3 }, { 4, 4 }, { 5, 6 } },
        { { 1, 1 }, { 2, 2 }, { 3, 4 }, { 5, 5 }, { 6, 6 } }
    };

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void activityRebuildsATenthStageWithItsBoss() {
        final GameActivity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        final GLStandIn gpu = new GLStandIn();
        game.renderer.onSurfaceCreated(gpu.gl, null);
        final int live = gpu.liveTextures.size();

        // Stage 10 has one boss line, so exactly one cell should carry the boss creature, 999.
        new StageRedrawTask(game, 10).run();

        int bosses = 0;
        for (final Cell cell : game.levelBuilder.cells.cells) {
            bosses += cell.creature == 999 ? 1 : 0;
        }
        assertEquals(1, bosses);
        // the earlier stage's textures and tiles are freed as the new ones load
        assertEquals(live, gpu.liveTextures.size());
    }

    @Test
    public void stagesFollowTheLevelRulesAndBuildTheSameTwice() {
        // The arrays are read across by index: level 30 expects 4 targets, map 2 and two boss
        // lines.
        final int[] levels = { 1, 10, 30, 60, 100, 200, 301 };
        final int[] targets = { 3, 3, 4, 6, 7, 9, 9 };
        final int[] maps = { 0, 0, 2, 0, 4, 4, 0 };
        final int[] bossLines = { 0, 1, 2, 3, 4, 5, 0 };
        for (int i = 0; i < levels.length; i++) {
            final GLStandIn gpu = new GLStandIn();
            final WaveLevelBuilder builder = new WaveLevelBuilder();
            // Maps above 1 load 8 tiles, and the others load 6.
            final int tiles = maps[i] > 1 ? 8 : 6;
            for (int build = 1; build <= 2; build++) {
                ShadowLog.clear();
                builder.loadLevel(gpu.gl, this.context, 1.0f, levels[i], new LevelInfo(), 0);
                final String at = "level " + levels[i] + ", build " + build;

                // For example, level 100 gives 1.8 and level 301 gives about 1.398; the floor of
                // 0.5 is reached at level 750.
                assertEquals(at, Math.max(0.5f, 2.0f - levels[i] / 500.0f), builder.delayScale, 1e-6f);
                assertEquals(at, levels[i] > 300 ? 8.0f : 7.0f, builder.minBreakDelay, 0.0f);
                assertEquals(at, maps[i], builder.mapType);
                // the earlier load's tiles are freed; its other textures are releaseLevel's to free
                assertEquals(at, build * LEVEL_TEXTURES + tiles, gpu.liveTextures.size());
                this.checkWaves(at, builder, bossLines[i]);
                this.checkCells(at, builder.cells.tracker, targets[i]);
            }
        }
    }

    @Test
    public void hardModeAddsATarget() {
        // The flag is static, so the finally resets it even if the check fails.
        GameActivity.hardMode = true;
        try {
            final WaveLevelBuilder builder = new WaveLevelBuilder();
            builder.loadLevel(new GLStandIn().gl, this.context, 1.0f, 1, new LevelInfo(), 0);
            this.checkCells("hard mode", builder.cells.tracker, 4);
        }
        finally {
            GameActivity.hardMode = false;
        }
    }

    private void checkWaves(final String at, final WaveLevelBuilder builder, final int bossLines) {
        int markers = 0;
        for (final ShadowLog.LogItem item : ShadowLog.getLogsForTag("Randomizer")) {
            markers += item.msg.equals("Beacon increased") ? 1 : 0;
        }
        int breaks = 0;
        int lines = 0;
        for (final Cell cell : builder.cells.cells) {
            // Delays at or above minBreakDelay are breaks of at most 10, and every other delay
            // lies below delayScale.
            if (cell.delay >= builder.minBreakDelay) {
                assertTrue(at, cell.delay <= 10.0f);
                breaks++;
            }
            else {
                assertTrue(at, cell.delay >= 0.0f && cell.delay < builder.delayScale);
            }
            if (cell.creature == 10 || cell.creature == 12) {
                // lines counts the boss cells as they appear, so the nth boss cell is checked
                // against the nth range.
                final int[] range = BOSS_LINE_RANGES[bossLines][lines++];
                assertTrue(at + ", line " + cell.type, cell.type >= range[0] && cell.type <= range[1]);
            }
            else {
                assertTrue(at, cell.type >= 0 && cell.type < 8);
            }
        }
        assertEquals(at, bossLines, lines);
        // each marker but the last makes the next creature wait; the boss and its first line wait too
        assertEquals(at, bossLines > 0 ? markers : markers - 1, breaks);
    }

    private void checkCells(final String at, final CellTracker tracker, final int targets) {
        int emptyRows = 0;
        int targetCount = 0;
        int decor = 0;
        for (int row = 0; row < tracker.rowCount; row++) {
            boolean empty = false;
            for (int col = 0; col < tracker.rowLengths[row]; col++) {
                final int initial = tracker.initialStates[row][col];
                final int state = tracker.cellStates[row][col];
                if (initial == 0) {
                    empty = true;
                    // An empty cell never falls in the last two columns of its row.
                    assertTrue(at, col < tracker.rowLengths[row] - 2);
                }
                targetCount += initial == 3 ? 1 : 0;
                // States 4 to 7 are decor, placed only on cells whose initial state is 1; every
                // other cell keeps its initial state.
                if (state >= 4) {
                    assertTrue(at, state <= 7 && initial == 1);
                    decor++;
                }
                else {
                    assertEquals(at, initial, state);
                }
            }
            emptyRows += empty ? 1 : 0;
        }
        // Two or three rows hold an empty cell, and the decor count lies between 5 and 9.
        assertTrue(at, emptyRows == 2 || emptyRows == 3);
        assertEquals(at, targets, targetCount);
        assertTrue(at, decor >= 5 && decor <= 9);
    }
}
