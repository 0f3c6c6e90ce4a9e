/*
 * Holds all mutable game state as parallel fixed-size arrays: 20 enemy slots, 25 item slots and 64
 * effect slots, each free by a sentinel value and claimed by a linear scan in its spawn method.
 * Beside them sit the player fields, lane and stage counters, a 240 by 320 off-screen image with
 * its Graphics2D, and a table of generated one-colour images addressed by integer handle. The
 * drawing helpers turn logical coordinates into pixels by multiplying by 14/10 and adding viewTop.
 * The rule helpers read per-type values from SpriteData.typeData, which holds ten entries per
 * type: health, base frame, hit width, hit height, drop count, and at offsets 7, 8 and 9 the stun
 * level, move factor and score.
 */
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Random;

public class GameWorld {

    // Враги: 20 слотов, state -1 - слот свободен.
    int[] type = new int[20];
    /**
     * spawnEnemy sets 0 (idle), and finishAction and Main.hit use 23 for an enemy whose health is
     * used up.
     */
    int[] state = new int[20];
    /**
     * A requested transition, -1 meaning none; Main.hit and finishAction write it, and the
     * constructor, spawnEnemy and Main.startScene reset it to -1.
     */
    int[] nextState = new int[20];
    int[] stateTick = new int[20];
    int[] attackMode = new int[20];
    int[] attackTick = new int[20];
    int[] attackParam = new int[20];
    int[] posX = new int[20];
    int[] posY = new int[20];
    int[] facing = new int[20];
    int[] frame = new int[20];
    int[] baseFrame = new int[20];
    int[] health = new int[20];
    int[] hitWidth = new int[20];
    int[] hitHeight = new int[20];
    int[] dropCount = new int[20];
    int[] aliveTimer = new int[20];
    int[] shakeTimer = new int[20];
    int[] shakeOffset = new int[20];
    int[] heightOffset = new int[20];
    int[] blinkLevel = new int[20];
    int[] tint = new int[20];
    int[] launchDir = new int[20];
    /**
     * Rank of the enemy among those caught by the player's last blow: 1 for the nearest, larger
     * for farther ones, written by Main.hit.
     */
    int[] hitOrder = new int[20];
    int[] scratch = new int[7];

    // Предметы: 25 слотов, itemState -1 - слот свободен.
    int[] itemState = new int[25];
    int[] itemType = new int[25];
    int[] itemX = new int[25];
    int[] itemY = new int[25];
    int[] itemTimer = new int[25];

    // Эффекты: effectTimer 0 - слот свободен.
    int[] effectX = new int[64];
    int[] effectY = new int[64];
    int[] effectTimer = new int[64];
    int[] effectKind = new int[64];
    int[] effectDir = new int[64];

    // Игрок.
    int playerX = 20;
    int playerY;
    int playerFacing;
    int playerAction;
    int playerActionTick;
    int playerSubTick;
    int playerTarget = -1;
    int playerHitCount;
    int playerFrame;
    /**
     * changePlayerHealth keeps this within 0..playerMaxHealth.
     */
    int playerHealth = 100;
    int playerMaxHealth = 100;
    int score;
    int[] skillLevel = new int[3];
    int[] cutDamage = {30, 40, 50};
    int[] shotDamage = {40, 50, 60};
    /**
     * Both are filled in the constructor from the first 45 and 50 entries of FrameTable.frames.
     */
    int[] sharedFrames = new int[45];
    int[] deathFrames = new int[50];

    // Полосы, 35 единиц друг от друга.
    int laneTop = 120;
    /**
     * With laneTop 120 the lanes sit at y 120, 155 and 190; laneOf splits them at 138 and 173.
     */
    int laneMiddle = laneTop + 35;
    int laneBottom = laneTop + 70;

    // Этап и счётчики.
    int stage;
    int stageProgress;
    /**
     * Indexed by stage 0..5, one entry per row of Main.stages.
     */
    int[] stageCleared = new int[6];
    int[] killCount = new int[6];
    int killTotal;
    int enemiesLeft;
    int enemiesActive;
    /**
     * Level width in screens; Main.startScene sets 1 for the last scene of a stage and 2 for the
     * others, and both the player clamp and scrolling use it.
     */
    int screenCount = 2;
    int laneRule;
    int topLaneOpen = 1;
    int edgeLock;
    int clampEnabled = 1;
    int clearFlag;
    int gameMode;
    int hitPause;
    int impactType;
    int overshoot;
    int bossEvent;
    int bossFlag;
    int frameCounter;
    int bossTimer;
    int bossLongTimer;
    int blinkPhase;
    int cursorX;
    int cursorY;

    // Экран 240 x 320, логические единицы умножаются на 14/10.
    int canvasWidth = 240;
    int screenHeight = 320;
    /**
     * Logical width of one screen: 171 * 14 / 10 = 239 pixels, just inside the 240-pixel canvas.
     */
    int screenWidth = 171;
    /**
     * applyView clips drawing to pixel rows 8..295, and every scaled draw adds viewTop to y.
     */
    int viewTop = 8;
    int viewHeight = 288;
    int viewBottom = 202;
    /**
     * Pixel-free, negative camera offset in logical units that Main adds to every x before
     * drawing; Main.play recomputes it each tick.
     */
    int scrollX;
    int scrollY;
    BufferedImage buffer = new BufferedImage(canvasWidth, screenHeight, BufferedImage.TYPE_INT_RGB);
    Graphics2D gfx = buffer.createGraphics();

    // Картинки: массивы номеров в общей таблице.
    BufferedImage[] images = new BufferedImage[200];
    int imageCount;
    /**
     * Field initializers run in textual order, so images and imageCount must be declared first;
     * the eight calls append 160 images one after another, which fits the 200-entry table, and
     * titleImages gets handles 0..45, menuImages 46..68, and so on.
     */
    int[] titleImages = makeImages(46, 48, 32, 0x604020);
    int[] menuImages = makeImages(23, 32, 32, 0x306090);
    int[] stageOneTiles = makeImages(24, 32, 32, 0x407030);
    int[] stageTwoTiles = makeImages(16, 32, 32, 0x505060);
    int[] stageThreeTiles = makeImages(8, 32, 32, 0x705030);
    int[] stageFourTiles = makeImages(15, 32, 32, 0x304070);
    int[] stageFiveTiles = makeImages(8, 32, 32, 0x703050);
    int[] stageSixTiles = makeImages(20, 32, 32, 0x206060);
    int[] groundPattern = {15, 17, 18, 15, 19, 17, 15, 18, 19, 17, 15, 17, 18, 19, 15};

    Random rnd = new Random();

    /**
     * Marks every enemy and item slot free; effect slots already start free because new int arrays
     * hold zeros.
     */
    public GameWorld() {
        for (int i = 0; i < 20; i++) {
            state[i] = -1;
            nextState[i] = -1;
        }
        for (int i = 0; i < 25; i++) {
            itemState[i] = -1;
        }
        for (int i = 0; i < 50; i++) {
            deathFrames[i] = FrameTable.frames[i];
            if (i < 45) {
                sharedFrames[i] = FrameTable.frames[i];
            }
        }
        playerY = laneMiddle;
        // Sets the clip once here; Main.draw lifts it to clear the whole canvas and sets it again.
        applyView();
    }

    // Заглушки вместо картинок: прямоугольники одного цвета.
    int[] makeImages(int count, int w, int h, int rgb) {
        int[] handles = new int[count];
        for (int i = 0; i < count; i++) {
            images[imageCount] = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = images[imageCount].createGraphics();
            g.setColor(new Color(rgb ^ (i * 0x050505)));
            g.fillRect(0, 0, w, h);
            g.dispose();
            handles[i] = imageCount++;
        }
        return handles;
    }

    // Рисование.
    void applyView() {
        gfx.setClip(0, viewTop, canvasWidth, viewHeight);
    }

    void clearScreen() {
        fillScreen(0, 0, 0);
    }

    /**
     * Covers the full canvas only while no clip is set; under applyView's clip, rows outside
     * 8..295 stay as they were.
     */
    void fillScreen(int r, int g, int b) {
        fillRect(0, 0, canvasWidth, screenHeight, r, g, b);
    }

    /**
     * Pixel coordinates, with no scaling and no viewTop offset.
     */
    void fillRect(int x, int y, int w, int h, int r, int g, int b) {
        gfx.setColor(new Color(r, g, b));
        gfx.fillRect(x, y, w, h);
    }

    // Полупрозрачный прямоугольник, в логических единицах.
    void drawRegion(int layer, int x, int y, int w, int h, int alpha, int r, int g, int b) {
        gfx.setColor(new Color(r, g, b, alpha));
        gfx.fillRect((x * 14) / 10, viewTop + (y * 14) / 10, (w * 14) / 10, (h * 14) / 10);
    }

    /**
     * drawTile scales only y, so x is scaled here; drawTile itself takes x in pixels and y in
     * logical units.
     */
    void drawSprite(int x, int y, int img) {
        drawTile((x * 14) / 10, y, img);
    }

    void drawTile(int x, int y, int img) {
        gfx.drawImage(images[img], x, viewTop + (y * 14) / 10, null);
    }

    // x - правый край.
    void drawFlipped(int x, int y, int img, int flip) {
        drawTransformed((x * 14) / 10 - images[img].getWidth(), y, img, 0, 0, flip, 0);
    }

    // transform 1 - зеркально.
    void drawTransformed(int x, int y, int img, int srcX, int srcY, int transform, int anchor) {
        int w = images[img].getWidth();
        if (transform == 1) {
            gfx.drawImage(images[img], x + w, viewTop + (y * 14) / 10, -w, images[img].getHeight(), null);
        } else {
            drawTile(x, y, img);
        }
    }

    /**
     * x and w are in pixels, y and h logical; the image is scaled to w by h * 14 / 10.
     */
    void drawStretched(int img, int x, int y, int w, int h, int srcX, int srcY, int transform, int anchor) {
        gfx.drawImage(images[img], x, viewTop + (y * 14) / 10, w, (h * 14) / 10, null);
    }

    // Правила.
    int random(int lo, int hi) {
        // lo is inclusive and hi exclusive, so random(0, 20) gives 0..19; Random.nextInt throws
        // when hi <= lo.
        return lo + rnd.nextInt(hi - lo);
    }

    int minOf(int a, int b) {
        return Math.min(a, b);
    }

    int abs(int a) {
        return Math.abs(a);
    }

    int laneOf(int y) {
        // Example: y 150 is not below 138 but is below 173, so it maps to laneMiddle.
        return y < laneTop + 18 ? laneTop : (y < laneMiddle + 18 ? laneMiddle : laneBottom);
    }

    int moveStep(int id, int n) {
        // Scales n by the type's move factor in tenths with truncation: factor 15 and n 4 give 6.
        return (n * SpriteData.typeData[type[id] * 10 + 8]) / 10;
    }

    int hitFrame(int id) {
        return baseFrame[id] + 2;
    }

    int stunLevel(int id) {
        return SpriteData.typeData[type[id] * 10 + 7];
    }

    void resetMotion(int id) {
        heightOffset[id] = 0;
    }

    void finishAction(int id) {
        // 23 when health is gone, otherwise back to idle 0.
        nextState[id] = health[id] <= 0 ? 23 : 0;
    }

    // Удар без реакции: только урон.
    void cancelAction(int id) {
        // health is not floored here, so it can go below zero.
        health[id] -= 20;
    }

    void updateFacing(int id) {
        // 1 when the enemy is right of the player; equal x gives 0, the same value the player gets
        // when walking right.
        facing[id] = posX[id] > playerX ? 1 : 0;
    }

    // Игрок на полосе врага, перед ним и не дальше reach.
    boolean attackPlayer(int id, int reach) {
        // dx is the distance in front of the enemy: an enemy at 100 with facing 1 and the player
        // at 70 gives dx 30. The lane check and the damage both happen inside hurtPlayer, so a
        // true result means the player was actually hurt.
        int dx = (playerX - posX[id]) * (facing[id] == 0 ? 1 : -1);
        return dx >= 0 && dx <= reach && hurtPlayer(posY[id]);
    }

    // Удар по игроку на полосе y, если он не оглушён.
    boolean hurtPlayer(int y) {
        // playerAction 26 is the hit reaction; while it lasts, no further damage lands.
        // Main.movePlayer clears it after six ticks.
        if (playerAction == 26 || laneOf(playerY) != laneOf(y)) {
            return false;
        }
        playerAction = 26;
        playerActionTick = 0;
        changePlayerHealth(-10);
        return true;
    }

    boolean grabPlayer(int id, int reach) {
        return attackPlayer(id, reach);
    }

    void changePlayerHealth(int delta) {
        // Example: 95 + 20 is clamped to 100, and 5 - 10 to 0.
        playerHealth = Math.max(0, Math.min(playerMaxHealth, playerHealth + delta));
    }

    /**
     * Takes the lowest free slot and returns its index, or -1 when all 20 are in use; every
     * per-slot field is reset so nothing carries over from the slot's previous enemy.
     * enemiesActive is only raised here.
     */
    int spawnEnemy(int t, int x, int y) {
        for (int i = 0; i < 20; i++) {
            if (state[i] == -1) {
                type[i] = t;
                posX[i] = x;
                posY[i] = y;
                health[i] = SpriteData.typeData[t * 10];
                baseFrame[i] = SpriteData.typeData[t * 10 + 1];
                hitWidth[i] = SpriteData.typeData[t * 10 + 2];
                hitHeight[i] = SpriteData.typeData[t * 10 + 3];
                dropCount[i] = SpriteData.typeData[t * 10 + 4];
                frame[i] = baseFrame[i];
                tint[i] = SpriteData.normalTint;
                state[i] = 0;
                nextState[i] = -1;
                stateTick[i] = 0;
                attackMode[i] = 0;
                attackTick[i] = 0;
                attackParam[i] = 0;
                shakeTimer[i] = 0;
                shakeOffset[i] = 0;
                heightOffset[i] = 0;
                blinkLevel[i] = 0;
                aliveTimer[i] = 1;
                updateFacing(i);
                enemiesActive++;
                return i;
            }
        }
        return -1;
    }

    /**
     * Does nothing when all 25 item slots are taken.
     */
    void spawnDrop(int x, int y, int id) {
        for (int i = 0; i < 25; i++) {
            if (itemState[i] == -1) {
                itemState[i] = 0;
                itemX[i] = x;
                itemY[i] = y;
                itemTimer[i] = 0;
                return;
            }
        }
    }

    /**
     * New effects live 6 ticks unless Main.updateEffect treats their kind as flying; nothing
     * happens when all 64 slots are in use.
     */
    void spawnEffect(int kind, int x, int y, int dir, int owner) {
        for (int i = 0; i < 64; i++) {
            if (effectTimer[i] == 0) {
                effectX[i] = x;
                effectY[i] = y;
                effectTimer[i] = 6;
                effectKind[i] = kind;
                effectDir[i] = dir;
                return;
            }
        }
    }

    void onEnemyKilled(int id, int how) {
        score += SpriteData.typeData[type[id] * 10 + 9];
    }
}
