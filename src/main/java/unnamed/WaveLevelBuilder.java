/*
 * Generates one randomized level and loads its textures. loadLevel turns the level number into
 * timeouts, a map set and a strength budget, picks a mix of weak and strong creatures from
 * LevelInfo, splits them into waves of rising power separated by -1 marker entries, appends a boss
 * group on every tenth level, and writes the result as Cell spawn records (creature, row, delay)
 * into a new CellGrid. It then marks empty, target and decoration cells in that grid's tracker,
 * scales the tracker's positions and uploads the map tiles and shared sprites through GL10.
 * releaseLevel frees the shared sprites; the tile and side quads are freed by the next loadLevel.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import cellplanethd.apk.R;

public final class WaveLevelBuilder
{
  /**
   * Read from GameActivity once, when the builder is constructed. Every pixel size and position
   * below multiplies a design-size value by it and truncates to int, so the sprites built here
   * keep whatever scale was current at construction.
   */
  final float scale = GameActivity.scaleFactor;
  /**
   * Starting point of the strength budget that loadLevel grows once per level step. With level 0
   * the loop never runs and the budget stays 120.
   */
  final float baseStrength = 120.0F;
  final float strengthFactor = 3.0F;
  final float beaconFactor = 10.0F;
  final int waveLimit = 50;
  final int creatureLimit = 20;
  CellGrid cells;
  int minWaves = 7; // min waves
  int maxWaves = 10; // max waves
  float minBreakDelay = 7.0F; // min delay after a wave break
  /**
   * Upper bound of the delay after a wave break. The delay is drawn from [minBreakDelay,
   * maxDelay), and the first boss line also forces the cell before it to this same value, 10.
   */
  final float maxDelay = 10.0F;
  /**
   * Lower bound of the usual delay between creatures. The delay is drawn from [minDelay,
   * delayScale).
   */
  final float minDelay = 0.0F;
  float delayScale = 2.0F; // max random delay between creatures
  final int maxSpawnSlot = 5;
  final int emptyCellStartRow = 8;
  final int emptyCellLimit = 3;
  final float rowPowerBonus = 10.0F;
  final int spawnRange = 50;
  final int spawnExtra = 2;
  final int spawnExtraInterval = 3;
  final int spawnExtraAmount = 3;
  final int scoreRange = 50;
  final int minScoreBonus = 5;
  final int maxScoreBonus = 9;
  final int scoreAmount = 3;
  /**
   * Per-level factor for the target-cell count above level 200. For example, level 300 gives
   * (int)(29.997) + 3 = 32, which the cap of 9 then cuts down.
   */
  final float scoreMult = 0.09999F;
  final int maxToughness = 9;
  int timeoutA = 11000; // no spawn timeout
  int timeoutB = 13000; // no spawn timeout
  int timeoutC = 25000; // no spawn timeout
  int timeoutD = 30000; // no spawn timeout
  final int scoreLimit = 10000;
  public final String[][] tutorialInfo = { { "Tutorial text", "line 2", "line 3" } };


  final int slotCount = 6; // slot count
  /**
   * baseX and baseY size the map tile quads in loadLevel after multiplying by the sizeScale
   * argument, not by the scale field.
   */
  int baseX = 102; // slot width
  int baseY = 117; // slot height
  int scaledX = (int)(scale * 102.0F);
  int scaledY = (int)(scale * 105.0F);
  public int mapType = 0; // map set
  /**
   * One row per map set, indexed by mapType (0 to 4). Each row holds six drawables that loadLevel
   * loads in order into the tracker's six tile sprites. Index 1 is the same platform drawable in
   * every set.
   */
  public int[][] mapTiles = { { R.drawable.cell_blood, R.drawable.platform_base, R.drawable.cell_blood_decor1, R.drawable.cell_blood_decor3, R.drawable.cell_blood_decor5, R.drawable.cell_blood_decor6 }, { R.drawable.cell_lung, R.drawable.platform_base, R.drawable.cell_lung_decor1, R.drawable.cell_lung_decor3, R.drawable.cell_lung_decor5, R.drawable.cell_lung_decor6 }, { R.drawable.cell_skin, R.drawable.platform_base, R.drawable.cell_skin_decor1, R.drawable.cell_skin_decor2, R.drawable.cell_skin_decor3, R.drawable.cell_skin_decor4 }, { R.drawable.cell_bone, R.drawable.platform_base, R.drawable.cell_bone_decor1, R.drawable.cell_bone_decor3, R.drawable.cell_bone_decor7, R.drawable.cell_bone_decor8 }, { R.drawable.cell_brain, R.drawable.platform_base, R.drawable.cell_brain_decor1, R.drawable.cell_brain_decor2, R.drawable.cell_brain_decor3, R.drawable.cell_brain_decor4 } };


  final int wallId = R.drawable.wall_main_empty;
  /**
   * The quads below are built with scaled sizes at construction. Their textures are loaded in
   * loadLevel and freed in releaseLevel.
   */
  TexturedQuad wallSprite = new TexturedQuad((int)(244.0F * scale), (int)(646.0F * scale));
  final int[] wallPos = { (int)(0.0F * scale), (int)(75.0F * scale) };
  final int towerId = R.drawable.tower_main;
  TexturedQuad towerSprite = new TexturedQuad((int)(192.0F * scale), (int)(192.0F * scale));
  final int[] towerPos = { (int)(12 * scale), (int)(306 * scale), (int)(192 * scale), (int)(192 * scale) };


  final int sideTowerId = R.drawable.tower_side;
  TexturedQuad sideTowerSprite = new TexturedQuad((int)(118.0F * scale), (int)(60.0F * scale));
  final int[] sideTowerSize = { (int)(118.0F * scale), (int)(60.0F * scale) };
  final int[][] sideTowerPositions = { { (int)(116.0F * scale), (int)(110.0F * scale) }, { (int)(116.0F * scale), (int)(280.0F * scale) }, { (int)(116.0F * scale), (int)(455.0F * scale) }, { (int)(116.0F * scale), (int)(630.0F * scale) } };
  final int activeSideTowerId = R.drawable.tower_side_active;
  TexturedQuad activeSideTowerSprite = new TexturedQuad((int)(34.0F * scale), (int)(36.0F * scale));
  final int[] activeSideTowerPos = { (int)(91.0F * scale), (int)(13.0F * scale) };
  final int[][] activeSideTowerPositions = { { (int)(108.0F * scale), (int)(78.0F * scale) }, { (int)(108.0F * scale), (int)(252.0F * scale) }, { (int)(108.0F * scale), (int)(426.0F * scale) }, { (int)(108.0F * scale), (int)(600.0F * scale) } };


  final int hexaId = R.drawable.hexa_black;
  TexturedQuad hexaSprite = new TexturedQuad((int)(102.0F * scale), (int)(117.0F * scale));
  final int targetId = R.drawable.target_circle_big;
  final int[] targetSize = { (int)(298.0F * scale), (int)(298.0F * scale) };
  TexturedQuad targetSprite = new TexturedQuad(targetSize[0], targetSize[1]);


  final int iceCubeId = R.drawable.icecube;
  final int[] iceCubeSize = { (int)(112.0F * scale), (int)(112.0F * scale) };
  TexturedQuad iceCubeSprite = new TexturedQuad(iceCubeSize[0], iceCubeSize[1]);
  final int criticalId = R.drawable.critical;
  final int[] criticalSize = { (int)(90.0F * scale), (int)(68.0F * scale) };
  TexturedQuad criticalSprite = new TexturedQuad(criticalSize[0], criticalSize[1]);
  final int warningId = R.drawable.warning;
  final int[] warningSize = { (int)(530.0F * scale), (int)(210.0F * scale) };
  TexturedQuad warningSprite = new TexturedQuad(warningSize[0], warningSize[1]);


  final int hudId = R.drawable.hud_platform_bg;
  final int[] hudSize = { (int)(140.0F * scale), (int)(154.0F * scale) };
  final int[] hudOffset = { (int)(18.0F * scale), (int)(16.0F * scale) };
  TexturedQuad hudSprite = new TexturedQuad(hudSize[0], hudSize[1]);
  final int deepId = R.drawable.deep;
  final int[] deepPos = { (int)(354.0F * scale), (int)(642.0F * scale) };
  final int[] deepSize = { (int)(164.0F * scale), (int)(78.0F * scale) };
  BarSprite deepLayer = new BarSprite(deepPos[0], deepPos[1]);
  final int deepOffset = (int)(7.24F * scale);
  final int deepStartId = R.drawable.deep_start;
  final int[] deepStartPos = { (int)(76.0F * scale), (int)(658.0F * scale) };
  final int[] deepStartOffset = { (int)(7.0F * scale), (int)(-4.0F * scale) };
  TexturedQuad deepStartSprite = new TexturedQuad(deepStartPos[0], deepStartPos[1]);
  final int deepEndId = R.drawable.deep_end;
  final int[] deepEndPos = { (int)(144.0F * scale), (int)(664.0F * scale) };
  final int[] deepEndOffset = { (int)(260.0F * scale), (int)(-5.0F * scale) };
  TexturedQuad deepEndSprite = new TexturedQuad(deepEndPos[0], deepEndPos[1]);
  /**
   * Two detail quads. loadLevel creates them only when mapType is above 1, so they stay null until
   * the first such map is loaded.
   */
  TexturedQuad[] sideSprites = new TexturedQuad[2];
  // the map's tile quads, which each new CellTracker takes over so that the next load frees them
  final TexturedQuad[] tileSprites = new TexturedQuad[6];
  final int glowId = R.drawable.platform_glow;
  TexturedQuad glowSprite = new TexturedQuad((int)(126.0F * scale), (int)(138.0F * scale));
  final int[] glowOffset = { (int)(-11.0F * scale), (int)(-10.0F * scale) };


  final int cloudId = R.drawable.deep_cloud;
  final int[] cloudPos = { (int)(320.0F * scale), (int)(632.0F * scale) };
  final int[] cloudSize = { (int)(164.0F * scale), (int)(77.0F * scale) };
  TexturedQuad cloudSprite = new TexturedQuad(cloudPos[0], cloudPos[1]);
  


  /**
   * Eight drawables, loaded one-to-one into hexaSprites by index in loadLevel.
   */
  final int[] hexaTiles = { R.drawable.hexa_black, R.drawable.hexa_cd01, R.drawable.hexa_cd02, R.drawable.hexa_cd03, R.drawable.hexa_cd04, R.drawable.hexa_cd05, R.drawable.hexa_cd06, R.drawable.hexa_cd07 };
  final int[] hexaSize = { (int)(102.0F * scale), (int)(117.0F * scale) };
  /**
   * Filled in the constructor, so loadLevel and releaseLevel can loop over all eight entries
   * without null checks.
   */
  TexturedQuad[] hexaSprites = new TexturedQuad[8];
  final int[][] hexaRects = { { (int)(2.0F * scale), (int)(82.0F * scale), (int)(102.0F * scale), (int)(102.0F * scale) }, { (int)(51.0F * scale), (int)(168.0F * scale), (int)(102.0F * scale), (int)(105.0F * scale) }, { (int)(2.0F * scale), (int)(254.0F * scale), (int)(102.0F * scale), (int)(117.0F * scale) }, { (int)(0.0F * scale), (int)(430.0F * scale), (int)(102.0F * scale), (int)(102.0F * scale) }, { (int)(51.0F * scale), (int)(516.0F * scale), (int)(102.0F * scale), (int)(105.0F * scale) }, { (int)(0.0F * scale), (int)(602.0F * scale), (int)(102.0F * scale), (int)(117.0F * scale) } };


  /**
   * The arrays from here on are indexed by mapType, one entry per map set.
   */
  final int[] bgIds = { R.drawable.bg_blood_basic, R.drawable.bg_lung_basic, R.drawable.bg_skin_basic, R.drawable.bg_bone_basic, R.drawable.bg_brain_basic };
  final boolean[] bgEnabled = new boolean[5];
  {
    bgEnabled[1] = true;
  }
  
  final int[] bgLayers = { 1, 1, 2, 2, 2 };
  final int[] bgAlphaIds = { R.drawable.bg_blood_alpha, R.drawable.bg_lung_alpha, 0, 0, 0 };
  final boolean[] bgAlphaEnabled = new boolean[5];
  {
    bgAlphaEnabled[1] = true;
  }
  
  final int[] bgLayerIds = { 0, R.drawable.bg_lung_layer, 0, 0, 0 };
  /**
   * Only entries 2 to 4 are set. loadLevel reads bgDetailIds1 and bgDetailIds2 only when mapType
   * is above 1, so the empty entries 0 and 1 are never loaded.
   */
  final int[] bgDetailIds1 = new int[5];
  {
    bgDetailIds1[2] = R.drawable.bg_skin_detail1;
    bgDetailIds1[3] = R.drawable.bg_bone_detail1;
    bgDetailIds1[4] = R.drawable.bg_brain_detail1;
  }
  
  final int[] bgDetailIds2 = new int[5];
  {
    bgDetailIds2[2] = R.drawable.bg_skin_detail2;
    bgDetailIds2[3] = R.drawable.bg_bone_detail2;
    bgDetailIds2[4] = R.drawable.bg_brain_detail2;
  }
  
  /**
   * Used as the width and height of the two side quads. The zero-size entries for maps 0 and 1 are
   * never read, because loadLevel builds side quads only for mapType 2 to 4.
   */
  final int[][] sideSpritePos1 = { new int[2], new int[2], { (int)(186.0F * scale), (int)(188.0F * scale) }, { (int)(162.0F * scale), (int)(156.0F * scale) }, { (int)(152.0F * scale), (int)(152.0F * scale) } };
  final int[][] sideSpritePos2 = { new int[2], new int[2], { (int)(358.0F * scale), (int)(290.0F * scale) }, { (int)(212.0F * scale), (int)(204.0F * scale) }, { (int)(138.0F * scale), (int)(82.0F * scale) } };
  
  /**
   * Creates the eight hexa quads up front. Their textures come later, in loadLevel.
   */
  public WaveLevelBuilder()
  {
    for (int i = 0; i < 8; i++) {
      this.hexaSprites[i] = new TexturedQuad(this.hexaSize[0], this.hexaSize[1]);
    }
  }
  
  /**
   * Rebuilds the level in a fixed order: difficulty values, creature pool, waves, boss group, Cell
   * records, tracker states, position scaling, then texture loads. level drives every difficulty
   * step. sizeScale scales the tracker's positions and the tile quad size. A mapChoice above 0
   * overrides the level-based map.
   */
  public final void loadLevel(GL10 gl, Context context, float sizeScale, int level, LevelInfo levelInfo, int mapChoice)
  {
    // Created first because every later step reads or writes this grid and its tracker (rowCount,
    // rowLengths, cellStates). Each call replaces the previous grid.
    this.cells = new CellGrid(this);

    // Reset on every load so the level-based reductions below start from the same base and do not
    // pile up across calls. For example, level 55 passes all five checks, so timeoutA becomes
    // 11000 - 2500 = 8500 and timeoutC becomes 22000 - 1500 = 20500.
    this.timeoutA = 11000;
    this.timeoutB = 13000;
    this.timeoutC = 22000;
    this.timeoutD = 25000;
    this.delayScale = 2.0F;
    this.minBreakDelay = 7.0F;


    if (level > 10)
    {
      this.timeoutA -= 500;
      this.timeoutB -= 500;
      this.timeoutC -= 500;
      this.timeoutD -= 500;
    }
    
    if (level > 20)
    {
      this.timeoutA -= 500;
      this.timeoutB -= 500;
    }
    
    if (level > 30)
    {
      this.timeoutA -= 500;
      this.timeoutB -= 500;
      this.timeoutC -= 500;
      this.timeoutD -= 500;
    }
    
    if (level > 40)
    {
      this.timeoutA -= 500;
      this.timeoutB -= 500;
    }

    if (level > 50)
    {
      this.timeoutA -= 500;
      this.timeoutB -= 500;
      this.timeoutC -= 500;
      this.timeoutD -= 500;
    }

    // level / 500 comes off the base delayScale. For example, level 100 takes off 0.2. The clamp
    // keeps delayScale at least 0.5.
    this.delayScale -= level / 500.0F;
    if (this.delayScale < 0.5F) {
      this.delayScale = 0.5F;
    }
    
    // Entries 0 to 4 map to themselves, so the lookup below picks map set 0 to 4.
    int[] mapTypeByLevel = new int[5];
    mapTypeByLevel[1] = 1;
    mapTypeByLevel[2] = 2;
    mapTypeByLevel[3] = 3;
    mapTypeByLevel[4] = 4;
    // the map changes every 10 levels and the sequence repeats every 50
    int cycle = (level - 1) / 50;
    // For example, level 57 gives cycle = 56 / 50 = 1 and index 56 / 10 - 5 = 0, so it uses map 0
    // again. Level 45 gives 44 / 10 - 0 = 4.
    this.mapType = mapTypeByLevel[(level - 1) / 10 - cycle * 5];
    // mapChoice 1 to 5 selects map 0 to 4. A value of 0 or less keeps the level-based choice.
    if (mapChoice > 0) {
      this.mapType = (mapChoice - 1);
    }
    Log.i("Cell Planet", "Map type: " + Integer.toString(this.mapType));

    // Reset here on every load, which overrides the field defaults. Levels above 300 raise the
    // minimum to 9 waves and the break delay to 8; levels above 400 raise the maximum to 11.
    this.minWaves = 8;
    this.maxWaves = 10;
    
    if (level > 300)
    {
      this.minWaves += 1;
      this.minBreakDelay += 1.0F;
    }
    
    if (level > 400) {
      this.maxWaves += 1;
    }
    
    // For each step up to 25 the budget grows by 3%, and from 26 to 50 by 1%. Every step up to
    // 1000 also adds 10. For example, level 1 gives 120 * 1.03 + 10 = 133.6, and level 2 gives
    // 133.6 * 1.03 + 10 = 147.608. Steps past 1000 change nothing.
    float targetStrength = this.baseStrength;
    
    for (int step = 0; step < level; step++)
    {
      if (step <= 25) {
        targetStrength *= 1.03F;
      } else if (step <= 50) {
        targetStrength *= 1.01F;
      }
      if (step <= 1000) {
        targetStrength += 10.0F;
      }
    }
    
    this.cells.targetStrength = targetStrength;
    Log.i("Randomizer", "Target Strength: " + Float.toString(targetStrength));
    Random random = new Random();
    

    ArrayList<SortableEntry> chosen = new ArrayList<SortableEntry>();
    ArrayList<SortableEntry> candidates = new ArrayList<SortableEntry>();
    

    // The pool takes only creatures whose minLevel is at most level. The restricted flag can also
    // exclude a creature, depending on the mode.
    int mode = GameActivity.gameMode;
    for (int idx = 0; idx < levelInfo.count; idx++)
    {
      boolean enabled = levelInfo.creatures[idx].restricted;

      // modes 2 and 4 ignore the restriction
      boolean excluded = (mode != 2) && (mode != 4) ? enabled : false;
      if ((levelInfo.creatures[idx].minLevel <= level) && (!excluded))
      {
        SortableEntry sortableEntry = new SortableEntry(this);
        sortableEntry.index = idx;
        sortableEntry.strength = levelInfo.creatures[idx].strength;
        Log.i("Space Shooter", Integer.toString(sortableEntry.index));
        Log.i("Space Shooter", Float.toString(sortableEntry.strength));
        candidates.add(sortableEntry);
      }
    }
    
    // The two picking loops below use this order to split the pool into a lower half and an upper
    // half.
    Collections.sort(candidates, new EntryDistanceComparator(this));
    // 5 to 8 creature kinds in total. The weak share is 30% to 70%, truncated. For example, total
    // 7 with nextInt giving 10 makes 60 * 7 / 100 = 4 weak and 3 strong.
    int total = random.nextInt(4) + 5;
    
    int weakCount = (70 - random.nextInt(41)) * total / 100;
    int strongCount = total - weakCount;
    Log.i("Randomizer", "Strong: " + Integer.toString(strongCount));
    Log.i("Randomizer", "Many: " + Integer.toString(weakCount));
    
    // weak creatures come from the lower half of the sorted list
    for (int u = 0; (u < weakCount) && (candidates.size() > 0); u++)
    {
      // A pick from [0, size / 2). Removing the entry prevents duplicates. With one candidate left
      // half is 0, so index 0 is taken. If the pool runs out, fewer than total are chosen.
      int pick = 0;
      
      int half = candidates.size() / 2;
      if (half > 0) {
        pick = random.nextInt(half);
      }
      
      chosen.add(candidates.get(pick));
      candidates.remove(pick);
    }
    
    // strong creatures come from the upper half
    for (int u = 0; (u < strongCount) && (candidates.size() > 0); u++)
    {
      // A pick from [size / 2, size). For example, with 6 candidates half is 3, so nextInt(3) + 3
      // gives 3 to 5.
      int pick = 0;
      
      int half = candidates.size() / 2;
      
      if (half > 0) {
        pick = random.nextInt(candidates.size() - half) + half;
      }
      
      chosen.add(candidates.get(pick));
      candidates.remove(pick);
    }
    
    candidates.clear();
    
    // Re-sorted so that stepping to a lower index in the wave filler moves along the same order
    // the pool was split by.
    Collections.sort(chosen, new EntryDistanceComparator(this));

    // The bounds are inclusive: 8 + nextInt(3) gives 8 to 10 waves at the default settings.
    int waveCount = this.minWaves + random.nextInt(this.maxWaves + 1 - this.minWaves);
    // targetStrength is scaled by waveCount over the average wave count. With 8 to 10 waves the
    // average is 9, so 10 waves give targetStrength * 10 / 9.
    float strengthModifier = targetStrength * (waveCount / ((this.minWaves + this.maxWaves) / 2.0F));
    Log.i("Randomizer", "Waves: " + Integer.toString(waveCount));
    
    float[] wavePower = new float[waveCount];
    
    for (int wave = 0; wave < waveCount; wave++)
    {
      // Every wave starts with the same share, targetStrength / average. For example, 133.6 / 9 = 14.84.
      wavePower[wave] = (strengthModifier / waveCount);
      Log.i("Randomizer", "Waves Power " + Integer.toString(wave) + " : " + Float.toString(wavePower[wave]));
    }
    

    // waves before the middle get weaker, waves after it get stronger
    int middleWave = waveCount / 2;
    float strengthRandMod;
    for (int wave = middleWave; wave > 0; wave--)
    {
      // nextInt(101) gives 0 to 100, so the modifier runs from 10 down to 0 in steps of 0.1.
      // Adding 10 gives a 10% to 20% change per wave. For example, a base of 14.84 with modifier 5
      // becomes 14.84 * 1.15 = 17.07 for the next wave.
      strengthRandMod = 10.0F - 10.0F * random.nextInt(101) / 100.0F;
      
      Log.i("Randomizer", "Mod " + Integer.toString(wave) + " : " + Float.toString(strengthRandMod));
      
      wavePower[(wave - 1)] = (wavePower[wave] - (strengthRandMod + 10.0F) * wavePower[wave] / 100.0F);
    }

    for (int wave = middleWave; wave < waveCount - 1; wave++)
    {
      strengthRandMod = 10.0F - 10.0F * random.nextInt(101) / 100.0F;

      Log.i("Randomizer", "Mod " + Integer.toString(wave) + " : " + Float.toString(strengthRandMod));

      wavePower[(wave + 1)] = (wavePower[wave] + (strengthRandMod + 10.0F) * wavePower[wave] / 100.0F);
    }
    
    for (int wave = 0; wave < waveCount; wave++)
    {
      Log.i("Randomizer", "Waves Power after sort " + Integer.toString(wave) + " : " + Float.toString(wavePower[wave]));
    }

    // Holds the creatures in spawn order, with -1 marker entries between waves and the boss group
    // at the end.
    ArrayList<SortableEntry> waveEntries = new ArrayList<SortableEntry>();

    int beaconCount = 0;

    int waveIndex = 0;
    // Accumulates across all waves, unlike creatureStrengthTotal, which restarts for each wave.
    float currentWaveStrength = 0.0F;

    loop_waves:
    while (waveIndex < waveCount)
    {
      float creatureStrengthTotal = 0.0f;

      for (;;)
      {
        // Draws a random pool index. If adding that creature would push the wave past 110% of its
        // power, the index steps down. Index 0 is accepted without a check, so the search always
        // ends. chosen must be non-empty, or nextInt throws IllegalArgumentException.
        int creatureIndex = random.nextInt(chosen.size());
        for (;;)
        {
          SortableEntry creature = chosen.get(creatureIndex);

          if (creature.strength + creatureStrengthTotal > wavePower[waveIndex] * 1.1f) {
            if (creatureIndex > 0) {
              creatureIndex--;
            }
            if (creatureIndex == 0) {
              break;
            }
          }
          else {
            break;
          }
        }

        waveEntries.add(chosen.get(creatureIndex));

        Log.i("Randomizer",
              "Waves Creature " + Integer.toString(waveIndex) + " Index: " + Integer.toString(creatureIndex));
        Log.i("Randomizer", "Waves Creature Power " + Float.toString(wavePower[waveIndex]));

        creatureStrengthTotal += chosen.get(creatureIndex).strength;

        // Creatures keep being added until the wave's total reaches its power. For example, power
        // 14.84 with creatures of strength 5 takes three of them, for a total of 15.
        if (creatureStrengthTotal < wavePower[waveIndex]) {
          continue;
        }

        currentWaveStrength += creatureStrengthTotal;
        // an entry with index -1 marks the end of a wave
        SortableEntry beaconCreature = new SortableEntry(this);
        beaconCreature.index = -1;
        beaconCreature.strength = -1.0f;

        waveEntries.add(beaconCreature);
        beaconCount += 1;
        Log.i("Randomizer", "Beacon increased");
        // Generation stops early once the running total exceeds 1.03 * strengthModifier + 10, so a
        // level can have fewer than waveCount waves. Otherwise it moves on to the next wave until
        // all waveCount waves are filled.
        if (!(currentWaveStrength > 1.03F * strengthModifier + 10.0F)) {
          waveIndex += 1;
          continue loop_waves;
        }
        break loop_waves;
      }
    }

    chosen.clear();

    // 0 means no boss group. Otherwise it equals the number of line entries added after the boss
    // and selects the row bands used for them below.
    int bossType = 0;

    // Every tenth level adds the 999 boss entry, then bossType line entries with index 10 or 12,
    // then one marker. The same line objects can be added more than once; only their index is read
    // later, so each copy still becomes its own cell.
    if (level % 10 == 0)
    {

      SortableEntry bossLine1 = new SortableEntry(this);
      SortableEntry bossLine2 = new SortableEntry(this);
      SortableEntry bossCreature = new SortableEntry(this);

      bossLine1.strength = 0.0F;
      bossLine2.strength = 0.0F;

      bossLine1.index = 10;
      bossLine2.index = 12;

      bossCreature.strength = 0.0F;
      bossCreature.index = 999;
      waveEntries.add(bossCreature);
      Log.i("Randomizer", "Boss added");

      // Levels 10 and 20 add a single line. They match none of the branches in the chain below, so
      // bossType stays 1.
      if ((level == 10) || (level == 20))
      {
        bossType = 1;
        waveEntries.add(bossLine2);
      }

      if (level == 30)
      {
        bossType = 2;
        waveEntries.add(bossLine1);
        waveEntries.add(bossLine2);
      }
      else if ((level == 40) || (level == 50))
      {
        bossType = 2;
        waveEntries.add(bossLine2);
        waveEntries.add(bossLine2);
      }
      else if (level == 60)
      {
        bossType = 3;
        waveEntries.add(bossLine1);
        waveEntries.add(bossLine1);
        waveEntries.add(bossLine2);
      }
      else if ((level >= 70) && (level < 100))
      {
        bossType = 3;
        waveEntries.add(bossLine2);
        waveEntries.add(bossLine2);
        waveEntries.add(bossLine1);
      }
      else if ((level >= 100) && (level < 200))
      {
        bossType = 4;
        waveEntries.add(bossLine1);
        waveEntries.add(bossLine2);
        waveEntries.add(bossLine1);
        waveEntries.add(bossLine2);
      }
      else if (level >= 200)
      {
        bossType = 5;
        waveEntries.add(bossLine2);
        waveEntries.add(bossLine1);
        waveEntries.add(bossLine2);
        waveEntries.add(bossLine1);
        waveEntries.add(bossLine2);
      }

      SortableEntry bossBeacon = new SortableEntry(this);
      bossBeacon.index = -1;
      bossBeacon.strength = -1.0F;
      waveEntries.add(bossBeacon);
      beaconCount++;
      Log.i("Randomizer", "Beacon increased");
    }
    

    // Only non-marker entries become cells. beaconCount counts the -1 markers, including the boss group's.
    this.cells.cellCount = (waveEntries.size() - beaconCount);
    this.cells.cells = new Cell[this.cells.cellCount];
    for (int idx = 0; idx < this.cells.cellCount; idx++) {
      this.cells.cells[idx] = new Cell(this);
    }

    // Counts the boss line entries seen so far, so the current line's 1-based number selects its
    // row band.
    int bossIndex = 0;
    // Set by a marker or by the boss entry. It makes the next cell take a break delay and is
    // cleared once that delay is given.
    boolean waveBreak = false;
    boolean extraDelaySet = false;
    int previousLine = 0;
    int cellIndex = 0;

    for (SortableEntry sortableEntry : waveEntries)
    {
      if (cellIndex >= this.cells.cellCount) {
        break;
      }

      // Entries with index 0 or above become cells. A marker (-1) creates no cell and only sets
      // waveBreak at the end of the loop.
      if (sortableEntry.index >= 0)
      {

        this.cells.cells[cellIndex].creature = sortableEntry.index;
        this.cells.cells[cellIndex].row = 0;

        Log.i("Randomizer", "Waves Creature " + Integer.toString(cellIndex) + " : " + Integer.toString(sortableEntry.index));


        // The boss gets row 2 and always takes a break delay, even when no marker comes before it.
        if (sortableEntry.index == 999)
        {
          this.cells.cells[cellIndex].row = 2;
          waveBreak = true;
        }

        if ((sortableEntry.index == 10) || (sortableEntry.index == 12))
        {
          bossIndex += 1;
          // The line entries directly follow the boss entry, so the cell before the first line is
          // the boss cell. Its break delay is replaced by a fixed 10.
          if ((!extraDelaySet) && (cellIndex > 0))
          {
            extraDelaySet = true;
            this.cells.cells[(cellIndex - 1)].delay = 10.0F;
            Log.i("Randomizer", "Extra Waves Delay " + Integer.toString(cellIndex - 1) + " : " + Float.toString(this.cells.cells[(cellIndex - 1)].delay));
          }

        }
        Log.e("Randomizer", "Boss:" + Integer.toString(bossIndex));
        // Boss lines take a row from their band and leave the loop at once. Any other cell rerolls
        // its row until it differs from previousLine, so two consecutive cells never share a row.
        // This loop needs rowCount of at least 2 to finish.
        for (;;)
        {
          Log.e("Randomizer", "Do_While_Ran");

          if ((sortableEntry.index == 10) || (sortableEntry.index == 12)) {

            // The default band is 1 to rowCount - 2. It is kept for bossType 1 and for any
            // bossIndex the switch does not list. Only the first line forces a break delay.
            this.cells.cells[cellIndex].type = random.nextInt(this.cells.tracker.rowCount - 2) + 1;
            if (bossIndex == 1)
              waveBreak = true;
            // Each line of a boss group gets its own band within rows 1 to 6. Type 2 uses 1-3 and
            // 4-6. Type 3 uses 1-2, 3-4 and 5-6. Type 4 uses 1-2, 3, 4 and 5-6, since nextInt(1)
            // is always 0. Type 5 uses 1, 2, 3-4, 5 and 6.
            if (bossType == 2)
            {
              switch (bossIndex)
              {
              case 1:
                this.cells.cells[cellIndex].type = random.nextInt(3) + 1;
                break;
              case 2:
                this.cells.cells[cellIndex].type = random.nextInt(3) + 4;
                break;
              default:
                break;
              }

            }
            else if (bossType == 3)
            {
              switch (bossIndex)
              {
              case 1:
                this.cells.cells[cellIndex].type = random.nextInt(2) + 1;
                break;
              case 2:
                this.cells.cells[cellIndex].type = random.nextInt(2) + 3;
                break;
              case 3:
                this.cells.cells[cellIndex].type = random.nextInt(2) + 5;
                break;
              default:
                break;
              }
            }
            else if (bossType == 4)
            {
              switch (bossIndex)
              {
              case 1:
                this.cells.cells[cellIndex].type = (random.nextInt(2) + 1);
                Log.e("Randomizer", "Boss:" + Integer.toString(bossIndex) + ", Generated line:" + Integer.toString(this.cells.cells[cellIndex].type));
                break;
              case 2:
                this.cells.cells[cellIndex].type = random.nextInt(1) + 3;
                Log.e("Randomizer", "Boss:" + Integer.toString(bossIndex) + ", Generated line:" + Integer.toString(this.cells.cells[cellIndex].type));
                break;
              case 3:
                this.cells.cells[cellIndex].type = random.nextInt(1) + 4;
                Log.e("Randomizer", "Boss:" + Integer.toString(bossIndex) + ", Generated line:" + Integer.toString(this.cells.cells[cellIndex].type));
                break;
              case 4:
                this.cells.cells[cellIndex].type = random.nextInt(2) + 5;
                Log.e("Randomizer", "Boss:" + Integer.toString(bossIndex) + ", Generated line:" + Integer.toString(this.cells.cells[cellIndex].type));
                break;
              default:
                break;
              }
            }
            else if (bossType == 5)
            {
              switch (bossIndex)
              {
              case 1:
                this.cells.cells[cellIndex].type = 1;
                break;
              case 2:
                this.cells.cells[cellIndex].type = 2;
                break;
              case 3:
                this.cells.cells[cellIndex].type = (random.nextInt(2) + 3);
                break;
              case 4:
                this.cells.cells[cellIndex].type = 5;
                break;
              case 5:
                this.cells.cells[cellIndex].type = 6;
                break;
              default:
                break;
              }
            }
            break;
          }

          this.cells.cells[cellIndex].type = random.nextInt(this.cells.tracker.rowCount);

          if (this.cells.cells[cellIndex].type != previousLine) {
            break;
          }
        }

        // Boss lines update this as well, so the first regular cell after a boss line avoids that
        // line's row.
        previousLine = this.cells.cells[cellIndex].type;
        Log.i("Randomizer", "Line " + Integer.toString(this.cells.cells[cellIndex].type));

        if (!waveBreak)
        {

          // The usual gap before a creature is uniform in [minDelay, delayScale).
          this.cells.cells[cellIndex].delay = (this.minDelay + (float)Math.random() * (this.delayScale - this.minDelay));
          Log.i("Randomizer", "Waves Delay " + Integer.toString(cellIndex) + " : " + Float.toString(this.cells.cells[cellIndex].delay));
        }
        else
        {
          // The gap after a break is uniform in [minBreakDelay, maxDelay). For example, with
          // minBreakDelay 7 it falls in 7..10.
          this.cells.cells[cellIndex].delay = (this.minBreakDelay + (float)Math.random() * (this.maxDelay - this.minBreakDelay));
          waveBreak = false;
          Log.i("Randomizer", "Waves Delay " + Integer.toString(cellIndex) + " : " + Float.toString(this.cells.cells[cellIndex].delay));
          Log.i("Randomizer", "Waves Break");
        }

        cellIndex += 1;
        continue;
      }
      waveBreak = true;
    }

    waveEntries.clear();
    
    // 2 or 3 distinct rows get empty cells. Taking the first entries of a shuffled row list keeps
    // the rows distinct, which needs rowCount of at least 3.
    int iEmptyCellRows = random.nextInt(2) + 2;

    ArrayList<Integer> rowOrder = new ArrayList<Integer>();
    
    Log.i("Randomizer", "Empty cells");
    Log.i("Randomizer", "-------------------------------------------");
    Log.i("Randomizer", "Empty cell row: " + Integer.toString(iEmptyCellRows));
    
    for (int row = 0; row < this.cells.tracker.rowCount; row++)
    {
      rowOrder.add(Integer.valueOf(row));
    }
    
    Collections.shuffle(rowOrder);
    
    for (int n = 0; n < iEmptyCellRows; n++)
    {
      int row = rowOrder.get(n);
      // Each chosen row gets 1 to 3 empty picks (state 0). The picks can land on the same column
      // more than once, so a row may end up with fewer distinct empty cells.
      int cellCount = random.nextInt(3) + 1;
      
      Log.i("Randomizer", "Row: " + Integer.toString(row));
      Log.i("Randomizer", "Cells: " + Integer.toString(cellCount));
      
      int lastCell = -1;
      
      for (int cellNo = 0; cellNo < cellCount; cellNo++)
      {
        int indexToUse;

        if (lastCell == -1)
        {
          // Columns come from [0, rowLength - 2), so the last two columns of a row are never
          // emptied. For example, a row length of 7 gives columns 0 to 4.
          indexToUse = random.nextInt(this.cells.tracker.rowLengths[row] - 2);
          this.cells.tracker.cellStates[row][indexToUse] = 0;
          lastCell = indexToUse;
        }
        else
        {
          // With 50% chance a random column is drawn that differs from the previous pick;
          // otherwise a neighbouring column is used.
          if (random.nextInt(100) >= 50) {
              do {
                indexToUse = random.nextInt(this.cells.tracker.rowLengths[row] - 2);
              } while (indexToUse == lastCell);

              this.cells.tracker.cellStates[row][indexToUse] = 0;
              lastCell = indexToUse;

          }
          else
          {
            // take a neighbour of the previous empty cell
            if (lastCell < this.cells.tracker.rowLengths[row] - 3)
              indexToUse = lastCell + 1;
            else {
              // The step goes right while lastCell + 1 stays below rowLength - 2, otherwise left.
              // For example, with row length 7, lastCell 4 goes to 3 and lastCell 2 goes to 3.
              indexToUse = lastCell - 1;
            }
            this.cells.tracker.cellStates[row][indexToUse] = 0;
            lastCell = indexToUse;
          }
        }

        
        Log.i("Randomizer", "Random " + Integer.toString(cellNo) + " = " + Integer.toString(indexToUse));
      }
    }
    
    // The count starts at 3 and gains 1 past each of levels 10, 30, 50, 70, 100 and 120, which
    // reaches the cap of 9 from level 121 on. Above 200 the formula gives at least 23, so the cap
    // holds 9 there too. Hard mode adds 1 after the cap, for at most 10.
    int iTargetCellCount = 3;

    if (level > 10) {
        iTargetCellCount++;
    }

    if (level > 30) {
        iTargetCellCount++;
    }

    if (level > 50) {
        iTargetCellCount++;
    }
    
    if (level > 70) {
        iTargetCellCount++;
    }

    if (level > 100) {
        iTargetCellCount++;
    }

    if (level > 120) {
        iTargetCellCount++;
    }

    if (level > 150) {
        iTargetCellCount++;
    }
    
    if (level > 170) {
        iTargetCellCount++;
    }
   
    if (level > 200) {
        iTargetCellCount++;
    }
    
    if (level > 200)
    {
      iTargetCellCount = (int)(level * this.scoreMult) + 3;
    }
    
    if (iTargetCellCount > 9) {
        iTargetCellCount = 9;
    }
    
    if (GameActivity.hardMode) {
        iTargetCellCount++;
    }
    
    // full rounds put one target cell in every row, the rest go to random rows
    int fullRounds = iTargetCellCount / this.cells.tracker.rowCount;
    // For example, 9 targets over 4 rows give 2 full rounds and 1 extra. Because extraTargets is a
    // remainder, it is always below rowCount, so the shuffled row list is long enough.
    int extraTargets = iTargetCellCount - this.cells.tracker.rowCount * fullRounds;
    
    for (int round = 0; round < fullRounds; round++)
    {

      for (int row = 0; row < this.cells.tracker.rowCount; row++)
      {
        boolean editableLine = false;

        // Full rounds search columns [0, rowLength - 3), and extra targets search [0, rowLength -
        // 2). A row with no state-1 cell in that range is skipped, so fewer targets than the count
        // can be placed. The do-while that follows ends only because this scan found such a cell.
        for (int col = 0; col < this.cells.tracker.rowLengths[row] - 3; col++)
        {
          if (cells.tracker.cellStates[row][col] == 1)
          {
            editableLine = true;
            break;
          }
        }

        if (editableLine)
        {
          int col;
          do {
            col = random.nextInt(this.cells.tracker.rowLengths[row] - 3);
          } while (this.cells.tracker.cellStates[row][col] != 1);

          this.cells.tracker.cellStates[row][col] = 3;
        }
      }
    }
    
    // Reshuffled so the extra targets go to random, distinct rows, independent of the rows chosen
    // for empty cells.
    Collections.shuffle(rowOrder);

    for (int n = 0; n < extraTargets; n++)
    {
      int row = rowOrder.get(n);
      boolean editableLine = false;

      for (int col = 0; col < this.cells.tracker.rowLengths[row] - 2; col++)
      {
        if (cells.tracker.cellStates[row][col] == 1) {
          editableLine = true;
          break;
        }
      }
      if (editableLine)
      {
        int col = 0;
        do {
          col = random.nextInt(this.cells.tracker.rowLengths[row] - 2);
        } while (this.cells.tracker.cellStates[row][col] != 1);

        this.cells.tracker.cellStates[row][col] = 3;

      }

    }
    
    rowOrder.clear();
    
    // Snapshots the states after empty and target cells are placed but before decorations, so the
    // decoration states set below are not part of initialStates.
    for (int row = 0; row < this.cells.tracker.rowCount; row++)
    {
      for (int col = 0; col < this.cells.tracker.rowLengths[row]; col++) {
        this.cells.tracker.initialStates[row][col] = this.cells.tracker.cellStates[row][col];

      }
    }

    // The loops cover rowCount + 1 rows and rowLength + 1 columns, so posX, posY, cellScales and
    // rowLengths must each have that extra entry. The positions are multiplied in place and
    // truncated to int.
    for (int row = 0; row < this.cells.tracker.rowCount + 1; row++)
    {
      for (int col = 0; col < this.cells.tracker.rowLengths[row] + 1; col++)
      {

        this.cells.tracker.posX[row][col] = (int)(this.cells.tracker.posX[row][col] * sizeScale);
        this.cells.tracker.posY[row][col] = (int)(this.cells.tracker.posY[row][col] * sizeScale);
        this.cells.tracker.cellScales[row][col] = 1.0F;

      }

    }
    
    // 5 to 9 decorations. Each replaces a random state-1 cell anywhere in the grid with a state
    // from 4 to 7. The retry loop needs at least one state-1 cell left, or it never ends.
    int decorCount = random.nextInt(5) + 5;
    
    for (int n = 0; n < decorCount; n++)
    {
      int decorRow;
      int decorCol;
      do
      {
        decorRow = random.nextInt(this.cells.tracker.rowCount);
        decorCol = random.nextInt(this.cells.tracker.rowLengths[decorRow]);

      } while (this.cells.tracker.cellStates[decorRow][decorCol] != 1);

      this.cells.tracker.cellStates[decorRow][decorCol] = (random.nextInt(4) + 4);

    }



    // The tile size comes from baseX and baseY times sizeScale, not from the scale field.
    int w = (int)(this.baseX * sizeScale);
    int h = (int)(this.baseY * sizeScale);
    
    // The previous tile quads are freed before new ones replace them. Skipping this would leave
    // the old GL textures allocated.
    for (int n = 0; n < 6; n++)
    {
      if (this.cells.tracker.tileSprites[n] != null) {
          this.cells.tracker.tileSprites[n].freeTexture(gl);
      }
    }


    for (int n = 0; n < 6; n++) {
      this.cells.tracker.tileSprites[n] = new TexturedQuad(w, h);
      this.cells.tracker.tileSprites[n].loadTexture(gl, context, this.mapTiles[this.mapType][n]);
    }

    // Only maps 2 to 4 have detail sprites. For maps 0 and 1 the existing side quads are left as
    // they are.
    if (this.mapType > 1)
    {
      if (this.sideSprites[0] != null) {
          this.sideSprites[0].freeTexture(gl);
      }
      if (this.sideSprites[1] != null) {
          this.sideSprites[1].freeTexture(gl);
      }
      this.sideSprites[0] = new TexturedQuad(this.sideSpritePos1[this.mapType][0], this.sideSpritePos1[this.mapType][1]);
      this.sideSprites[1] = new TexturedQuad(this.sideSpritePos2[this.mapType][0], this.sideSpritePos2[this.mapType][1]);
      this.sideSprites[0].loadTexture(gl, context, this.bgDetailIds1[this.mapType]);
      this.sideSprites[1].loadTexture(gl, context, this.bgDetailIds2[this.mapType]);
    }



    // These shared sprites are reloaded on every call. releaseLevel frees exactly this set.
    wallSprite.loadTexture(gl, context, R.drawable.wall_main_empty);
    towerSprite.loadTexture(gl, context, R.drawable.tower_main);




    sideTowerSprite.loadTexture(gl, context, R.drawable.tower_side);
    activeSideTowerSprite.loadTexture(gl, context, R.drawable.tower_side_active);
    hexaSprite.loadTexture(gl, context, R.drawable.hexa_black);


    

    targetSprite.loadTexture(gl, context, R.drawable.target_circle_big);
    iceCubeSprite.loadTexture(gl, context, R.drawable.icecube);
    warningSprite.loadTexture(gl, context, R.drawable.warning);
    criticalSprite.loadTexture(gl, context, R.drawable.critical);
    hudSprite.loadTexture(gl, context, R.drawable.hud_platform_bg);

    for (int n = 0; n < 8; n++)
    {
      hexaSprites[n].loadTexture(gl, context, hexaTiles[n]);
    }
    deepLayer.loadTexture(gl, context, R.drawable.deep);
    deepStartSprite.loadTexture(gl, context, R.drawable.deep_start);
    deepEndSprite.loadTexture(gl, context, R.drawable.deep_end);
    cloudSprite.loadTexture(gl, context, R.drawable.deep_cloud);
    glowSprite.loadTexture(gl, context, R.drawable.platform_glow);
  }
  
  /**
   * Frees every fixed sprite that loadLevel loads. The tile quads and side quads are not touched
   * here; the next loadLevel frees them before replacing them.
   */
  public final void releaseLevel(GL10 gl)
  {
    this.wallSprite.freeTexture(gl);
    this.towerSprite.freeTexture(gl);
    this.sideTowerSprite.freeTexture(gl);
    this.activeSideTowerSprite.freeTexture(gl);
    this.hexaSprite.freeTexture(gl);
    


    this.targetSprite.freeTexture(gl);
    this.iceCubeSprite.freeTexture(gl);
    this.warningSprite.freeTexture(gl);
    this.criticalSprite.freeTexture(gl);
    this.hudSprite.freeTexture(gl);
    for (int i = 0; i < 8; i++) {
      this.hexaSprites[i].freeTexture(gl);
    }

    this.deepLayer.freeTexture(gl);
    this.deepStartSprite.freeTexture(gl);
    this.deepEndSprite.freeTexture(gl);
    this.cloudSprite.freeTexture(gl);
    this.glowSprite.freeTexture(gl);
  }
}
