/*
 * Draws a minesweeper grid over the map. Each cell whose four corners lie within getMaxEntfernung
 * of the map center is outlined, and unpressed cells are filled gray. The cell under the center is
 * highlighted, and each visible cell gets its text from getPressedMines. setMinesweeper must be
 * called first: it installs the touch listener that turns a tap into a coordinate, presses the
 * cell found there, shows a toast on loss or win and redraws. Until both middle and the game are
 * set, drawField draws nothing.
 */
package customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.example.radiusgo.R;

import datastructures.Minesweeper;

import galriro.Koordinate;

public class KarteMinesweeper extends Karte{

    /**
     * Configured once in initPaint and reused on every frame.
     */
    protected final Paint gridPaint = new Paint();
    protected final Paint unpressedPaint = new Paint();
    protected final Paint actSquarePaint = new Paint();
    protected final Paint textPaint = new Paint();
    protected final Paint middlePaint = new Paint();      //Kreisel in der Mitte

    protected Minesweeper minesweeper = null;

    public KarteMinesweeper(Context c) {
        super(c);
        initPaint();
    }
    public KarteMinesweeper(Context c, AttributeSet attributeSet) {
        super(c, attributeSet);
        initPaint();
    }

    /**
     * Called from both constructors, so every instance has its paints set before the first draw.
     */
    private void initPaint(){
        this.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.white));

        setSTDPaint(middlePaint,2,ContextCompat.getColor(getContext(), R.color.black),true);
        setSTDPaint(gridPaint,3,ContextCompat.getColor(getContext(), R.color.black),false);
        setSTDPaint(unpressedPaint,2,Color.LTGRAY,true);
        setSTDPaint(actSquarePaint,2,ContextCompat.getColor(getContext(), R.color.main_color),true);
        setSTDPaint(textPaint,2,ContextCompat.getColor(getContext(), R.color.black),false);
    }

    //BENOETIGT MINE SWEEPER OBJEKT
    public void setMinesweeper(Minesweeper m){
        this.minesweeper = m;
        // setOnTouchListener replaces any earlier listener, so only the latest game receives taps.
        // Returning true consumes every event, which is why ACTION_UP calls performClick itself.
        this.setOnTouchListener((v,event) -> {
            switch(event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    if (middle != null && event.getAction() == MotionEvent.ACTION_DOWN) {
                        Koordinate koo = getKoordinateByTouch((int) event.getX(), (int) event.getY());
                        short[] indices = minesweeper.findIndices(koo);
                        if(indices[0] != -1 || indices[1] != -1) {
                            byte status = minesweeper.press(indices[0],indices[1]);
                            //-1: verloren, 1: gewonnen
                            if(status == -1){
                                Toast.makeText(this.getContext(),"TOT!!!",Toast.LENGTH_LONG).show();
                            }else if(status == 1){
                                Toast.makeText(this.getContext(),"Sieg!!!",Toast.LENGTH_LONG).show();
                            }
                            // Redraws after each press so the cell's new state is shown.
                            KarteMinesweeper.this.invalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    v.performClick();
                    break;
                default:
                    break;
            }
            return true;
        });
    }

    private void drawField(){
        if(middle == null || minesweeper == null) return;

        // A cell is drawn only if all four corners (x,y), (x,y+1), (x+1,y+1) and (x+1,y) are
        // closer to middle than maxEntfernung. A cell that is partly out of range is skipped
        // entirely.
        int maxEntfernung = getMaxEntfernung();
        Path gridPath = new Path(),unpressedPath = new Path();
        for(int x = 0; x < minesweeper.getSizeX(); x++){
            for(int y = 0; y < minesweeper.getSizeY(); y++){
                if(minesweeper.getKoordinate(x,y).getDist(middle) < maxEntfernung
                        && minesweeper.getKoordinate(x,y+1).getDist(middle) < maxEntfernung
                        && minesweeper.getKoordinate(x+1,y+1).getDist(middle) < maxEntfernung
                        && minesweeper.getKoordinate(x+1,y).getDist(middle) < maxEntfernung){
                    //Quadrat zeichnen
                    int[] kooA = getScreenPos(minesweeper.getKoordinate(x,y));
                    int[] kooB = getScreenPos(minesweeper.getKoordinate(x,y+1));
                    int[] kooC = getScreenPos(minesweeper.getKoordinate(x+1,y+1));
                    int[] kooD = getScreenPos(minesweeper.getKoordinate(x+1,y));
                    //Ungedrueckt?
                    if(!minesweeper.isPressed(x,y)) {
                        unpressedPath.moveTo(kooA[0], kooA[1]);
                        unpressedPath.lineTo(kooB[0], kooB[1]);
                        unpressedPath.lineTo(kooC[0], kooC[1]);
                        unpressedPath.lineTo(kooD[0], kooD[1]);
                        unpressedPath.lineTo(kooA[0], kooA[1]);
                    }
                    gridPath.moveTo(kooA[0], kooA[1]);
                    gridPath.lineTo(kooB[0], kooB[1]);
                    gridPath.lineTo(kooC[0], kooC[1]);
                    gridPath.lineTo(kooD[0], kooD[1]);
                    gridPath.lineTo(kooA[0], kooA[1]);
                }
            }
        }
        // All cells share two paths drawn once each. The gray fill is painted after the grid lines
        // and so covers them inside unpressed cells.
        can.drawPath(gridPath,gridPaint);
        can.drawPath(unpressedPath,unpressedPaint);

        //Ist in der Mitte ein Quadrat? Dann wird es hervorgehoben
        Path actSquarePath = new Path();
        // The cell under the center is highlighted only when both indices are valid. It is drawn
        // after the gray fill, so it shows even on an unpressed cell.
        short[] actIndices = minesweeper.findIndices(middle);
        if (actIndices[0] != -1 && actIndices[1] != -1){
            //Quadrat zeichnen
            int[] kooA = getScreenPos(minesweeper.getKoordinate(actIndices[0],actIndices[1]));
            gridPath.moveTo(kooA[0], kooA[1]);
            int[] kooB = getScreenPos(minesweeper.getKoordinate(actIndices[0],actIndices[1]+1));
            gridPath.lineTo(kooB[0], kooB[1]);
            int[] kooC = getScreenPos(minesweeper.getKoordinate(actIndices[0]+1,actIndices[1]+1));
            gridPath.lineTo(kooC[0], kooC[1]);
            int[] kooD = getScreenPos(minesweeper.getKoordinate(actIndices[0] + 1,actIndices[1]));
            gridPath.lineTo(kooD[0], kooD[1]);

            actSquarePath.moveTo(kooA[0], kooA[1]);
            actSquarePath.lineTo(kooB[0], kooB[1]);
            actSquarePath.lineTo(kooC[0], kooC[1]);
            actSquarePath.lineTo(kooD[0], kooD[1]);
            actSquarePath.lineTo(kooA[0], kooA[1]);
            can.drawPath(actSquarePath,actSquarePaint);
        }

        //Textgedoens
        //Distanz in einem Kaestchen
        double distPerBlock = minesweeper.getKoordinate(0,0).getDist(minesweeper.getKoordinate(0,1));
        // Text size is 200 times the cell edge over radius, with the edge measured from corner
        // (0,0) to (0,1). Example: a 50 edge and a radius of 1000 give size 10.
        textPaint.setTextSize((float) (200*distPerBlock/radius));
        String[][] values = minesweeper.getPressedMines();
        for(int x = 0; x < minesweeper.getSizeX(); x++){
            for(int y = 0; y < minesweeper.getSizeY(); y++){
                if(minesweeper.getKoordinate(x,y).getDist(middle) < maxEntfernung
                        && minesweeper.getKoordinate(x,y+1).getDist(middle) < maxEntfernung
                        && minesweeper.getKoordinate(x+1,y+1).getDist(middle) < maxEntfernung
                        && minesweeper.getKoordinate(x+1,y).getDist(middle) < maxEntfernung){
                    //Text mittig ins Quadrat
                    int[] kooA = getScreenPos(minesweeper.getKoordinate(x,y));
                    int[] kooC = getScreenPos(minesweeper.getKoordinate(x+1,y+1));
                    // Text is placed at the midpoint of the diagonal from corner A to corner C, so
                    // it sits in the middle of the cell.
                    int xPos = kooA[0] + (kooC[0]-kooA[0])/2;
                    int yPos = kooA[1] + (kooC[1]-kooA[1])/2;
                    drawText(values[x][y],xPos,yPos,textPaint);
                }
            }
        }

        //Pivot
        can.drawCircle(this.getWidth()/2F,this.getHeight()/2F,4,middlePaint);
    }

    @Override
    public void onDraw(Canvas c) {
        // super.onDraw runs first so the field is painted over whatever the base map draws.
        super.onDraw(c);
        drawField();
    }
}
