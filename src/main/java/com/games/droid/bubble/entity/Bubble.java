/*
 * Represents both a fired bubble and a grid bubble. A fired bubble has a dynamic body pushed by a
 * launch impulse; a grid bubble has a static body at a cell of game.board's grid. While a fired
 * bubble tagged "Move Bubble" has launched set, update snaps it to the nearest cell and collects
 * the matching cluster with collectMatching and collectNeighbors. It then stores a new static
 * bubble in that cell and pops, or runs the level 9, 10 or 11 action. Removal queues bubbles in
 * the board's popping lists, destroys their bodies and nulls their cells. A floodFill from row 0
 * then marks attached bubbles, and unmarked ones are removed as well.
 */
package com.games.droid.bubble.entity;

import android.graphics.Point;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.World;
import com.games.droid.bubble.game.Assets;
import com.games.droid.bubble.game.BubbleGame;
import com.games.droid.bubble.game.GameBoard;

import java.util.Vector;

public class Bubble extends BaseEntity {

	public TextureAtlas effectAtlas;

	BubbleGame game; 	

	public Sprite effectFrames[];
	public Sprite overlay;

	Vector2 tempVector = new Vector2();

	public float radius;

	private static float UNIT = 1f;
	/**
	 * Scales the launch impulse built in the fired-bubble constructor.
	 */
	private static float LAUNCH_SPEED = 34f;
	private static float POINTS_LIMIT = 2016f;
	private static float ROW_HEIGHT = 42f;

	private int chainIndex;
	/**
	 * A field, not a local: the constructors and update reuse it as their loop counter.
	 */
	int frameIndex;

	public int score;
	public float launchVelX, launchVelY;

	public int level;
	/**
	 * scanned stops collectMatching from entering a bubble twice in one search. visited does the
	 * same for floodFill and marks bubbles that are still linked to row 0.
	 */
	public boolean scanned, visited;
	public boolean popping, launched;
	public boolean falling, removed;
	/**
	 * The cells around the snapped cell, fetched again at each snap.
	 */
	Vector neighbors;
	public Vector cluster;
	/**
	 * getCell reports gridX and gridY. computeCell centres its search on column and row, and
	 * column -1 switches it to the row-0 fallback.
	 */
	public int column, row, gridX, gridY;

	/**
	 * clusterSize is cluster.size() taken at snap time. poppedCount counts the bubbles removed by
	 * the current action.
	 */
	public int clusterSize = 0, poppedCount = 0;
	public int bounces;	

	/**
	 * Builds a fired bubble: a dynamic body with a circle fixture, main and overlay sprites for
	 * its level, 11 effect frames, and an impulse from angle applied at once. launched starts
	 * false, so update only moves the sprites until launched is set.
	 */
	public Bubble(BubbleGame game, World world, float x, float y, float radius, int level, float angle, String tag) {  
		super(world);

		this.effectAtlas = Assets.secondAtlas;	
		this.game = game;
		this.overlay = new Sprite();

		// store radius
		this.radius		= radius;
		this.width 		= radius * 2;
		this.height 	= radius * 2;

		// store default half width/height
		this.halfWidth 	= radius;
		this.halfHeight = radius;

		this.level = level;
		// score is 10 per level step: level 0 gives 10, and level 3 gives 40.
		this.score = (level +1) * 10;

		// set default positions
		this.position.set(x, y);

		// initalize bubble physics body
		BodyDef bubbleBodyDef = new BodyDef();

		// create body definition
		bubbleBodyDef = new BodyDef();
		bubbleBodyDef.position.set(x, y);
		bubbleBodyDef.type = BodyDef.BodyType.DynamicBody;		
		this.body = world.createBody(bubbleBodyDef);
		this.body.setUserData(this);
		this.body.setBullet(true);


		// create bubble shape
		CircleShape circle = new CircleShape();
		circle.setRadius(radius);	

		// create bubble fixture
		fixture = body.createFixture(circle, 0f);
		fixture.setUserData("Move Bubble");
		// Restitution 1 with zero friction lets a wall bounce keep the bubble's speed.
		fixture.setRestitution(1f);
		fixture.setFriction(0);

		// create bubble sprite
		this.sprite = atlas.createSprite("bubble0" + level);  
		this.sprite.setBounds(position.x - radius, position.y - radius, radius * 2, radius * 2);		
		this.sprite.setOrigin((radius),  (radius)); 		

		// create bubble overlay
		this.overlay = atlas.createSprite("bubble1" + level);  
		this.overlay.setBounds(position.x -  radius, position.y - radius, radius * 2, radius * 2);		
		this.overlay.setOrigin((radius),  (radius)); 	

		// angle is in radians. For example, an angle of Math.PI/2 gives launchVelX close to 0 and
		// launchVelY equal to 34, so the bubble moves only along positive y.
		launchVelX = (float) (LAUNCH_SPEED * Math.cos(angle));
		launchVelY = (float) (LAUNCH_SPEED * Math.sin(angle));

		// bubble effect
		this.effectFrames = new Sprite[11];

		// Levels 9 and above share one effect set. Lower levels join level and frame into the
		// name, so level 3, frame 10 gives "effect310".
		if(level >= 9){
			for(frameIndex = 0; frameIndex < 11; frameIndex++){

				String frameID = "effect8" + frameIndex;	

				// create effect sprite													
				this.effectFrames[frameIndex] = effectAtlas.createSprite(frameID);   
				this.effectFrames[frameIndex].setBounds(position.x - 0.90625f, position.y - 0.828125f, 1.8125f, 1.65625f);		
				this.effectFrames[frameIndex].setOrigin(0.90625f, 0.828125f); 

			}
		} else {
			for(frameIndex = 0; frameIndex < 11; frameIndex++){

				String frameID = "effect" + level + frameIndex;	

				// create effect sprite													
				this.effectFrames[frameIndex] = effectAtlas.createSprite(frameID); 
				this.effectFrames[frameIndex].setBounds(position.x - 0.90625f, position.y - 0.828125f, 1.8125f, 1.65625f);		
				this.effectFrames[frameIndex].setOrigin(0.90625f, 0.828125f); 									

			}
		}

		// store tag
		this.tag = tag;

		body.applyLinearImpulse(new Vector2(launchVelX, launchVelY), body.getLocalCenter());

		launched = false;
		bounces = 0;
		falling = false;
		removed = false;
	}   



	/**
	 * Builds a grid bubble at a column and row: a static body, a collider sized by the cell, and
	 * the same sprites and effect frames as a fired bubble. column and row are kept as gridX and
	 * gridY for getCell, and launched is true.
	 */
	public Bubble(BubbleGame game, World world, float x, float y, float radius, int level, int column, int row, String tag) {  
		super(world);

		this.effectAtlas = Assets.secondAtlas;
		this.game = game;
		this.overlay = new Sprite();

		// store radius
		this.radius		= radius;
		this.width 		= radius * 2;
		this.height 	= radius * 2;

		// store default half width/height
		this.halfWidth 	= radius;
		this.halfHeight = radius;

		this.level = level;
		this.score = (level +1) * 10;

		// set default positions
		this.position.set(x, y);

		// initalize bubble physics body
		BodyDef bubbleBodyDef = new BodyDef();

		// create body definition
		bubbleBodyDef = new BodyDef();
		bubbleBodyDef.position.set(x, y);
		bubbleBodyDef.type = BodyDef.BodyType.StaticBody;		
		this.body = world.createBody(bubbleBodyDef);
		this.body.setUserData(this);
		this.body.setBullet(true);


		// create bubble shape; bubbles away from the side walls get a slightly smaller collider
		CircleShape circle = new CircleShape();
		// Even rows keep the full radius at columns 0 and 8, odd rows at columns 1 and 8. Every
		// other cell shrinks by 6/32, so radius 0.75 becomes (24 - 6) / 32 = 0.5625.
		if(row%2 == 0 && (column == 0 || column == 8)){
			circle.setRadius(radius);
		}
		else if(row%2 == 1 && (column == 1 || column == 8)){
			circle.setRadius(radius);
		}
		else{
			circle.setRadius(((32f*radius) - 6) / 32f);
		}


		// create bubble fixture
		fixture = body.createFixture(circle, 0f);
		fixture.setUserData("Bubble");
		fixture.setRestitution(1f);
		fixture.setFriction(0);

		// create bubble sprite
		this.sprite = atlas.createSprite("bubble0" + level);  
		this.sprite.setBounds(position.x - radius, position.y - radius, radius * 2, radius * 2);		
		this.sprite.setOrigin((radius),  (radius)); 		

		// create bubble overlay
		this.overlay = atlas.createSprite("bubble1" + level);  
		this.overlay.setBounds(position.x -  radius, position.y - radius, radius * 2, radius * 2);		
		this.overlay.setOrigin((radius),  (radius)); 	

		// bubble effect
		this.effectFrames = new Sprite[11];

		if(level < 9){

			for(frameIndex = 0; frameIndex < 11; frameIndex++){

				String frameID = "effect" + level + frameIndex;	

				// create effect sprite													
				this.effectFrames[frameIndex] = effectAtlas.createSprite(frameID); 
				this.effectFrames[frameIndex].setBounds(position.x - 0.90625f, position.y - 0.828125f, 1.8125f, 1.65625f);		
				this.effectFrames[frameIndex].setOrigin(0.90625f, 0.828125f); 									

			}
		} else {
			for(frameIndex = 0; frameIndex < 11; frameIndex++){

				String frameID = "effect8" + frameIndex;	

				// create effect sprite													
				this.effectFrames[frameIndex] = effectAtlas.createSprite(frameID); 
				this.effectFrames[frameIndex].setBounds(position.x - 0.90625f, position.y - 0.828125f, 1.8125f, 1.65625f);		
				this.effectFrames[frameIndex].setOrigin(0.90625f, 0.828125f);

			}
		}

		// store tag
		this.tag = tag;
		this.gridX = column;
		this.gridY = row;
		launched = true;
		bounces = 0;
		falling =false;
		removed = false;
	}   

	/**
	 * Needs the cluster and clusterSize that update sets first. Each member is queued in
	 * poppingBubbles, flagged removed and counted. If its cell is still occupied, it gets a
	 * ScorePoint, is copied to poppingGrid, loses its body and has its cell nulled. Bubbles no
	 * longer linked to row 0 then go the same way.
	 */
	private void popMatches(){

		cluster.size();	
		poppedCount = 0;

		game.board.popping = true;

		// Fewer than three matches pop nothing, though the board is still flagged as popping.
		if(clusterSize >= 3){

			Bubble grid[][] = game.board.getGrid();

			popping = true;

			for(int i = 0; i < clusterSize; i++){

				Bubble bubble = (Bubble)cluster.elementAt(i);
				game.board.poppingBubbles.addElement(bubble);
				bubble.removed = true;
				poppedCount++;

				Point cell = bubble.getCell();

				// Only the first member adds a ComboEffect, and only from the second matching shot
				// in a row onward. For example, shots equal to 3 gives multiplier 2, worth 200
				// points.
				if(game.shots > 1 && i == 0){
					game.board.floatingTexts.addElement(new ComboEffect(game, world, cell.x, cell.y, (game.shots - 1)));
				}	

				// The null check skips cells that are already empty, so no body is destroyed
				// through an empty cell.
				if(grid[cell.x][cell.y] != null){

					game.board.combos.addElement(new ScorePoint(game, world, cell.x, cell.y));
					game.board.poppingGrid[cell.x][cell.y] = grid[cell.x][cell.y];
					world.destroyBody(grid[cell.x][cell.y].body);
					grid[cell.x][cell.y] = null;					
				}				
			}	

			// mark every bubble still connected to the top row
			for(int i = 0; i < GameBoard.columns; i++){
				if(grid[i][0] != null){ grid[i][0].floodFill(); }	
			}

			for(int i = 0; i < GameBoard.columns; i++){
				// Any bubble from lowestRow down that floodFill did not mark, and that is not
				// already removed, has lost its link to row 0 and is dropped like a popped one.
				for(int j = game.board.lowestRow; j < GameBoard.rows; j++){

					if(grid[i][j] != null && !grid[i][j].isVisited() && !grid[i][j].removed){

						game.board.combos.addElement(new ScorePoint(game, world, i, j));
						game.board.poppingBubbles.addElement(grid[i][j]);

						grid[i][j].removed = true;
						poppedCount++;
						game.board.poppingGrid[i][j] = grid[i][j];
						world.destroyBody(grid[i][j].body);

						grid[i][j] = null;
					}	
				}
			}
		}   
	}   

	/**
	 * Lists up to six hex neighbours of a cell. Empty cells add null entries, so callers skip
	 * nulls, and column 8 is treated as the last column. For example, even-row cell (3,2) gives
	 * (2,2), (4,2), (3,1), (4,1), (3,3) and (4,3).
	 */
	public Vector getNeighbors(Point cell){

		Bubble grid[][] = game.board.getGrid();
		Vector neighbors = new Vector();

		if(cell.y % 2 == 0){

			if(cell.x > 0){ neighbors.addElement(grid[cell.x - 1][cell.y]); }      

			if(cell.x < 8){                         

				neighbors.addElement(grid[cell.x + 1][cell.y]);  

				if(cell.y > 0){                 
					neighbors.addElement(grid[cell.x][cell.y - 1]);  
					neighbors.addElement(grid[cell.x + 1][cell.y - 1]);              
				}                               

				if(cell.y < GameBoard.rows){                  
					neighbors.addElement(grid[cell.x][cell.y + 1]);
					neighbors.addElement(grid[cell.x + 1][cell.y + 1]);
				}                               
			}                               
			else{                                   
				if(cell.y > 0){
					neighbors.addElement(grid[cell.x][cell.y - 1]);  
				}                                       
				if(cell.y < GameBoard.rows){
					neighbors.addElement(grid[cell.x][cell.y + 1]);
				}                                       
			}                       
		}                       

		else{                   

			// Odd rows take their diagonal neighbours from columns x-1 and x rather than x and
			// x+1.
			if(cell.x < 8){ neighbors.addElement(grid[cell.x + 1][cell.y]); }

			if(cell.x > 0){                 

				neighbors.addElement(grid[cell.x - 1][cell.y]);  

				if(cell.y > 0){                 
					neighbors.addElement(grid[cell.x][cell.y - 1]);  
					neighbors.addElement(grid[cell.x - 1][cell.y - 1]);
				}                               
				if(cell.y < GameBoard.rows){  
					neighbors.addElement(grid[cell.x][cell.y + 1]);
					neighbors.addElement(grid[cell.x - 1][cell.y + 1]);
				}                               
			}                               
			else{                                   
				if(cell.y > 0){
					neighbors.addElement(grid[cell.x][cell.y - 1]);  
				}                                       
				if(cell.y < GameBoard.rows){
					neighbors.addElement(grid[cell.x][cell.y + 1]);
				}                                       
			}                               
		}       

		return neighbors;
	}    


	/**
	 * Marks this bubble and every non-null bubble reachable through getNeighbors, depth first. The
	 * early return on visited stops loops around the hex grid. The marks stay after the call, and
	 * popMatches and dropFloating read them through isVisited.
	 */
	public void floodFill(){
		if(visited){
			return;
		}

		visited = true;

		Vector neighbors = getNeighbors(getCell()); 

		for(int i = 0; i < neighbors.size(); i++){                      

			Bubble bubble = (Bubble)neighbors.elementAt(i);                 

			if(bubble != null){                             
				bubble.floodFill();             
			}               
		}  

	}



	@Override
	public void update(float delta, float width, float height){


		// Grid bubbles follow the ceiling offset, the launch and next bubbles stay at their own
		// position, and a moving bubble follows its body.
		if(!this.tag.equals("Move Bubble")){
			if(this.tag.equals("Bubble")){

				float bubbleX = position.x;
				// position keeps the base y, so the current drop offset is subtracted again each
				// frame rather than added up.
				float bubbleY = position.y - game.board.dropOffset;	

				// reposition bubble based on new grid positions		
				this.body.setTransform(bubbleX, bubbleY, 0);
				sprite.setPosition(bubbleX - halfWidth, bubbleY - halfHeight);					
				overlay.setPosition(bubbleX - halfWidth, bubbleY - halfHeight);

			}
			else{
				if(this.tag.equals("Launch Bubble") || this.tag.equals("Next Bubble")){

					float bubbleX = position.x;
					float bubbleY = position.y;	

					// reposition bubble based on new grid positions		
					this.body.setTransform(bubbleX, bubbleY, 0);
					sprite.setPosition(bubbleX - halfWidth, bubbleY - halfHeight);					
					overlay.setPosition(bubbleX - halfWidth, bubbleY - halfHeight);				
				}
			}

		}else{


			// A fired bubble takes its position from the physics body, so the snap works from
			// wherever the simulation moved it.
			position.set(body.getPosition());           	      	           

			// snap the bubble into the grid
			if(launched){

				// get current grid cell
				Point cell = computeCell();

				// get nearest neighbors to bubble position
				neighbors = getNeighbors(cell);

				// mark as launched
				launched = true;

				// convert cell position to world
				Bubble grid[][] = game.board.getGrid();	

				// Both modes use the same column formula. Their row formulas differ: in the second
				// mode the rows are spaced 42 units apart, relative to rowOffset.
				if(game.challengeMode == 0){

					// For example, cell (2,1) with halfWidth 0.75 gives (24 + 96 - 24) / 32 + 0.75
					// = 3.75.
					this.position.x = (24f + 48f * cell.x - 24f * (cell.y % 2)) / 32f + halfWidth;
					this.position.y = game.flipY(24f + (24f + 42f * cell.y)) / 32f;                      

				}else{

					this.position.x = (24f + 48f * cell.x - 24f * (cell.y % 2)) / 32f + halfWidth;
					this.position.y = (24f + (800f + (42f * (game.board.rowOffset - 6) - 42f * cell.y))) / 32f;                      

				}   

				// The cluster is built before the new grid bubble is stored. The search therefore
				// starts from this bubble's neighbours and cannot reach the placed bubble through
				// the grid.
				cluster = new Vector();
				collectNeighbors(cluster, neighbors);
				clusterSize = cluster.size();  

				if(clusterSize >= 3){

					// shots counts shots in a row that formed a group of three or more, and
					// popMatches reads it for the combo.
					game.shots += 1;

					// The fired bubble never enters the grid itself. A new static bubble of
					// launchColor at the snapped cell replaces it, with the drop offset applied at
					// once.
					Bubble bubble = new Bubble(game, game.board.world, position.x, position.y, .75f, game.board.launchColor, cell.x, cell.y, "Bubble");	
					bubble.tag = "Bubble";      
					bubble.chainIndex = 0;	
					float bubbleX = bubble.position.x;
					float bubbleY = bubble.position.y - game.board.dropOffset;

					// reposition bubble based on new grid positions		
					bubble.body.setTransform(bubbleX, bubbleY, 0);
					bubble.sprite.setPosition(bubbleX - halfWidth, bubbleY - halfHeight);					
					bubble.overlay.setPosition(bubbleX - halfWidth, bubbleY - halfHeight);

					grid[cell.x][cell.y] = bubble;
					// collectNeighbors put this fired bubble first in cluster, so index 0 is
					// swapped for the new grid bubble before popping reads each entry's cell.
					cluster.remove(0);
					cluster.add(0, grid[cell.x][cell.y]);

					if(game.muted == 0){
						Assets.ballBombSound.play();
					}

					// Level 9 clears the whole cluster, whatever its size, and returns without
					// calling popMatches.
					if(level == 9){ 
						cluster.remove(0);
						cluster.add(0, grid[cell.x][cell.y]);
						dropFloating(cell.x, cell.y);                    
						return;
					}

					// Level 10 runs dropBelow and then, in this branch, still reaches popMatches.
					if(level == 10){ 
						cluster.remove(0);
						cluster.add(0, grid[cell.x][cell.y]);
						dropBelow(cell.x, cell.y);               
					}

					// Level 11 removes nothing from the cluster. It clears the members' removed
					// flags, empties the list, and calls dropAt before returning.
					if(level == 11){
						for(frameIndex = 0; frameIndex < cluster.size(); frameIndex++){
							Bubble c_bubble = ((Bubble)cluster.elementAt(frameIndex));
							c_bubble.removed = false;
						}

						cluster.clear();
						dropAt(cell.x, cell.y);	
						return;
					}					

					popMatches(); 

				}
				else{

					// A placement without a group of three breaks the combo chain.
					game.shots = 0;

					Bubble bubble = new Bubble(game, game.board.world, position.x, position.y, .75f, game.board.launchColor, cell.x, cell.y, "Bubble");	
					bubble.tag = "Bubble";  
					bubble.removed = false;
					bubble.chainIndex = 0;
					float bubbleX = bubble.position.x;
					float bubbleY = bubble.position.y - game.board.dropOffset;

					// reposition bubble based on new grid positions		
					bubble.body.setTransform(bubbleX, bubbleY, 0);
					bubble.sprite.setPosition(bubbleX - halfWidth, bubbleY - halfHeight);					
					bubble.overlay.setPosition(bubbleX - halfWidth, bubbleY - halfHeight);                               

					grid[cell.x][cell.y] = bubble;

					if(game.muted == 0){
						Assets.ballBombSound.play();
					}

					if(level == 9){ 
						cluster.remove(0);
						cluster.add(0, grid[cell.x][cell.y]);
						dropFloating(cell.x, cell.y);                    
						return;
					}

					if(level == 10){ 
						cluster.remove(0);
						cluster.add(0, grid[cell.x][cell.y]);
						dropBelow(cell.x, cell.y);               
					}

					if(level == 11){
						for(frameIndex = 0; frameIndex < cluster.size(); frameIndex++){
							Bubble c_bubble = ((Bubble)cluster.elementAt(frameIndex));
							c_bubble.removed = false;
						}

						cluster.clear();
						dropAt(cell.x, cell.y);	
						return;
					}	

					// Nothing pops here, so each collected bubble's removed flag is cleared and
					// the cluster is emptied.
					for(frameIndex = 0; frameIndex < cluster.size(); frameIndex++){
						Bubble c_bubble = ((Bubble)cluster.elementAt(frameIndex));
						c_bubble.removed = false;
					}

					cluster.clear();
				}
			}                                       	

			else{   

				// Until launched is set, the bubble only drags its sprites along with the body.
				sprite.setPosition(position.x - halfWidth, position.y - halfHeight);					
				overlay.setPosition(position.x -halfWidth, position.y - halfHeight);

			}  	
		}	
	}    


	/**
	 * Removes every cluster member regardless of clusterSize, then every bubble that floodFill
	 * from row 0 did not mark. Unlike popMatches, it has no size check, no combo text and no
	 * poppedCount reset, and its scan starts at row 0.
	 */
	public void dropFloating(int x, int y){	

		game.board.popping = true;

		Bubble grid[][] = game.board.getGrid();

		popping = true;

		for(int i = 0; i < clusterSize; i++){

			Bubble bubble = (Bubble)cluster.elementAt(i);

			game.board.poppingBubbles.addElement(bubble);

			bubble.removed = true;
			poppedCount++;

			Point cell = bubble.getCell();                                        //add points for popped bubble          

			if(grid[cell.x][cell.y] != null){
				game.board.combos.addElement(new ScorePoint(game, world, cell.x, cell.y));
				game.board.poppingGrid[cell.x][cell.y] = grid[cell.x][cell.y];
				world.destroyBody(grid[cell.x][cell.y].body);
				grid[cell.x][cell.y] = null;					
			}               
		}  

		// mark every bubble still connected to the top row
		for(int i = 0; i < GameBoard.columns; i++){ 
			if(grid[i][0] != null){
				grid[i][0].floodFill();	
			}
		}

		for(int i = 0; i < GameBoard.columns; i++){
			for(int j = 0; j < GameBoard.rows; j++){
				if(grid[i][j] != null && !grid[i][j].isVisited() && !grid[i][j].removed){

					game.board.combos.addElement(new ScorePoint(game, world, i, j));
					game.board.poppingBubbles.addElement(grid[i][j]);

					grid[i][j].removed = true;
					poppedCount++;

					game.board.poppingGrid[i][j] = grid[i][j];
					world.destroyBody(grid[i][j].body);

					grid[i][j] = null;
				}	
			}
		}  
	}

	/**
	 * Enters this bubble once per search, because scanned is set on the first entry and later
	 * calls return. The bubble joins only if its level equals the caller's level, or if that level
	 * is above 8. A level-9 fired bubble therefore pulls in every adjacent bubble, and each of
	 * those then spreads to its own level.
	 */
	public void collectMatching(Vector list, int color){

		if(!scanned){
			scanned = true;
		}       
		else{
			return;
		}
		if(this.level == color || color > 8){         
			collectNeighbors(list, this.getNeighbors(this.getCell()));                   
		}        
	}      

	/**
	 * Adds this bubble unconditionally, which keeps the starting bubble at element 0. It then
	 * passes this bubble's level to each non-null neighbour as the colour to match.
	 */
	public void collectNeighbors(Vector list, Vector neighbors){   
		list.addElement(this);          
		for(int i = 0; i < neighbors.size(); i++){                      
			Bubble bubble = (Bubble)neighbors.elementAt(i);                         
			if(bubble != null){ 
				bubble.collectMatching(list, level); 
			}                       
		}       
	}

	/**
	 * If the cluster is only the placed bubble, only that bubble is removed. Otherwise every
	 * bubble in every column from row y to the last row is removed.
	 */
	public void dropBelow(int x, int y){
		poppedCount = 0;
		game.board.popping = true;

		Bubble grid[][] = game.board.getGrid();

		if(clusterSize == 1){   

			Bubble bubble = (Bubble)cluster.elementAt(0);

			game.board.poppingBubbles.addElement(bubble);

			bubble.removed = true;
			poppedCount++;

			Point cell = bubble.getCell();                                        //add points for popped bubble          

			if(grid[cell.x][cell.y] != null){  
				game.board.combos.addElement(new ScorePoint(game, world, cell.x, cell.y));
				game.board.poppingGrid[cell.x][cell.y] = grid[cell.x][cell.y];
				world.destroyBody(grid[cell.x][cell.y].body);
				grid[cell.x][cell.y] = null;					
			}               

		}else{    
			for(int i = 0; i < GameBoard.columns; i++){
				for(int j = y; j < GameBoard.rows; j++){
					if(grid[i][j] != null){                      

						game.board.combos.addElement(new ScorePoint(game, world, i, j));
						game.board.poppingBubbles.addElement(grid[i][j]);

						grid[i][j].removed = true;
						poppedCount++;

						game.board.poppingGrid[i][j] = grid[i][j];
						world.destroyBody(grid[i][j].body);

						grid[i][j] = null;

					}	
				}
			}  
		}
	}

	public boolean isVisited(){
		return visited;
	}

	/**
	 * When column is not -1, the six hex neighbours of (column, row) are the candidates. Each
	 * candidate's world centre is shifted down by dropOffset, and the one closest to position by
	 * squared distance wins. With column -1, the column comes from x and the row is 0. The result
	 * is stored in gridX and gridY.
	 */
	public Point computeCell(){

		float minDistance = 1e9f;
		int neighbors[][] = new int[6][2];

		if(column != -1){

			if(row%2 == 0){
				neighbors[0][0] = column - 1;
				neighbors[0][1] = row;
				neighbors[1][0] = column + 1;
				neighbors[1][1] = row;
				neighbors[2][0] = column;
				neighbors[2][1] = row - 1;
				neighbors[3][0] = column + 1;
				neighbors[3][1] = row - 1;
				neighbors[4][0] = column;
				neighbors[4][1] = row + 1;
				neighbors[5][0] = column + 1;
				neighbors[5][1] = row + 1;
			}
			else{
				neighbors[0][0] = column - 1;
				neighbors[0][1] = row;
				neighbors[1][0] = column + 1;
				neighbors[1][1] = row;
				neighbors[2][0] = column - 1;
				neighbors[2][1] = row - 1;
				neighbors[3][0] = column;
				neighbors[3][1] = row - 1;
				neighbors[4][0] = column - 1;
				neighbors[4][1] = row + 1;
				neighbors[5][0] = column;
				neighbors[5][1] = row + 1;
			}

			Bubble grid[][] = game.board.getGrid();	
			int cellX = 0;
			int cellY = 0;

			float tempX = position.x;
			float tempY = position.y;

			for(int i = 0; i < 6; i++){   
				// Odd-row candidates are kept only for columns 1 to 8. Even-row candidates are
				// always kept, and the clamp below fixes their out-of-range columns.
				if(neighbors[i][1]%2 != 1 || (neighbors[i][0] > 0 && (neighbors[i][0] <= 8))){

					// convert cell position to world
					float nX = (24f + 48f * neighbors[i][0] - 24f * (neighbors[i][1] % 2)) / 32f;

					nX = nX + halfWidth;

					// convert cell position to world
					float nY = 0;

					if(game.challengeMode == 0){
						nY = game.flipY(22f + (24f + 42f * neighbors[i][1])) / 32f - game.board.dropOffset;                                  
					}else{	
						nY = (24f + (800f + (42f * (game.board.rowOffset - 6) - 42f * neighbors[i][1]))) / 32f - game.board.dropOffset;
					}    


					float distance = ((nX - tempX) * (nX - tempX)) + ((nY - tempY) * (nY - tempY));

					// With <=, a later candidate wins a tie over an earlier one.
					if (distance <= minDistance){    
						cellX = neighbors[i][0];
						cellY = neighbors[i][1];
						minDistance = distance;
					}    

				}       
			}     

			// clamp to a valid grid cell
			if(cellY%2 == 1 && cellX <= 0){ cellX = 1; }

			// For example, (0,1) becomes (1,1), (-1,0) becomes (0,0), and column 9 becomes 8.
			if(cellY%2 == 1 && cellX >= 8){ cellX = 8; }              
			if(cellX > 8){ cellX = 8; }
			if(cellX < 0){ cellX = 0; }
			if(cellY < 0){ cellY = 0; }

			// remember grid position
			gridX = cellX;
			gridY = cellY;

			return new Point(cellX, cellY);
		}

		else{

			// remember grid position
			gridX = (int) Math.floor(((this.position.x * 32f) - halfWidth * 32f) / 48);
			gridY = 0;

			return new Point((int) Math.floor(((this.position.x * 32f) - halfWidth * 32f) / 48), 0);
		}
	}

	/**
	 * Moves the grid up by lowering dropOffset by 2.175, never below zero. Only the bubble at (x,
	 * y) is removed, with no ScorePoint.
	 */
	public void dropAt(int x, int y){

		game.board.popping = true;

		Bubble grid[][] = game.board.getGrid();

		// For example, an offset of 1.0 drops to 0, while 3.0 drops to 0.825.
		if(game.board.dropOffset < 2.175f){
			float ceiling = game.board.dropOffset;
			game.board.dropOffset -= ceiling;	                           
		}else{
			game.board.dropOffset -= 2.175f;	 
		}

		if(grid[x][y] != null){
			game.board.poppingBubbles.addElement(grid[x][y]);

			grid[x][y].removed = true;
			game.board.poppingGrid[x][y] = grid[x][y];
			world.destroyBody(grid[x][y].body);

			grid[x][y] = null;
		}               
	}   

	/**
	 * Returns gridX and gridY clamped the same way as computeCell, with no search. For example, a
	 * stored (9, 2) gives (8, 2).
	 */
	public Point getCell(){

		int columnCheck = gridX;
		int rowCheck = gridY;

		// clamp to a valid grid cell
		if(rowCheck%2 == 1 && columnCheck <= 0){ columnCheck = 1; }

		if(rowCheck%2 == 1 && columnCheck >= 8){ columnCheck = 8; }              
		if(columnCheck > 8){ columnCheck = 8; }
		if(columnCheck < 0){ columnCheck = 0; }
		if(rowCheck < 0){ rowCheck = 0; }

		return new Point(columnCheck, rowCheck);
	}

	public boolean isLaunched(){
		return launched;
	}   

}
