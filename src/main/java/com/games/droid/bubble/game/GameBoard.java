package com.games.droid.bubble.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.games.droid.bubble.entity.Arrow;
import com.games.droid.bubble.entity.Barrier;
import com.games.droid.bubble.entity.Bubble;
import com.games.droid.bubble.entity.ComboEffect;
import com.games.droid.bubble.entity.Danger;
import com.games.droid.bubble.entity.ScorePoint;

import java.util.Random;
import java.util.Vector;

/**
 * Owns the Box2D world, the bubble grid and the firing queue. "game.challengeMode" picks the mode: 0 runs
 * normal levels, anything else runs challenge levels. Grid cells are indexed [column][row], and
 * row 0 is the top row of the level.
 */
public class GameBoard {

    /** The "challengeMode" variable is used to determine whether you are in challenge mode or normal mode. This class has three functions:
     * 1. Box2d creates and keeps track of all the bubble hit boxes.
     * 2. The grid variable keeps track of the actual bubbles in the level.
     * 3. The update function is some horrid mess of game logic.
     */

    public static int columns = 9; // width of grid
    public static int rows = 12; // default number of rows
    int startRow = 1; // - starting row
    int minMatch = 5; // - minimum match size
    int popMatch = 4; // - pop match size
    int tick; // - container to hold current tick in the timer
    public float dropTimer = 15.0f; // - drop timer that counts down in updates
    public Bubble[][] grid; // - default grid container for all bubbles on the board
    public Random random; // - random object used to make random selections
    public Bubble launchBubble; // - non-moving bubble at the cannon for firing
    public Bubble movingBubble; // - currently launched bubble that is actively moving
    public Bubble nextBubble; // - non-moving bubble that will be launched next
    public int phase = 0; // - the current game phase
    public int launchColor; // - color number of the bubble in the cannon
    public int nextColor; // - color number of next bubble that will be fired at cannon
    public float dropOffset; // - an offset that is used to adjust starting point of grid, scrolling upward
    private int spare = 0;
    public Bubble[][] poppingGrid; // - version of grid for only bubbles that are popping
    public boolean popping = false; // - logic value to determine whether bubbles are popping
    public int popTimer = 0; // - a timer that takes 1 int for each update
    public Vector poppingBubbles = new Vector(); // - a container for bubbles that are popping
    public Danger danger; // - danger bar drawn along the ceiling
    public Arrow dispenser; // - arrow object
    public int lowestRow = 0; // - number of the last row scrolled above the board
    public int comboTimer = 0; // - timer
    public Vector combos = new Vector(); // - used to track combo effects
    public Vector floatingTexts = new Vector(); // - for delayed text animation
    public int textTimer = 0; // - used in floating text
    public int rowOffset = 0; // - used for determining start of level in challenge mode
    public int levelNumber = 1; // - level number
    BubbleGame game; // - game object container
    public float damping = .025f; // - damping factor
    public float accumulator = 0f; // - use to store time changes between steps
    public float slowStep = 0.01111111f; // - slower step time
    public float stepTime = 0.01666667f; // - normal step time
    public float normalStep = 0.01666667f; // - normal step time for reset use
    public float stoppedStep = 0f; // - a step time for cleared gameplay
    public int state; // - game state
    public static int STATE_READY = 1; // - level intro state
    public static int STATE_PLAYING = 2; // - normal gameplay state
    public static int STATE_MENU = 3; // - menu state
    public static int STATE_EMPTIED = 4; // - set when the board has been emptied
    public static int STATE_LOST = 5; // - lost gameplay state
    public static int STATE_PAUSED = 6; // - pause state
    public static int STATE_CLEARED = 7; // - level finished, advance to the next one
    public float introFrames; // - frames counted by the level intro
    public float introTextX; // - x position of the level intro text
    public float scrollX; // - x scroll
    public float scrollY; // - y scroll
    public World world; // - Box2d world object
    public boolean started = false;
    Vector2 gravity; // - zero gravity vector
    Barrier ceiling; // - box2d ceiling object
    Barrier leftWall; // - box2d left wall object
    Barrier rightWall; // - box2d right wall object
    public BubbleRandom colorPicker; // - color picker used to make adjusted bubble color choices
    public boolean ceilingActive; // - logic boolean to determine whether the ceiling is currently needed

    // Constructor
    public GameBoard(BubbleGame game){

        this.game = game;
        // set the grid arrays using the row max
        grid = new Bubble[10][60];
        poppingGrid = new Bubble[10][60];
    }

    private boolean isEmpty(){

        boolean status = false; // - assume it is not empty
        int bubbleCount = 0;
        // loop through all bubbles for each row
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {
                // count the bubbles still on the grid
                if (grid[x][y] != null) {
                    bubbleCount++;
                }
            }
        }
        // no bubbles found
        if(bubbleCount == 0)
        {
            status = true;
        }

        return status;
    }

    // checks to see if any grid bubbles overlap the danger line in order to set game to end state
    private boolean isOverLimit()
    {
        // verifies that game mode is not challenge level
        if(game.challengeMode == 0)
        {
            // loops through rows and columns
            int lowestRow = 0;
            for (int y = 0; y < rows; y++) {
                for (int x = 0; x < columns; x++) {
                    // sets last row that has a bubble
                    if (grid[x][y] != null) {
                        lowestRow = y;
                    }
                }
            }
            // if the row number of the last bubble is outside the danger line
            if (game.flipY(24 + (24 + (42 * (lowestRow + 1)))) / 32 - game.board.dropOffset < 7.46875f) {
                // 7.46875 is the danger-line height in world units. The lowest filled row's screen
                // position, minus the drop offset, is compared against it.
                return true;
            }
        }
        // logic for challenge levels
        else
        {
            // initialize row count from last to first
            for (int y = rows; y >= 0; y--)
            {
                for (int x = 0; x < columns ; x++)
                {
                    // only the lowest bubble found is checked against the danger line
                    if (grid[x][y] != null)
                    {
                        if (grid[x][y].position.y + 0.375f - game.board.dropOffset - 1.5f < 7.46875f)
                        {
                            // the lowest row is passed danger line
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                }
            }

        }
        return false;
    }

    // tracks the rows scrolled above the board and adds the ceiling once only the first row is left there
    private void updateCeiling()
    {
        // Scans from the bottom row upward and stops at the first bubble still above the visible
        // top (y - dropOffset > 25). Setting y = -1 together with the break ends both loops.
        // lowestRow becomes that row + 1. If no such bubble is found, lowestRow keeps its previous
        // value.
        for (int y = rows; y >= 0; y--)
        {
            for (int x = 0; x < columns ; x++)
            {
                // remember the last row that has a bubble above the top of the board
                if(grid[x][y] != null && grid[x][y].position.y - dropOffset > 25f)
                {
                    lowestRow = y+1;
                    y = -1;
                    break;
                }
            }
        }
        // if the most bottom row is the top most row
        if(!ceilingActive && lowestRow == 1)
        {
            ceilingActive = true;
            danger.offsetY = 0.75f + (1.5f + dropOffset);
            if (ceiling == null) {
                ceiling = new Barrier(world, 0, danger.position.y - dropOffset + danger.offsetY, 15f, danger.position.y - dropOffset + danger.offsetY, "ceiling");
            }
        }
    }

    // picks the next color from the colors still on the grid when only a few bubbles are left
    private boolean refillColors()
    {
        // assume false, only true when few bubbles are left
        boolean needRefill = false;
        // compare bubbles to count
        int[][] colorCount = new int[13][rows];
        int[] column = new int[13];
        // get a random color to test
        int checkColor = random.nextInt() % 8;
        // make absolute
        if(checkColor < 0){
            checkColor = -checkColor;
        }
        int totalBubbles = 0;
        // syncs up colors and adds up total number of bubbles to check
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns; x++) {

                if (grid[x][y] != null) {
                    colorCount[grid[x][y].level][y]++;
                    column[grid[x][y].level]++;
                    totalBubbles++;
                }
            }
        }
        // if total bubbles available is less than 20 and greater than 0
        if(totalBubbles < 20 && totalBubbles > 0)
        {
            // pick a color that is still on the grid
            while(column[checkColor] <= 0){
                checkColor = random.nextInt() % 8;
                if(checkColor < 0){
                    checkColor = -checkColor;
                }
            }
            // switch that value to one of the existing bubbles..
            nextColor = colorPicker.passThrough(checkColor);
            // prepare new ones
            createLaunchBubble();
            createNextBubble();
            // pass true
            needRefill = true;
        }


        return needRefill;
    }

    // updates combo text animations
    private void updateFloatingTexts()
    {
        if(floatingTexts.size() >= 0){
            for (int i = 0; i < floatingTexts.size(); i++)
            {
                ComboEffect effect = (ComboEffect) floatingTexts.elementAt(i);
                // Each entry starts 5 ticks after the one before it: entry i waits until textTimer
                // reaches 5 * i. An entry is removed once its tier reaches 25.
                if(textTimer / 5 >= i){
                    if(effect.tier >= 25){
                        floatingTexts.removeElementAt(i);
                    }
                    effect.tier++;
                }
            }
            // increase timer
            textTimer++;
            // if no texts are left
            if(floatingTexts.size() <= 0){
                textTimer = 0;
                floatingTexts.removeAllElements();
                floatingTexts.clear();
            }
        }
    }

    // update bubble popping animation routine
    private void updatePopping()
    {
        if(poppingBubbles.size() >= 0){
            // loop through that array list
            for (int i = 0; i < poppingBubbles.size(); i++)
            {
                // select each bubble
                Bubble popper = (Bubble) poppingBubbles.elementAt(i);
                // add a dynamic delay to each bubble based on its currently selected array list position
                if(popTimer / 5 >= i){
                    // increase bounce amount
                    popper.bounces++;
                    // remove if wave animation is complete
                    if(popper.bounces >= 10){
                        // if there is only 1 bubble in the pop list
                        if(poppingBubbles.size() == 1){
                            // only play the color sound when passes is 1 and sound is not muted
                            if(game.passes == 1 && game.muted == 0)
                            {
                                // used for when only one bubble pops say a random bubble pop
                                Assets.sounds[popper.level].play();
                            }

                        }
                        poppingBubbles.removeElementAt(i);
                    }
                    else
                    {
                        // set pop graphic
                        if(popper.bounces == 1){
                            // play "pop" sound effect
                            if(game.muted == 0)
                            {
                                Assets.ballJumpSound.play();
                            }
                            // remove popping bubble from the grid
                            poppingGrid[popper.gridX][popper.gridY] = null;
                        }
                        // update sprite position
                        popper.effectFrames[popper.bounces].setPosition(popper.position.x - 0.90625f,
                                popper.position.y - 0.828125f - dropOffset);
                    }
                }
            }
            // increase delay timer
            popTimer++;

            // if no bubbles are left popping
            if(poppingBubbles.size() <= 0){
                popTimer = 0;
                poppingBubbles.removeAllElements();
                poppingBubbles.clear();
                popping = false; // boolean
            }
        }
    }

    // used for losing game, moves every bubble on the board into the popping list
    private void dropAllBubbles()
    {
        popping = true;
        // remove all bubbles from grid
        for (int x = 0; x < columns ; x++) {
            for (int y = 0; y < rows; y++)
            {
                if(grid[x][y] != null)
                {
                    // Every body is destroyed here, so the bubbles that remain only act as pop
                    // animations and no longer collide.
                    poppingBubbles.addElement(grid[x][y]);
                    grid[x][y].removed = true;
                    poppingGrid[x][y] = grid[x][y];
                    world.destroyBody(grid[x][y].body);
                    grid[x][y] = null;
                }
            }
        }
    }

    // updates the combo effect animations
    private void updateCombos()
    {
        if(combos.size() > 0){

            // The combo score is added once, when the combo animation starts: 100 for each combo
            // entry, so 3 combos add 300.
            if(comboTimer == 0)
            {
                game.currentScore += (combos.size()*100);
            }

            for (int i = 0; i < combos.size(); i++)
            {
                ScorePoint score = (ScorePoint) combos.elementAt(i);
                if(comboTimer / 5 >= i){
                    // A combo entry is removed once its count reaches 10.
                    if(score.count >= 10){
                        combos.removeElementAt(i);
                    }
                    score.count++;
                }
            }
            // increase timer
            comboTimer++;

            // if no combos are left
            if(combos.size() <= 0){
                comboTimer = 0;
                combos.removeAllElements();
                combos.clear();
            }
        }
    }

    // helps reset dispenser
    public void clearDispenser()
    {
        dispenser = null;
    }

    // updates
    public void update(float dTime, float worldTime, float multi)
    {
        updateGame(dTime, worldTime, multi);
    }

    // loads a new level
    public void loadLevel(int level){

        FileHandle levelData;
        byte levelBytes[];

        StringBuilder basePath = new StringBuilder();
        basePath.append("data/levels/");
        basePath.append("level");
        basePath.append(level);
        basePath.append(".dat");
        levelData = Gdx.files.internal(basePath.toString());
        levelBytes = levelData.readBytes();

        rowOffset = 0;
        for (int y = 0; y < rows; y++) {
            // Clears columns + 1 (10) columns, one more than the level fills.
            for (int x = 0; x < columns + 1; x++) {
                grid[x][y] = null;
                poppingGrid[x][y] = null;
            }
        }
        // loop rows
        for (int y = 0; y < rows; y++)
        {
            // loop columns
            for (int x = 0; x < columns ; x++)
            {
                // if the cell is not empty
                if(levelBytes[columns*y + x] != 99){
                    // if row is even create bubble with offset, else without offset
                    if(y % 2 == 0){
                        grid[x][y] = new Bubble(game, world,  ((24 + (48 * x)) / 32f) + 0.75f,
                                (game.flipY(24+(24+(42*y)))) / 32, .75f,
                                levelBytes[columns*y + x], x,y, "Bubble");
                    }else{
                        grid[x][y] = new Bubble(game, world,  (48 * x) / 32f + .75f,
                                (game.flipY(24+(24+(42*y)))) / 32, .75f,
                                levelBytes[columns*y + x], x,y, "Bubble");
                    }
                }else{
                    // set null
                    grid[x][y] = null;
                }
            }
        }
    }

    // used to reset entire grid
    public void clearGrid(){
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns+1; x++) {
                grid[x][y] = null;
                poppingGrid[x][y] = null;
            }
        }
    }

    // main logic function
    public void updateGame(float dTime, float worldTime, float multi){

        // if player did not clear level then run game loop
        if(state != STATE_CLEARED){
            // if drop timer is not 0 then keep counting down
            if(dropTimer > 0){
                dropTimer -= dTime;
            }
            // when dropper hits 0 make a drop and rebuild the ceiling
            if(dropTimer <= 0 && stepTime != 0){
                dropOffset += .145f;
                dropTimer = 1.5f;
                stepTime = normalStep;
                if(game.challengeMode == 0 || ceilingActive)
                {
                    // The ceiling body is rebuilt at the new offset because Box2D bodies are not
                    // moved along with dropOffset. This only happens if a ceiling already exists.
                    if(ceiling != null){
                        world.destroyBody(ceiling.body);
                        ceiling = null;
                        ceiling = new Barrier(world, 0, danger.position.y - dropOffset + danger.offsetY, 15f, danger.position.y - dropOffset + danger.offsetY, "ceiling");
                    }
                }
            }
            // if player overlaps danger line end game with "game over" sound
            if(isOverLimit())
            {
                dropAllBubbles();
                state = STATE_LOST;
                stepTime = stoppedStep;
                if(game.muted == 0)
                {
                    Assets.gameOverSound.play();
                }
                if(movingBubble != null){
                    world.destroyBody(movingBubble.body);
                    movingBubble = null;
                }

            }
            else
            {
                // perform various update logic and assure grid is not empty
                if(popping || !isEmpty() || state == STATE_EMPTIED || state == STATE_LOST){

                    // update world
                    world.step(stepTime, 8, 4);

                    // don't update the danger bar in challenge mode until ceiling is active
                    if(game.challengeMode == 0 || ceilingActive)
                    {
                        danger.update(dTime, worldTime, 0);
                    }

                    // update the dispenser
                    dispenser.update(dTime, worldTime, 0);

                    // reset the scan flags of each non empty bubble
                    for (int y = 0; y < rows; y++) {
                        for (int x = 0; x < columns + 1; x++) {
                            if(grid[x][y] != null){
                                grid[x][y].visited = false;
                                grid[x][y].scanned = false;
                            }
                        }
                    }

                    // for each non empty bubble update it
                    for (int y = 0; y < rows; y++) {
                        for (int x = 0; x < columns + 1; x++) {
                            if(grid[x][y] != null){
                                grid[x][y].update(dTime, worldTime, 0);
                            }
                        }
                    }

                    // update moving bubble
                    if(movingBubble != null){
                        // update bubble
                        movingBubble.update(dTime, worldTime, 0);
                        // if it is launched, destroy it and prepare a new one
                        if(movingBubble.isLaunched() )
                        {
                            world.destroyBody(movingBubble.body);
                            movingBubble = null;
                            world.destroyBody(nextBubble.body);
                            nextBubble = null;
                            launchColor = nextColor;
                            // use a color still on the grid when only a few bubbles are left
                            if(!refillColors()){
                                // if not above, pick a standard new color
                                nextColor = colorPicker.nextBubble(random);
                                createLaunchBubble();
                                createNextBubble();
                            }

                        }
                        // handle if it went off the top of the board in challenge mode
                        else if(game.challengeMode == 1 && movingBubble.position.y - dropOffset > 25 )
                        {
                            world.destroyBody(movingBubble.body);
                            movingBubble = null;
                            world.destroyBody(nextBubble.body);
                            nextBubble = null;
                            launchColor = nextColor;
                            // use a color still on the grid when only a few bubbles are left
                            if(!refillColors()){
                                // if not above, pick a standard new color
                                nextColor = colorPicker.nextBubble(random);
                                createLaunchBubble();
                                createNextBubble();
                            }

                        }

                    }

                    // update wave
                    if(popping){
                        updatePopping();
                    }

                    // update animations
                    updateCombos();
                    updateFloatingTexts();
                    // in challenge mode, once popping has finished, update the ceiling
                    if(game.challengeMode == 1 && !popping)
                    {
                        updateCeiling();
                    }

                }
                else
                {
                    // no bubbles left, board cleared
                    stepTime = stoppedStep;
                    state = STATE_EMPTIED;
                    if(game.muted == 0)
                    {
                        Assets.clearSound.play();
                    }
                    combos.removeAllElements();
                    combos.clear();
                    comboTimer = 0;
                    floatingTexts.removeAllElements();
                    floatingTexts.clear();
                    textTimer = 0;
                }
            }
        }
        else
        {
            /*
            Logic to handle cleared levels.
             */
            // save the score to the array
            if(game.challengeMode == 0)
            {
                // set highscore if over current high score
                if(game.currentScore >= game.scoreHistory[game.normalLevel])
                {
                    game.scoreHistory[game.normalLevel] = game.currentScore;
                }
            }
            else
            {
                // challenge mode
                // set highscore if over current high score
                if(game.currentScore >= game.scoreHistoryB[game.challengeLevel])
                {
                    game.scoreHistoryB[game.challengeLevel] = game.currentScore;
                }
            }
            // reset the three slots
            game.slotOne = 2;
            game.slotTwo = 2;
            game.slotThree = 2;
            // increase the normal or challenge level number
            if(game.challengeMode != 0)
            {
                game.challengeLevel ++;
                // if on last challenge level
                if(game.challengeLevel == 101)
                {
                    game.level = 2;
                    game.saveData();
                    clearAll();
                    game.setScreen(game.challengeWorldScreen);
                }
                else
                {
                    game.saveData();
                    startGame();
                }
            }
            else
            {
                // normal mode logic with level unlock hack
                game.normalLevel ++;
                // Clearing level 100, 200 or 300 unlocks the next world and returns to world
                // select instead of loading the next level.
                if(game.normalLevel == 101)
                {
                    game.worldsUnlocked = 2;
                    game.saveData();
                    clearAll();
                    game.setScreen(game.worldSelectScreen);
                }
                else if(game.normalLevel == 201)
                {
                    game.worldsUnlocked = 3;
                    game.saveData();
                    clearAll();
                    game.setScreen(game.worldSelectScreen);
                }
                else if(game.normalLevel == 301)
                {
                    game.worldsUnlocked = 4;
                    game.saveData();
                    clearAll();
                    game.setScreen(game.worldSelectScreen);
                }
                else
                {
                    game.saveData();
                    startGame();
                }
            }

        }
    }

    // load level game for challenge mode
    public void loadChallengeLevel(int level){

        FileHandle levelData;
        byte levelBytes[];

        StringBuilder basePath = new StringBuilder();
        basePath.append("data/levels/");
        basePath.append("level2_");
        basePath.append(level);
        basePath.append(".dat");
        levelData = Gdx.files.internal(basePath.toString());
        levelBytes = levelData.readBytes();

        int bubbleCount = 0;
        // Finds the first row whose nine cells are all 99, and makes rowOffset the row above it,
        // which is the last filled row. Setting y = rows together with the break leaves both loops
        // at once. If no row is empty, rowOffset keeps its old value.
        for (int y = 0; y < rows; y++) {
            bubbleCount = 0;
            for (int x = 0; x < columns; x++) {
                // search for the first row that is completely empty
                if(levelBytes[columns*y + x] == 99)
                {
                    bubbleCount++;
                    if(bubbleCount >= 9 ){
                        rowOffset = y-1;
                        y = rows;
                        break;
                    }
                }
            }
        }
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < columns + 1; x++) {
                grid[x][y] = null;
                poppingGrid[x][y] = null;
            }
        }
        // loop rows
        for (int y = 0; y < rows; y++)
        {
            // loop columns
            for (int x = 0; x < columns ; x++)
            {
                // if the cell is not empty
                if(levelBytes[columns*y + x] != 99){
                    // if row is even create bubble with offset, else without offset
                    if(y % 2 == 0){
                        grid[x][y] = new Bubble(game, world,  ((24 + (48 * x)) / 32f) + .75f,
                                (24+((800+(42*(rowOffset-6)))-(42*y))) / 32f, .75f,
                                levelBytes[columns*y + x], x,y, "Bubble");
                    }else{
                        grid[x][y] = new Bubble(game, world,  (48 * x) / 32f + .75f,
                                (24+((800+(42*(rowOffset-6)))-(42*y))) / 32f, .75f,
                                levelBytes[columns*y + x], x,y, "Bubble");
                    }
                }else{
                    // set null
                    grid[x][y] = null;
                }
            }
        }
    }

    // releases the danger bar
    public void clearDanger(){
        danger = null;
    }

    // releases the launch bubble
    public void clearLaunchBubble(){
        launchBubble = null;
    }

    // releases the moving bubble
    public void clearMovingBubble(){
        movingBubble = null;
    }

    // releases the next bubble
    public void clearNextBubble(){
        nextBubble = null;
    }

    public Bubble[][] getGrid(){
        return grid;
    }

    // start a new game, sets certain default values
    public void startGame()
    {
        state = STATE_READY;
        started = true;
        // Challenge levels use 40 rows, so they can be taller than the screen, and they scroll in
        // through dropOffset.
        if(game.challengeMode == 0) // default row count, adjusted in challenge
        {
            rows = 12;
        }
        else
        {
            rows = 40;
        }
        // The order matters: the world must exist before the walls and bubbles get bodies, and
        // clearAll must run before reset, which loads the level into the grid.
        createWorld();
        createWalls();
        clearAll();
        reset(); // initialize game object
    }

    // creates a new launch bubble in the cannon, responsible for refreshing
    public void createLaunchBubble(){
        // makes a new launch bubble
        launchBubble = new Bubble(game, world, 7.578125f, ((game.flipY(673f)) / 32) + .75f, .75f, launchColor, 9, 13, "Launch Bubble");
    }

    // resets the game to default state, and prepares the stage for world, bubbles, dropper, danger bar, dispenser, and launch bubbles
    public void reset(){
        state = STATE_READY;
        dropOffset = 0;
        stepTime = normalStep;
        ceilingActive = false;
        game.currentScore = 0;
        lowestRow = 0;
        introTextX = 0;
        introFrames = 0;
        scrollY = 0;
        scrollX = 0;
        tick = 0;
        // The seed is the current time, so the color sequence changes with each reset.
        random = new Random(System.currentTimeMillis());
        colorPicker = new BubbleRandom();

        /*
        Load the grid with bubbles
         */
        if(game.challengeMode == 0)
        {
            loadLevel(game.normalLevel);
        }
        else
        {
            loadChallengeLevel(game.challengeLevel);
        }
        /*
        Prepare the dispenser & danger bar
         */
        createDispenser();
        createDanger();
        // The two colors are picked before the launch and next bubbles are created, because those bubbles
        // are built from launchColor and nextColor.
        launchColor = colorPicker.nextBubble(random);
        nextColor = colorPicker.nextBubble(random);
        // makes a new launch bubble
        createLaunchBubble();
        createNextBubble();
    }

    // creates a new moving bubble
    public void createMovingBubble(){
        movingBubble = new Bubble(game, world, 7.578125f, ((game.flipY(673f)) / 32) + .75f, .75f, launchColor, dispenser.angle, "Move Bubble");
    }

    // creates a new next bubble
    public void createNextBubble(){
        nextBubble = new Bubble(game, world, 7.609375f,
                    ((game.flipY(714f)) / 32) + .53125f, .53125f, nextColor, 9, 13, "Next Bubble");
    }

    // creates a new dispenser
    public void createDispenser(){
        dispenser = new Arrow(game, world, 6.5625f, game.flipY(727f)/ 32, 3.96875f, 4.875f);
    }

    // creates a new danger bar
    public void createDanger(){
        danger = new Danger(game, world, 0.375f, 24.25f);
    }

    // creates the outer walls
    public void createWalls(){
        leftWall = new Barrier(world, 0, 0, 0, 25f, "lWall");
        rightWall = new Barrier(world, 15f, 0, 15f, 25f, "rWall");
        // only set ceiling in normal mode.
        ceiling = null;
        // Challenge mode starts without a ceiling. updateCeiling adds one later, once the rows
        // have scrolled down.
        if(game.challengeMode == 0)
        {
            ceiling = new Barrier(world, 0, 24.375f, 15f, 24.375f, "ceiling");
        }
    }

    // creates a new Box2d world
    public void createWorld()
    {
        gravity = new Vector2(0, 0);
        // Gravity is zero, so bubbles travel only at their launch velocity and rebound off the
        // walls.
        if(world != null) world.dispose(); // releases the previous level's world and its bodies
        world = new World(gravity, true);
        // handles collision logic
        world.setContactListener(new BubbleContactListener(this));
    }

    // clears the grid and objects
    public void clearAll()
    {
        clearGrid();
        clearMovingBubble();
        clearNextBubble();
        clearLaunchBubble();
        clearDispenser();
        clearDanger();
    }
}
