/*
 * Drives EntityUpdater directly against a fresh GameWorld and checks five things: an enemy's
 * reaction to a blow, a killing blow with its stage counters, the reach of a waiting enemy's
 * attack, a boss summoning helpers, and what two backdrops paint.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EntityUpdaterTest {

    GameWorld game = new GameWorld();
    EntityUpdater updater = new EntityUpdater(game);

    /**
     * Advances one slot n times, with no play loop around it.
     */
    void ticks(int id, int n) {
        for (int i = 0; i < n; i++) {
            updater.updateEntity(id);
        }
    }

    @Test
    public void blowTakesHealthKnocksBackAndReturnsToIdle() {
        int id = game.spawnEnemy(0, 100, game.laneMiddle);
        game.nextState[id] = 3;
        // The player stays at x 20, left of the enemy, so the expected 107 is a 7-unit push away
        // from the player, and 40 is 20 health less than at spawn.
        ticks(id, 5);
        assertEquals(40, game.health[id]);
        assertEquals(107, game.posX[id]);
        assertEquals(0, game.state[id]);
    }

    @Test
    public void lastBlowKillsAndClearsTheStage() {
        int id = game.spawnEnemy(0, 100, game.laneMiddle);
        // With 20 health one blow empties it, and the counters are set as startScene would set
        // them for a one-enemy wave on stage 2.
        game.health[id] = 20;
        game.stage = 2;
        game.killTotal = -1;
        game.enemiesLeft = 1;
        game.clearFlag = 1;
        game.nextState[id] = 3;
        ticks(id, 8);
        assertEquals(23, game.state[id]);
        assertEquals(0, game.killTotal);
        assertEquals(0, game.enemiesLeft);
        assertEquals(1, game.killCount[2]);
        assertEquals(1, game.stageCleared[2]);
    }

    @Test
    public void waitingEnemyAttacksThePlayerOnlyWithinReach() {
        int id = game.spawnEnemy(0, 100, game.laneMiddle);
        game.nextState[id] = 1;
        // 30 units in front is within reach, and the player loses 10 health once. Moving to 20
        // puts the player 80 away, so health must stay at 90.
        game.playerX = 70;
        ticks(id, 60);
        assertEquals(90, game.playerHealth);
        assertEquals(26, game.playerAction);

        // The hit reaction is cleared so the second phase checks reach, not the player's immunity.
        game.playerAction = 0;
        game.playerX = 20;
        ticks(id, 60);
        assertEquals(90, game.playerHealth);
    }

    @Test
    public void bossSummonsTwoEnemies() {
        int id = game.spawnEnemy(34, 100, game.laneMiddle);
        // Type 34 with attack mode 8 is expected to fill slots 1 and 2 on the top and bottom lanes
        // within six updateState calls.
        game.attackMode[id] = 8;
        for (int i = 0; i < 6; i++) {
            updater.updateState(id);
        }
        assertEquals(3, game.enemiesActive);
        assertEquals(game.laneTop, game.posY[1]);
        assertEquals(game.laneBottom, game.posY[2]);
        assertTrue(game.type[1] >= 9 && game.type[1] <= 13 && game.type[1] != 12);
    }

    @Test
    public void menuBackdropFillsTheBottomStrip() {
        updater.drawScene(2);
        // Row 310 lies below the 8..295 clip set by applyView, so this colour shows that scene 2
        // paints outside that clip and leaves viewTop at 8.
        assertEquals((72 << 16) | (216 << 8) | 248, game.buffer.getRGB(120, 310) & 0xffffff);
        assertEquals(8, game.viewTop);
    }

    @Test
    public void stageBackdropStaysInThePlayView() {
        updater.drawScene(3);
        // Rows 0..7 lie above viewTop and must stay black after a play-scene backdrop.
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 8; y++) {
                assertEquals(0, game.buffer.getRGB(x, y) & 0xffffff);
            }
        }
        assertNotEquals(0, game.buffer.getRGB(120, 200) & 0xffffff);
    }
}
