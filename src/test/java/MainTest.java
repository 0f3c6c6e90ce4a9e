/*
 * Drives Main through startScene and tick with key flags set by hand, checking strikes and their
 * reach, scene changes after waves and bosses, effects hurting the player, and boss attack
 * patterns. Several tests run many random ticks until an outcome appears or a limit is reached.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MainTest {

    Main main = new Main();
    GameWorld game = main.game;

    // Игрок встаёт вплотную к врагу id, лицом к нему.
    void standBefore(int id) {
        // 20 units left of the enemy, and the hit reaction is cleared so the player can act.
        game.playerX = game.posX[id] - 20;
        game.playerY = game.posY[id];
        game.playerFacing = 0;
        game.playerAction = 0;
    }

    void strike() {
        // tick consumes and clears the flag, so each call is one strike.
        main.keys[4] = 1;
        main.tick();
    }

    @Test
    public void strikeInReachStartsAReaction() {
        // In scene 3, slot 1 is a type-0 enemy at x 130 on the middle lane.
        main.startScene(3);
        standBefore(1);
        strike();
        assertEquals(40, game.health[1]);
        assertEquals(3, game.state[1]);
        assertEquals(135, game.posX[1]);
    }

    @Test
    public void strikeOutOfReachChangesNothing() {
        main.startScene(3);
        standBefore(1);
        // First the player stands 80 units away, then right next to the enemy but facing away;
        // neither blow may change the health of any of the three wave enemies.
        game.playerX -= 60;
        strike();
        standBefore(1);
        game.playerFacing = 1;
        strike();
        for (int i = 0; i < 3; i++) {
            assertEquals(SpriteData.typeData[game.type[i] * 10], game.health[i]);
        }
    }

    @Test
    public void hitPlayerCannotStrike() {
        main.startScene(3);
        standBefore(1);
        // In the hit reaction movePlayer returns early, so the strike is lost.
        game.playerAction = 26;
        strike();
        assertEquals(60, game.health[1]);
    }

    @Test
    public void shotHalvesDamageForTheSecondEnemy() {
        main.startScene(3);
        // Enemy 2 is moved onto enemy 1's lane, so the shot, whose reach is the whole level,
        // catches both with hitOrder 1 and 2.
        game.posY[2] = game.posY[1];
        standBefore(1);
        main.skill = 1;
        main.keys[5] = 1;
        main.tick();
        assertEquals(20, game.health[1]);
        assertEquals(44, game.health[2]);
    }

    @Test
    public void lastEnemyOfAWaveOpensTheNextScene() {
        main.startScene(3);
        // Only enemy 1 remains, and killTotal -1 means its death ends the wave; the next scene of
        // stage 0 is 4.
        game.state[0] = -1;
        game.state[2] = -1;
        game.killTotal = -1;
        game.health[1] = 10;
        standBefore(1);
        strike();
        for (int i = 0; i < 20 && main.scene == 3; i++) {
            main.tick();
        }
        assertEquals(4, main.scene);
        assertEquals(1, game.stageCleared[0]);
    }

    // Бить врага k, пока он не упадёт или сцена не сменится.
    void fell(int k) {
        int s = main.scene;
        for (int i = 0; i < 100 && main.scene == s && game.state[k] != -1; i++) {
            // Health is capped at 1 each pass so one blow is enough, however long the enemy's
            // reaction lasts.
            game.health[k] = Math.min(game.health[k], 1);
            standBefore(k);
            strike();
        }
    }

    @Test
    public void lastSceneOfAStageReturnsToTheStageChoiceOnlyWhenItsBossFalls() {
        // Stage 5 has only scene 26, whose type-40 boss is in slot 2; the scene must last until
        // that boss falls.
        game.stage = 5;
        main.startScene(26);
        for (int k = 0; k < 20; k++) {
            if (game.type[k] != 40) {
                fell(k);
                assertEquals(-1, game.state[k]);
            }
        }
        assertEquals(26, main.scene);
        fell(2);
        assertEquals(1, main.scene);
    }

    @Test
    public void reinforcementsOfBoss34DoNotEndItsScene() {
        game.stage = 1;
        // Scene 19 is the last of stage 1, and six ticks with attack mode 8 bring in two helpers;
        // killing them must not end the scene, and killing the boss must.
        main.sceneIndex = 4;
        game.scratch[0] = 3;
        main.startScene(19);
        game.attackMode[0] = 8;
        for (int i = 0; i < 6; i++) {
            main.tick();
        }
        assertTrue(game.state[1] != -1 && game.state[2] != -1);
        fell(1);
        fell(2);
        assertTrue(game.state[1] == -1 && game.state[2] == -1 && game.state[0] != -1);
        assertEquals(19, main.scene);
        fell(0);
        assertEquals(1, main.scene);
    }

    @Test
    public void bossThatTakesNoReactionFallsToRepeatedBlows() {
        game.stage = 3;
        main.sceneIndex = 3;
        main.startScene(29);
        // A blow takes the health to 0 yet leaves the boss in state 0. Once attackMode is cleared,
        // the next blow finds health at zero, so hit requests state 23 and the scene ends.
        game.health[1] = 20;
        standBefore(1);
        strike();
        assertEquals(0, game.health[1]);
        assertEquals(0, game.state[1]);
        game.attackMode[1] = 0;
        standBefore(1);
        strike();
        main.tick();
        assertEquals(1, main.scene);
    }

    @Test
    public void playerWithoutHealthGoesBackToTheTitle() {
        main.startScene(3);
        // Death is checked in play, so one tick returns to scene 0.
        game.playerHealth = 0;
        main.tick();
        assertEquals(0, main.scene);
    }

    @Test
    public void hitPauseStopsTheTick() {
        main.startScene(3);
        // One tick only counts the pause down, without running play.
        game.hitPause = 2;
        main.tick();
        assertEquals(1, game.hitPause);
        assertEquals(0, game.frameCounter);
    }

    // Игрок стоит на полосе y в 70 единицах перед врагом типа 1.
    int healthBeforeShooter(int y) {
        main.startScene(3);
        game.state[0] = -1;
        game.state[1] = -1;
        // Enemy 2, the type-1 enemy, sits in the bottom lane; the loop stops at the first damage
        // or after 100 ticks.
        game.playerX = game.posX[2] - 70;
        game.playerY = y;
        game.playerHealth = 100;
        for (int i = 0; i < 100 && game.playerHealth == 100; i++) {
            main.tick();
        }
        return game.playerHealth;
    }

    @Test
    public void shotOfAnEnemyHurtsAStillPlayerInItsLaneOnly() {
        // From the bottom lane the player takes 10; from the middle lane no shot lands.
        assertEquals(90, healthBeforeShooter(game.laneBottom));
        assertEquals(100, healthBeforeShooter(game.laneMiddle));
    }

    // Сцена без врагов.
    void emptyScene() {
        main.startScene(3);
        for (int i = 0; i < 3; i++) {
            game.state[i] = -1;
        }
    }

    @Test
    public void onlyAnAttackEffectHurts() {
        emptyScene();
        // Kind 5 is not a hurting kind; kind 12 at 10 units is within the 12-unit range.
        game.spawnEffect(5, game.playerX, game.playerY, 0, 0);
        main.tick();
        assertEquals(100, game.playerHealth);
        game.spawnEffect(12, game.playerX + 10, game.playerY, 14, 0);
        main.tick();
        assertEquals(90, game.playerHealth);
    }

    @Test
    public void shotPassesAHitPlayerAndLeavesTheLevel() {
        emptyScene();
        game.playerAction = 26;
        // The shot moves left from x 20 past a player in the hit reaction and is freed once its x
        // drops below 0 on the fourth tick.
        game.spawnEffect(7, game.playerX, game.playerY, 1, 0);
        for (int i = 0; i < 4; i++) {
            main.tick();
        }
        assertEquals(100, game.playerHealth);
        assertEquals(0, game.effectTimer[0]);
    }

    // Один враг типа t в пустой сцене: seen[m] - брал ли он attackMode m, seen[10 + p] - attackParam p в рывке, seen[20] - выстрел kind 16.
    boolean[] seenOfALone(int t) {
        emptyScene();
        int id = game.spawnEnemy(t, 200, game.laneMiddle);
        boolean[] seen = new boolean[21];
        // Health is refilled each tick so the player never dies and the scene never ends.
        for (int i = 0; i < 5000; i++) {
            game.playerHealth = 100;
            main.tick();
            seen[game.attackMode[id]] = true;
            // seen[10] is also set whenever the mode is not 5, so only entries 11..13 prove a dash
            // parameter.
            seen[10 + (game.attackMode[id] == 5 ? game.attackParam[id] : 0)] = true;
            seen[20] |= game.effectTimer[0] > 0 && game.effectKind[0] == 16;
        }
        return seen;
    }

    @Test
    public void bossesTakeEachOfTheirAttackModes() {
        boolean[] boss = seenOfALone(40);
        // Type 40 must use modes 6, 7 and 8. Type 38 must use modes 5 and 6, fire kind 16, and
        // dash with a parameter of at least 1.
        assertTrue(boss[6] && boss[7] && boss[8]);
        boolean[] guard = seenOfALone(38);
        assertTrue(guard[5] && guard[6] && guard[20]);
        assertTrue(guard[11] || guard[12] || guard[13]);
    }

    @Test
    public void bossesAndTheirGuardsStandOnlyInTheLowerLanes() {
        // Scenes 29 and 18 hold types 36 and 37; enemy health is refilled so they stay alive, and
        // each idle one of types 36..38 must be in the middle or bottom lane.
        int[] scenes = {29, 18};
        for (int s : scenes) {
            main.startScene(s);
            for (int t = 0; t < 3000; t++) {
                game.playerHealth = 100;
                main.tick();
                for (int i = 0; i < 20; i++) {
                    game.health[i] = 100;
                    if (game.state[i] == 0 && game.attackMode[i] == 0 && game.type[i] >= 36 && game.type[i] <= 38) {
                        assertTrue(game.posY[i] == game.laneMiddle || game.posY[i] == game.laneBottom);
                    }
                }
            }
        }
    }
}
