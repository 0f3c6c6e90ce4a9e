/**
 * Advances enemy slots one update at a time and paints the stage backgrounds, reading and writing
 * only the per-slot arrays and shared counters held by the GameWorld. drawScene picks a layout by
 * scene id and issues draw calls whose x positions are scroll values scaled by 14/10. updateEntity
 * first applies any queued nextState together with its entry effects, then runs the tick-counted
 * script of the current state, and last clamps posX to the level edges. Once a slot in state 1 has
 * waited until stateTick 41, updateEntity passes each update to updateState, which plays that
 * type's attack script.
 */
public class EntityUpdater {

    /**
     * Shared world holding every per-slot array (state, posX, frame and the rest, indexed by slot
     * id) and the global counters that these methods read and write; this class keeps no state of
     * its own besides this reference.
     */
    GameWorld game;

    /**
     * Stores the reference as given; every method dereferences it on each call, so it has to be
     * non-null before drawScene, updateEntity or updateState runs.
     */
    public EntityUpdater(GameWorld game){
        this.game = game;
    }
    /**
     * Draws one background layout chosen by sceneId; an id with no case draws nothing. Most stage
     * cases follow one recipe: full-width bands through drawStretched at x=(scrollX*14)/10 with
     * width ((screenWidth-scrollX)*14)/10, so a band's right edge lands near (screenWidth*14)/10
     * whatever the scroll, then a loop of decorations. Later calls paint over earlier ones, so the
     * order of calls inside a case is the layer order.
     */
    void drawScene(int sceneId) {
        switch (sceneId) {
            case 0:
				// Switches to a full-height view for the title art. viewBottom is screenHeight
				// scaled by 10/14 plus one: for a screenHeight of 320 that is 3200/14=228, then
				// 229.
				game.viewTop = 0;
                game.viewHeight = game.screenHeight;
                game.viewBottom = ((game.screenHeight * 10) / 14) + 1;
                game.applyView();
                game.clearScreen();
                game.drawSprite(0, 0, game.titleImages[22]);
                game.drawTile(0, 150, game.titleImages[45]);
                // Puts back the fixed view 8/288/202, the same values case 2 ends with, after the
                // title images are drawn, so whatever draws next works with that view and not the
                // full-height one.
                game.viewTop = 8;
                game.viewHeight = 288;
                game.viewBottom = 202;
                game.applyView();
                break;
    
            // Draws two title images at fixed spots without clearing first, so they land on top of
            // whatever the frame already holds.
            case 27:
                game.drawSprite(0, 8, game.titleImages[0]);
                game.drawSprite(6, 13, game.titleImages[19]);
                break;
    
            case 1:
				// Blacks the whole screen, then draws the cursor image 5 pixels above cursorY.
				// While blinkPhase is non-zero, drawRegion adds a 55x35 box whose corner sits 27
				// left of and 52 above the cursor, passing 0x40 and a black colour as its last
				// arguments.
				game.fillScreen(0, 0, 0);
				game.drawSprite(game.cursorX, game.cursorY - 5, game.menuImages[21]);
				if (game.blinkPhase != 0) {
					game.drawRegion(24, game.cursorX - 27, game.cursorY - 52, 55, 35, 0x40, 0, 0, 0);
				}
				break;
    
            case 2:
				// Same full-height view as case 0 while the menu frame is built; the fixed view is
				// restored at the end of the case.
				game.viewTop = 0;
				game.viewHeight = game.screenHeight;
				game.viewBottom = ((game.screenHeight * 10) / 14) + 1;
				game.applyView();
				// Tiles the top row and the y=150 row in 4-pixel steps for x 0..236, sixty steps.
				// The fillRect sits inside the loop, so on screens taller than 297 the strip from
				// y=297 down to screenHeight is filled with the colour 72,216,248 once per step.
				for (int i = 0; i < 240; i += 4) {
					game.drawTile(i, 0, game.menuImages[0]);
					game.drawTile(i, 150, game.menuImages[22]);
					if (game.screenHeight > 297) {
						game.fillRect(0, 297, game.canvasWidth, game.screenHeight, 72, 216, 248);
					}
				}
				// Corner pieces: left ones use drawSprite at x near 0, right ones use drawFlipped
				// anchored on screenWidth with flag 1. The bottom pieces hang off viewBottom as
				// computed above, so their height follows screenHeight.
				game.drawSprite(0, game.viewBottom - 34, game.menuImages[1]);
				game.drawSprite(19, game.viewBottom - 19, game.menuImages[1]);
				game.drawFlipped(game.screenWidth, game.viewBottom - 34, game.menuImages[1], 1);
				game.drawFlipped(game.screenWidth - 29, game.viewBottom - 17, game.menuImages[1], 1);
				game.drawSprite(0, 0, game.menuImages[2]);
				game.drawSprite(0, 33, game.menuImages[4]);
				game.drawSprite(9, 78, game.menuImages[6]);
				game.drawSprite(0, 120, game.menuImages[8]);
				game.drawSprite(game.screenWidth - 76, 0, game.menuImages[3]);
				game.drawSprite(game.screenWidth - 54, 16, game.menuImages[5]);
				game.drawSprite(game.screenWidth - 70, 102, game.menuImages[7]);
				game.drawSprite(game.screenWidth - 30, 101, game.menuImages[9]);
				game.drawSprite(game.screenWidth - 43, 147, game.menuImages[10]);
				game.drawSprite(game.screenWidth - 9, 175, game.menuImages[11]);
				game.drawSprite(0, game.viewBottom - 174, game.menuImages[20]);
				
				// Restores the fixed view; the corner positions above were already computed from
				// the full-height viewBottom, so they are not affected by this change.
				game.viewTop = 8;
				game.viewHeight = 288;
				game.viewBottom = 202;
				game.applyView();
				break;
    
            case 3:
            case 7:
				// Three bands drawn before the loop so the decorations sit on top of them: tile 0
				// at scrollY+89 (150 high), tile 2 at scrollY-5 (95 high) and tile 1 at scrollY+79
				// (11 high). Example: scrollX 20 and screenWidth 240 give x=28 and width
				// (220*14)/10=308, so the right edge is 336, which is (240*14)/10.
				game.drawStretched(game.stageOneTiles[0], (game.scrollX * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX) * 14) / 10, 150, 0, 0, 0, 0);
				game.drawStretched(game.stageOneTiles[2], (game.scrollX * 14) / 10, game.scrollY - 5, ((game.screenWidth - game.scrollX) * 14) / 10, 95, 0, 0, 0, 0);
				game.drawStretched(game.stageOneTiles[1], (game.scrollX * 14) / 10, (game.scrollY + 78) + 1, ((game.screenWidth - game.scrollX) * 14) / 10, 11, 0, 0, 0, 0);
				// Repeats the decoration set at pos 0, 288, 576 and so on while pos is at most
				// ((screenWidth+30)*14)/10; with screenWidth 240 the limit is 378, so two copies.
				// Each x is ((scrollX+k)%206)*14/10+pos, and 206 scaled by 14/10 truncates to 288,
				// the step, so when a sum wraps past 206 the layout shifts by about one copy and
				// looks the same. A negative scrollX+k keeps its sign under Java's %, which places
				// that copy left of pos.
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					// Example: scrollX 10 and offset 8 give 18%206=18, scaled to (18*14)/10=25, so
					// this tile is drawn at x 25 and again at 313.
					game.drawTile((((game.scrollX + 8) % 206) * 14) / 10 + pos, game.scrollY + 23, game.stageOneTiles[3]);
					game.drawTile((((game.scrollX + 104) % 206) * 14) / 10 + pos, game.scrollY + 23, game.stageOneTiles[3]);
					game.drawTile((((game.scrollX + 32) % 206) * 14) / 10 + pos, game.scrollY + 23, game.stageOneTiles[4]);
					game.drawStretched(game.stageOneTiles[7], (((game.scrollX + 128) % 206) * 14) / 10 + pos, (game.scrollY + 5), 50, 84, 0, 0, 0, 0);
					game.drawTile((((game.scrollX + 5) % 206) * 14) / 10 + pos, (game.scrollY + 58), game.stageOneTiles[5]);
					game.drawTile((((game.scrollX + 21) % 206) * 14) / 10 + pos, (game.scrollY + 63), game.stageOneTiles[5]);
					game.drawTile((((game.scrollX + 88) % 206) * 14) / 10 + pos, (game.scrollY + 53), game.stageOneTiles[6]);
				}
				break;
    
            case 4:
				// Same band layout and heights as case 3 but with tile 8 as the upper band; only
				// the decoration set inside the loop differs.
				game.drawStretched(game.stageOneTiles[0], (game.scrollX * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX) * 14) / 10, 150, 0, 0, 0, 0);
				game.drawStretched(game.stageOneTiles[8], (game.scrollX * 14) / 10, game.scrollY - 5, ((game.screenWidth - game.scrollX) * 14) / 10, 95, 0, 0, 0, 0);
				game.drawStretched(game.stageOneTiles[1], (game.scrollX * 14) / 10, (game.scrollY + 78) + 1, ((game.screenWidth - game.scrollX) * 14) / 10, 11, 0, 0, 0, 0);
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					game.drawTile((((game.scrollX + 12) % 206) * 14) / 10 + pos, game.scrollY + 29, game.stageOneTiles[9]);
					game.drawTile((((game.scrollX + 70) % 206) * 14) / 10 + pos, game.scrollY + 29, game.stageOneTiles[9]);
					game.drawTile((((game.scrollX + 106) % 206) * 14) / 10 + pos, game.scrollY + 42, game.stageOneTiles[11]);
					game.drawTile((((game.scrollX + 0) % 206) * 14) / 10 + pos, game.scrollY + 89, game.stageOneTiles[13]);
					game.drawTile((((game.scrollX + 94) % 206) * 14) / 10 + pos, game.scrollY + 89, game.stageOneTiles[13]);
					// The one stretched decoration in this set keeps a fixed 8x43 size; only its x
					// is scaled by 14/10.
					game.drawStretched(game.stageOneTiles[10], (((game.scrollX + 153) % 206) * 14) / 10 + pos, game.scrollY + 35, 8, 43, 0, 0, 0, 0);
					game.drawTile((((game.scrollX + 52) % 206) * 14) / 10 + pos, (game.scrollY + 61), game.stageOneTiles[12]);
				}
				break;
    
            case 5:
				// The lower ground is split: tile 20 at scrollY+89 (50 high) and tile 0 at
				// scrollY+139 (50 high), then tile 14 above them. Case 6 repeats this case except
				// that tile 0 is 100 high and the two closing bands after the loop are not drawn.
				game.drawStretched(game.stageOneTiles[20], (game.scrollX * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX) * 14) / 10, 50, 0, 0, 0, 0);
				game.drawStretched(game.stageOneTiles[0], (game.scrollX * 14) / 10, (game.scrollY + 140) - 1, ((game.screenWidth - game.scrollX) * 14) / 10, 50, 0, 0, 0, 0);
				game.drawStretched(game.stageOneTiles[14], (game.scrollX * 14) / 10, game.scrollY - 5, ((game.screenWidth - game.scrollX) * 14) / 10, 95, 0, 0, 0, 0);
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					game.drawTile((((game.scrollX + 4) % 206) * 14) / 10 + pos, game.scrollY + 43, game.stageOneTiles[15]);
					game.drawTile((((game.scrollX + 81) % 206) * 14) / 10 + pos, game.scrollY + 43, game.stageOneTiles[15]);
					game.drawTile((((game.scrollX + 106) % 206) * 14) / 10 + pos, game.scrollY + 16, game.stageOneTiles[16]);
					game.drawTile((((game.scrollX + 140) % 206) * 14) / 10 + pos, game.scrollY + 35, game.stageOneTiles[18]);
					game.drawTile((((game.scrollX + 94) % 206) * 14) / 10 + pos, (game.scrollY + 60), game.stageOneTiles[19]);
					game.drawTile((((game.scrollX + 42) % 206) * 14) / 10 + pos, (game.scrollY + 65), game.stageOneTiles[19]);
					game.drawTile((((game.scrollX + 16) % 206) * 14) / 10 + pos, game.scrollY + 81, game.stageOneTiles[17]);
					game.drawTile((((game.scrollX + 29) % 206) * 14) / 10 + pos, game.scrollY + 89, game.stageOneTiles[17]);
					game.drawTile((((game.scrollX + 125) % 206) * 14) / 10 + pos, game.scrollY + 88, game.stageOneTiles[17]);
					// Unlike the other entries, this band is not taken modulo 206: it starts at
					// (scrollX*14)/10 plus pos, so each pass of the loop draws another full-width
					// strip shifted by 288.
					game.drawStretched(game.stageOneTiles[22], (game.scrollX * 14) / 10 + pos, game.scrollY + 109, ((game.screenWidth - game.scrollX) * 14) / 10, 30, 0, 0, 0, 0);
					game.drawTile((((game.scrollX + 34) % 206) * 14) / 10 + pos, (game.scrollY + 117), game.stageOneTiles[21]);
					game.drawTile((((game.scrollX + 100) % 206) * 14) / 10 + pos, (game.scrollY + 117), game.stageOneTiles[21]);
				}
				// Drawn after the loop, so these bands at scrollY+186 and scrollY+229 cover any
				// decoration that reaches that low.
				game.drawStretched(game.stageOneTiles[23], (game.scrollX * 14) / 10, game.scrollY + 186, ((game.screenWidth - game.scrollX) * 14) / 10, 43, 0, 0, 0, 0);
				game.drawStretched(game.stageOneTiles[1], (game.scrollX * 14) / 10, (game.scrollY + 229), ((game.screenWidth - game.scrollX) * 14) / 10, 11, 0, 0, 0, 0);
				break;
    
            case 6:
				game.drawStretched(game.stageOneTiles[20], (game.scrollX * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX) * 14) / 10, 50, 0, 0, 0, 0);
				game.drawStretched(game.stageOneTiles[0], (game.scrollX * 14) / 10, (game.scrollY + 140) - 1, ((game.screenWidth - game.scrollX) * 14) / 10, 100, 0, 0, 0, 0);
				game.drawStretched(game.stageOneTiles[14], (game.scrollX * 14) / 10, game.scrollY - 5, ((game.screenWidth - game.scrollX) * 14) / 10, 95, 0, 0, 0, 0);
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					game.drawTile((((game.scrollX + 4) % 206) * 14) / 10 + pos, game.scrollY + 43, game.stageOneTiles[15]);
					game.drawTile((((game.scrollX + 81) % 206) * 14) / 10 + pos, game.scrollY + 43, game.stageOneTiles[15]);
					game.drawTile((((game.scrollX + 106) % 206) * 14) / 10 + pos, game.scrollY + 16, game.stageOneTiles[16]);
					game.drawTile((((game.scrollX + 140) % 206) * 14) / 10 + pos, game.scrollY + 35, game.stageOneTiles[18]);
					game.drawTile((((game.scrollX + 94) % 206) * 14) / 10 + pos, (game.scrollY + 60), game.stageOneTiles[19]);
					game.drawTile((((game.scrollX + 42) % 206) * 14) / 10 + pos, (game.scrollY + 65), game.stageOneTiles[19]);
					game.drawTile((((game.scrollX + 16) % 206) * 14) / 10 + pos, game.scrollY + 81, game.stageOneTiles[17]);
					game.drawTile((((game.scrollX + 29) % 206) * 14) / 10 + pos, game.scrollY + 89, game.stageOneTiles[17]);
					game.drawTile((((game.scrollX + 125) % 206) * 14) / 10 + pos, game.scrollY + 88, game.stageOneTiles[17]);
					game.drawStretched(game.stageOneTiles[22], (game.scrollX * 14) / 10 + pos, game.scrollY + 109, ((game.screenWidth - game.scrollX) * 14) / 10, 30, 0, 0, 0, 0);
					game.drawTile((((game.scrollX + 34) % 206) * 14) / 10 + pos, (game.scrollY + 117), game.stageOneTiles[21]);
					game.drawTile((((game.scrollX + 100) % 206) * 14) / 10 + pos, (game.scrollY + 117), game.stageOneTiles[21]);
				}
				break;
    
            case 8:
				// Stage two counterpart of case 3: bands 151, 95 and 12 high, and the same 206/288
				// wrap for the seven decorations.
				game.drawStretched(game.stageTwoTiles[0], (game.scrollX * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX) * 14) / 10, 151, 0, 0, 0, 0);
				game.drawStretched(game.stageTwoTiles[2], (game.scrollX * 14) / 10, game.scrollY - 5, ((game.screenWidth - game.scrollX) * 14) / 10, 95, 0, 0, 0, 0);
				game.drawStretched(game.stageTwoTiles[1], (game.scrollX * 14) / 10, (game.scrollY + 77) + 1, ((game.screenWidth - game.scrollX) * 14) / 10, 12, 0, 0, 0, 0);
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					game.drawTile((((game.scrollX + 114) % 206) * 14) / 10 + pos, game.scrollY + 22, game.stageTwoTiles[3]);
					game.drawTile((((game.scrollX + 135) % 206) * 14) / 10 + pos, game.scrollY + 22, game.stageTwoTiles[3]);
					game.drawTile((((game.scrollX + 156) % 206) * 14) / 10 + pos, game.scrollY + 22, game.stageTwoTiles[3]);
					game.drawTile((((game.scrollX + 50) % 206) * 14) / 10 + pos, (game.scrollY + 4), game.stageTwoTiles[4]);
					game.drawTile((((game.scrollX + 93) % 206) * 14) / 10 + pos, (game.scrollY + 4), game.stageTwoTiles[4]);
					game.drawTile((((game.scrollX + 61) % 206) * 14) / 10 + pos, (game.scrollY + 2), game.stageTwoTiles[5]);
					game.drawTile((((game.scrollX + 10) % 206) * 14) / 10 + pos, game.scrollY + 22, game.stageTwoTiles[6]);
				}
				break;
    
            case 9:
    
				// The ground starts lower here, at scrollY+140, and is 100 high.
				game.drawStretched(game.stageTwoTiles[0], (game.scrollX * 14) / 10, game.scrollY + 140, ((game.screenWidth - game.scrollX) * 14) / 10, 100, 0, 0, 0, 0);
				// Calls the int overload of drawTile 23 times at x=123 and y=scrollY+53
				// (scrollY-21+74), passing 1 to 23 as the third argument.
				for (int i = 0; i < 23; i++) {
					game.drawTile(123, game.scrollY - 21 + 74, 1 + i);
				}
				// Two thin strips, tile 14 at scrollY+113 drawn after tile 1 at scrollY+128 so it
				// lies on top. Case 11 repeats this whole case and then adds a second strip pair
				// lower down.
				game.drawStretched(game.stageTwoTiles[1], (game.scrollX * 14) / 10, (game.scrollY + 127) + 1, ((game.screenWidth - game.scrollX) * 14) / 10, 12, 0, 0, 0, 0);
				game.drawStretched(game.stageTwoTiles[14], (game.scrollX * 14) / 10, (game.scrollY + 112) + 1, ((game.screenWidth - game.scrollX) * 14) / 10, 15, 0, 0, 0, 0);
				// Only two wrapped decorations in this scene: tile 13 at scrollY and tile 15 at
				// scrollY+116.
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					game.drawTile((((game.scrollX + 126) % 206) * 14) / 10 + pos, game.scrollY + 0, game.stageTwoTiles[13]);
					game.drawTile((((game.scrollX + 106) % 206) * 14) / 10 + pos, (game.scrollY + 116), game.stageTwoTiles[15]);
				}
				break;
    
            case 10:
				// Same layout as case 8 with tiles 8 and 7 as the upper band and strip; the
				// decoration loop uses tiles 9, 10 and 11.
				game.drawStretched(game.stageTwoTiles[0], (game.scrollX * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX) * 14) / 10, 151, 0, 0, 0, 0);
				game.drawStretched(game.stageTwoTiles[8], (game.scrollX * 14) / 10, game.scrollY - 5, ((game.screenWidth - game.scrollX) * 14) / 10, 95, 0, 0, 0, 0);
				game.drawStretched(game.stageTwoTiles[7], (game.scrollX * 14) / 10, (game.scrollY + 77) + 1, ((game.screenWidth - game.scrollX) * 14) / 10, 12, 0, 0, 0, 0);
				// Four copies of tile 11 placed 22 scroll units apart (offsets 81, 103, 125, 147),
				// each scaled to about 30 pixels apart after the 14/10 factor.
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					game.drawTile((((game.scrollX + 81) % 206) * 14) / 10 + pos, game.scrollY + 21, game.stageTwoTiles[11]);
					game.drawTile((((game.scrollX + 103) % 206) * 14) / 10 + pos, game.scrollY + 21, game.stageTwoTiles[11]);
					game.drawTile((((game.scrollX + 125) % 206) * 14) / 10 + pos, game.scrollY + 21, game.stageTwoTiles[11]);
					game.drawTile((((game.scrollX + 147) % 206) * 14) / 10 + pos, game.scrollY + 21, game.stageTwoTiles[11]);
					game.drawTile((((game.scrollX + 15) % 206) * 14) / 10 + pos, game.scrollY + 2 + 2, game.stageTwoTiles[9]);
					game.drawTile((((game.scrollX + 58) % 206) * 14) / 10 + pos, game.scrollY + 2 + 2, game.stageTwoTiles[9]);
					game.drawTile((((game.scrollX + 26) % 206) * 14) / 10 + pos, (game.scrollY + 2), game.stageTwoTiles[10]);
				}
				break;
    
            case 11:
    
				game.drawStretched(game.stageTwoTiles[0], (game.scrollX * 14) / 10, game.scrollY + 140, ((game.screenWidth - game.scrollX) * 14) / 10, 100, 0, 0, 0, 0);
				for (int i = 0; i < 23; i++) {
					game.drawTile(123, (game.scrollY - 21 + 74), 1 + i);
				}
				game.drawStretched(game.stageTwoTiles[1], (game.scrollX * 14) / 10, (game.scrollY + 127) + 1, ((game.screenWidth - game.scrollX) * 14) / 10, 12, 0, 0, 0, 0);
				game.drawStretched(game.stageTwoTiles[14], (game.scrollX * 14) / 10, (game.scrollY + 112) + 1, ((game.screenWidth - game.scrollX) * 14) / 10, 15, 0, 0, 0, 0);
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					game.drawTile((((game.scrollX + 126) % 206) * 14) / 10 + pos, game.scrollY + 0, game.stageTwoTiles[13]);
					game.drawTile((((game.scrollX + 106) % 206) * 14) / 10 + pos, (game.scrollY + 116), game.stageTwoTiles[15]);
				}
    
				// Second copy of the strip pair, 79 rows lower than the first (207 against 128,
				// 192 against 113), then stage one's tile 23 at scrollY+219; among the cases that
				// use stageTwoTiles, this is the only one that also reads stageOneTiles.
				game.drawStretched(game.stageTwoTiles[1], (game.scrollX * 14) / 10, game.scrollY + 207, ((game.screenWidth - game.scrollX) * 14) / 10, 12, 0, 0, 0, 0);
				game.drawStretched(game.stageTwoTiles[14], (game.scrollX * 14) / 10, (game.scrollY + 191) + 1, ((game.screenWidth - game.scrollX) * 14) / 10, 15, 0, 0, 0, 0);
				game.drawStretched(game.stageOneTiles[23], (game.scrollX * 14) / 10, game.scrollY + 219, ((game.screenWidth - game.scrollX) * 14) / 10, 43, 0, 0, 0, 0);
				break;
    
            case 12:
            case 28:
				// Stage three bands: tile 0 ground, tile 1 strip at scrollY+78 and tile 2 as the
				// upper band at scrollY-10, 88 high. Case 13 is the same except its upper band is
				// tile 3 at scrollY-11, 89 high.
				game.drawStretched(game.stageThreeTiles[0], (game.scrollX * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX) * 14) / 10, 151, 0, 0, 0, 0);
				game.drawStretched(game.stageThreeTiles[1], (game.scrollX * 14) / 10, game.scrollY + 78, ((game.screenWidth - game.scrollX) * 14) / 10, 11, 0, 0, 0, 0);
				game.drawStretched(game.stageThreeTiles[2], (game.scrollX * 14) / 10, (game.scrollY - 11) + 1, ((game.screenWidth - game.scrollX) * 14) / 10, 88, 0, 0, 0, 0);
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					// Two stretched decorations of fixed size, 88x22 and 88x18, at offsets 4 and
					// 3, then three copies of tile 6 at offsets 128, 146 and 138.
					game.drawStretched(game.stageThreeTiles[4], (((game.scrollX + 4) % 206) * 14) / 10 + pos, (game.scrollY + 72), 88, 22, 0, 0, 0, 0);
					game.drawStretched(game.stageThreeTiles[5], (((game.scrollX + 3) % 206) * 14) / 10 + pos, (game.scrollY + 67), 88, 18, 0, 0, 0, 0);
					game.drawTile((((game.scrollX + 128) % 206) * 14) / 10 + pos, game.scrollY + 71, game.stageThreeTiles[6]);
					game.drawTile((((game.scrollX + 146) % 206) * 14) / 10 + pos, game.scrollY + 71, game.stageThreeTiles[6]);
					game.drawTile((((game.scrollX + 138) % 206) * 14) / 10 + pos, game.scrollY + 54, game.stageThreeTiles[6]);
				}
				break;
    
            case 13:
				game.drawStretched(game.stageThreeTiles[0], (game.scrollX * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX) * 14) / 10, 151, 0, 0, 0, 0);
				game.drawStretched(game.stageThreeTiles[1], (game.scrollX * 14) / 10, game.scrollY + 78, ((game.screenWidth - game.scrollX) * 14) / 10, 11, 0, 0, 0, 0);
				game.drawStretched(game.stageThreeTiles[3], (game.scrollX * 14) / 10, game.scrollY - 11, ((game.screenWidth - game.scrollX) * 14) / 10, 89, 0, 0, 0, 0);
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					game.drawStretched(game.stageThreeTiles[4], (((game.scrollX + 4) % 206) * 14) / 10 + pos, (game.scrollY + 72), 88, 22, 0, 0, 0, 0);
					game.drawStretched(game.stageThreeTiles[5], (((game.scrollX + 3) % 206) * 14) / 10 + pos, (game.scrollY + 67), 88, 18, 0, 0, 0, 0);
					game.drawTile((((game.scrollX + 128) % 206) * 14) / 10 + pos, game.scrollY + 71, game.stageThreeTiles[6]);
					game.drawTile((((game.scrollX + 146) % 206) * 14) / 10 + pos, game.scrollY + 71, game.stageThreeTiles[6]);
					game.drawTile((((game.scrollX + 138) % 206) * 14) / 10 + pos, game.scrollY + 54, game.stageThreeTiles[6]);
				}
				break;
    
            // No loop here: every layer, tiles 5 and 7 included, is stretched across the full
            // scrolled width, and stage one's tile 23 sits at scrollY+71. Case 15 draws the same
            // set and adds tile 7 again at scrollY+196.
            case 14:
				game.drawStretched(game.stageThreeTiles[0], (game.scrollX * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX) * 14) / 10, 151, 0, 0, 0, 0);
				game.drawStretched(game.stageThreeTiles[1], (game.scrollX * 14) / 10, game.scrollY + 78, ((game.screenWidth - game.scrollX) * 14) / 10, 11, 0, 0, 0, 0);
				game.drawStretched(game.stageThreeTiles[2], (game.scrollX * 14) / 10, (game.scrollY - 11), ((game.screenWidth - game.scrollX) * 14) / 10, 89, 0, 0, 0, 0);
				game.drawStretched(game.stageOneTiles[23], (game.scrollX * 14) / 10, (game.scrollY + 71), ((game.screenWidth - game.scrollX) * 14) / 10, 43, 0, 0, 0, 0);
				game.drawStretched(game.stageThreeTiles[7], (game.scrollX * 14) / 10, (game.scrollY + 95), ((game.screenWidth - game.scrollX) * 14) / 10, 44, 0, 0, 0, 0);
				game.drawStretched(game.stageThreeTiles[5], (game.scrollX * 14) / 10, (game.scrollY + 56), ((game.screenWidth - game.scrollX) * 14) / 10, 18, 0, 0, 0, 0);
				break;
    
            case 15:
				game.drawStretched(game.stageThreeTiles[0], (game.scrollX * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX) * 14) / 10, 151, 0, 0, 0, 0);
				game.drawStretched(game.stageThreeTiles[1], (game.scrollX * 14) / 10, game.scrollY + 78, ((game.screenWidth - game.scrollX) * 14) / 10, 11, 0, 0, 0, 0);
				game.drawStretched(game.stageThreeTiles[2], (game.scrollX * 14) / 10, (game.scrollY - 11), ((game.screenWidth - game.scrollX) * 14) / 10, 89, 0, 0, 0, 0);
				game.drawStretched(game.stageOneTiles[23], (game.scrollX * 14) / 10, (game.scrollY + 71), ((game.screenWidth - game.scrollX) * 14) / 10, 43, 0, 0, 0, 0);
				game.drawStretched(game.stageThreeTiles[7], (game.scrollX * 14) / 10, (game.scrollY + 95), ((game.screenWidth - game.scrollX) * 14) / 10, 44, 0, 0, 0, 0);
				game.drawStretched(game.stageThreeTiles[5], (game.scrollX * 14) / 10, (game.scrollY + 56), ((game.screenWidth - game.scrollX) * 14) / 10, 18, 0, 0, 0, 0);
    
				game.drawStretched(game.stageThreeTiles[7], (game.scrollX * 14) / 10, (game.scrollY + 194) + 2, ((game.screenWidth - game.scrollX) * 14) / 10, 44, 0, 0, 0, 0);
				break;
    
            case 29:
            case 16:
				// Stage four layout: tile 0 at scrollY+88 and tile 1 at scrollY+21, 68 high, with
				// no separate thin strip band.
				game.drawStretched(game.stageFourTiles[0], (game.scrollX * 14) / 10, game.scrollY + 88, ((game.screenWidth - game.scrollX) * 14) / 10, 151, 0, 0, 0, 0);
				game.drawStretched(game.stageFourTiles[1], (game.scrollX * 14) / 10, game.scrollY + 21, ((game.screenWidth - game.scrollX) * 14) / 10, 68, 0, 0, 0, 0);
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					game.drawTile((((game.scrollX + 51) % 206) * 14) / 10 + pos, game.scrollY + 11, game.stageFourTiles[2]);
					game.drawTile((((game.scrollX + 12) % 206) * 14) / 10 + pos, (game.scrollY + 22) - 1, game.stageFourTiles[3]);
					game.drawTile((((game.scrollX + 140) % 206) * 14) / 10 + pos, (game.scrollY + 22) - 1, game.stageFourTiles[3]);
					game.drawTile((((game.scrollX + 44) % 206) * 14) / 10 + pos, game.scrollY + 65, game.stageFourTiles[4]);
					game.drawTile((((game.scrollX + 117) % 206) * 14) / 10 + pos, game.scrollY + 42, game.stageFourTiles[5]);
				}
				break;
    
            case 17:
				game.drawStretched(game.stageFourTiles[0], (game.scrollX * 14) / 10, game.scrollY + 88, ((game.screenWidth - game.scrollX) * 14) / 10, 151, 0, 0, 0, 0);
				game.drawStretched(game.stageFourTiles[1], (game.scrollX * 14) / 10, game.scrollY + 21, ((game.screenWidth - game.scrollX) * 14) / 10, 68, 0, 0, 0, 0);
    
				// Unlike the 288-step loops, x here is (scrollX+k)*14/10+pos with no modulo, so
				// the decorations travel with the scroll and never wrap. The step is 302 and the
				// limit covers four screens: for screenWidth 240 the limit is (990*14)/10=1386,
				// giving pos 0, 302, 604, 906 and 1208.
				for (int pos = 0; pos <= ((game.screenWidth * 4 + 30)*14) / 10; pos += 302) {
					game.drawTile(((((game.scrollX + 23) * 14) / 10)) + pos, (game.scrollY + 44), game.stageFourTiles[5]);
					game.drawTile(((((game.scrollX + 55) * 14) / 10)) + pos, (game.scrollY + 23), game.stageFourTiles[7]);
					game.drawTile(((((game.scrollX + 108) * 14) / 10)) + pos, game.scrollY + 12, game.stageFourTiles[2]);
					// Negative offsets such as -17 start a tile left of the scrolled origin; with
					// scrollX 0, (-17*14)/10 truncates toward zero to -23.
					game.drawTile(((((game.scrollX - 17) * 14) / 10)) + pos, game.scrollY + 70, game.stageFourTiles[8]);
					game.drawTile(((((game.scrollX + 22) * 14) / 10)) + pos, game.scrollY + 70, game.stageFourTiles[8]);
					game.drawTile(((((game.scrollX + 61) * 14) / 10)) + pos, game.scrollY + 70, game.stageFourTiles[8]);
					game.drawTile(((((game.scrollX + 159) * 14) / 10)) + pos, game.scrollY + 70, game.stageFourTiles[8]);
					// drawTransformed with the arguments 0, 0, 1, 0 draws tile 10 at offset 51;
					// the same tile is drawn with plain drawTile at offsets 98, 20 and 196 further
					// down.
					game.drawTransformed(((((game.scrollX + 51) * 14) / 10)) + pos, (game.scrollY + 56), game.stageFourTiles[10], 0, 0, 1, 0);
					game.drawTile(((((game.scrollX + 51) * 14) / 10)) + pos, (game.scrollY + 58), game.stageFourTiles[9]);
					game.drawTile(((((game.scrollX + 52) * 14) / 10)) + pos, (game.scrollY + 79), game.stageFourTiles[11]);
					game.drawTile(((((game.scrollX + 38) * 14) / 10)) + pos, (game.scrollY + 81), game.stageFourTiles[12]);
					game.drawTile(((((game.scrollX + 98) * 14) / 10)) + pos, (game.scrollY + 56), game.stageFourTiles[10]);
					game.drawTile(((((game.scrollX + 75) * 14) / 10)) + pos, (game.scrollY + 58), game.stageFourTiles[9]);
					game.drawTile(((((game.scrollX + 70) * 14) / 10)) + pos, (game.scrollY + 79), game.stageFourTiles[11]);
					game.drawTile(((((game.scrollX + 85) * 14) / 10)) + pos, (game.scrollY + 81), game.stageFourTiles[12]);
					game.drawTile(((((game.scrollX + 20) * 14) / 10)) + pos, (game.scrollY + 56), game.stageFourTiles[10]);
					game.drawTile(((((game.scrollX - 3) * 14) / 10)) + pos, (game.scrollY + 58), game.stageFourTiles[9]);
					game.drawTile(((((game.scrollX - 8) * 14) / 10)) + pos, (game.scrollY + 79), game.stageFourTiles[11]);
					game.drawTile(((((game.scrollX + 7) * 14) / 10)) + pos, (game.scrollY + 81), game.stageFourTiles[12]);
					game.drawTile(((((game.scrollX + 196) * 14) / 10)) + pos, (game.scrollY + 56), game.stageFourTiles[10]);
					game.drawTile(((((game.scrollX + 173) * 14) / 10)) + pos, (game.scrollY + 58), game.stageFourTiles[9]);
					game.drawTile(((((game.scrollX + 168) * 14) / 10)) + pos, (game.scrollY + 79), game.stageFourTiles[11]);
					game.drawTile(((((game.scrollX + 183) * 14) / 10)) + pos, (game.scrollY + 81), game.stageFourTiles[12]);
					game.drawTile(((((game.scrollX + 10) * 14) / 10)) + pos, (game.scrollY + 91) - 1, game.stageFourTiles[14]);
					game.drawTile(((((game.scrollX + 16) * 14) / 10)) + pos, (game.scrollY + 99), game.stageFourTiles[6]);
					game.drawTile(((((game.scrollX + 68) * 14) / 10)) + pos, (game.scrollY + 91) - 1, game.stageFourTiles[14]);
					game.drawTile(((((game.scrollX + 74) * 14) / 10)) + pos, (game.scrollY + 99), game.stageFourTiles[6]);
				}
				break;
    
            case 18:
				// Same as case 17, followed by an extra fixed row lower down at scrollY+187 and
				// scrollY+196.
				game.drawStretched(game.stageFourTiles[0], (game.scrollX * 14) / 10, game.scrollY + 88, ((game.screenWidth - game.scrollX) * 14) / 10, 151, 0, 0, 0, 0);
				game.drawStretched(game.stageFourTiles[1], (game.scrollX * 14) / 10, game.scrollY + 21, ((game.screenWidth - game.scrollX) * 14) / 10, 68, 0, 0, 0, 0);
				for (int pos = 0; pos <= ((game.screenWidth * 4 + 30)*14) / 10; pos += 302) {
					game.drawTile(((((game.scrollX + 23) * 14) / 10)) + pos, (game.scrollY + 44), game.stageFourTiles[5]);
					game.drawTile(((((game.scrollX + 55) * 14) / 10)) + pos, (game.scrollY + 23), game.stageFourTiles[7]);
					game.drawTile(((((game.scrollX + 108) * 14) / 10)) + pos, game.scrollY + 12, game.stageFourTiles[2]);
					game.drawTile(((((game.scrollX - 17) * 14) / 10)) + pos, game.scrollY + 70, game.stageFourTiles[8]);
					game.drawTile(((((game.scrollX + 22) * 14) / 10)) + pos, game.scrollY + 70, game.stageFourTiles[8]);
					game.drawTile(((((game.scrollX + 61) * 14) / 10)) + pos, game.scrollY + 70, game.stageFourTiles[8]);
					game.drawTile(((((game.scrollX + 159) * 14) / 10)) + pos, game.scrollY + 70, game.stageFourTiles[8]);
					game.drawTransformed(((((game.scrollX + 51) * 14) / 10)) + pos, (game.scrollY + 56), game.stageFourTiles[10], 0, 0, 1, 0);
					game.drawTile(((((game.scrollX + 51) * 14) / 10)) + pos, (game.scrollY + 58), game.stageFourTiles[9]);
					game.drawTile(((((game.scrollX + 52) * 14) / 10)) + pos, (game.scrollY + 79), game.stageFourTiles[11]);
					game.drawTile(((((game.scrollX + 38) * 14) / 10)) + pos, (game.scrollY + 81), game.stageFourTiles[12]);
					game.drawTile(((((game.scrollX + 98) * 14) / 10)) + pos, (game.scrollY + 56), game.stageFourTiles[10]);
					game.drawTile(((((game.scrollX + 75) * 14) / 10)) + pos, (game.scrollY + 58), game.stageFourTiles[9]);
					game.drawTile(((((game.scrollX + 70) * 14) / 10)) + pos, (game.scrollY + 79), game.stageFourTiles[11]);
					game.drawTile(((((game.scrollX + 85) * 14) / 10)) + pos, (game.scrollY + 81), game.stageFourTiles[12]);
					game.drawTile(((((game.scrollX + 20) * 14) / 10)) + pos, (game.scrollY + 56), game.stageFourTiles[10]);
					game.drawTile(((((game.scrollX - 3) * 14) / 10)) + pos, (game.scrollY + 58), game.stageFourTiles[9]);
					game.drawTile(((((game.scrollX - 8) * 14) / 10)) + pos, (game.scrollY + 79), game.stageFourTiles[11]);
					game.drawTile(((((game.scrollX + 7) * 14) / 10)) + pos, (game.scrollY + 81), game.stageFourTiles[12]);
					game.drawTile(((((game.scrollX + 196) * 14) / 10)) + pos, (game.scrollY + 56), game.stageFourTiles[10]);
					game.drawTile(((((game.scrollX + 173) * 14) / 10)) + pos, (game.scrollY + 58), game.stageFourTiles[9]);
					game.drawTile(((((game.scrollX + 168) * 14) / 10)) + pos, (game.scrollY + 79), game.stageFourTiles[11]);
					game.drawTile(((((game.scrollX + 183) * 14) / 10)) + pos, (game.scrollY + 81), game.stageFourTiles[12]);
					game.drawTile(((((game.scrollX + 10) * 14) / 10)) + pos, (game.scrollY + 91) - 1, game.stageFourTiles[14]);
					game.drawTile(((((game.scrollX + 16) * 14) / 10)) + pos, (game.scrollY + 99), game.stageFourTiles[6]);
					game.drawTile(((((game.scrollX + 68) * 14) / 10)) + pos, (game.scrollY + 91) - 1, game.stageFourTiles[14]);
					game.drawTile(((((game.scrollX + 74) * 14) / 10)) + pos, (game.scrollY + 99), game.stageFourTiles[6]);
				}
    
				// A fixed eight repeats 243 apart, so this row's length does not depend on
				// screenWidth: with scrollX 0 the first tile is at (-3*14)/10=-4 and the last pass
				// starts at -4+7*243=1697.
				for (int pos = 0; pos < 8; pos++) {
					game.drawTile(((((game.scrollX - 3) * 14) / 10)) + pos * 243, game.scrollY + 187, game.stageFourTiles[14]);
					game.drawTile(((((game.scrollX + 3) * 14) / 10)) + pos * 243, game.scrollY + 196, game.stageFourTiles[6]);
					game.drawTile(((((game.scrollX + 55) * 14) / 10)) + pos * 243, game.scrollY + 187, game.stageFourTiles[14]);
					game.drawTile(((((game.scrollX + 61) * 14) / 10)) + pos * 243, game.scrollY + 196, game.stageFourTiles[6]);
					game.drawTile(((((game.scrollX + 113) * 14) / 10)) + pos * 243, game.scrollY + 187, game.stageFourTiles[14]);
					game.drawTile(((((game.scrollX + 119) * 14) / 10)) + pos * 243, game.scrollY + 196, game.stageFourTiles[6]);
				}
				break;
    
            case 19:
				// Same ground and tile loop as case 9, but the tile 1 strip is drawn inside the
				// 288-step loop with pos added, so it repeats once per pass, and tile 14 is not
				// drawn at all.
				game.drawStretched(game.stageTwoTiles[0], (game.scrollX * 14) / 10, game.scrollY + 140, ((game.screenWidth - game.scrollX) * 14) / 10, 100, 0, 0, 0, 0);
				for (int i = 0; i < 23; i++) {
					game.drawTile(123, (game.scrollY - 21 + 74), 1 + i);
				}
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					game.drawStretched(game.stageTwoTiles[1], (game.scrollX * 14) / 10 + pos, (game.scrollY + 127) + 1, ((game.screenWidth - game.scrollX) * 14) / 10, 12, 0, 0, 0, 0);
					game.drawTile((((game.scrollX + 106) % 206) * 14) / 10 + pos, (game.scrollY + 116), game.stageTwoTiles[15]);
				}
				break;
    
            case 20:
				// Stage five: tile 0 ground and tile 1 at scrollY+39, 50 high; tile 2 is drawn
				// plainly at offset 96 and again through drawTransformed at offset 128.
				game.drawStretched(game.stageFiveTiles[0], (game.scrollX * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX) * 14) / 10, 151, 0, 0, 0, 0);
				game.drawStretched(game.stageFiveTiles[1], (game.scrollX * 14) / 10, game.scrollY + 39, ((game.screenWidth - game.scrollX) * 14) / 10, 50, 0, 0, 0, 0);
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					game.drawTile((((game.scrollX + 96) % 206) * 14) / 10 + pos, (game.scrollY + 44), game.stageFiveTiles[2]);
					game.drawTransformed((((game.scrollX + 128) % 206) * 14) / 10 + pos, (game.scrollY + 44), game.stageFiveTiles[2], 0, 0, 1, 0);
				}
				break;
    
            case 21:
				// Tile 3 at scrollY+42, 47 high, then tiles 4 and 5 wrapped; case 25 draws these
				// same layers while sliding them with frameCounter.
				game.drawStretched(game.stageFiveTiles[0], (game.scrollX * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX) * 14) / 10, 151, 0, 0, 0, 0);
				game.drawStretched(game.stageFiveTiles[3], (game.scrollX * 14) / 10, game.scrollY + 42, ((game.screenWidth - game.scrollX) * 14) / 10, 47, 0, 0, 0, 0);
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					game.drawTile((((game.scrollX + 20) % 206) * 14) / 10 + pos, (game.scrollY + 65), game.stageFiveTiles[4]);
					game.drawTile((((game.scrollX + 125) % 206) * 14) / 10 + pos, (game.scrollY + 65), game.stageFiveTiles[4]);
					game.drawTile((((game.scrollX + 96) % 206) * 14) / 10 + pos, (game.scrollY + 64) - 1, game.stageFiveTiles[5]);
				}
				break;
    
            case 22:
				// Bands only: ground, tile 3 and tile 6 at scrollY+58, 82 high. Case 23 adds tile
				// 7 at scrollY+182 and tile 1 at scrollY+191 under these.
				game.drawStretched(game.stageFiveTiles[0], (game.scrollX * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX) * 14) / 10, 151, 0, 0, 0, 0);
				game.drawStretched(game.stageFiveTiles[3], (game.scrollX * 14) / 10, game.scrollY + 42, ((game.screenWidth - game.scrollX) * 14) / 10, 47, 0, 0, 0, 0);
				game.drawStretched(game.stageFiveTiles[6], (game.scrollX * 14) / 10, game.scrollY + 58, ((game.screenWidth - game.scrollX) * 14) / 10, 82, 0, 0, 0, 0);
				break;
    
            case 23:
				game.drawStretched(game.stageFiveTiles[0], (game.scrollX * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX) * 14) / 10, 151, 0, 0, 0, 0);
				game.drawStretched(game.stageFiveTiles[3], (game.scrollX * 14) / 10, game.scrollY + 42, ((game.screenWidth - game.scrollX) * 14) / 10, 47, 0, 0, 0, 0);
				game.drawStretched(game.stageFiveTiles[6], (game.scrollX * 14) / 10, game.scrollY + 58, ((game.screenWidth - game.scrollX) * 14) / 10, 82, 0, 0, 0, 0);
				game.drawStretched(game.stageFiveTiles[7], (game.scrollX * 14) / 10, game.scrollY + 182, ((game.screenWidth - game.scrollX) * 14) / 10, 9, 0, 0, 0, 0);
				game.drawStretched(game.stageFiveTiles[1], (game.scrollX * 14) / 10, game.scrollY + 191, ((game.screenWidth - game.scrollX) * 14) / 10, 50, 0, 0, 0, 0);
				break;
    
            case 25:
				// Subtracts frameCounter*10 from scrollX in both x and width, so each frameCounter
				// step moves the layer 14 pixels left while its right edge stays near
				// (screenWidth*14)/10. Example: frameCounter 3, scrollX 0, screenWidth 240 give
				// x=(-30*14)/10=-42 and width (270*14)/10=378, right edge 336.
				game.drawStretched(game.stageFiveTiles[0], ((game.scrollX - game.frameCounter * 10) * 14) / 10, game.scrollY + 89, ((game.screenWidth - game.scrollX + game.frameCounter * 10) * 14) / 10, 151, 0, 0, 0, 0);
				game.drawStretched(game.stageFiveTiles[3], ((game.scrollX - game.frameCounter * 10) * 14) / 10, game.scrollY + 42, ((game.screenWidth - game.scrollX + game.frameCounter * 10) * 14) / 10, 47, 0, 0, 0, 0);
				for (int pos = 0; pos <= ((game.screenWidth + 30)*14) / 10; pos += 288) {
					// The subtraction happens before %206; once scrollX+20-frameCounter*10 goes
					// negative, Java's % returns a negative remainder (-30 stays -30, giving x -42
					// plus pos), so the copies keep sliding left until the sum reaches -206 and
					// wraps back to 0.
					game.drawTile((((game.scrollX + 20 - game.frameCounter * 10) % 206) * 14) / 10 + pos, (game.scrollY + 65), game.stageFiveTiles[4]);
					game.drawTile((((game.scrollX + 125 - game.frameCounter * 10) % 206) * 14) / 10 + pos, (game.scrollY + 65), game.stageFiveTiles[4]);
					game.drawTile((((game.scrollX + 96 - game.frameCounter * 10) % 206) * 14) / 10 + pos, game.scrollY + 64, game.stageFiveTiles[5]);
				}
				break;
    
            case 26:
				// Stage six: menuImages[0] is stretched from the fixed origin and does not scroll,
				// then tiles 1 and 2 are laid as bands at scrollY+91 and scrollY+149.
				game.drawStretched(game.menuImages[0], 0, 0, ((game.screenWidth - 1) * 14) / 10, 126, 0, 0, 0, 0);
				game.drawStretched(game.stageSixTiles[1], (game.scrollX * 14) / 10, game.scrollY + 91, ((game.screenWidth - game.scrollX) * 14) / 10, 58, 0, 0, 0, 0);
				game.drawStretched(game.stageSixTiles[2], (game.scrollX * 14) / 10, game.scrollY + 149, ((game.screenWidth - game.scrollX) * 14) / 10, 46, 0, 0, 0, 0);
    
				// Same wrap idea as the 206/288 loops with a smaller period: scrollX%46 scaled by
				// 14/10 and stepped by 64, which is 46*14/10 truncated. This loop runs while pos
				// is strictly below ((screenWidth+46)*14)/10.
				for (int pos = 0; pos < ((game.screenWidth + 46)*14) / 10; pos += 64) {
					game.drawTile((((((game.scrollX) % (46)) * 14) / 10)) + pos, (game.scrollY + 196 - 1), game.stageSixTiles[19]);
				}
    
				// Runs for pos 0..48, since pos*10 must stay under 490, laying 49 tiles 10 pixels
				// apart from scrollX%30 without the 14/10 scaling. The image comes from
				// groundPattern[pos%15], so groundPattern needs at least 15 entries and the
				// pattern repeats every 150 pixels. With viewBottom 202 the y is
				// scrollY+((143*14)/10)+3, that is scrollY+203.
				for (int pos = 0; (pos * 10) < 490; pos++) {
					game.drawTile(((((game.scrollX) % (30))) + pos * 10), game.scrollY + ((game.viewBottom - 30 - 29) * 14) / 10 + 3, game.stageSixTiles[game.groundPattern[pos % 15]]);
				}
				// Period 18 scaled to 25 and stepped by 25, over about two screens,
				// ((screenWidth*2+36)*14)/10.
				for (int pos = 0; pos < ((game.screenWidth*2 + 36)*14) / 10; pos += 25) {
					game.drawTile(((((game.scrollX) % (18))*14) / 10) + pos, game.scrollY + 77, game.stageSixTiles[7]);
				}
				// Fixed props placed at (scrollX+k)*14/10 with no wrapping; the mirrored props
				// further right use drawTransformed with 0, 0, 1, 0 at larger offsets.
				game.drawTile((((game.scrollX + 44) * 14) / 10), game.scrollY + 84, game.stageSixTiles[8]);
				game.drawTile((((game.scrollX + 72) * 14) / 10), game.scrollY + 84, game.stageSixTiles[8]);
				game.drawStretched(game.stageSixTiles[11], (((game.scrollX + 140) * 14) / 10), (game.scrollY + 63), 112, 5, 0, 0, 0, 0);
				game.drawTile((((game.scrollX + 132) * 14) / 10), (game.scrollY + 63), game.stageSixTiles[9]);
				game.drawTile((((game.scrollX + 144) * 14) / 10), (game.scrollY + 63), game.stageSixTiles[10]);
				game.drawTile((((game.scrollX + 102) * 14) / 10), (game.scrollY + 116), game.stageSixTiles[13]);
				game.drawTile((((game.scrollX + 116) * 14) / 10), (game.scrollY + 110), game.stageSixTiles[14]);
				game.drawTransformed((((game.scrollX + 309) * 14) / 10), (game.scrollY + 84), game.stageSixTiles[8], 0, 0, 1, 0);
				game.drawTransformed((((game.scrollX + 281) * 14) / 10), (game.scrollY + 84), game.stageSixTiles[8], 0, 0, 1, 0);
				game.drawTransformed((((game.scrollX + 221) * 14) / 10), (game.scrollY + 63), game.stageSixTiles[9], 0, 0, 1, 0);
				game.drawTransformed((((game.scrollX + 209) * 14) / 10), (game.scrollY + 63), game.stageSixTiles[10], 0, 0, 1, 0);
				game.drawTransformed((((game.scrollX + 251) * 14) / 10), (game.scrollY + 116), game.stageSixTiles[13], 0, 0, 1, 0);
				game.drawTransformed((((game.scrollX + 237) * 14) / 10), (game.scrollY + 110), game.stageSixTiles[14], 0, 0, 1, 0);
				game.drawTransformed((((game.scrollX + 297) * 14) / 10), (game.scrollY + 127), game.stageSixTiles[17], 0, 0, 1, 0);
				// Period 15 scaled and stepped by 21 (15*14/10) across about two screens at
				// scrollY+134.
				for (int pos = 0; pos < ((game.screenWidth * 2 + 30)*14) / 10; pos += 21) {
					game.drawTile(((((game.scrollX) % (15)) * 14) / 10) + pos, game.scrollY + 134, game.stageSixTiles[15]);
				}
				game.drawTile(((((game.scrollX + 56)*14) / 10)), game.scrollY + 127, game.stageSixTiles[17]);
				game.drawTile(((((game.scrollX + 152)*14) / 10)), game.scrollY + 109, game.stageSixTiles[18]);
				break;
    
        }
    }

    /**
     * Runs one update for slot id. The order matters: timers tick first, then a queued nextState
     * is applied with its entry actions and copied into state, then facing is refreshed for hit
     * states, then the current state's script runs off stateTick, and last posX is clamped. A
     * state requested during the script through nextState is only applied at the start of the next
     * call, so the rest of this call still uses the current state.
     */
    void updateEntity(int id) {
        // Set to 1 when the hit roll in the nextState 9..14 branch picks the counter move; it
        // starts each call at 0.
        int counterFlag = 0;
        // Slots in state -1 or 22 are skipped entirely: no timers tick, no queued nextState is
        // applied and no clamping is done.
        if (game.state[id] == -1 || game.state[id] == 22) {
            return;
        }
    
        // Counts up only once something has made it positive; a slot left at 0 stays at 0.
        if (game.aliveTimer[id] > 0) {
            game.aliveTimer[id]++;
        }
    
        // Дрожание, пока идёт оглушение.
        if (game.shakeTimer[id] > 0) {
            // Decremented before the switch, so the offset follows the new value: 6, 4 and 2 give
            // +1, 5, 3 and 1 give -1, and 0 clears the offset. Values above 6 leave shakeOffset as
            // it was. Example: shakeTimer 3 becomes 2 (+1), then 1 (-1), then 0 (offset 0) over
            // three calls.
            game.shakeTimer[id]--;
            switch (game.shakeTimer[id]) {
                case 0: {
                    game.shakeOffset[id] = 0;
                    break;
                }
    
                case 1:
                case 3:
                case 5: {
                    game.shakeOffset[id] = -1;
                    break;
                }
    
                case 2:
                case 4:
                case 6: {
                    game.shakeOffset[id] = 1;
                    break;
                }
            }
        }
    
        // Новое действие.
        if (game.nextState[id] != -1) {
            // Entry actions for the state being entered. Several branches rewrite nextState, to 0,
            // 19 or -1, and the copy after this switch uses whatever value is left, so these
            // branches can redirect or cancel the transition.
            switch (game.nextState[id]) {
                case 0: {
                    // A slot that is still shaking keeps its hurt frame; otherwise frame, offset,
                    // motion and blink return to rest.
                    if (game.shakeTimer[id] > 0) {
                        game.frame[id] = game.hitFrame(id);
                    } else {
                        game.frame[id] = game.baseFrame[id];
                        game.shakeOffset[id] = 0;
                        game.resetMotion(id);
                        game.blinkLevel[id] = 0;
                    }
                    break;
                }
    
                case 2:
                case 4:
                case 5:
                case 6:
                case 15:
                case 16:
                case 17:
                case 18: {
                    // Types 36, 37 and 30 are never put into these hit states: cancelAction runs
                    // and the transition is turned into state 0.
                    if (game.type[id] == 36 || game.type[id] == 37 || game.type[id] == 30) {
                        game.cancelAction(id);
                        game.nextState[id] = 0;
                        break;
                    }
    
                    // stateTick restarts at 0 because each hit script increments it before its
                    // switch, so its first case is tick 1. attackMode 0 interrupts whatever attack
                    // the slot was playing.
                    game.stateTick[id] = 0;
                    game.attackMode[id] = 0;
                    game.blinkLevel[id] = 0;
                    game.resetMotion(id);
    
                    // Drop roll: only when gameMode equals 8357571, the player's action is not 36,
                    // random(0, 2) returns 0 and dropCount is still positive. The drop appears 9
                    // units to the +x side for facing 0 and 9 to the -x side otherwise.
                    if (game.gameMode == 8357571 && game.playerAction != 36 && game.random(0, 2) == 0 && game.dropCount[id] > 0) {
                        game.dropCount[id]--;
                        game.spawnDrop(game.posX[id] + (game.facing[id] == 0 ? 9 : -9), game.posY[id], id);
                    }
                    break;
                }
    
                case 3: {
                    if (game.type[id] == 36 || game.type[id] == 37 || game.type[id] == 30) {
                        game.cancelAction(id);
                        game.nextState[id] = 0;
                        break;
                    }
    
                    // Types 23 and 24 hit while in attackMode 5 take 30 damage and spawn effect
                    // 32, and the transition becomes state 0, so they skip state 3; in that case
                    // stateTick and attackMode are left as they were.
                    if ((game.type[id] == 23 || game.type[id] == 24) && game.attackMode[id] == 5) {
                        game.spawnEffect(32, game.posX[id], game.posY[id], game.facing[id], id);
                        game.health[id] -= 30;
                        game.nextState[id] = 0;
                    } else {
                        game.stateTick[id] = 0;
                        game.attackMode[id] = 0;
                    }
                    // This branch, unlike the other hit branches, does not call resetMotion, and
                    // its drop roll does not check playerAction.
                    game.blinkLevel[id] = 0;
    
                    if (game.gameMode == 8357571 && game.random(0, 2) == 0 && game.dropCount[id] > 0) {
                        game.dropCount[id]--;
                        game.spawnDrop(game.posX[id] + (game.facing[id] == 0 ? 9 : -9), game.posY[id], id);
                    }
                    break;
                }
    
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14: {
                    if (game.type[id] == 36 || game.type[id] == 37 || game.type[id] == 30) {
                        game.cancelAction(id);
                        game.nextState[id] = 0;
                        break;
                    }
    
                    game.stateTick[id] = 0;
                    game.attackMode[id] = 0;
                    game.blinkLevel[id] = 0;
                    game.resetMotion(id);
    
                    // Same drop roll as above, again without the playerAction check.
                    if (game.gameMode == 8357571 && game.random(0, 2) == 0 && game.dropCount[id] > 0) {
                        game.dropCount[id]--;
                        game.spawnDrop(game.posX[id] + (game.facing[id] == 0 ? 9 : -9), game.posY[id], id);
                    }
    
                    // health is read here before the hit script deals its damage, which happens at
                    // tick 1 of states 9..14, so a slot already at 0 or below gets no counter
                    // roll, while one that this hit will bring down can still roll.
                    if (game.health[id] <= 0) {
                        break;
                    }
    
                    // Шанс перейти в состояние 19 зависит от типа врага.
                    counterFlag = 0;
                    // The roll compares random(0, 1000) with a threshold per type: 150 for types 5
                    // and 7 and for type 0 from stage 1 on, then 200, 300, 333, 400 or 500 for the
                    // other listed groups. Types not listed here never take the counter path.
                    switch (game.type[id]) {
                        case 0: {
                            if (game.stage >= 1 && game.random(0, 1000) < 150) {
                                counterFlag = 1;
                            }
                            break;
                        }
                        case 5:
                        case 7: {
                            if (game.random(0, 1000) < 150) {
                                counterFlag = 1;
                            }
                            break;
                        }
                        case 6:
                        case 8:
                        case 16:
                        case 19:
                        case 21:
                        case 22:
                        case 23:
                        case 24:
                        case 31: {
                            if (game.random(0, 1000) < 300) {
                                counterFlag = 1;
                            }
                            break;
                        }
                        case 9:
                        case 11:
                        case 34: {
                            if (game.random(0, 1000) < 200) {
                                counterFlag = 1;
                            }
                            break;
                        }
                        case 12: {
                            if (game.random(0, 1000) < 333) {
                                counterFlag = 1;
                            }
                            break;
                        }
                        case 17:
                        case 20:
                        case 25: {
                            if (game.random(0, 1000) < 400) {
                                counterFlag = 1;
                            }
                            break;
                        }
                        case 26:
                        case 32:
                        case 33:
                        case 35:
                        case 40: {
                            if (game.random(0, 1000) < 500) {
                                counterFlag = 1;
                            }
                            break;
                        }
                    }
    
                    // A counter replaces the hit: nextState becomes 19, so the copy below enters
                    // the recovery state instead. The slot is pushed moveStep(id, 8) along the
                    // player's facing (0 gives +x) and hitPause is set to 5 on the shared world.
                    if (counterFlag == 1) {
                        game.hitPause = 5;
                        game.posX[id] += (game.playerFacing == 0 ? 1 : -1) * game.moveStep(id, 8);
                        game.nextState[id] = 19;
                        game.attackTick[id] = 0;
                        game.frame[id] = game.baseFrame[id];
                        // Counter pose: base frame, base+7 for types 33 and 34, base+11 for type
                        // 35.
                        if (game.type[id] == 33 || game.type[id] == 34) {
                            game.frame[id] = game.baseFrame[id] + 7;
                        }
                        if (game.type[id] == 35) {
                            game.frame[id] = game.baseFrame[id] + 11;
                            // Type 35 also strikes back: the player is pushed 9 units against
                            // their facing, set to action 26 with target and ticks cleared, their
                            // hit count raised, given shared frame 28 or 4 depending on gameMode,
                            // and loses 10 health through changePlayerHealth.
                            game.playerX -= game.playerFacing == 0 ? 9 : -9;
                            game.playerAction = 26;
                            game.playerTarget = -1;
                            game.playerActionTick = 0;
                            game.playerSubTick = 0;
                            game.playerHitCount++;
                            game.playerFrame = game.sharedFrames[game.gameMode == 8357571 ? 28 : 4];
                            game.changePlayerHealth(-10);
                            game.spawnEffect(1, game.playerX + (game.playerFacing == 0 ? 0 : 0), game.playerY, 0, 0);
                        }
                        // The counter effect appears 15 units to the slot's facing side, +15 for
                        // facing 0.
                        game.spawnEffect(21, game.posX[id] + (game.facing[id] == 0 ? 15 : -15), game.posY[id], 0, id);
                    }
                    break;
                }
    
                case 20:
                case 21:
                case 23: {
                    // Entry into 20, 21 or 23 dispatches on type; types without a case here only
                    // get stateTick reset.
                    switch (game.type[id]) {
                        // Type 29 spawns effect 20 and sets nextState to -1, so the copy below
                        // turns the slot off instead of entering the state.
                        case 29: {
                            game.spawnEffect(20, game.posX[id], game.posY[id] + 1, 1, id);
                            game.nextState[id] = -1;
                            break;
                        }
                        case 33:
                        case 34:
                        case 35:
                        case 36:
                        case 37:
                        case 39: {
                            // For types 33 to 37 and 39, entering 20, 21 or 23 sets bossEvent to
                            // 170000, clears scratch[6] and finishes every slot 0..19 whose type
                            // is 9, 10, 11 or 13 and whose state is neither -1 nor 23. Those slots
                            // only get health 0 and nextState 23 here; their death scripts start
                            // on their own next update.
                            game.bossEvent = 170000;
                            game.scratch[6] = 0;
                            for (int i = 0; i < 20; i++) {
                                switch (game.type[i]) {
                                    case 9:
                                    case 10:
                                    case 11:
                                    case 13: {
                                        if (game.state[i] != -1 && game.state[i] != 23) {
                                            game.health[i] = 0;
                                            game.nextState[i] = 23;
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        case 40: {
                            // Type 40 only raises bossFlag on entry.
                            game.bossFlag = 1;
                            break;
                        }
                    }
                    // Reset for every type in this branch so the state scripts below start from
                    // tick 1.
                    game.stateTick[id] = 0;
                    break;
                }
            }
            // Commits the queued state; nextState returns to -1, which means nothing is queued.
            game.state[id] = game.nextState[id];
            game.nextState[id] = -1;
        }
    
        // Hit states turn the slot through updateFacing, after the commit so a freshly entered
        // state is covered; types 36 and 37 keep their facing. States 17 and 19 are not in this
        // list.
        switch (game.state[id]) {
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
            case 18: {
                if (game.type[id] != 37 && game.type[id] != 36) {
                    game.updateFacing(id);
                }
                break;
            }
    
        }
    
        switch (game.state[id]) {
            // Ожидание.
            case 0: {
                // Only type 18 animates while idle: each call steps frame down from base+4 to
                // base+0, one frame per call. Any other frame, base+0 included, is replaced by
                // sharedFrames[22], written here as 3*7+1.
                switch (game.type[id]) {
                    case 18: {
                        if (game.frame[id] == game.baseFrame[id] + 4) {
                            game.frame[id] = game.baseFrame[id] + 3;
                        } else if (game.frame[id] == game.baseFrame[id] + 3) {
                            game.frame[id] = game.baseFrame[id] + 2;
                        } else if (game.frame[id] == game.baseFrame[id] + 2) {
                            game.frame[id] = game.baseFrame[id] + 1;
                        } else if (game.frame[id] == game.baseFrame[id] + 1) {
                            game.frame[id] = game.baseFrame[id] + 0;
                        } else {
                            game.frame[id] = game.sharedFrames[3 * 7 + 1];
                        }
                    }
                }
                break;
            }
    
            case 1: {
                // stateTick 0 means a fresh wait: it is set to random(1, 35) and then counted up
                // by one per call until it reaches 40. Example: a roll of 30 takes ten calls to
                // climb to 40, and the call after that starts the attack.
                switch (game.stateTick[id]) {
                    case 0: {
                        game.stateTick[id] = game.random(1, 35);
                        break;
                    }
    
                    // Starts attack mode 5 from attackTick 0 and moves stateTick past 40, so the
                    // next call runs the attack script.
                    case 40: {
                        game.stateTick[id]++;
                        game.attackMode[id] = 5;
                        game.attackTick[id] = 0;
                        break;
                    }
    
                    case 41: {
                        // Runs the type's attack script once per call until it clears attackMode;
                        // stateTick 0 then makes the next call roll a new wait.
                        updateState(id);
                        if (game.attackMode[id] == 0) {
                            game.stateTick[id] = 0;
                        }
                        break;
                    }
    
                    default: {
                        game.stateTick[id]++;
                        break;
                    }
                }
                break;
            }
    
            case 18: {
                // State 18 is driven by stateTick and skillLevel[2]. Example: skillLevel[2] 2
                // slides on ticks 1..6, restores the frame on tick 7 and calls finishAction on
                // tick 8.
                counterFlag++;
                if (++game.stateTick[id] == 1) {
                    game.spawnEffect(38, game.posX[id], game.posY[id], game.facing[id], id);
                    game.frame[id] = game.hitFrame(id);
                }
                if (game.stateTick[id] >= 1 && game.stateTick[id] <= 4 + game.skillLevel[2]) {
                    // Slides one moveStep per tick against the slot's own facing sign: -x for
                    // facing 0, +x for facing 1.
                    game.posX[id] += game.moveStep(id, 1) * (game.facing[id] == 0 ? -1 : 1);
                }
                if (game.stateTick[id] == 5 + game.skillLevel[2]) {
                    game.frame[id] = game.baseFrame[id];
                }
                if (game.stateTick[id] == 6 + game.skillLevel[2]) {
                    game.finishAction(id);
                }
                break;
            }
    
            case 2: {
                // Light hit: tick 1 shows the hurt frame and pushes moveStep(id, 8) along the
                // player's facing; tick 2 pushes twice moveStep(id, 2) and ends. Pushes in these
                // hit scripts follow playerFacing (0 gives +x), not the slot's own facing.
                switch (++game.stateTick[id]) {
                    case 1: {
                        game.frame[id] = game.hitFrame(id);
                        game.posX[id] += (game.playerFacing == 0 ? 1 : -1) * game.moveStep(id, 8);
                        break;
                    }
    
                    case 2: {
                        game.frame[id] = game.baseFrame[id];
                        game.posX[id] += (game.playerFacing == 0 ? 2 : -2) * game.moveStep(id, 2);
                        // Queues state 0 before finishAction; the queued value is applied at the
                        // start of the slot's next update.
                        game.nextState[id] = 0;
                        game.finishAction(id);
                        break;
                    }
                }
                break;
            }
    
            case 3:
            case 4: {
                // Tick 1 deals the damage (80 when gameMode is 8357571, otherwise 20) and pushes
                // 5; tick 2 does nothing; tick 3 restores the frame and pushes 2; tick 4 finishes.
                // Later ticks match no case.
                switch (++game.stateTick[id]) {
                    case 1: {
                        game.spawnEffect(32, game.posX[id], game.posY[id], game.facing[id], id);
                        game.health[id] -= game.gameMode == 8357571 ? 80 : 20;
                        game.frame[id] = game.hitFrame(id);
                        game.posX[id] += (game.playerFacing == 0 ? 1 : -1) * game.moveStep(id, 5);
                        break;
                    }
                    case 3: {
                        game.frame[id] = game.baseFrame[id];
                        game.posX[id] += (game.playerFacing == 0 ? 1 : -1) * game.moveStep(id, 2);
                        break;
                    }
                    case 4: {
                        game.finishAction(id);
                        break;
                    }
                }
                break;
            }
    
            case 5: {
                switch (++game.stateTick[id]) {
                    case 1: {
                        game.spawnEffect(33, game.posX[id], game.posY[id], game.facing[id], id);
                        game.health[id] -= game.gameMode == 8357571 ? 80 : 25;
                        game.frame[id] = game.hitFrame(id);
                        game.posX[id] += (game.playerFacing == 0 ? 1 : -1) * game.moveStep(id, 8);
                        break;
                    }
    
                    case 2: {
                        // Types 25 and 28 may answer on tick 2: a random(0, 1000) roll under 400
                        // queues state 21 and spawns effect 22 10 units to the -x side for facing
                        // 0. The queued state is committed at the top of the next call, so ticks 3
                        // and 4 of this script then never run.
                        if ((game.type[id] == 25 || game.type[id] == 28) && game.random(0, 1000) < 400) {
                            switch (game.type[id]) {
                                case 25:
                                case 28: {
                                    game.nextState[id] = 21;
                                    game.attackMode[id] = 0;
                                    game.attackTick[id] = 0;
                                    game.spawnEffect(22, game.posX[id] + (game.facing[id] == 0 ? -10 : 10), game.posY[id], game.facing[id], id);
                                    break;
                                }
                            }
                        }
                        break;
                    }
    
                    case 3: {
                        game.frame[id] = game.baseFrame[id];
                        game.posX[id] += (game.playerFacing == 0 ? 1 : -1) * game.moveStep(id, 2);
                        break;
                    }
    
                    case 4: {
                        game.finishAction(id);
                        break;
                    }
                }
                break;
            }
    
            // Same shape as state 5 with effect 34 and a push of moveStep(id, 10) on tick 1, and
            // no tick-2 branch.
            case 6: {
                switch (++game.stateTick[id]) {
                    case 1: {
                        game.spawnEffect(34, game.posX[id], game.posY[id], game.facing[id], id);
                        game.health[id] -= game.gameMode == 8357571 ? 80 : 25;
                        game.frame[id] = game.hitFrame(id);
                        game.posX[id] += (game.playerFacing == 0 ? 1 : -1) * game.moveStep(id, 10);
                        break;
                    }
    
                    case 3: {
                        game.frame[id] = game.baseFrame[id];
                        game.posX[id] += (game.playerFacing == 0 ? 1 : -1) * game.moveStep(id, 2);
                        break;
                    }
    
                    case 4: {
                        game.finishAction(id);
                        break;
                    }
                }
                break;
            }
    
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14: {
                // Heavy hits 9..14. Tick 1 damage is 140 when gameMode is 8357571, otherwise 20
                // for state 10 and 35 for the rest. The push is moveStep(id, 15) for state 10 and
                // moveStep(id, 22) for the others.
                switch (++game.stateTick[id]) {
                    case 1: {
                        game.spawnEffect(35, game.posX[id], game.posY[id], game.facing[id], id);
                        game.health[id] -= game.gameMode == 8357571 ? 140 : ((game.state[id] == 10) ? 20 : 35);
                        int extraPush = 0;
                        if (game.state[id] != 10) {
                            extraPush += 7;
                        }
                        game.frame[id] = game.hitFrame(id);
                        int delta = game.moveStep(id, 15 + extraPush);
                        game.posX[id] += game.playerFacing == 0 ? delta : -delta;
                        game.impactType = 0;
                        break;
                    }
    
                    case 2: {
                        // State 11 hits twice: an extra push of 10 on tick 2 and a second damage
                        // of 80 or 20 on tick 3.
                        if (game.state[id] == 11) {
                            game.posX[id] += (game.playerFacing == 0 ? 1 : -1) * game.moveStep(id, 10);
                        }
                        break;
                    }
    
                    case 3: {
                        if (game.state[id] == 11) {
                            game.health[id] -= game.gameMode == 8357571 ? 80 : 20;
                            game.impactType = 0;
                        }
                        // Every state in this group is pushed a further moveStep(id, 10) on tick
                        // 3.
                        game.posX[id] += (game.playerFacing == 0 ? 1 : -1) * game.moveStep(id, 10);
                        break;
                    }
    
                    case 4: {
                        // State 13 leaves the slot shaking instead of restoring its frame:
                        // shakeTimer 20 by default, 10 for the first type list and 2 for the
                        // second. The countdown at the top of updateEntity only moves the sprite
                        // once the timer has fallen to 6 or below.
                        if (game.state[id] == 13) {
                            game.shakeTimer[id] = 20;
                            switch (game.type[id]) {
                                case 32:
                                case 17:
                                case 15:
                                case 12:
                                case 8:
                                case 6:
                                case 4:
                                case 3: {
                                    game.shakeTimer[id] = 10;
                                    break;
                                }
                                case 39:
                                case 40:
                                case 35:
                                case 37:
                                case 36:
                                case 34:
                                case 33: {
                                    game.shakeTimer[id] = 2;
                                }
                            }
                        } else {
                            game.frame[id] = game.baseFrame[id];
                            game.posX[id] += (game.playerFacing == 0 ? 1 : -1) * game.moveStep(id, 4);
                        }
                        break;
                    }
    
                    case 5: {
                        // finishAction on tick 5; state 13 reaches it with the frame still on the
                        // hurt pose.
                        game.finishAction(id);
                        break;
                    }
                }
                break;
            }
    
            case 15: {
                switch (++game.stateTick[id]) {
                    case 1: {
                        game.spawnEffect(35, game.posX[id], game.posY[id], game.facing[id], id);
                        // A 5000-damage hit; the pushes are 12, 8, 8 and 2 moveSteps over ticks 1
                        // to 4, finishing on tick 5.
                        game.health[id] -= 5000;
                        game.frame[id] = game.hitFrame(id);
                        int delta = game.moveStep(id, 12);
                        game.posX[id] += game.playerFacing == 0 ? delta : -delta;
                        game.impactType = 0;
                        break;
                    }
    
                    case 2: {
                        int delta = game.moveStep(id, 8);
                        game.posX[id] += game.playerFacing == 0 ? delta : -delta;
                        break;
                    }
    
                    case 3: {
                        int delta = game.moveStep(id, 8);
                        game.posX[id] += game.playerFacing == 0 ? delta : -delta;
                        break;
                    }
    
                    case 4: {
                        game.frame[id] = game.baseFrame[id];
                        int delta = game.moveStep(id, 2);
                        game.posX[id] += game.playerFacing == 0 ? delta : -delta;
                        break;
                    }
    
                    case 5: {
                        game.finishAction(id);
                        break;
                    }
    
                }
                break;
            }
    
            case 16: {
                // Сдвиг только на тиках 1..6.
                switch (++game.stateTick[id]) {
                    case 1: {
                        game.spawnEffect(36, game.posX[id], game.posY[id], game.facing[id], id);
                        // No damage while the player's action is 36; otherwise 100 when gameMode
                        // is 8357571, else the cutDamage entry picked by skillLevel[0].
                        if (game.playerAction != 36) {
                            game.health[id] -= game.gameMode == 8357571 ? 100 : game.cutDamage[game.skillLevel[0]];
                        }
                        game.frame[id] = game.hitFrame(id);
                        game.posX[id] += game.moveStep(id, 3) * (game.playerFacing == 0 ? 1 : -1);
                        break;
                    }
    
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6: {
                        game.posX[id] += game.moveStep(id, 3) * (game.playerFacing == 0 ? 1 : -1);
                        break;
                    }
    
                    // Ticks 7 to 11 hold the hurt frame with no movement; tick 12 restores it and
                    // tick 13 finishes.
                    case 12: {
                        game.frame[id] = game.baseFrame[id];
                        break;
                    }
    
                    case 13: {
                        game.finishAction(id);
                        break;
                    }
    
                }
                break;
            }
    
            case 17: {
                switch (++game.stateTick[id]) {
                    case 1: {
                        game.spawnEffect(37, game.posX[id], game.posY[id], game.facing[id], id);
                        // Damage halves for each hitOrder step above 1: shotDamage 40 with
                        // hitOrder 3 becomes 40>>2=10. hitOrder 0 or 1 keeps full damage.
                        int damage = game.shotDamage[game.skillLevel[1]];
                        if (game.hitOrder[id] > 1) {
                            damage >>= game.hitOrder[id] - 1;
                        }
                        game.health[id] -= damage;
                        game.frame[id] = game.hitFrame(id);
                        // launchDir picks the lane change during the arc: 1 adds to posY, 0
                        // subtracts, 2 keeps the lane. The top lane gives 1, the bottom lane 0,
                        // the middle lane a random(0, 2) roll unless laneRule is 2, which forces
                        // 1. A posY matching no lane keeps the previous launchDir.
                        if (game.posY[id] == game.laneTop) {
                            game.launchDir[id] = 1;
                        } else if (game.posY[id] == game.laneMiddle) {
                            game.launchDir[id] = game.random(0, 2);
                            if (game.laneRule == 2) {
                                game.launchDir[id] = 1;
                            }
                        } else if (game.posY[id] == game.laneBottom) {
                            game.launchDir[id] = 0;
                        }
                        // These overrides run after the lane choice: types 34 and 39 are turned to
                        // facing 1 and kept in their lane, and laneRule 1 keeps every slot in its
                        // lane.
                        if (game.type[id] == 34 || game.type[id] == 39) {
                            game.facing[id] = 1;
                            game.launchDir[id] = 2;
                        }
                        if (game.laneRule == 1) {
                            game.launchDir[id] = 2;
                        }
                        // heightOffset traces the arc over ticks 1..9: -10, -30, -40, -43, -45,
                        // -41, -33, -23, -13, followed by resetMotion on tick 10.
                        game.heightOffset[id] = -10;
                        game.posX[id] += game.moveStep(id, 1) * (game.playerFacing == 0 ? 1 : -1);
                        if (game.impactType != 2) {
                            game.impactType = 2;
                        }
                        break;
                    }
    
                    case 2: {
                        game.heightOffset[id] = -30;
                        // Horizontal travel in moveStep(id, 1) units per tick along the player's
                        // facing: 1, 10, 10, 7, then 3 for each of ticks 5 to 10, 46 in all.
                        game.posX[id] += game.moveStep(id, 1) * (game.playerFacing == 0 ? 10 : -10);
                        break;
                    }
    
                    case 3: {
                        // Lane change spread over ticks 3..10: 8, then 4 for each of ticks 4..9,
                        // then 3, 35 in total in the launchDir direction. Example: launchDir 1
                        // from posY 100 ends at 135.
                        game.posY[id] += game.launchDir[id] == 0 ? -8 : (game.launchDir[id] == 1 ? 8 : 0);
                        game.heightOffset[id] = -40;
                        game.posX[id] += game.moveStep(id, 1) * (game.playerFacing == 0 ? 10 : -10);
                        break;
                    }
    
                    case 4: {
                        game.posY[id] += game.launchDir[id] == 0 ? -4 : (game.launchDir[id] == 1 ? 4 : 0);
                        game.heightOffset[id] = -43;
                        game.posX[id] += game.moveStep(id, 1) * (game.playerFacing == 0 ? 7 : -7);
                        break;
                    }
    
                    case 5: {
                        game.posY[id] += game.launchDir[id] == 0 ? -4 : (game.launchDir[id] == 1 ? 4 : 0);
                        game.heightOffset[id] = -45;
                        game.posX[id] += game.moveStep(id, 1) * (game.playerFacing == 0 ? 3 : -3);
                        break;
                    }
    
                    case 6: {
                        game.posY[id] += game.launchDir[id] == 0 ? -4 : (game.launchDir[id] == 1 ? 4 : 0);
                        game.heightOffset[id] = -41;
                        game.posX[id] += game.moveStep(id, 1) * (game.playerFacing == 0 ? 3 : -3);
                        break;
                    }
    
                    case 7: {
                        game.posY[id] += game.launchDir[id] == 0 ? -4 : (game.launchDir[id] == 1 ? 4 : 0);
                        game.heightOffset[id] = -33;
                        game.posX[id] += game.moveStep(id, 1) * (game.playerFacing == 0 ? 3 : -3);
                        break;
                    }
    
                    case 8: {
                        game.posY[id] += game.launchDir[id] == 0 ? -4 : (game.launchDir[id] == 1 ? 4 : 0);
                        game.heightOffset[id] = -23;
                        game.posX[id] += game.moveStep(id, 1) * (game.playerFacing == 0 ? 3 : -3);
                        break;
                    }
    
                    case 9: {
                        game.posY[id] += game.launchDir[id] == 0 ? -4 : (game.launchDir[id] == 1 ? 4 : 0);
                        game.heightOffset[id] = -13;
                        game.posX[id] += game.moveStep(id, 1) * (game.playerFacing == 0 ? 3 : -3);
                        break;
                    }
    
                    case 10: {
                        game.posY[id] += game.launchDir[id] == 0 ? -3 : (game.launchDir[id] == 1 ? 3 : 0);
                        game.resetMotion(id);
                        game.posX[id] += game.moveStep(id, 1) * (game.playerFacing == 0 ? 3 : -3);
                        break;
                    }
    
                    // Ticks 11..15 hold; the frame is restored on tick 16 and the script ends on
                    // tick 17.
                    case 16: {
                        game.frame[id] = game.baseFrame[id];
                        break;
                    }
    
                    case 17: {
                        game.finishAction(id);
                        break;
                    }
                }
                break;
            }
    
            // Recovery from a counter or hit. The bound depends on stunLevel: under 5 it is 7,
            // 5..6 random(15, 30), 7..8 random(10, 20), 9..10 random(5, 15), 11 and up random(4,
            // 9). The first check fires two ticks early to change the frame; the second one leaves
            // the state. Example: stunLevel 3 changes the frame on tick 5 and leaves on tick 7.
            case 19: {
                // Порог вычисляется заново при каждой проверке (со своим случайным значением).
                if (++game.stateTick[id] + 2 >= (game.stunLevel(id) < 5 ? 7
                        : game.stunLevel(id) < 7 ? game.random(15, 30) : game.stunLevel(id) < 9 ? game.random(10, 20) : game.stunLevel(id) < 11 ? game.random(5, 15) : game.random(4, 9))) {
                    switch (game.type[id]) {
                        case 34:
                        case 33:
                        case 35:
                        case 36:
                        case 37:
                        case 38:
                        case 39:
                        case 40:
                        case 29:
                            break;
    
                        default: {
                            // Most types switch to frame base+6 here; the listed types keep
                            // whatever frame they have.
                            game.frame[id] = game.baseFrame[id] + 6;
                            break;
                        }
                    }
                }
    
                // Leaving 19 queues state 0 with attackMode 5 and attackTick 5 preset, then
                // applies the per-type overrides below.
                if (game.stateTick[id] >= (game.stunLevel(id) < 5 ? 7
                        : game.stunLevel(id) < 7 ? game.random(15, 30) : game.stunLevel(id) < 9 ? game.random(10, 20) : game.stunLevel(id) < 11 ? game.random(5, 15) : game.random(4, 9))) {
                    game.nextState[id] = 0;
                    game.attackMode[id] = 5;
                    game.attackTick[id] = 5;
    
                    switch (game.type[id]) {
                        case 16:
                        case 17: {
                            // Overrides: types 16 and 17 get attackTick 11, type 24 gets 4, types
                            // 27 and 28 get 3; type 34 gets mode 6 at tick 2, type 35 mode 10 at
                            // tick 0 and type 40 mode 6 at tick 3.
                            game.attackTick[id] = 11;
                            break;
                        }
    
                        case 24: {
                            game.attackTick[id] = 4;
                            break;
                        }
    
                        case 27:
                        case 28: {
                            game.attackTick[id] = 3;
                            break;
                        }
    
                        // Type 33 escalates by the shared boss timers: mode 8 normally, mode 9
                        // once bossTimer passes 140, and mode 10 if bossLongTimer has also passed
                        // 180. Each timer that triggers a step is reset to 0 here.
                        case 33: {
                            game.attackMode[id] = 8;
                            game.attackTick[id] = 2;
                            if (game.bossTimer > 140) {
                                game.bossTimer = 0;
                                game.attackMode[id] = 9;
                                game.attackTick[id] = 3;
                                if (game.bossLongTimer > 180) {
                                    game.bossLongTimer = 0;
                                    game.attackMode[id] = 10;
                                    game.attackTick[id] = 2;
                                }
                            }
                            break;
                        }
    
                        case 34: {
                            game.attackMode[id] = 6;
                            game.attackTick[id] = 2;
                            break;
                        }
    
                        case 35: {
                            game.attackMode[id] = 10;
                            game.attackTick[id] = 0;
                            break;
                        }
    
                        case 40: {
                            game.attackMode[id] = 6;
                            game.attackTick[id] = 3;
                            break;
                        }
                    }
                }
                // blinkLevel is cleared on every tick and set to 1 only on tick 1, which is also
                // the tick that applies a fixed 10-unit push along the player's facing, not scaled
                // by moveStep, and sets impactType to 2.
                game.blinkLevel[id] = 0;
                if (game.stateTick[id] == 1) {
                    if (game.playerFacing == 0) {
                        game.posX[id] += 10;
                    } else {
                        game.posX[id] -= 10;
                    }
                    game.blinkLevel[id] = 1;
                    game.impactType = 2;
                }
                break;
            }
    
            case 20: {
                // Teleport out and back. Tick 1 shows sharedFrames[22]; the move itself happens on
                // tick 4; ticks 5..9 alternate frames base+5 and base+4; tick 10 queues state 0.
                if (++game.stateTick[id] == 1) {
                    game.frame[id] = game.sharedFrames[22];
                }
    
                switch (game.stateTick[id]) {
                    case 5:
                    case 7:
                    case 9: {
                        game.frame[id] = game.baseFrame[id] + 5;
                        break;
                    }
    
                    case 6:
                    case 8: {
                        game.frame[id] = game.baseFrame[id] + 4;
                        break;
                    }
    
                    case 4: {
                        // random(0, 2) picks the move: 0 changes lane, 1 moves along x to within
                        // 100 of the player, and any other result leaves the position as it is.
                        switch (game.random(0, 2)) {
                            case 0: {
                                if (game.posY[id] == game.playerY) {
                                    // Rolls a lane until it differs from playerY. A roll of 0
                                    // gives the top lane only when topLaneOpen is 1; otherwise it
                                    // falls to the bottom lane, as does any roll other than 0 or
                                    // 1.
                                    do {
                                        game.posY[id] = game.random(0, 3);
                                        if (game.posY[id] == 0 && game.topLaneOpen == 1) {
                                            game.posY[id] = game.laneTop;
                                        } else if (game.posY[id] == 1) {
                                            game.posY[id] = game.laneMiddle;
                                        } else {
                                            game.posY[id] = game.laneBottom;
                                        }
                                        if (game.posY[id] == game.laneTop && game.topLaneOpen == 0) {}
                                    }
                                    while (game.posY[id] == game.playerY);
    
                                    // With the top lane closed and edgeLock 0, the slot is instead
                                    // put within 100 of the player on x and at posY playerY+1.
                                    if ((game.topLaneOpen == 0 && game.edgeLock == 0) || (game.posY[id] == game.playerY)) {
                                        game.posX[id] = game.playerX + game.random(0, 200) - 100;
                                        game.posY[id] = game.playerY + 1;
                                    }
                                } else {
                                    // When the slot is not on the player's lane it moves to
                                    // playerY+1 before the snap below. Example: playerY equal to
                                    // laneMiddle gives laneMiddle+1, which snaps to laneMiddle as
                                    // long as laneTop+18 is not above it.
                                    game.posY[id] = game.playerY + 1;
                                }
    
                                // Snaps posY to a lane: anything under laneTop+18 becomes laneTop,
                                // anything under laneMiddle+18 becomes laneMiddle, the rest
                                // laneBottom.
                                if (game.posY[id] < (game.laneTop + 18)) {
                                    game.posY[id] = game.laneTop;
                                } else if (game.posY[id] < (game.laneMiddle + 18)) {
                                    game.posY[id] = game.laneMiddle;
                                } else {
                                    game.posY[id] = game.laneBottom;
                                }
                                break;
                            }
    
                            case 1: {
                                game.posX[id] = game.playerX + game.random(0, 200) - 100;
                                break;
                            }
                        }
                        // Tick 4 always ends on frame base+4, whichever move was chosen.
                        game.frame[id] = game.baseFrame[id] + 4;
                        break;
                    }
    
                    case 10: {
                        game.nextState[id] = 0;
                        break;
                    }
                }
    
                // Blink fades from 3 on tick 4 to 2 on ticks 5..6 and 1 on ticks 7..8, then stays
                // 0.
                if (game.stateTick[id] == 4) {
                    game.blinkLevel[id] = 3;
                } else if (game.stateTick[id] >= 5 && game.stateTick[id] <= 6) {
                    game.blinkLevel[id] = 2;
                } else if (game.stateTick[id] >= 7 && game.stateTick[id] <= 8) {
                    game.blinkLevel[id] = 1;
                } else {
                    game.blinkLevel[id] = 0;
                }
                break;
            }
    
            case 21: {
                // Reappears 38 units behind the player (playerX-38 when playerFacing is 0), facing
                // the same way as the player, then fades in over ticks 2..4 with blink 3, 2 and 1.
                if (++game.stateTick[id] == 1) {
                    game.posX[id] = game.playerX + (game.playerFacing == 0 ? -38 : 38);
                    game.facing[id] = game.playerFacing;
                    game.frame[id] = game.sharedFrames[22];
                }
                switch (game.stateTick[id]) {
                    case 2: {
                        game.frame[id] = game.baseFrame[id] + 4;
                        game.blinkLevel[id] = 3;
                        break;
                    }
    
                    case 3: {
                        game.frame[id] = game.baseFrame[id] + 5;
                        game.blinkLevel[id] = 2;
                        break;
                    }
    
                    case 4: {
                        game.frame[id] = game.baseFrame[id] + 4;
                        game.blinkLevel[id] = 1;
                        break;
                    }
    
                    case 5: {
                        game.frame[id] = game.baseFrame[id] + 6;
                        break;
                    }
    
                    // Tick 8 clears blink; type 25 spawns effect 18 and, with no break, carries on
                    // into the shared code for ticks 8..13.
                    case 8: {
                        game.blinkLevel[id] = 0;
                        if (game.type[id] == 25) {
                            game.spawnEffect(18, game.posX[id], game.posY[id], game.facing[id], id);
                        }
                    }
    
                    // Тики 8..13: атака при скольжении.
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13: {
                        if (game.type[id] == 25) {
                            // 25+5*stateTick is already 65 on tick 8, so the minOf cap gives
                            // strength 65 on every tick from 8 to 13.
                            game.attackPlayer(id, game.minOf(25 + 5 * game.stateTick[id], 65));
                        }
                        if (game.type[id] == 28) {
                            // Type 28 slides 12 per tick (+12 for facing 0) and hits with strength
                            // 20 on ticks 8..12; on tick 13 it restores its frame and clears
                            // attackMode instead of hitting. Tick 19 returns either type to state
                            // 0.
                            game.posX[id] += (game.facing[id] == 1 ? -12 : 12);
                            if (game.stateTick[id] == 13) {
                                game.frame[id] = game.baseFrame[id];
                                game.attackMode[id] = 0;
                            } else {
                                game.attackPlayer(id, 20);
                            }
                        }
                        break;
                    }
    
                    case 19: {
                        game.nextState[id] = 0;
                        break;
                    }
                }
    
                break;
            }
    
            case 23: {
                // Death scripts by type. Setting state and nextState to -1 frees the slot, since
                // updateEntity returns at once for state -1 from then on.
                switch (game.type[id]) {
                    case 30:
                    case 18: {
                        switch (++game.stateTick[id]) {
                            case 1: {
                                game.frame[id] = game.baseFrame[id];
                                if (game.type[id] == 18) {
                                    game.frame[id] = game.baseFrame[id] + 2;
                                }
                                break;
                            }
                            case 3: {
                                if (game.type[id] == 18) {
                                    game.frame[id] = game.baseFrame[id] + 1;
                                }
                                break;
                            }
                            case 4:
                            case 5:
                            case 6:
                            case 7: {
                                // Ticks 4..7 read deathFrames[46] to deathFrames[49]. Tick 8 frees
                                // the slot; this group never touches the kill counters.
                                game.frame[id] = game.deathFrames[42 + game.stateTick[id]];
                                break;
                            }
                            case 8: {
                                game.state[id] = -1;
                                game.nextState[id] = -1;
                                break;
                            }
                        }
                        break;
                    }
                    case 25:
                    case 26:
                    case 27:
                    case 28: {
                        switch (++game.stateTick[id]) {
                            case 1:
                            case 2: {
                                game.frame[id] = game.baseFrame[id] + 3;
                                break;
                            }
                            case 3: {
                                // Ten typeData entries per type; entries 5 and 6 supply the hit
                                // box used while dying. Example: type 26 reads typeData[265] and
                                // typeData[266].
                                game.hitWidth[id] = SpriteData.typeData[game.type[id] * 10 + 5];
                                game.hitHeight[id] = SpriteData.typeData[game.type[id] * 10 + 6];
                                game.frame[id] = game.baseFrame[id] + 4;
                                game.blinkLevel[id] = 2;
                                // A random(0, 10000) roll under 500 spawns one of the effects 45
                                // onward, offset by random(0, 4).
                                if (game.random(0, 10000) < 500) {
                                    game.spawnEffect(45 + game.random(0, 4), game.posX[id], game.posY[id], 0, id);
                                }
                                // killCount saturates at Integer.MAX_VALUE, 2147483647, instead of
                                // wrapping to a negative number.
                                if (game.killCount[game.stage] < 2147483647) {
                                    game.killCount[game.stage]++;
                                }
                                game.killTotal++;
                                // Bookkeeping runs once, on tick 3: killTotal up, enemiesLeft and
                                // enemiesActive down, then onEnemyKilled.
                                game.enemiesLeft--;
                                game.enemiesActive--;
                                game.onEnemyKilled(id, 0);
                                break;
                            }
                            case 4: {
                                game.frame[id] = game.baseFrame[id] + 5;
                                game.blinkLevel[id] = 3;
                                break;
                            }
                            case 5: {
                                game.frame[id] = FrameTable.frames[135];
                                game.blinkLevel[id] = 0;
                                // From tick 5 the body is thrown: shakeOffset 5 for facing 0 and
                                // -5 otherwise, and heightOffset moves by -5, +2, +3, +5 over
                                // ticks 5..8 before being zeroed on tick 9; starting from 0 that
                                // reads -5, -3, 0, 5, 0.
                                game.shakeOffset[id] = game.facing[id] == 0 ? 5 : -5;
                                game.heightOffset[id] -= 5;
                                break;
                            }
                            case 6: {
                                game.heightOffset[id] += 2;
                                break;
                            }
                            case 7: {
                                game.heightOffset[id] += 3;
                                break;
                            }
                            case 8: {
                                game.heightOffset[id] += 5;
                                break;
                            }
                            case 9: {
                                game.heightOffset[id] = 0;
                                break;
                            }
                            case 57: {
                                // Tick 57 frees the slot; the blink below starts at tick 40, so
                                // ticks 40..56 flicker with blink 3 on odd ticks and 0 on even
                                // ones.
                                game.state[id] = -1;
                                game.nextState[id] = -1;
                                break;
                            }
                        }
                        // Мигание перед исчезновением.
                        if (game.stateTick[id] >= 40) {
                            game.blinkLevel[id] = 0;
                            if (game.stateTick[id] % 2 == 1) {
                                game.blinkLevel[id] = 3;
                            }
                        }
                        break;
                    }
                    case 33:
                    case 34:
                    case 35: {
                        // Types 33..35 fall back with slides of 10, 7, 4 and 2 (positive for
                        // facing 1) and small height hops, with the counters updated on tick 3 but
                        // no killCount, drop roll or onEnemyKilled.
                        switch (++game.stateTick[id]) {
                            case 1: {
                                game.frame[id] = game.baseFrame[id] + 3;
                                break;
                            }
                            case 3: {
                                game.hitWidth[id] = SpriteData.typeData[game.type[id] * 10 + 5];
                                game.hitHeight[id] = SpriteData.typeData[game.type[id] * 10 + 6];
                                game.posX[id] += (game.facing[id] == 1 ? 10 : -10);
                                game.heightOffset[id] = -10;
                                game.frame[id] = game.baseFrame[id] + 5;
                                if (game.type[id] == 35) {
                                    game.frame[id] = game.baseFrame[id] + 4;
                                }
                                game.killTotal++;
                                game.enemiesLeft--;
                                game.enemiesActive--;
                                break;
                            }
                            case 4: {
                                game.posX[id] += (game.facing[id] == 1 ? 7 : -7);
                                game.heightOffset[id] = 0;
                                break;
                            }
                            case 5: {
                                game.posX[id] += (game.facing[id] == 1 ? 4 : -4);
                                game.heightOffset[id] = -4;
                                break;
                            }
                            case 6: {
                                game.posX[id] += (game.facing[id] == 1 ? 2 : -2);
                                game.heightOffset[id] = 0;
                                if (game.type[id] != 34) {
                                    game.frame[id] = game.baseFrame[id] + 6;
                                    if (game.type[id] == 35) {
                                        game.frame[id] = game.baseFrame[id] + 5;
                                    }
                                }
                                break;
                            }
                            case 7: {
                                // Each call raises stateTick to 7 and this puts it back to 6, so
                                // the body stays down on its last frame and this script never
                                // frees the slot.
                                game.stateTick[id]--;
                                break;
                            }
                        }
                        break;
                    }
                    case 36:
                    case 37: {
                        switch (++game.stateTick[id]) {
                            case 1: {
                                // Fade-out: tint steps through fade1..fade12 on ticks 1..12, and
                                // the counters are updated on tick 1.
                                game.tint[id] = SpriteData.fade1;
                                game.hitWidth[id] = SpriteData.typeData[game.type[id] * 10 + 5];
                                game.hitHeight[id] = SpriteData.typeData[game.type[id] * 10 + 6];
                                game.posX[id] += (game.facing[id] == 1 ? 10 : -10);
                                game.heightOffset[id] = -10;
                                game.frame[id] = game.baseFrame[id] + 5;
                                if (game.type[id] == 35) {
                                    game.frame[id] = game.baseFrame[id] + 4;
                                }
                                game.killTotal++;
                                game.enemiesLeft--;
                                game.enemiesActive--;
                                break;
                            }
    
                            case 2: {
                                game.tint[id] = SpriteData.fade2;
                                break;
                            }
    
                            case 3: {
                                game.tint[id] = SpriteData.fade3;
                                break;
                            }
    
                            case 4: {
                                game.tint[id] = SpriteData.fade4;
                                break;
                            }
    
                            case 5: {
                                game.tint[id] = SpriteData.fade5;
                                break;
                            }
    
                            case 6: {
                                game.tint[id] = SpriteData.fade6;
                                break;
                            }
    
                            case 7: {
                                game.tint[id] = SpriteData.fade7;
                                break;
                            }
    
                            case 8: {
                                game.tint[id] = SpriteData.fade8;
                                break;
                            }
    
                            case 9: {
                                game.tint[id] = SpriteData.fade9;
                                break;
                            }
    
                            case 10: {
                                game.tint[id] = SpriteData.fade10;
                                break;
                            }
    
                            case 11: {
                                game.tint[id] = SpriteData.fade11;
                                break;
                            }
    
                            case 12: {
                                game.tint[id] = SpriteData.fade12;
                                break;
                            }
    
                            case 23: {
                                // Holds stateTick at 22: each call raises it to 23 and this lowers
                                // it back. The range check below then keeps passing, so effect 64
                                // goes on spawning on every call.
                                game.stateTick[id]--;
                                break;
                            }
                        }
                        if (game.stateTick[id] >= 1 && game.stateTick[id] <= 22) {
                            for (int i = 0; i < 4; i++) {
                            }
                            // Spawns effect 64 within 40 units either side of posX on every tick
                            // from 1 to 22.
                            game.spawnEffect(64, game.posX[id] + game.random(0, 80) - 40, game.posY[id], 0, 0);
                        }
                        break;
                    }
                    case 38: {
                        switch (++game.stateTick[id]) {
                            case 1: {
                                // Three effect 12 spawns around the body with 14, 13 and 12 as the
                                // fourth argument; tick 3 only rolls the drop and raises
                                // killCount, and tick 4 frees the slot. killTotal and the enemy
                                // counters are not changed for this type.
                                game.spawnEffect(12, game.posX[id] - 10, game.posY[id] - 15, 14, id);
                                game.spawnEffect(12, game.posX[id] + 7, game.posY[id] - 10, 13, id);
                                game.spawnEffect(12, game.posX[id], game.posY[id] - 20, 12, id);
                                break;
                            }
                            case 3: {
                                if (game.random(0, 10000) < 500) {
                                    game.spawnEffect(45 + game.random(0, 4), game.posX[id], game.posY[id], 0, id);
                                }
                                if (game.killCount[game.stage] < 2147483647) {
                                    game.killCount[game.stage]++;
                                }
                                break;
                            }
                            case 4: {
                                game.state[id] = -1;
                                game.nextState[id] = -1;
                                break;
                            }
                        }
                        break;
                    }
                    case 39: {
                        switch (++game.stateTick[id]) {
                            case 1: {
                                game.frame[id] = game.baseFrame[id] + 4;
                                break;
                            }
                            case 3: {
                                game.hitWidth[id] = SpriteData.typeData[game.type[id] * 10 + 5];
                                game.hitHeight[id] = SpriteData.typeData[game.type[id] * 10 + 6];
                                game.frame[id] = game.baseFrame[id] + 8;
                                game.killTotal++;
                                game.enemiesLeft--;
                                game.enemiesActive--;
                                break;
                            }
                            case 4: {
                                // Holds at tick 3: 3 is raised to 4 and put back, so the tick-3
                                // bookkeeping runs only on the first pass.
                                game.stateTick[id]--;
                                break;
                            }
                        }
                        break;
                    }
                    default: {
                        // Default death: frame base+4 on tick 1, the hit box and kill bookkeeping
                        // on tick 3, extra slides for type 40 on ticks 3 and 4, blink from tick 40
                        // and the slot freed on tick 57.
                        switch (++game.stateTick[id]) {
                            case 1: {
                                game.frame[id] = game.baseFrame[id] + 4;
                                break;
                            }
                            case 3: {
                                game.hitWidth[id] = SpriteData.typeData[game.type[id] * 10 + 5];
                                game.hitHeight[id] = SpriteData.typeData[game.type[id] * 10 + 6];
                                game.frame[id] = game.baseFrame[id] + 5;
                                if (game.type[id] == 40) {
                                    game.posX[id] += game.facing[id] == 0 ? -8 : 8;
                                    game.heightOffset[id] = -7;
                                }
                                game.shakeTimer[id] = 0;
                                // On stage 1 at stageProgress 40 a death lowers scratch[0], the
                                // counter the type 34 summon compares with 3, sets dropCount to 1
                                // and breaks out before the drop roll and kill bookkeeping.
                                if (game.stage == 1 && game.stageProgress == 40) {
                                    game.scratch[0]--;
                                    game.dropCount[id] = 1;
                                }
                                if (game.type[id] == 33) {
                                    game.killTotal++;
                                    game.enemiesLeft--;
                                    game.enemiesActive--;
                                }
                                if (game.stage == 1 && game.stageProgress == 40) {
                                    break;
                                }
                                if (game.random(0, 10000) < 500) {
                                    game.spawnEffect(45 + game.random(0, 4), game.posX[id], game.posY[id], 0, id);
                                }
                                if (game.killCount[game.stage] < 2147483647) {
                                    game.killCount[game.stage]++;
                                }
                                game.killTotal++;
                                game.enemiesLeft--;
                                game.enemiesActive--;
                                game.onEnemyKilled(id, 0);
                                if (game.killTotal == 0 && game.clearFlag != 0) {
                                    game.stageCleared[game.stage] = 1;
                                    game.spawnEffect(40, game.playerX + (game.playerFacing == 0 ? 15 : -15), game.playerY, 0, id);
                                }
                                break;
                            }
                            case 4: {
                                if (game.type[id] == 40) {
                                    game.frame[id] = game.baseFrame[id] + 6;
                                    game.posX[id] += game.facing[id] == 0 ? -3 : 3;
                                    game.heightOffset[id] = 0;
                                }
                                break;
                            }
                            case 57: {
                                // Freed on tick 57, after the blink phase below has run from tick
                                // 40.
                                game.state[id] = -1;
                                game.nextState[id] = -1;
                                break;
                            }
                        }
                        if (game.stateTick[id] >= 40) {
                            game.blinkLevel[id] = 0;
                            if (game.stateTick[id] % 2 == 1) {
                                game.blinkLevel[id] = 3;
                            }
                        }
                        break;
                    }
                }
                break;
            }
        }
        // Удержание в пределах уровня.
        int levelWidth = game.screenWidth * game.screenCount;
        // Clamping is skipped for attackMode 11 or 12, for type 29, and whenever clampEnabled is
        // 0.
        if (game.attackMode[id] == 11 || game.attackMode[id] == 12 || game.type[id] == 29) {
            return;
        }
        if (game.clampEnabled == 0) {
            return;
        }
        // The margins depend on facing: facing 0 keeps posX in 8..levelWidth-26, facing 1 in
        // 26..levelWidth-8.
        if (game.facing[id] == 0) {
            if (game.posX[id] < 8) {
                switch (game.state[id]) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18: {
                        // While a hit state is pushing the slot, the distance past the left edge
                        // is recorded in the shared overshoot, which only grows here: posX 3 gives
                        // 8-3=5, kept if larger than the stored value.
                        if ((8 - game.posX[id]) > game.overshoot) {
                            game.overshoot = 8 - game.posX[id];
                        }
                        break;
                    }
                }
                // The record above reads posX before this correction.
                game.posX[id] = 8;
            }
            if (game.posX[id] > levelWidth - 26) {
                switch (game.state[id]) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18: {
                        // At the right edge the distance is negative and overshoot only falls:
                        // levelWidth 720 and posX 700 give 694-700=-6, stored if below the current
                        // value. From 0, a left-edge push leaves it positive and a right-edge push
                        // negative.
                        if (((levelWidth - 26) - game.posX[id]) < game.overshoot) {
                            game.overshoot = (levelWidth - 26) - game.posX[id];
                        }
                        break;
                    }
                }
                game.posX[id] = levelWidth - 26;
            }
        } else {
            // Facing 1 repeats the checks above with the margins swapped, 26 on the left and 8 on
            // the right.
            if (game.posX[id] < 26) {
                switch (game.state[id]) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18: {
                        if ((26 - game.posX[id]) > game.overshoot) {
                            game.overshoot = 26 - game.posX[id];
                        }
                        break;
                    }
                }
                game.posX[id] = 26;
            }
            if (game.posX[id] > levelWidth - 8) {
                switch (game.state[id]) {
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                    case 15:
                    case 16:
                    case 17:
                    case 18: {
                        if (((levelWidth - 8) - game.posX[id]) < game.overshoot) {
                            game.overshoot = (levelWidth - 8) - game.posX[id];
                        }
                        break;
                    }
                }
                game.posX[id] = levelWidth - 8;
            }
        }
    }

    /**
     * Plays one tick of the slot's attack, chosen by type and, for several types, by attackMode.
     * Each script advances attackTick itself, and most end by setting attackMode to 0, which is
     * what the state-1 caller waits for; type 39 only switches between modes 6 and 7. Hits go
     * through attackPlayer with a strength, projectiles and flashes through spawnEffect, and most
     * offsets put facing 0 on the +x side.
     */
    void updateState(int id) {
        switch (game.type[id]) {
            case 18: {
                // Type 18: frames climb from base to base+3 over ticks 1..3, hold, and step back
                // down over ticks 12..14; tick 9 strikes both ways; the default case, reached from
                // tick 15, ends the attack.
                switch (++game.attackTick[id]) {
                    case 14:
                    case 1: {
                        game.frame[id] = game.baseFrame[id];
                        break;
                    }
                    case 13:
                    case 2: {
                        game.frame[id] = game.baseFrame[id] + 1;
                        break;
                    }
                    case 12:
                    case 3: {
                        game.frame[id] = game.baseFrame[id] + 2;
                        break;
                    }
                    case 10:
                    case 11:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8: {
                        game.frame[id] = game.baseFrame[id] + 3;
                        break;
                    }
                    case 9: {
                        game.spawnEffect(10, game.posX[id] - 12, game.posY[id], game.facing[id] ^ 1, id);
                        game.spawnEffect(10, game.posX[id] + 12, game.posY[id], game.facing[id], id);
                        // Strikes each side by setting facing 0, then 1, before each attackPlayer;
                        // facing is left at 1 afterwards.
                        game.facing[id] = 0;
                        game.attackPlayer(id, 220);
                        game.facing[id] = 1;
                        game.attackPlayer(id, 220);
                        break;
                    }
                    default: {
                        game.frame[id] = game.baseFrame[id];
                        game.attackMode[id] = 0;
                        break;
                    }
                }
                break;
            }
            case 23: {
                // Type 23 charges: wind-up frame on ticks 1..5, then 12 units per tick on ticks
                // 6..15 with frames base+7 and base+8 alternating and a strength-30 check each
                // tick.
                if (++game.attackTick[id] <= 5) {
                    game.frame[id] = game.baseFrame[id] + 6;
                }
                if (game.attackTick[id] >= 6 && game.attackTick[id] < 16) {
                    game.posX[id] += game.facing[id] == 0 ? 12 : -12;
                    if (game.frame[id] == game.baseFrame[id] + 7) {
                        game.frame[id] = game.baseFrame[id] + 8;
                    } else {
                        game.frame[id] = game.baseFrame[id] + 7;
                    }
                    // A hit jumps attackTick to 101, which leaves the charge range, and pins the
                    // player 20 units ahead of the slot. Ticks 104, 107, 110 and 113 drag both
                    // forward (4, then 2 each) and tick 116 ends it; a miss ends on tick 16.
                    // Example: a hit on tick 8 is followed by ticks 102..116.
                    if (game.attackPlayer(id, 30)) {
                        game.attackTick[id] = 100 + 1;
                        game.playerX = game.facing[id] == 0 ? game.posX[id] + 20 : game.posX[id] - 20;
                        game.frame[id] = game.baseFrame[id] + 9;
                    }
                }
                switch (game.attackTick[id]) {
                    case 104: {
                        game.posX[id] += game.facing[id] == 0 ? 4 : -4;
                        game.playerX = game.facing[id] == 0 ? game.posX[id] + 20 : game.posX[id] - 20;
                        break;
                    }
                    case 107:
                    case 110:
                    case 113: {
                        game.posX[id] += game.facing[id] == 0 ? 2 : -2;
                        game.playerX = game.facing[id] == 0 ? game.posX[id] + 20 : game.posX[id] - 20;
                        break;
                    }
                }
                if ((game.attackTick[id] == 16 || game.attackTick[id] == 100 + 16)) {
                    game.frame[id] = game.baseFrame[id];
                    game.attackMode[id] = 0;
                }
                break;
            }
            case 24: {
                // Type 24: attackParam counts calls and is reset on tick 1, so on tick n it equals
                // n-1 until a grab lifts it above 100.
                game.attackParam[id]++;
                if (++game.attackTick[id] <= 5) {
                    if (game.attackTick[id] == 1) {
                        game.attackParam[id] = 0;
                    }
                    game.frame[id] = game.baseFrame[id] + 6;
                    if (game.attackTick[id] == 5) {
                        // Tick 5 chooses the lunge: attackTick 5 gives the branch that adds to
                        // posY, 25 the one that subtracts. A random(0, 2) roll decides, but the
                        // top lane forces 5, the bottom lane forces 25, and laneRule 2 forces 5
                        // when posY is at most laneMiddle.
                        game.attackTick[id] = 5 + 20 * game.random(0, 2);
                        if (game.posY[id] <= game.laneTop) {
                            game.attackTick[id] = 5;
                        }
                        if (game.posY[id] >= game.laneBottom) {
                            game.attackTick[id] = 25;
                        }
                        if (game.posY[id] <= game.laneMiddle && game.laneRule == 2) {
                            game.attackTick[id] = 5;
                        }
                    }
                }
                if ((game.attackTick[id] >= 5 && game.attackTick[id] < 10) || (game.attackTick[id] >= 25 && game.attackTick[id] < 30)) {
                    // Both ranges give the same remainders (26%10 is 6), so the cases 6..9 drive
                    // both; each step moves 4 along x and 9, 9, 9, 8 across lanes, 35 in all. On
                    // remainder 9 attackTick becomes 100, which leaves the range.
                    switch (game.attackTick[id] % 10) {
                        case 6:
                        case 26: {
                            if (game.frame[id] != game.baseFrame[id] + 8) {
                                game.frame[id] = game.baseFrame[id] + 7;
                            }
                            game.posX[id] += game.facing[id] == 0 ? 4 : -4;
                            game.posY[id] += game.attackTick[id] < 10 ? 9 : -9;
                            break;
                        }
                        case 7:
                        case 27: {
                            game.posX[id] += game.facing[id] == 0 ? 4 : -4;
                            game.posY[id] += game.attackTick[id] < 10 ? 9 : -9;
                            break;
                        }
                        case 8:
                        case 28: {
                            game.posX[id] += game.facing[id] == 0 ? 4 : -4;
                            game.posY[id] += game.attackTick[id] < 10 ? 9 : -9;
                            break;
                        }
                        case 9:
                        case 29: {
                            game.posX[id] += game.facing[id] == 0 ? 4 : -4;
                            game.posY[id] += game.attackTick[id] < 10 ? 8 : -8;
                            game.attackTick[id] = 100;
                            break;
                        }
                    }
                    // A grab through grabPlayer with 40 lifts attackParam to 101; the player is
                    // then carried 20 units ahead and on the slot's posY for the rest of the
                    // lunge.
                    if (game.attackParam[id] < 100 && game.grabPlayer(id, 40)) {
                        game.frame[id] = game.baseFrame[id] + 8;
                        game.attackParam[id] = 100 + 1;
                    }
                    if (game.attackParam[id] > 100) {
                        game.playerX = game.facing[id] == 0 ? game.posX[id] + 20 : game.posX[id] - 20;
                        game.playerY = game.posY[id];
                    }
                }
                // After a grab attackParam keeps counting: 106 moves both 4 more, and 109, 112 and
                // 115 move them 2 each.
                switch (game.attackParam[id]) {
                    case 106: {
                        game.posX[id] += game.facing[id] == 0 ? 4 : -4;
                        game.playerX = game.facing[id] == 0 ? game.posX[id] + 20 : game.posX[id] - 20;
                        break;
                    }
                    case 109:
                    case 112:
                    case 115: {
                        game.posX[id] += game.facing[id] == 0 ? 2 : -2;
                        game.playerX = game.facing[id] == 0 ? game.posX[id] + 20 : game.posX[id] - 20;
                        break;
                    }
                }
                // Without a grab the attack ends when attackTick is 11 or at least 31, which
                // includes the 100 set on the last lunge step, so it ends in that same call; with
                // a grab it ends once attackParam reaches 118. Example: a grab on tick 7
                // (attackParam 6) jumps to 101 and ends 17 calls later.
                if ((game.attackParam[id] < 100 && (game.attackTick[id] == 11 || game.attackTick[id] >= 31)) || game.attackParam[id] >= 100 + 18) {
                    game.frame[id] = game.baseFrame[id];
                    game.attackMode[id] = 0;
                }
                break;
            }
            case 25:
            {
                // Type 25: wind-up on ticks 1..5; tick 6 spawns effect 18 and falls through into
                // the hit ticks, so the strengths min(15+5*tick, 65) run 45, 50, 55, 60, 65, 65
                // for ticks 6..11. Ticks 12..17 idle and tick 18 ends.
                switch (++game.attackTick[id]) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5: {
                        game.frame[id] = game.baseFrame[id] + 6;
                        break;
                    }
                    case 6: {
                        game.spawnEffect(18, game.posX[id], game.posY[id], game.facing[id], id);
                    }
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11: {
                        game.attackPlayer(id, game.minOf(15 + 5 * game.attackTick[id], 65));
                        game.frame[id] = game.baseFrame[id] + 6;
                        break;
                    }
                    case 18: {
                        game.frame[id] = game.baseFrame[id];
                        game.attackMode[id] = 0;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 26: {
                switch (++game.attackTick[id]) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5: {
                        game.frame[id] = game.baseFrame[id] + 6;
                        break;
                    }
                    // Type 26 strikes once on tick 6 with strength 200 and places effect 19 at the
                    // player's x on the slot's lane, facing as the player does; tick 18 ends.
                    case 6: {
                        game.frame[id] = game.baseFrame[id] + 7;
                        game.attackPlayer(id, 200);
                        game.spawnEffect(19, game.playerX, game.posY[id], game.playerFacing, id);
                        break;
                    }
                    case 18: {
                        game.frame[id] = game.baseFrame[id];
                        game.attackMode[id] = 0;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                break;
            }
            case 27: {
                switch (++game.attackTick[id]) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        game.frame[id] = game.baseFrame[id] + 6;
                        break;
                    }
                    case 5: {
                        // Type 27 spawns a type 29 enemy 15 units to its facing side (+15 for
                        // facing 0) on tick 5 and ends on tick 8. Type 29 slots are exempt from
                        // edge clamping and are removed when they enter state 20, 21 or 23.
                        game.spawnEnemy(29, game.posX[id] - (game.facing[id] == 0 ? -15 : 15), game.posY[id]);
                        break;
                    }
                    case 8: {
                        game.frame[id] = game.baseFrame[id];
                        game.attackMode[id] = 0;
                        break;
                    }
                }
                break;
            }
            case 28: {
                // Type 28: wind-up on ticks 1..4, then five 10-unit slides on ticks 5..9 (50 in
                // all, -10 for facing 1), hitting with strength 20 on ticks 5..8; tick 9 ends.
                switch (++game.attackTick[id]) {
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        game.frame[id] = game.baseFrame[id] + 6;
                        break;
                    }
                    case 5:
                    case 6:
                    case 7:
                    case 8: {
                        game.posX[id] += game.facing[id] == 1 ? -10 : 10;
                        game.attackPlayer(id, 20);
                        break;
                    }
                    case 9: {
                        game.posX[id] += game.facing[id] == 1 ? -10 : 10;
                        game.frame[id] = game.baseFrame[id];
                        game.attackMode[id] = 0;
                        break;
                    }
                }
                break;
            }
            case 33:
            {
                // Type 33 picks its script by attackMode 6..10; modes 8, 9 and 10 are the ones
                // chosen when a type 33 leaves state 19.
                switch (game.attackMode[id]) {
                    case 6:
                    {
                        // Mode 6: wind-up on ticks 1..3, a 10-unit step with a strength-35 hit on
                        // tick 4, and the end on tick 6.
                        if (++game.attackTick[id] <= 3) {
                            game.frame[id] = game.baseFrame[id] + 1;
                        }
                        switch (game.attackTick[id]) {
                            case 6: {
                                game.frame[id] = game.baseFrame[id];
                                game.attackMode[id] = 0;
                                break;
                            }
                            case 4: {
                                game.posX[id] += (game.facing[id] == 0 ? 10 : -10);
                                game.frame[id] = game.baseFrame[id] + 9;
                                game.attackPlayer(id, 35);
                                break;
                            }
                        }
                        break;
                    }
                    case 7:
                    {
                        // Mode 7 is a two-hit combo: a 10-unit step with strength 35 on tick 5 and
                        // a 15-unit step with strength 37 on tick 8; tick 5's own case replaces
                        // the wind-up frame set just above. Ends on tick 10.
                        if (++game.attackTick[id] <= 5) {
                            game.frame[id] = game.baseFrame[id] + 1;
                        }
                        switch (game.attackTick[id]) {
                            case 10: {
                                game.frame[id] = game.baseFrame[id] + 0;
                                game.attackMode[id] = 0;
                                break;
                            }
                            case 5: {
                                game.posX[id] += (game.facing[id] == 0 ? 10 : -10);
                                game.frame[id] = game.baseFrame[id] + 9;
                                game.attackPlayer(id, 35);
                                break;
                            }
                            case 7: {
                                game.frame[id] = game.baseFrame[id] + 12;
                                break;
                            }
                            case 8: {
                                game.posX[id] += (game.facing[id] == 0 ? 15 : -15);
                                game.frame[id] = game.baseFrame[id] + 11;
                                game.attackPlayer(id, 37);
                                break;
                            }
                        }
                        break;
                    }
                    case 8:
                    {
                        // Mode 8: the same two-step combo on ticks 4 and 7 with strengths 38 and
                        // 43, ending on tick 9.
                        if (++game.attackTick[id] <= 2) {
                            game.frame[id] = game.baseFrame[id] + 7;
                        }
                        switch (game.attackTick[id]) {
                            case 9: {
                                game.frame[id] = game.baseFrame[id] + 0;
                                game.attackMode[id] = 0;
                                break;
                            }
                            case 3: {
                                game.frame[id] = game.baseFrame[id] + 1;
                                break;
                            }
                            case 4: {
                                game.posX[id] += (game.facing[id] == 0 ? 10 : -10);
                                game.frame[id] = game.baseFrame[id] + 8;
                                game.attackPlayer(id, 38);
                                break;
                            }
                            case 6: {
                                game.frame[id] = game.baseFrame[id] + 12;
                                break;
                            }
                            case 7: {
                                game.posX[id] += (game.facing[id] == 0 ? 15 : -15);
                                game.frame[id] = game.baseFrame[id] + 10;
                                game.attackPlayer(id, 43);
                                break;
                            }
                        }
                        break;
                    }
                    case 9:
                    {
                        // Mode 9: after the wind-up, tick 6 dashes 18 units and hits with strength
                        // 38.
                        if (++game.attackTick[id] <= 4) {
                            game.frame[id] = game.baseFrame[id] + 7;
                        }
                        switch (game.attackTick[id]) {
                            case 5: {
                                game.frame[id] = game.baseFrame[id] + 1;
                                break;
                            }
                            case 6: {
                                game.posX[id] += (game.facing[id] == 0 ? 18 : -18);
                                game.frame[id] = game.baseFrame[id] + 8;
                                game.attackPlayer(id, 38);
                                break;
                            }
                            case 7: {
                                // Повтор рывка, пока не упёрся в край уровня.
                                game.attackTick[id] = 4;
                                // Inside the level edges the script jumps back to tick 4, so each
                                // further dash takes three calls; it ends once posX reaches 26 or
                                // screenWidth*screenCount-26. Example: facing 0, posX 100 and a
                                // 480-wide level advance 18 per round until posX passes 454.
                                if (game.posX[id] > 26 && game.posX[id] < ((game.screenWidth) * game.screenCount - 26)) {
                                    break;
                                }
                                game.frame[id] = game.baseFrame[id];
                                game.attackMode[id] = 0;
                                break;
                            }
                        }
                        break;
                    }
                    case 10:
                    {
                        // Mode 10 zig-zags: after ticks 1..6, tick 7 picks 10 or 20 through
                        // 10*random(1, 3); the bottom lane forces 10 and the top lane forces 20.
                        // Ticks 10..13 move 30 along x and 35 toward lower posY with two
                        // strength-38 hits; ticks 20..23 do the same toward higher posY with
                        // strength 43.
                        if (++game.attackTick[id] <= 3) {
                            game.frame[id] = game.baseFrame[id] + 4;
                        } else if (game.attackTick[id] <= 6) {
                            game.frame[id] = game.baseFrame[id] + 7;
                        }
                        if (game.attackTick[id] == 7) {
                            game.attackTick[id] = 10 * game.random(1, 3);
                            if (game.posY[id] == game.laneBottom) {
                                game.attackTick[id] = 10;
                            }
                            if (game.posY[id] == game.laneTop) {
                                game.attackTick[id] = 20;
                            }
                        }
                        switch (game.attackTick[id]) {
                            case 10: {
                                game.frame[id] = game.baseFrame[id] + 1;
                                break;
                            }
                            case 11: {
                                game.posX[id] += (game.facing[id] == 0 ? 10 : -10);
                                game.frame[id] = game.baseFrame[id] + 8;
                                game.attackPlayer(id, 38);
                                break;
                            }
                            case 12: {
                                game.posX[id] += (game.facing[id] == 0 ? 10 : -10);
                                game.posY[id] -= 17;
                                break;
                            }
                            case 13: {
                                game.posX[id] += (game.facing[id] == 0 ? 10 : -10);
                                game.posY[id] -= 18;
                                game.attackPlayer(id, 38);
                                break;
                            }
                            case 14: {
                                // Tick 14 jumps to 19 so the next call runs the 20..23 leg, and
                                // tick 24 jumps to 9 for the 10..13 leg; the legs alternate until
                                // posX reaches an edge of the level.
                                game.attackTick[id] = 19;
                                if (game.posX[id] > 26 && game.posX[id] < ((game.screenWidth) * game.screenCount - 26)) {
                                    break;
                                }
                                game.frame[id] = game.baseFrame[id];
                                game.attackMode[id] = 0;
                                break;
                            }
                            case 20: {
                                game.frame[id] = game.baseFrame[id] + 12;
                                break;
                            }
                            case 21: {
                                game.posX[id] += (game.facing[id] == 0 ? 10 : -10);
                                game.frame[id] = game.baseFrame[id] + 10;
                                game.attackPlayer(id, 43);
                                break;
                            }
                            case 22: {
                                game.posX[id] += (game.facing[id] == 0 ? 10 : -10);
                                game.posY[id] += 17;
                                break;
                            }
                            case 23: {
                                game.posX[id] += (game.facing[id] == 0 ? 10 : -10);
                                game.posY[id] += 18;
                                game.attackPlayer(id, 43);
                                break;
                            }
                            case 24: {
                                game.attackTick[id] = 9;
                                if (game.posX[id] > 26 && game.posX[id] < ((game.screenWidth) * game.screenCount - 26)) {
                                    break;
                                }
                                game.frame[id] = game.baseFrame[id];
                                game.attackMode[id] = 0;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 34: {
                switch (game.attackMode[id]) {
                    case 6: {
                        // Type 34, mode 6: tick 4 spawns effect 5 10 units toward -x whatever the
                        // facing, with reversed facing, and hits with strength 50; tick 6 ends.
                        if (++game.attackTick[id] <= 3) {
                            game.frame[id] = game.baseFrame[id] + 7;
                        }
                        switch (game.attackTick[id]) {
                            case 4: {
                                game.frame[id] = game.baseFrame[id] + 8;
                                game.spawnEffect(5, game.posX[id] - 10, game.posY[id], game.facing[id] ^ 1, id);
                                game.attackPlayer(id, 50);
                                break;
                            }
                            case 6: {
                                game.frame[id] = game.baseFrame[id];
                                game.attackMode[id] = 0;
                                break;
                            }
                        }
                        break;
                    }
                    case 7: {
                        // Mode 7 alternates frames by attackTick%6: remainders 0..3 show base+6
                        // and 4..5 show base+4; it ends on tick 18.
                        if (++game.attackTick[id] % 6 < 4) {
                            game.frame[id] = game.baseFrame[id] + 6;
                        } else {
                            game.frame[id] = game.baseFrame[id] + 4;
                        }
                        if (game.attackTick[id] == 18) {
                            game.frame[id] = game.baseFrame[id];
                            game.attackMode[id] = 0;
                        }
                        break;
                    }
                    case 8: {
                        if (++game.attackTick[id] <= 5) {
                            game.frame[id] = game.baseFrame[id] + 1;
                        }
                        switch (game.attackTick[id]) {
                            // Tick 6 summons up to two enemies at x=screenWidth, one on laneTop
                            // and one on laneBottom, while scratch[0] is under 3; each spawn adds
                            // 1 to it. random(0, 4) picks type 9, 10 or 11 for rolls 0..2 and 13
                            // for anything else. Example: scratch[0] at 2 gives only the top-lane
                            // spawn.
                            case 6: {
                                game.frame[id] = game.baseFrame[id] + 2;
                                // Призыв подкрепления на верхнюю и нижнюю полосы.
                                for (int i = 0; i < 2; i++) {
                                    if (game.scratch[0] < 3) {
                                        int roll = game.random(0, 4);
                                        game.spawnEnemy(roll == 0 ? 9 : roll == 1 ? 10 : roll == 2 ? 11 : 13, game.screenWidth,
                                                i == 0 ? game.laneTop : game.laneBottom);
                                        game.scratch[0]++;
                                    }
                                }
                                break;
                            }
                            case 20: {
                                game.frame[id] = game.baseFrame[id];
                                game.attackMode[id] = 0;
                                break;
                            }
                        }
                        break;
                    }
                    case 9: {
                        // Mode 9: ticks 1..3 also reach the default case below, so the frame set
                        // just above is replaced there; tick 4 shows base+9 and tick 22 ends.
                        if (++game.attackTick[id] <= 3) {
                            game.frame[id] = game.baseFrame[id] + 7;
                        }
                        switch (game.attackTick[id]) {
                            case 4: {
                                game.frame[id] = game.baseFrame[id] + 9;
                                break;
                            }
                            case 22: {
                                game.frame[id] = game.baseFrame[id];
                                game.attackMode[id] = 0;
                                break;
                            }
                            default: {
                                game.frame[id] = game.baseFrame[id] + 9 + game.blinkPhase;
                                game.spawnEffect(10, game.posX[id], game.posY[id], game.facing[id] ^ 1, id);
                                // Ticks 7..18 spawn effect 11 in a grid: with step = tick-7, x is
                                // screenWidth*(4-step%4)/6 and the lane follows step/4 (0 bottom,
                                // 1 middle, 2 top). Each lane gets four strikes moving toward
                                // lower x, bottom lane first. Example: tick 12 is step 5, x is 3/6
                                // of screenWidth on the middle lane.
                                if (game.attackTick[id] >= 7 && game.attackTick[id] <= 18) {
                                    int step = game.attackTick[id] - 7;
                                    game.spawnEffect(11,
                                            step % 4 == 0 ? game.screenWidth * 4 / 6
                                            : step % 4 == 1 ? game.screenWidth * 3 / 6 : step % 4 == 2 ? game.screenWidth * 2 / 6 : game.screenWidth * 1 / 6,
                                            step / 4 == 0 ? game.laneBottom : step / 4 == 1 ? game.laneMiddle : game.laneTop, 0, id);
                                }
                                break;
                            }
                        }
                        break;
                    }
                    case 10: {
                        if (++game.attackTick[id] <= 3) {
                            game.frame[id] = game.baseFrame[id] + 7;
                        }
                        switch (game.attackTick[id]) {
                            case 4: {
                                game.frame[id] = game.baseFrame[id] + 9;
                                break;
                            }
                            case 22: {
                                game.frame[id] = game.baseFrame[id];
                                game.attackMode[id] = 0;
                                break;
                            }
                            default: {
                                game.frame[id] = game.baseFrame[id] + 9 + game.blinkPhase;
                                // Mode 10 spawns effect 10 on odd ticks only and aims effect 11 at
                                // the player's lane: x follows attackTick%4 (3 gives 1/6, 0 gives
                                // 2/6, 1 gives 3/6, 2 gives 4/6 of screenWidth), so ticks 7..10
                                // run toward higher x, repeated for 11..14 and 15..18.
                                if (game.attackTick[id] % 2 == 1) {
                                    game.spawnEffect(10, game.posX[id], game.posY[id], game.facing[id] ^ 1, id);
                                }
                                if (game.attackTick[id] >= 7 && game.attackTick[id] <= 18) {
                                    // Полоса игрока выбирается каждые 4 тика.
                                    if (game.attackTick[id] == 7 || game.attackTick[id] == 11 || game.attackTick[id] == 15) {
                                        // scratch[4] keeps the chosen lane until the next refresh;
                                        // the +18 thresholds match the lane snap used in state 20.
                                        game.scratch[4] = game.laneBottom;
                                        if (game.playerY < game.laneTop + 18) {
                                            game.scratch[4] = game.laneTop;
                                        } else if (game.playerY < game.laneMiddle + 18) {
                                            game.scratch[4] = game.laneMiddle;
                                        }
                                    }
                                    game.spawnEffect(11,
                                            game.attackTick[id] % 4 == 3 ? game.screenWidth / 6
                                            : game.attackTick[id] % 4 == 0 ? game.screenWidth * 2 / 6
                                            : game.attackTick[id] % 4 == 1 ? game.screenWidth * 3 / 6 : game.screenWidth * 4 / 6, game.scratch[4], 0, id);
                                }
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 35: {
                switch (game.attackMode[id]) {
                    case 6: {
                        // Type 35, mode 6: a hop of 5, 5, 5, 4, 3 units toward the facing side (-x
                        // for facing 1) with heightOffset -5, -7, -6, -4, 0, slashing on tick 3
                        // with effect 5 18 units ahead and strength 45; ends on tick 5.
                        switch (++game.attackTick[id]) {
                            case 1: {
                                game.frame[id] = game.baseFrame[id] + 1;
                                game.heightOffset[id] = -5;
                                game.posX[id] += game.facing[id] == 1 ? -5 : 5;
                                break;
                            }
                            case 2: {
                                game.frame[id] = game.baseFrame[id] + 2;
                                game.heightOffset[id] = -7;
                                game.posX[id] += game.facing[id] == 1 ? -5 : 5;
                                break;
                            }
                            case 3: {
                                game.frame[id] = game.baseFrame[id] + 6;
                                game.heightOffset[id] = -6;
                                game.posX[id] += game.facing[id] == 1 ? -5 : 5;
                                game.spawnEffect(5, game.posX[id] + (game.facing[id] == 0 ? 18 : -18), game.posY[id], game.facing[id] ^ 1, id);
                                game.attackPlayer(id, 45);
                                break;
                            }
                            case 4: {
                                game.heightOffset[id] = -4;
                                game.posX[id] += game.facing[id] == 1 ? -4 : 4;
                                break;
                            }
                            case 5: {
                                game.frame[id] = game.baseFrame[id];
                                game.heightOffset[id] = 0;
                                game.posX[id] += game.facing[id] == 1 ? -3 : 3;
                                game.attackMode[id] = 0;
                                break;
                            }
                        }
                        break;
                    }
                    case 7: {
                        switch (++game.attackTick[id]) {
                            case 1: {
                                game.frame[id] = game.baseFrame[id] + 7;
                                break;
                            }
                            case 4: {
                                game.frame[id] = game.baseFrame[id] + 8;
                                // Mode 7 strikes once on tick 4 with strength 220 and effect 10 30
                                // units ahead; ends on tick 7.
                                game.spawnEffect(10, game.posX[id] + (game.facing[id] == 0 ? 30 : -30), game.posY[id], game.facing[id] ^ 1, id);
                                game.attackPlayer(id, 220);
                                break;
                            }
                            case 7: {
                                game.frame[id] = game.baseFrame[id];
                                game.attackMode[id] = 0;
                                break;
                            }
                        }
                        break;
                    }
                    case 8: {
                        switch (++game.attackTick[id]) {
                            case 1: {
                                game.frame[id] = game.baseFrame[id] + 1;
                                game.heightOffset[id] = -5;
                                // Mode 8 first runs to one side of the screen, dividing the
                                // remaining distance by 7, 6, 5, 4, 3, 2 over ticks 1..6 and
                                // snapping on tick 7 to screenWidth-8 for facing 1 or 8 for facing
                                // 0. Example: facing 1, screenWidth 240, posX 100 give 118, 137,
                                // 156, 175, 194, 213, then 232. The target uses screenWidth, not
                                // the level width.
                                game.posX[id] += game.facing[id] == 1 ? (game.screenWidth - 8 - game.posX[id]) / 7 : -(8 + game.posX[id]) / 7;
                                break;
                            }
                            case 2: {
                                game.heightOffset[id] = -9;
                                game.posX[id] += game.facing[id] == 1 ? (game.screenWidth - 8 - game.posX[id]) / 6 : -(8 + game.posX[id]) / 6;
                                break;
                            }
                            case 3: {
                                game.heightOffset[id] = -10;
                                game.posX[id] += game.facing[id] == 1 ? (game.screenWidth - 8 - game.posX[id]) / 5 : -(8 + game.posX[id]) / 5;
                                break;
                            }
                            case 4: {
                                game.heightOffset[id] = -11;
                                game.posX[id] += game.facing[id] == 1 ? (game.screenWidth - 8 - game.posX[id]) / 4 : -(8 + game.posX[id]) / 4;
                                break;
                            }
                            case 5: {
                                game.heightOffset[id] = -8;
                                game.posX[id] += game.facing[id] == 1 ? (game.screenWidth - 8 - game.posX[id]) / 3 : -(8 + game.posX[id]) / 3;
                                break;
                            }
                            case 6: {
                                game.heightOffset[id] = -4;
                                game.posX[id] += game.facing[id] == 1 ? (game.screenWidth - 8 - game.posX[id]) / 2 : -(8 + game.posX[id]) / 2;
                                break;
                            }
                            case 7: {
                                game.frame[id] = game.baseFrame[id] + 11;
                                game.heightOffset[id] = 0;
                                game.posX[id] = game.facing[id] == 1 ? game.screenWidth - 8 : 8;
                                break;
                            }
                            case 11: {
                                game.frame[id] = game.baseFrame[id] + 1;
                                game.heightOffset[id] = -12;
                                // 7 разных клеток из 12.
                                for (int i = 0; i < 7; i++) {
                                    int j;
                                    do {
                                        // Rejection sampling into scratch[0..6]: the inner loop
                                        // stops at the first earlier equal value, so j reaches i
                                        // only when the new roll is unused.
                                        game.scratch[i] = game.random(0, 12);
                                        for (j = 0; j < i && game.scratch[i] != game.scratch[j]; j++) {}
                                    } while (j != i);
                                }
                                break;
                            }
                            case 12:
                            case 14:
                            case 16:
                            case 18:
                            case 20:
                            case 22:
                            case 24: {
                                // Ticks 12, 14, ..., 24 read cell (tick-12)>>1, indices 0..6. A
                                // cell c maps to column c%4+1, one more for facing 0, in sixths of
                                // screenWidth, and to lane c/4 (0 top, 1 middle, 2 bottom); the
                                // index is passed on too. Example: facing 1 and cell 9 give
                                // x=screenWidth*2/6 on the bottom lane.
                                game.frame[id] = game.baseFrame[id] + 12;
                                game.heightOffset[id] = -24;
                                game.spawnEffect(12, game.screenWidth * (game.scratch[(game.attackTick[id] - 12) >> 1] % 4 + 1 + (game.facing[id] == 0 ? 1 : 0)) / 6,
                                        game.scratch[(game.attackTick[id] - 12) >> 1] / 4 == 0 ? game.laneTop
                                        : game.scratch[(game.attackTick[id] - 12) >> 1] / 4 == 1 ? game.laneMiddle : game.laneBottom, (game.attackTick[id] - 12) >> 1, id);
                                break;
                            }
                            case 13:
                            case 15:
                            case 17:
                            case 19:
                            case 21:
                            case 23:
                            case 25: {
                                game.frame[id] = game.baseFrame[id] + 1;
                                break;
                            }
                            case 26: {
                                game.heightOffset[id] = -15;
                                break;
                            }
                            case 27: {
                                game.heightOffset[id] = -5;
                                break;
                            }
                            case 28: {
                                game.frame[id] = game.baseFrame[id] + 11;
                                game.heightOffset[id] = 0;
                                break;
                            }
                            case 36: {
                                game.frame[id] = game.baseFrame[id];
                                game.attackMode[id] = 0;
                                break;
                            }
                        }
                        break;
                    }
                    case 9: {
                        // Mode 9 runs to the side exactly as mode 8, then on tick 9 spawns effect
                        // 13 30 units in from that side and, with no break, also takes frame
                        // base+9; frames alternate base+9 and base+10 on ticks 9..16, and tick 28
                        // ends.
                        switch (++game.attackTick[id]) {
                            case 1: {
                                game.frame[id] = game.baseFrame[id] + 1;
                                game.heightOffset[id] = -5;
                                game.posX[id] += game.facing[id] == 1 ? (game.screenWidth - 8 - game.posX[id]) / 7 : -(8 + game.posX[id]) / 7;
                                break;
                            }
                            case 2: {
                                game.heightOffset[id] = -9;
                                game.posX[id] += game.facing[id] == 1 ? (game.screenWidth - 8 - game.posX[id]) / 6 : -(8 + game.posX[id]) / 6;
                                break;
                            }
                            case 3: {
                                game.heightOffset[id] = -10;
                                game.posX[id] += game.facing[id] == 1 ? (game.screenWidth - 8 - game.posX[id]) / 5 : -(8 + game.posX[id]) / 5;
                                break;
                            }
                            case 4: {
                                game.heightOffset[id] = -11;
                                game.posX[id] += game.facing[id] == 1 ? (game.screenWidth - 8 - game.posX[id]) / 4 : -(8 + game.posX[id]) / 4;
                                break;
                            }
                            case 5: {
                                game.heightOffset[id] = -8;
                                game.posX[id] += game.facing[id] == 1 ? (game.screenWidth - 8 - game.posX[id]) / 3 : -(8 + game.posX[id]) / 3;
                                break;
                            }
                            case 6: {
                                game.heightOffset[id] = -4;
                                game.posX[id] += game.facing[id] == 1 ? (game.screenWidth - 8 - game.posX[id]) / 2 : -(8 + game.posX[id]) / 2;
                                break;
                            }
                            case 7: {
                                game.frame[id] = game.baseFrame[id] + 11;
                                game.heightOffset[id] = 0;
                                game.posX[id] = game.facing[id] == 1 ? game.screenWidth - 8 : 8;
                                break;
                            }
                            case 9: {
                                game.spawnEffect(13, game.facing[id] == 1 ? game.screenWidth - 30 : 30, game.posY[id], 0, id);
                            }
                            case 11:
                            case 13:
                            case 15: {
                                game.frame[id] = game.baseFrame[id] + 9;
                                break;
                            }
                            case 10:
                            case 12:
                            case 14:
                            case 16: {
                                game.frame[id] = game.baseFrame[id] + 10;
                                break;
                            }
                            case 28: {
                                game.frame[id] = game.baseFrame[id];
                                game.attackMode[id] = 0;
                                break;
                            }
                        }
                        // A second switch on the same tick places effect 12 columns: the middle
                        // lane on ticks 16 and 18, top and bottom together on 17 and 19, stepping
                        // across the screen in sixths (4, 3, 2, 1 for facing 1 and 2, 3, 4, 5 for
                        // facing 0).
                        switch (game.attackTick[id]) {
                            case 16: {
                                game.spawnEffect(12, game.screenWidth * (game.facing[id] == 1 ? 4 : 2) / 6, game.laneMiddle, 14, id);
                                break;
                            }
                            case 17: {
                                game.spawnEffect(12, game.screenWidth * (game.facing[id] == 1 ? 3 : 3) / 6, game.laneTop, 14, id);
                                game.spawnEffect(12, game.screenWidth * (game.facing[id] == 1 ? 3 : 3) / 6, game.laneBottom, 14, id);
                                break;
                            }
                            case 18: {
                                game.spawnEffect(12, game.screenWidth * (game.facing[id] == 1 ? 2 : 4) / 6, game.laneMiddle, 14, id);
                                break;
                            }
                            case 19: {
                                game.spawnEffect(12, game.screenWidth * (game.facing[id] == 1 ? 1 : 5) / 6, game.laneTop, 14, id);
                                game.spawnEffect(12, game.screenWidth * (game.facing[id] == 1 ? 1 : 5) / 6, game.laneBottom, 14, id);
                                break;
                            }
                        }
                        break;
                    }
                    case 10: {
                        // Mode 10: five slashes on ticks 3, 5, 7, 10 and 12, each with effect 5
                        // and strength 45, ending on tick 14.
                        switch (++game.attackTick[id]) {
                            case 1: {
                                game.frame[id] = game.baseFrame[id] + 1;
                                game.heightOffset[id] = -5;
                                break;
                            }
                            case 2:
                            case 4:
                            case 6:
                            case 8:
                            case 11: {
                                game.frame[id] = game.baseFrame[id] + 2;
                                game.heightOffset[id] = -8;
                                break;
                            }
                            case 3:
                            case 5:
                            case 7:
                            case 10:
                            case 12: {
                                game.frame[id] = game.baseFrame[id] + 6;
                                game.heightOffset[id] = -8;
                                game.spawnEffect(5, game.posX[id] + (game.facing[id] == 0 ? 18 : -18), game.posY[id], game.facing[id] ^ 1, id);
                                game.attackPlayer(id, 45);
                                break;
                            }
                            case 13: {
                                game.heightOffset[id] = -4;
                                break;
                            }
                            case 14: {
                                game.frame[id] = game.baseFrame[id];
                                game.heightOffset[id] = 0;
                                game.attackMode[id] = 0;
                                break;
                            }
                        }
                        // Runs after the switch on every call of mode 10, tick 14 included, so the
                        // slot drifts 5 units per tick, 70 over ticks 1..14.
                        game.posX[id] += game.facing[id] == 1 ? -5 : 5;
                        break;
                    }
                }
                break;
            }
            case 36:
            case 37: {
                // Types 36 and 37 work mostly through tint changes and effects rather than frame
                // changes.
                switch (game.attackMode[id]) {
                    case 6: {
                        switch (++game.attackTick[id]) {
                            case 1: {
                                game.tint[id] = SpriteData.normalTint;
                                // Tick 1 fixes the warp target: scratch[0] is playerX with a -15
                                // offset unless playerFacing is -5, plus random(0, 20), and
                                // scratch[1] is laneMiddle when playerY is at most laneMiddle+17,
                                // otherwise laneBottom.
                                game.scratch[0] = game.playerX + (game.playerFacing == -5 ? 0 : -15) + game.random(0, 20);
                                game.scratch[1] = game.playerY <= game.laneMiddle + 17 ? game.laneMiddle : game.laneBottom;
                                break;
                            }
                            case 4: {
                                game.tint[id] = SpriteData.warp1;
                                break;
                            }
                            case 5: {
                                game.tint[id] = SpriteData.warp2;
                                break;
                            }
                            case 6: {
                                game.tint[id] = SpriteData.warp3;
                                // Ticks 6..14 close the gap by 1/10, 1/9, ..., 1/2 of what
                                // remains. Example: 100 units away gives 10 units per tick, 90
                                // left after tick 6 and 10 left after tick 14; tick 15 snaps to
                                // the target.
                                game.posX[id] += (game.scratch[0] - game.posX[id]) / 10;
                                game.posY[id] += (game.scratch[1] - game.posY[id]) / 10;
                                break;
                            }
                            case 7: {
                                game.tint[id] = SpriteData.warp4;
                                game.posX[id] += (game.scratch[0] - game.posX[id]) / 9;
                                game.posY[id] += (game.scratch[1] - game.posY[id]) / 9;
                                break;
                            }
                            case 8: {
                                game.tint[id] = SpriteData.warp5;
                                game.posX[id] += (game.scratch[0] - game.posX[id]) / 8;
                                game.posY[id] += (game.scratch[1] - game.posY[id]) / 8;
                                break;
                            }
                            case 9: {
                                game.tint[id] = SpriteData.warp6;
                                game.posX[id] += (game.scratch[0] - game.posX[id]) / 7;
                                game.posY[id] += (game.scratch[1] - game.posY[id]) / 7;
                                break;
                            }
                            case 10: {
                                game.tint[id] = SpriteData.warp7;
                                game.posX[id] += (game.scratch[0] - game.posX[id]) / 6;
                                game.posY[id] += (game.scratch[1] - game.posY[id]) / 6;
                                break;
                            }
                            case 11: {
                                game.tint[id] = SpriteData.warp8;
                                game.posX[id] += (game.scratch[0] - game.posX[id]) / 5;
                                game.posY[id] += (game.scratch[1] - game.posY[id]) / 5;
                                break;
                            }
                            case 12: {
                                game.tint[id] = SpriteData.warp9;
                                game.posX[id] += (game.scratch[0] - game.posX[id]) / 4;
                                game.posY[id] += (game.scratch[1] - game.posY[id]) / 4;
                                break;
                            }
                            case 13: {
                                game.tint[id] = SpriteData.warp10;
                                game.posX[id] += (game.scratch[0] - game.posX[id]) / 3;
                                game.posY[id] += (game.scratch[1] - game.posY[id]) / 3;
                                break;
                            }
                            case 14: {
                                game.tint[id] = SpriteData.warp11;
                                game.posX[id] += (game.scratch[0] - game.posX[id]) / 2;
                                game.posY[id] += (game.scratch[1] - game.posY[id]) / 2;
                                break;
                            }
                            case 15: {
                                game.tint[id] = SpriteData.warp12;
                                // Tick 15 hits from both sides: at target-12 with the current
                                // facing, then at target+12 with facing 0, and finally settles on
                                // the target with facing 1.
                                game.posX[id] = game.scratch[0] - 12;
                                game.posY[id] = game.scratch[1];
                                game.attackPlayer(id, 40);
                                game.posX[id] = game.scratch[0] + 12;
                                game.facing[id] = 0;
                                game.attackPlayer(id, 40);
                                game.posX[id] = game.scratch[0];
                                game.facing[id] = 1;
                                game.impactType = 0;
                                // Any item slot 0..24 with itemState 0 and itemType 15 on the same
                                // posY within 45 units gets itemTimer 100 and switches this attack
                                // to mode 7 from tick 0.
                                for (int i = 0; i < 25; i++) {
                                    if (game.itemState[i] == 0 && game.itemType[i] == 15 && game.itemY[i] == game.posY[id]
                                            && game.itemX[i] >= game.posX[id] - 45 && game.itemX[i] <= game.posX[id] + 45) {
                                        game.itemTimer[i] = 100;
                                        game.attackMode[id] = 7;
                                        game.attackTick[id] = 0;
                                    }
                                }
                                break;
                            }
                            case 16: {
                                game.tint[id] = SpriteData.warp13;
                                break;
                            }
                            case 17: {
                                game.tint[id] = SpriteData.normalTint;
                                game.heightOffset[id] = 0;
                                break;
                            }
                            case 20: {
                                game.attackMode[id] = 0;
                                break;
                            }
                        }
                        break;
                    }
                    case 7: {
                        // Mode 7 fades to fade12 by tick 3, holds through tick 22 and fades back
                        // over ticks 23..33.
                        switch (++game.attackTick[id]) {
                            case 1: {
                                game.tint[id] = SpriteData.fade4;
                                break;
                            }
                            case 2: {
                                game.tint[id] = SpriteData.fade8;
                                break;
                            }
                            case 3: {
                                game.tint[id] = SpriteData.fade12;
                                break;
                            }
                            case 23: {
                                game.tint[id] = SpriteData.fade11;
                                break;
                            }
                            case 24: {
                                game.tint[id] = SpriteData.fade10;
                                break;
                            }
                            case 25: {
                                game.tint[id] = SpriteData.fade9;
                                break;
                            }
                            case 26: {
                                game.tint[id] = SpriteData.fade8;
                                break;
                            }
                            case 27: {
                                game.tint[id] = SpriteData.fade7;
                                break;
                            }
                            case 28: {
                                game.tint[id] = SpriteData.fade6;
                                break;
                            }
                            case 29: {
                                game.tint[id] = SpriteData.fade5;
                                break;
                            }
                            case 30: {
                                game.tint[id] = SpriteData.fade4;
                                break;
                            }
                            case 31: {
                                game.tint[id] = SpriteData.fade3;
                                break;
                            }
                            case 32: {
                                game.tint[id] = SpriteData.fade2;
                                break;
                            }
                            case 33: {
                                game.tint[id] = SpriteData.fade1;
                                break;
                            }
                            case 34: {
                                game.tint[id] = SpriteData.normalTint;
                                // Tick 34 drops 22 effect 12 spawns 8 units apart from -40 to +40,
                                // on posY and posY+1; the script ends on tick 40.
                                game.spawnEffect(12, game.posX[id] - 40, game.posY[id], 14, id);
                                game.spawnEffect(12, game.posX[id] - 32, game.posY[id] + 1, 14, id);
                                game.spawnEffect(12, game.posX[id] - 24, game.posY[id], 14, id);
                                game.spawnEffect(12, game.posX[id] - 16, game.posY[id] + 1, 14, id);
                                game.spawnEffect(12, game.posX[id] - 8, game.posY[id], 14, id);
                                game.spawnEffect(12, game.posX[id], game.posY[id] + 1, 14, id);
                                game.spawnEffect(12, game.posX[id] + 8, game.posY[id], 14, id);
                                game.spawnEffect(12, game.posX[id] + 16, game.posY[id] + 1, 14, id);
                                game.spawnEffect(12, game.posX[id] + 24, game.posY[id], 14, id);
                                game.spawnEffect(12, game.posX[id] + 32, game.posY[id] + 1, 14, id);
                                game.spawnEffect(12, game.posX[id] + 40, game.posY[id], 14, id);
                                game.spawnEffect(12, game.posX[id] - 40, game.posY[id] + 1, 13, id);
                                game.spawnEffect(12, game.posX[id] - 32, game.posY[id] + 1, 12, id);
                                game.spawnEffect(12, game.posX[id] - 24, game.posY[id] + 1, 13, id);
                                game.spawnEffect(12, game.posX[id] - 16, game.posY[id] + 1, 12, id);
                                game.spawnEffect(12, game.posX[id] - 8, game.posY[id] + 1, 13, id);
                                game.spawnEffect(12, game.posX[id], game.posY[id] + 1, 12, id);
                                game.spawnEffect(12, game.posX[id] + 8, game.posY[id] + 1, 13, id);
                                game.spawnEffect(12, game.posX[id] + 16, game.posY[id] + 1, 12, id);
                                game.spawnEffect(12, game.posX[id] + 24, game.posY[id] + 1, 13, id);
                                game.spawnEffect(12, game.posX[id] + 32, game.posY[id] + 1, 12, id);
                                game.spawnEffect(12, game.posX[id] + 40, game.posY[id] + 1, 13, id);
                                break;
                            }
                            case 40: {
                                game.attackMode[id] = 0;
                                break;
                            }
                        }
                        break;
                    }
                    case 8: {
                        switch (++game.attackTick[id]) {
                            // Mode 8 mirrors the fade: ticks 1..11 step fade2..fade12 and ticks
                            // 30..40 step back; ends on tick 42.
                            case 1:
                            case 40: {
                                game.tint[id] = SpriteData.fade2;
                                break;
                            }
                            case 2:
                            case 39: {
                                game.tint[id] = SpriteData.fade3;
                                break;
                            }
                            case 3:
                            case 38: {
                                game.tint[id] = SpriteData.fade4;
                                break;
                            }
                            case 4:
                            case 37: {
                                game.tint[id] = SpriteData.fade5;
                                break;
                            }
                            case 5:
                            case 36: {
                                game.tint[id] = SpriteData.fade6;
                                break;
                            }
                            case 6:
                            case 35: {
                                game.tint[id] = SpriteData.fade7;
                                break;
                            }
                            case 7:
                            case 34: {
                                game.tint[id] = SpriteData.fade8;
                                break;
                            }
                            case 8:
                            case 33: {
                                game.tint[id] = SpriteData.fade9;
                                break;
                            }
                            case 9:
                            case 32: {
                                game.tint[id] = SpriteData.fade10;
                                break;
                            }
                            case 10:
                            case 31: {
                                game.tint[id] = SpriteData.fade11;
                                break;
                            }
                            case 11:
                            case 30: {
                                game.tint[id] = SpriteData.fade12;
                                break;
                            }
                            case 12: {
                                // Picks seven distinct cells into scratch[0..6] the same way as
                                // type 35 does.
                                for (int i = 0; i < 7; i++) {
                                    int j;
                                    do {
                                        game.scratch[i] = game.random(0, 12);
                                        for (j = 0; j < i && game.scratch[i] != game.scratch[j]; j++) {}
                                    } while (j != i);
                                }
                                break;
                            }
                            case 13:
                            case 16:
                            case 18:
                            case 22:
                            case 24:
                            case 26: {
                                // Ticks 13, 16, 18, 20, 22, 24 and 26 use cell (tick-13)>>1,
                                // indices 0..6; tick 20 spawns effect 15 instead of 14. Cell c
                                // gives column c%6+1 in sevenths of screenWidth and the middle
                                // lane when c/6 is non-zero, else the bottom lane. Example: cell 8
                                // gives x=screenWidth*3/7 on the middle lane.
                                game.spawnEffect(14, game.screenWidth * (game.scratch[(game.attackTick[id] - 13) >> 1] % 6 + 1) / 7,
                                        game.scratch[(game.attackTick[id] - 13) >> 1] / 6 != 0 ? game.laneMiddle : game.laneBottom, 0, id);
                                break;
                            }
                            case 20: {
                                game.spawnEffect(15, game.screenWidth * (game.scratch[(game.attackTick[id] - 13) >> 1] % 6 + 1) / 7,
                                        game.scratch[(game.attackTick[id] - 13) >> 1] / 6 != 0 ? game.laneMiddle : game.laneBottom, 0, id);
                                break;
                            }
                            case 42: {
                                game.attackMode[id] = 0;
                                break;
                            }
                        }
                        break;
                    }
                    case 9: {
                        // Mode 9 counts idle type 38 slots among 0..19 into scratch[0] on tick 3,
                        // stopping once it passes 1, and spawns a pair 30 units either side only
                        // when fewer than two were found; tick 6 ends.
                        if (++game.attackTick[id] == 3) {
                            game.scratch[0] = 0;
                            for (int i = 0; i < 20; i++) {
                                if (game.state[i] == 0 && game.type[i] == 38 && ++game.scratch[0] > 1) {
                                    break;
                                }
                            }
                            if (game.scratch[0] < 2) {
                                game.spawnEnemy(38, game.posX[id] - 30, game.posY[id]);
                                game.spawnEnemy(38, game.posX[id] + 30, game.posY[id]);
                            }
                        }
                        if (game.attackTick[id] == 6) {
                            game.attackMode[id] = 0;
                        }
                        break;
                    }
                    case 10: {
                        switch (++game.attackTick[id]) {
                            case 1: {
                                // Mode 10: scratch[0] becomes 1 when the slot is at higher x than
                                // the player, else 0; it sets the side and the fourth argument for
                                // ticks 10..19, each spawning three effect 16 spawns on a diagonal
                                // (15, 7, 0 units out; posY lowered by 0, 6, 12). Ends on tick 32.
                                game.scratch[0] = game.posX[id] > game.playerX ? 1 : 0;
                                game.tint[id] = SpriteData.normalTint;
                                game.spawnEffect(17, game.posX[id], game.posY[id], 0, id);
                                break;
                            }
                            case 10:
                            case 11:
                            case 12:
                            case 13:
                            case 14:
                            case 15:
                            case 16:
                            case 17:
                            case 18:
                            case 19: {
                                game.spawnEffect(16, game.posX[id] + (game.scratch[0] == 0 ? 15 : -15), game.posY[id], game.scratch[0], id);
                                game.spawnEffect(16, game.posX[id] + (game.scratch[0] == 0 ? 7 : -7), game.posY[id] - 6, game.scratch[0], id);
                                game.spawnEffect(16, game.posX[id], game.posY[id] - 12, game.scratch[0], id);
                                break;
                            }
                            case 32: {
                                game.attackMode[id] = 0;
                                break;
                            }
                        }
                        break;
                    }
                }
                break;
            }
            case 38: {
                // Mode 5 moves one step in the attackParam direction per tick over ticks 1..4, 42
                // along x (10, 10, 10, 12) or 35 across lanes (8, 9, 9, 9). On tick 1 an upward
                // move from the middle lane turns downward, and a downward move from the bottom
                // lane turns upward.
                if (game.attackMode[id] == 5) {
                    // attackParam: 0 - влево, 1 - вправо, 2 - вверх, 3 - вниз.
                    switch (++game.attackTick[id]) {
                        case 1: {
                            if (game.attackParam[id] == 2 && game.posY[id] == game.laneMiddle) {
                                game.attackParam[id] = 3;
                            } else if (game.attackParam[id] == 3 && game.posY[id] == game.laneBottom) {
                                game.attackParam[id] = 2;
                            }
                            switch (game.attackParam[id]) {
                                case 0: {
                                    game.posX[id] -= 10;
                                    break;
                                }
                                case 1: {
                                    game.posX[id] += 10;
                                    break;
                                }
                                case 2: {
                                    game.posY[id] -= 8;
                                    break;
                                }
                                case 3: {
                                    game.posY[id] += 8;
                                    break;
                                }
                            }
                            break;
                        }
                        case 2:
                        case 3: {
                            switch (game.attackParam[id]) {
                                case 0: {
                                    game.posX[id] -= 10;
                                    break;
                                }
                                case 1: {
                                    game.posX[id] += 10;
                                    break;
                                }
                                case 2: {
                                    game.posY[id] -= 9;
                                    break;
                                }
                                case 3: {
                                    game.posY[id] += 9;
                                    break;
                                }
                            }
                            break;
                        }
                        case 4: {
                            switch (game.attackParam[id]) {
                                case 0: {
                                    game.posX[id] -= 12;
                                    break;
                                }
                                case 1: {
                                    game.posX[id] += 12;
                                    break;
                                }
                                case 2: {
                                    game.posY[id] -= 9;
                                    break;
                                }
                                case 3: {
                                    game.posY[id] += 9;
                                    break;
                                }
                            }
                            break;
                        }
                        case 5: {
                            // Tick 5 turns back when the slot has come within 20 units of the
                            // player on its facing side: it steps 10 back and flips facing. Tick 8
                            // ends.
                            if (game.facing[id] == 1 && game.posX[id] - 10 < game.playerX + 10 || game.facing[id] == 0 && game.posX[id] + 10 > game.playerX - 10) {
                                if (game.facing[id] == 1) {
                                    game.posX[id] -= 10;
                                } else {
                                    game.posX[id] += 10;
                                }
                                game.facing[id] ^= 1;
                            }
                            break;
                        }
                        case 8: {
                            game.attackMode[id] = 0;
                            break;
                        }
                    }
                } else {
                    // Other modes only spawn effect 16 on tick 1 and end on tick 8.
                    switch (++game.attackTick[id]) {
                        case 1: {
                            game.spawnEffect(16, game.posX[id], game.posY[id], game.facing[id], id);
                            break;
                        }
                        case 8: {
                            game.attackMode[id] = 0;
                            break;
                        }
                    }
                }
                break;
            }
            case 39: {
                // Type 39 switches between modes 6 and 7 and never clears attackMode in this
                // script; this method only reads and resets bossTimer and bossLongTimer.
                switch (game.attackMode[id]) {
                    case 6: {
                        // Frame pair by bossTimer: base+5 and base+6 above 88, otherwise base and
                        // base+1, alternating on frameCounter parity.
                        if (game.bossTimer > 88) {
                            game.frame[id] = game.baseFrame[id] + 5;
                            if (game.frameCounter % 2 == 1) {
                                game.frame[id] = game.baseFrame[id] + 6;
                            }
                        } else {
                            game.frame[id] = game.baseFrame[id];
                            if (game.frameCounter % 2 == 1) {
                                game.frame[id] = game.baseFrame[id] + 1;
                            }
                        }
                        if (game.bossLongTimer < 200) {
                            // Each lane keeps a countdown in scratch[0..2]; when it reaches 0 or
                            // below it is re-armed with random(8, 35) and effect 73 enters 15
                            // units past the right screen edge on that lane, with random(0,
                            // screenWidth*2/3) as the last argument.
                            for (int i = 0; i < 3; i++) {
                                if (--game.scratch[i] <= 0) {
                                    game.scratch[i] = game.random(8, 35);
                                    game.spawnEffect(73, game.screenWidth + 15, i == 0 ? game.laneTop : i == 1 ? game.laneMiddle : game.laneBottom, 1,
                                            game.random(0, game.screenWidth * 2 / 3));
                                }
                            }
                            // bossTimer at 100 or more spawns effect 74 on a random lane and
                            // restarts bossTimer at random(0, 49).
                            if (game.bossTimer >= 100) {
                                game.bossTimer = game.random(0, 49);
                                int lane = game.random(0, 3);
                                game.spawnEffect(74, game.screenWidth + 15, lane == 0 ? game.laneTop : lane == 1 ? game.laneMiddle : game.laneBottom, 1, 0);
                            }
                            break;
                        }
                        // Once bossLongTimer reaches 200, switches to mode 7 with scratch[6] set
                        // to 7, and resets bossTimer, bossFlag and bossLongTimer.
                        game.attackMode[id] = 7;
                        game.attackTick[id] = 0;
                        game.scratch[6] = 7;
                        game.bossTimer = 0;
                        game.bossFlag = 0;
                        game.bossLongTimer = 0;
                        break;
                    }
                    case 7: {
                        // Mode 7 animates FrameTable frames 215 and 216, or 220 and 221 once
                        // bossTimer is 45 or more; at 55 or more it spawns effect 75 at the slot
                        // and restarts bossTimer at random(0, 15). bossLongTimer above 200 returns
                        // it to mode 6 with scratch[6] set to 6.
                        game.frame[id] = FrameTable.frames[215];
                        if (game.frameCounter % 2 == 0) {
                            game.frame[id] = FrameTable.frames[216];
                        }
                        if (game.bossLongTimer > 200) {
                            game.attackMode[id] = 6;
                            game.attackTick[id] = 0;
                            game.scratch[6] = 6;
                            game.bossTimer = 0;
                            game.bossLongTimer = 0;
                            break;
                        }
                        if (game.bossTimer >= 45) {
                            game.frame[id] = FrameTable.frames[220];
                            if (game.frameCounter % 2 == 0) {
                                game.frame[id] = FrameTable.frames[221];
                            }
                        }
                        if (game.bossTimer >= 55) {
                            game.bossTimer = game.random(0, 15);
                            game.spawnEffect(75, game.posX[id], game.posY[id], 0, id);
                        }
                        break;
                    }
                }
                break;
            }
            case 40: {
                // Type 40 tests its modes with separate ifs in turn, so a block that sets
                // attackMode to 0 keeps the later blocks from running in the same call.
                if (game.attackMode[id] == 6) {
                    switch (++game.attackTick[id]) {
                        case 1:
                        case 2:
                        case 3: {
                            game.frame[id] = game.sharedFrames[35];
                            break;
                        }
                        case 4: {
                            game.frame[id] = game.sharedFrames[36];
                            game.spawnEffect(10, game.posX[id] + (game.facing[id] == 0 ? 26 : -26), game.posY[id], game.facing[id] ^ 1, 0);
                            // Tick 4 throws effect 10 26 units ahead and hits with strength 200,
                            // unless bossEvent is 890000.
                            if (game.bossEvent != 890000) {
                                game.attackPlayer(id, 200);
                            }
                            game.frame[id] = game.sharedFrames[36];
                            break;
                        }
                        case 5:
                        case 6: {
                            game.frame[id] = game.sharedFrames[36];
                            break;
                        }
                        case 7: {
                            game.attackMode[id] = 0;
                            break;
                        }
                    }
                }
                if (game.attackMode[id] == 7) {
                    // Within 70 units of the player, a slot already past the player on its facing
                    // side stops (attackMode 0), and unless bossEvent is 890000 attackTick jumps
                    // to 10 to start the strike. The rest of this block still runs in the same
                    // call.
                    if (game.abs((game.posX[id] - game.playerX)) <= 70) {
                        if (game.facing[id] == 1 && game.posX[id] < game.playerX) {
                            game.attackMode[id] = 0;
                        }
                        if (game.facing[id] == 0 && game.posX[id] > game.playerX) {
                            game.attackMode[id] = 0;
                        }
                        if (game.bossEvent != 890000 && game.attackTick[id] < 10) {
                            game.attackTick[id] = 10;
                        }
                    }
                    // Below 10, attackTick is folded mod 4 before the increment below, so it
                    // cycles 0..3 with frames 31..34 and a 10-unit step per call (+10 for facing
                    // 0); the run lasts until the proximity check raises it.
                    if (game.attackTick[id] < 10) {
                        game.attackTick[id] %= 4;
                        switch (game.attackTick[id]) {
                            case 0: {
                                game.frame[id] = game.sharedFrames[31];
                                break;
                            }
                            case 1: {
                                game.frame[id] = game.sharedFrames[32];
                                break;
                            }
                            case 2: {
                                game.frame[id] = game.sharedFrames[33];
                                break;
                            }
                            case 3: {
                                game.frame[id] = game.sharedFrames[34];
                                break;
                            }
                        }
                        game.posX[id] += (game.facing[id] == 0 ? 10 : -10);
                    }
                    // Strike: tick 11 shows frame 43; tick 12 shows frame 44, hits with 50 and,
                    // falling through, takes an 8-unit step, as tick 13 also does; ticks 14..15
                    // show frame 24; tick 16 ends.
                    switch (++game.attackTick[id]) {
                        case 11: {
                            game.frame[id] = game.sharedFrames[43];
                            break;
                        }
                        case 12: {
                            game.frame[id] = game.sharedFrames[44];
                            game.attackPlayer(id, 50);
                        }
                        case 13: {
                            game.posX[id] += (game.facing[id] == 0 ? 8 : -8);
                            break;
                        }
                        case 14:
                        case 15: {
                            game.frame[id] = game.sharedFrames[24];
                            break;
                        }
                        case 16: {
                            game.attackMode[id] = 0;
                            break;
                        }
                    }
                }
                if (game.attackMode[id] == 8) {
                    // Mode 8 spins: ticks 4, 7, 11, 15 and 18 hit with 200 on both sides by
                    // flipping facing twice, which leaves it unchanged, and place two effect 10
                    // spawns with -1 as the last argument. Ticks 11, 15 and 18 fall through into
                    // the frame cases below them, and tick 21 ends on frame 24.
                    switch (++game.attackTick[id]) {
                        case 1:
                        case 2:
                        case 3:
                        case 5:
                        case 6: {
                            game.frame[id] = game.sharedFrames[37];
                            break;
                        }
                        case 4:
                        case 7: {
                            game.attackPlayer(id, 200);
                            game.facing[id] ^= 1;
                            game.attackPlayer(id, 200);
                            game.facing[id] ^= 1;
                            game.spawnEffect(10, game.posX[id] + (game.facing[id] == 0 ? -17 : 17), game.posY[id], game.facing[id], -1);
                            game.spawnEffect(10, game.posX[id] + (game.facing[id] == 0 ? 25 : -25), game.posY[id], game.facing[id] ^ 1, -1);
                            game.frame[id] = game.sharedFrames[38];
                            break;
                        }
                        case 8: {
                            game.frame[id] = game.sharedFrames[38];
                            break;
                        }
                        case 9:
                        case 10: {
                            game.frame[id] = game.sharedFrames[39];
                            break;
                        }
                        case 11: {
                            game.attackPlayer(id, 200);
                            game.facing[id] ^= 1;
                            game.attackPlayer(id, 200);
                            game.facing[id] ^= 1;
                            game.spawnEffect(10, game.posX[id] + (game.facing[id] == 0 ? -7 : 7), game.posY[id], game.facing[id], -1);
                            game.spawnEffect(10, game.posX[id] + (game.facing[id] == 0 ? 23 : -23), game.posY[id], game.facing[id] ^ 1, -1);
                        }
                        case 12: {
                            game.frame[id] = game.sharedFrames[40];
                            break;
                        }
                        case 13:
                        case 14:
                        case 16:
                        case 17: {
                            game.frame[id] = game.sharedFrames[41];
                            break;
                        }
                        case 15:
                        case 18: {
                            game.attackPlayer(id, 200);
                            game.facing[id] ^= 1;
                            game.attackPlayer(id, 200);
                            game.facing[id] ^= 1;
                            game.spawnEffect(10, game.posX[id] + (game.facing[id] == 0 ? -3 : 3), game.posY[id], game.facing[id], -1);
                            game.spawnEffect(10, game.posX[id] + (game.facing[id] == 0 ? 38 : -38), game.posY[id], game.facing[id] ^ 1, -1);
                        }
                        case 19:
                        case 20: {
                            game.frame[id] = game.sharedFrames[42];
                            break;
                        }
                        case 21: {
                            game.frame[id] = game.sharedFrames[24];
                            game.attackMode[id] = 0;
                            break;
                        }
                    }
                }
                break;
            }
            default: {
                // Generic melee for the remaining types: wind-up frame base+6 on ticks 1..5 and
                // base+7 on ticks 6..8, then type-specific frames, a strike when attackTick equals
                // attackFrame, and the end at endTick.
                if (++game.attackTick[id] <= 5) {
                    game.frame[id] = game.baseFrame[id] + 6;
                }
                if (game.attackTick[id] >= 6 && game.attackTick[id] <= 8) {
                    game.frame[id] = game.baseFrame[id] + 7;
                }
                // Frame overrides for types with a second or third swing, each range switching
                // between base+6 and base+7.
                switch (game.type[id]) {
                    case 3:
                    case 4:
                    case 9:
                    case 13:
                    case 14:
                    case 15: {
                        if (game.attackTick[id] >= 9 && game.attackTick[id] <= 11) {
                            game.frame[id] = game.baseFrame[id] + 6;
                        }
                        if (game.attackTick[id] >= 12 && game.attackTick[id] <= 14) {
                            game.frame[id] = game.baseFrame[id] + 7;
                        }
                        break;
                    }
                    // Types 5 and 31 step 3 toward their facing side on ticks 6..8; types 6 and 32
                    // do so on ticks 6..8 and again on 12..14.
                    case 5:
                    case 31: {
                        if (game.attackTick[id] >= 6 && game.attackTick[id] <= 8) {
                            game.posX[id] += game.facing[id] == 0 ? 3 : -3;
                        }
                        break;
                    }
                    case 6:
                    case 32: {
                        if ((game.attackTick[id] >= 6 && game.attackTick[id] <= 8) || (game.attackTick[id] >= 12 && game.attackTick[id] <= 14)) {
                            game.posX[id] += game.facing[id] == 0 ? 3 : -3;
                        }
                        break;
                    }
                    case 11:
                    case 12: {
                        switch (game.attackTick[id]) {
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 13:
                            case 15: {
                                game.frame[id] = game.baseFrame[id] + 6;
                                break;
                            }
                            case 12:
                            case 14: {
                                game.frame[id] = game.baseFrame[id] + 7;
                                break;
                            }
                        }
                        break;
                    }
                    case 16:
                    case 17: {
                        if ((game.attackTick[id] >= 9 && game.attackTick[id] <= 11) || (game.attackTick[id] >= 15 && game.attackTick[id] <= 17)) {
                            game.frame[id] = game.baseFrame[id] + 6;
                        }
                        if ((game.attackTick[id] >= 12 && game.attackTick[id] <= 14) || (game.attackTick[id] >= 18 && game.attackTick[id] <= 22)) {
                            game.frame[id] = game.baseFrame[id] + 7;
                        }
                        break;
                    }
                    case 21:
                    case 22: {
                        switch (game.attackTick[id]) {
                            case 6:
                            case 8: {
                                game.frame[id] = game.baseFrame[id] + 7;
                                break;
                            }
                            case 7:
                            case 9: {
                                game.frame[id] = game.baseFrame[id] + 6;
                                break;
                            }
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // Тик, на котором наносится удар.
                int attackFrame = 6;
                switch (game.type[id]) {
                    case 3:
                    case 4:
                    case 6:
                    case 9:
                    case 13:
                    case 14:
                    case 15:
                    case 32: {
                        if (game.attackTick[id] == 12) {
                            attackFrame = 12;
                        }
                        break;
                    }
                    case 11:
                    case 12: {
                        if (game.attackTick[id] == 1) {
                            // On tick 1 types 11 and 12 record the player's lane in attackParam
                            // using the +18 thresholds, so the later shot lands on the lane the
                            // player held when the attack began.
                            game.attackParam[id] = game.playerY < game.laneTop + 18 ? game.laneTop : (game.playerY < game.laneMiddle + 18 ? game.laneMiddle : game.laneBottom);
                        }
                        attackFrame = 12;
                        if (game.attackTick[id] == 14) {
                            attackFrame = 14;
                        }
                        break;
                    }
                    case 16:
                    case 17: {
                        if (game.attackTick[id] == 12) {
                            attackFrame = 12;
                        }
                        if (game.attackTick[id] == 18) {
                            attackFrame = 18;
                        }
                        break;
                    }
                    case 21:
                    case 22: {
                        if (game.attackTick[id] == 8) {
                            attackFrame = 8;
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // Strike by type, with effects on the +x side for facing 0. Types 1..4, 13..15,
                // 11, 12 and 19..22 only spawn effects here and call no attackPlayer; types
                // without a case strike nothing.
                if (game.attackTick[id] == attackFrame) {
                    switch (game.type[id]) {
                        case 0:
                        case 7:
                        case 8: {
                            game.spawnEffect(5, game.posX[id] + (game.facing[id] == 1 ? -35 : 35), game.posY[id], game.facing[id], id);
                            game.attackPlayer(id, 40);
                            break;
                        }
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 13:
                        case 14:
                        case 15: {
                            game.spawnEffect(6, game.posX[id] + (game.facing[id] == 1 ? -35 : 35), game.posY[id], game.facing[id], id);
                            game.spawnEffect(7, game.posX[id] + (game.facing[id] == 1 ? -5 : 5), game.posY[id], game.facing[id], id);
                            break;
                        }
                        case 5:
                        case 6:
                        case 31:
                        case 32: {
                            game.attackPlayer(id, 40);
                            break;
                        }
                        case 9: {
                            game.spawnEffect(6, game.posX[id] + (game.facing[id] == 1 ? -35 : 35), game.posY[id], game.facing[id], id);
                            game.attackPlayer(id, 40);
                            break;
                        }
                        case 10: {
                            game.spawnEffect(10, game.posX[id] + (game.facing[id] == 1 ? -28 : 28), game.posY[id], game.facing[id] ^ 1, id);
                            game.attackPlayer(id, 220);
                            break;
                        }
                        case 11:
                        case 12: {
                            game.spawnEffect(10, game.posX[id] + (game.facing[id] == 1 ? -36 : 36), game.posY[id], game.facing[id] ^ 1, id);
                            // The shot lands 60 units ahead, or 80 on the tick-14 strike, on the
                            // lane stored in attackParam.
                            game.spawnEffect(11, game.posX[id] + (game.facing[id] == 1 ? -1 : 1) * (60 + (attackFrame == 14 ? 20 : 0)), game.attackParam[id], 0, id);
                            break;
                        }
                        case 16:
                        case 17: {
                            game.spawnEffect(10, game.posX[id] + (game.facing[id] == 1 ? -28 : 28), game.posY[id], game.facing[id] ^ 1, id);
                            game.attackPlayer(id, 220);
                            break;
                        }
                        case 19:
                        case 20: {
                            game.spawnEffect(8, game.posX[id] + (game.facing[id] == 1 ? -28 : 28), game.posY[id], game.facing[id], id);
                            break;
                        }
                        case 21:
                        case 22: {
                            game.spawnEffect(9, game.posX[id] + (game.facing[id] == 1 ? -32 : 32), game.posY[id], game.facing[id], id);
                            break;
                        }
                    }
                }
                // Тик окончания атаки.
                int endTick = 9;
                switch (game.type[id]) {
                    case 3:
                    case 4:
                    case 6:
                    case 9:
                    case 13:
                    case 14:
                    case 15:
                    case 21:
                    case 22:
                    case 32: {
                        endTick = 20;
                        if (game.state[id] == 1) {
                            endTick = 9;
                        }
                        break;
                    }
                    case 11:
                    case 12: {
                        endTick = 20;
                        break;
                    }
                    case 16:
                    case 17: {
                        endTick = 23;
                        break;
                    }
                }
                // Uses >= so a script whose attackTick is already past endTick ends on its first
                // call.
                if (game.attackTick[id] >= endTick) {
                    game.frame[id] = game.baseFrame[id];
                    game.attackMode[id] = 0;
                }
                break;
            }
        }
    }

}
