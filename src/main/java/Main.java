/*
 * Runs the game: an AWT window with one canvas, this object as its key listener, and a loop that
 * calls tick every 80 ms, draws into GameWorld's buffer and copies it to the canvas. Scenes 0 and
 * 2 wait for any key and lead to scene 1, the stage choice. Scenes 3 and up are play scenes,
 * listed per stage in stages and filled with the enemy types of waves when they start. In play,
 * the player moves and strikes, every enemy slot goes through EntityUpdater, and effects and items
 * age. The scene advances when the wave's kill counter reaches zero or a boss field is set.
 * keyPressed and tick are synchronized on this object because the AWT event thread and the game
 * loop share keys and lastKey.
 */
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class Main extends KeyAdapter {

    // Сцены этапов по порядку, в последней - босс.
    static final int[][] stages = {{3, 4, 5, 6, 7}, {8, 9, 10, 11, 19}, {12, 13, 14, 15, 28}, {16, 17, 18, 29}, {20, 21, 22, 23, 25}, {26}};
    // Волна врагов каждой сцены (типы).
    static final int[][] waves = {{}, {}, {},
        {0, 0, 1}, {1, 2, 3}, {2, 4, 5}, {3, 4, 5}, {33, 0},
        {6, 7}, {8, 9}, {10, 11}, {6, 8, 10},
        {12, 13}, {14, 15}, {16, 17}, {12, 15, 17},
        {19, 20}, {21, 22}, {23, 19, 37},
        {34}, {24, 25}, {26, 27}, {28, 31}, {24, 26, 28}, {},
        {39}, {32, 31, 40}, {}, {35, 30}, {18, 36}};
    // Цепочка ударов.
    static final int[] chain = {3, 5, 6, 13};

    GameWorld game = new GameWorld();
    EntityUpdater updater = new EntityUpdater(game);
    /**
     * Current scene number; 0 and 2 wait for a key, 1 is the stage choice, and 3 and up are play
     * scenes.
     */
    int scene;
    /**
     * Position of the current scene within stages[game.stage].
     */
    int sceneIndex;
    /**
     * Special move used next, cycling 0, 1, 2 on each press of the second action key.
     */
    int skill;
    // Влево, вправо, вверх, вниз, удар, приём.
    static final int[] keyCodes = {KeyEvent.VK_LEFT, KeyEvent.VK_RIGHT, KeyEvent.VK_UP, KeyEvent.VK_DOWN, KeyEvent.VK_Z, KeyEvent.VK_X};
    /**
     * One flag per entry of keyCodes, 1 while pressed.
     */
    int[] keys = new int[6];
    /**
     * Code of the most recent key press, cleared at the end of every tick.
     */
    int lastKey;

    public static void main(String[] args) throws Exception {
        Main main = new Main();
        Frame frame = new Frame("Program");
        Canvas canvas = new Canvas();
        canvas.setPreferredSize(new Dimension(main.game.canvasWidth, main.game.screenHeight));
        canvas.addKeyListener(main);
        frame.add(canvas);
        frame.pack();
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                System.exit(0);
            }
        });
        frame.setVisible(true);
        // The canvas is the component with the key listener, so it needs focus to receive presses.
        canvas.requestFocus();
        while (true) {
            main.tick();
            main.draw();
            Graphics g = canvas.getGraphics();
            g.drawImage(main.game.buffer, 0, 0, null);
            g.dispose();
            frame.setTitle("Program " + main.game.score);
            Thread.sleep(80);
        }
    }

    // Поток событий и цикл игры делят keys и lastKey.
    public synchronized void keyPressed(KeyEvent e) {
        for (int k = 0; k < 6; k++) {
            if (e.getKeyCode() == keyCodes[k]) {
                keys[k] = 1;
            }
        }
        lastKey = e.getKeyCode();
    }

    // Ходьба - пока клавиша нажата, остальное - по нажатию.
    public void keyReleased(KeyEvent e) {
        // Flags 2..5 are instead cleared at the end of every tick, so a press of those keys acts
        // in one tick only.
        for (int k = 0; k < 2; k++) {
            if (e.getKeyCode() == keyCodes[k]) {
                keys[k] = 0;
            }
        }
    }

    synchronized void tick() {
        // Any key moves scene 0 to 2 and scene 2 to 1.
        if (scene == 0 || scene == 2) {
            if (lastKey != 0) {
                scene = scene == 0 ? 2 : 1;
            }
        } else if (scene == 1) {
            // Выбор этапа.
            game.blinkPhase ^= 1;
            // The stage choice reads lastKey, so it steps once per press and wraps: (0 + 5) % 6
            // gives 5.
            if (lastKey == KeyEvent.VK_LEFT) {
                game.stage = (game.stage + 5) % 6;
            }
            if (lastKey == KeyEvent.VK_RIGHT) {
                game.stage = (game.stage + 1) % 6;
            }
            // Three columns by two rows: stage 4 puts the cursor at x 29 + 57 = 86, y 80 + 70 =
            // 150.
            game.cursorX = 29 + 57 * (game.stage % 3);
            game.cursorY = 80 + 70 * (game.stage / 3);
            // Starts the first scene of the chosen stage with full health.
            if (keys[4] != 0) {
                sceneIndex = 0;
                game.playerHealth = game.playerMaxHealth;
                startScene(stages[game.stage][0]);
            }
        } else if (game.hitPause > 0) {
            game.hitPause--;
        } else {
            play();
        }
        // Runs after every branch, so a press seen during a pause or a menu is dropped as well.
        lastKey = 0;
        keys[2] = 0;
        keys[3] = 0;
        keys[4] = 0;
        keys[5] = 0;
    }

    void startScene(int s) {
        // A single loop of 64 frees effects, items and enemies, with the shorter arrays bounded
        // inside it.
        scene = s;
        for (int i = 0; i < 64; i++) {
            game.effectTimer[i] = 0;
            if (i < 25) {
                game.itemState[i] = -1;
            }
            if (i < 20) {
                game.state[i] = -1;
                game.nextState[i] = -1;
            }
        }
        game.playerX = 20;
        game.playerY = game.laneMiddle;
        game.playerFacing = 0;
        game.playerAction = 0;
        // The last scene of a stage is one screen wide.
        game.screenCount = sceneIndex == stages[game.stage].length - 1 ? 1 : 2;
        // killTotal starts at minus the wave size, and play moves on once it climbs back to 0.
        game.killTotal = -waves[s].length;
        game.enemiesLeft = waves[s].length;
        game.enemiesActive = 0;
        game.clearFlag = 1;
        game.bossEvent = 0;
        game.bossFlag = 0;
        game.stageProgress = 10 * sceneIndex;
        game.scratch[0] = 0;
        for (int k = 0; k < waves[s].length; k++) {
            // spawnEnemy cannot return -1 here, because all 20 slots were just freed and no wave
            // has more than three entries.
            int id = game.spawnEnemy(waves[s][k], 90 + 40 * k, game.laneTop + 35 * (k % 3));
            // Не боссы ждут и нападают.
            if (waves[s][k] < 33) {
                // Non-boss types start in state 1; boss types keep -1 and stay idle until play
                // picks an attack mode.
                game.nextState[id] = 1;
            }
        }
    }

    void play() {
        game.frameCounter++;
        game.bossTimer++;
        game.bossLongTimer++;
        game.blinkPhase ^= 1;
        // The player moves before the enemies, so enemies react to this tick's position and blows.
        movePlayer();
        for (int i = 0; i < 20; i++) {
            // Every slot, free or not, goes through updateEntity.
            updater.updateEntity(i);
            if (game.state[i] == 0 && game.attackMode[i] != 0) {
                // An idle enemy with an attack mode has that attack advanced by updateState.
                updater.updateState(i);
            } else if ((game.state[i] == 0 || game.state[i] == 1) && game.attackMode[i] == 0) {
                game.updateFacing(i);
                // Стоящий враг иногда нападает снова.
                if (game.state[i] == 0 && game.nextState[i] == -1 && game.random(0, 20) == 0) {
                    game.attackTick[i] = 0;
                    // Boss types take a random attack mode: 33..37 take modes 6..10, 38 takes 5 or
                    // 6 with attackParam 0..3, 39 always takes 6, and 40 takes 6..8. Other types
                    // go back to state 1 with the tick reset.
                    switch (game.type[i]) {
                        case 33:
                        case 34:
                        case 35:
                        case 36:
                        case 37: {
                            game.attackMode[i] = game.random(6, 11);
                            break;
                        }
                        case 38: {
                            game.attackMode[i] = game.random(5, 7);
                            game.attackParam[i] = game.random(0, 4);
                            break;
                        }
                        case 39: {
                            game.attackMode[i] = 6;
                            break;
                        }
                        case 40: {
                            game.attackMode[i] = game.random(6, 9);
                            break;
                        }
                        default: {
                            game.nextState[i] = 1;
                            game.stateTick[i] = 0;
                            break;
                        }
                    }
                }
            }
        }
        for (int i = 0; i < 64; i++) {
            if (game.effectTimer[i] > 0) {
                updateEffect(i);
            }
            // The same loop ages items, which vanish after 100 ticks if not picked up.
            if (i < 25 && game.itemState[i] == 0 && ++game.itemTimer[i] >= 100) {
                game.itemState[i] = -1;
            }
        }
        // Centers the camera on the player, kept within 0..screenWidth * (screenCount - 1) and
        // then negated. Example: playerX 200 with two screens gives 200 - 85 = 115, so scrollX is
        // -115.
        game.scrollX = -Math.max(0, Math.min(game.playerX - game.screenWidth / 2, game.screenWidth * (game.screenCount - 1)));
        // Death is checked first, so a tick that both kills the player and clears the wave goes
        // back to scene 0.
        if (game.playerHealth <= 0) {
            scene = 0;
        } else if (game.killTotal >= 0 || game.bossEvent == 170000 || game.bossFlag != 0) {
            // sceneIndex moves on to the next scene of the stage, or back to the stage choice
            // after the last one.
            if (++sceneIndex < stages[game.stage].length) {
                startScene(stages[game.stage][sceneIndex]);
            } else {
                scene = 1;
            }
        }
    }

    // Эффекты-атаки задевают игрока; летящие летят, пока не попадут или не покинут уровень.
    void updateEffect(int i) {
        // Flying kinds move 6 units per tick toward effectDir and are not timed; other kinds count
        // down their 6 ticks.
        int kind = game.effectKind[i];
        boolean flying = kind == 7 || kind == 8 || kind == 9 || kind == 16 || kind == 73 || kind == 74;
        if (flying) {
            game.effectX[i] += game.effectDir[i] == 0 ? 6 : -6;
        } else {
            game.effectTimer[i]--;
        }
        // Only the flying kinds, kinds 11..15 and kind 75 can hurt, within 12 units of the player
        // horizontally and in the player's lane, as checked by hurtPlayer. An already-hit player
        // makes hurtPlayer return false, so a shot passes through.
        boolean hurt = (flying || (kind >= 11 && kind <= 15) || kind == 75)
                && Math.abs(game.effectX[i] - game.playerX) <= 12 && game.hurtPlayer(game.effectY[i]);
        // A flying effect ends when it hurts the player or leaves the level. Example: starting at
        // x 20 moving left, it is at 14, 8, 2 and then -4, and is freed on the fourth tick.
        if (flying && (hurt || (game.effectDir[i] == 0 ? game.effectX[i] > game.screenWidth * game.screenCount : game.effectX[i] < 0))) {
            game.effectTimer[i] = 0;
        }
    }

    void movePlayer() {
        // Пропускает удар несколько тиков.
        if (game.playerAction == 26) {
            if (++game.playerActionTick > 5) {
                game.playerAction = 0;
            }
            return;
        }
        // Counts ticks since the last strike; more than 8 restarts the combo at the first entry of
        // chain.
        game.playerActionTick++;
        if (keys[0] != 0) {
            game.playerX -= 4;
            game.playerFacing = 1;
        }
        if (keys[1] != 0) {
            game.playerX += 4;
            game.playerFacing = 0;
        }
        // With two screens the player stays within x 8..334.
        game.playerX = Math.max(8, Math.min(game.playerX, game.screenWidth * game.screenCount - 8));
        // Lane changes come from flags cleared each tick, so each press moves one lane of 35
        // units.
        if (keys[2] != 0 && game.playerY > game.laneTop) {
            game.playerY -= 35;
        }
        if (keys[3] != 0 && game.playerY < game.laneBottom) {
            game.playerY += 35;
        }
        if (keys[4] != 0) {
            if (game.playerActionTick > 8) {
                game.playerSubTick = 0;
            }
            hit(chain[game.playerSubTick++ % 4], 40);
            game.playerActionTick = 0;
        }
        if (keys[5] != 0) {
            // Skill 1 reaches the whole level width; the others reach 40 like a normal strike. The
            // skill advances after each use.
            hit(16 + skill, skill == 1 ? game.screenWidth * game.screenCount : 40);
            skill = (skill + 1) % 3;
        }
        for (int i = 0; i < 25; i++) {
            // Picking up an item needs the same lane and less than 10 units of distance, and gives
            // 20 health.
            if (game.itemState[i] == 0 && game.laneOf(game.itemY[i]) == game.laneOf(game.playerY) && Math.abs(game.itemX[i] - game.playerX) < 10) {
                game.itemState[i] = -1;
                game.changePlayerHealth(20);
            }
        }
    }

    // Враги на полосе игрока перед ним; hitOrder считает их от ближнего.
    void hit(int hitState, int reach) {
        // dist is the distance in front of the player plus half the enemy's width. Free, dying
        // (23), other-lane, behind and too-distant enemies are marked -1. Example: an enemy at 130
        // with the player at 110 facing right gives 20 + hitWidth / 2, which is within 40 +
        // hitWidth.
        int[] dist = new int[20];
        for (int i = 0; i < 20; i++) {
            dist[i] = (game.posX[i] - game.playerX) * (game.playerFacing == 0 ? 1 : -1) + game.hitWidth[i] / 2;
            if (game.state[i] == -1 || game.state[i] == 23 || game.laneOf(game.posY[i]) != game.laneOf(game.playerY)
                    || dist[i] < 0 || dist[i] > reach + game.hitWidth[i]) {
                dist[i] = -1;
            }
        }
        for (int i = 0; i < 20; i++) {
            if (dist[i] >= 0) {
                // Rank is 1 plus the number of caught enemies strictly nearer, so equal distances
                // share a rank. Enemies not caught keep their old hitOrder.
                game.hitOrder[i] = 1;
                for (int j = 0; j < 20; j++) {
                    if (dist[j] >= 0 && dist[j] < dist[i]) {
                        game.hitOrder[i]++;
                    }
                }
                // Damage is not applied here; only the requested state is set, 23 if health is
                // already gone.
                game.nextState[i] = game.health[i] <= 0 ? 23 : hitState;
            }
        }
    }

    void draw() {
        // The clip is lifted so the whole canvas is cleared, then set again for the scene.
        game.gfx.setClip(null);
        game.clearScreen();
        game.applyView();
        if (scene == 0) {
            updater.drawScene(0);
            updater.drawScene(27);
            return;
        }
        updater.drawScene(scene);
        // Scenes below 3 show only their backdrop.
        if (scene < 3) {
            return;
        }
        for (int i = 0; i < 25; i++) {
            if (game.itemState[i] == 0) {
                game.drawRegion(0, game.itemX[i] + game.scrollX - 4, game.itemY[i] - 8, 8, 8, 255, 255, 220, 0);
            }
        }
        for (int i = 0; i < 20; i++) {
            if (game.state[i] != -1) {
                // posX is the enemy's center and posY its feet, so the box runs from x - width / 2
                // and from y - height upward.
                int x = game.posX[i] + game.shakeOffset[i] + game.scrollX - game.hitWidth[i] / 2;
                int y = game.posY[i] + game.heightOffset[i] - game.hitHeight[i];
                // Fades with blinkLevel: tint 255 and blink 2 give 127.
                int alpha = (game.tint[i] * (4 - game.blinkLevel[i])) / 4;
                game.drawRegion(0, x, y, game.hitWidth[i], game.hitHeight[i], alpha, 200, 40 + 5 * game.type[i], 40);
                // A small white mark on the side the enemy faces.
                game.drawRegion(0, game.facing[i] == 0 ? x + game.hitWidth[i] - 4 : x, y + 4, 4, 6, alpha, 255, 255, 255);
            }
        }
        for (int i = 0; i < 64; i++) {
            if (game.effectTimer[i] > 0) {
                game.drawRegion(0, game.effectX[i] + game.scrollX - 3, game.effectY[i] - 20, 6, 6, 160, 255, 255, 100);
            }
        }
        int x = game.playerX + game.scrollX - 10;
        // The player is drawn at alpha 120 while in the hit reaction.
        game.drawRegion(0, x, game.playerY - 40, 20, 40, game.playerAction == 26 ? 120 : 255, 60, 120, 255);
        game.drawRegion(0, game.playerFacing == 0 ? x + 16 : x, game.playerY - 36, 4, 6, 255, 255, 255, 255);
        // In pixel coordinates, one pixel of bar per health point.
        game.fillRect(4, 12, game.playerHealth, 4, 255, 60, 60);
    }
}
