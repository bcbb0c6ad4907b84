/*
 * A custom view that plots a speed-per-gradient curve from setTempi against a reference curve from
 * Trackpoint.standardTempoProSteigung, over horizontal guide lines at every multiple of 10. Each
 * onDraw first widens min and max from the supplied values, then draws the guide lines, the
 * measured curve and the reference curve, all sharing that vertical scale. Values map linearly so
 * that min sits at 95% of the height and max at 5%, and x positions start at 5% of the width.
 */
package customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.example.radiusgo.R;

import galriro.Trackpoint;

public class TempoSteigung extends View {
	
	private final Paint wayp = new Paint();
	private final Path wPath = new Path();
	
	private final Paint tempilinien = new Paint();
	private final Path tPath = new Path();
	
	
	private final Paint stdWayp = new Paint();
	private final Path wStdPath = new Path();
	
	
	private double[] tempi;
	
	private Canvas can;
	
	private final Context context;
	
	/**
	 * min and max start at 0 and are only ever widened, so the scale always includes 0 and keeps
	 * the extremes of earlier arrays.
	 */
	private double min = 0;
	private double max = 0;
	
	public TempoSteigung(Context c) {
		super(c);
		this.context = c;
		
		normalMode();
	}

	public TempoSteigung(Context c, AttributeSet attrs) {
		super(c, attrs);
		this.context = c;
		
		normalMode();
	}
	
	private void setSTDPaint(Paint pPaint, int size, int color) {
		pPaint.setColor(color);
		pPaint.setStyle(Paint.Style.STROKE);
		pPaint.setAntiAlias(true);
		pPaint.setStrokeWidth(size);
		pPaint.setStrokeJoin(Paint.Join.ROUND);
		pPaint.setStrokeCap(Paint.Cap.ROUND);
	}
	
	private void normalMode(){
		setSTDPaint(wayp, 2, ContextCompat.getColor(context, R.color.main_color));
		setSTDPaint(stdWayp, 2, ContextCompat.getColor(context, R.color.black));
		setSTDPaint(tempilinien, 1, Color.rgb(100,100,100));
	}

	public void setTempi(double[] pTempi){
		tempi = pTempi;
	}
	
	private void setValues(){
		if (tempi != null && tempi.length >= 3){
			// Scanning starts at index 1, and an array shorter than 3 leaves the range unchanged.
			for (int i=1; i<tempi.length; i++) {
				if (tempi[i] > max) max = tempi[i];
				if (tempi[i] < min) min = tempi[i];
			}
		}
	}
	
	private int getY(int pos){
		// For example, height 200, min 0, max 40 and value 20 give 190 - 180*0.5 = 100.
		return (int) (getHeight()*0.95 - getHeight()*0.9*((tempi[pos]-min)/(max-min)));
	}
	
	private int getStdY(int pos, double[] stdTempi){
		return (int) (getHeight()*0.95 - getHeight()*0.9*((stdTempi[pos]-min)/(max-min)));
	}
	
	
	private void drawTempi(){

		wPath.reset();
		
		if (tempi != null) {
			int actGrad = 0;
			double pixelPerGrad = (double)(getWidth()) / (double)(tempi.length);
			// Samples are spaced width/length apart, squeezed to 90% of that and shifted 5% right.
			// With width 810 and 81 samples, sample 10 lands at x 130.
			wPath.moveTo((int)(actGrad*pixelPerGrad*0.9 + getWidth()*0.05),getY(actGrad));
			while (actGrad < tempi.length-1) {
				wPath.lineTo((int)(actGrad*pixelPerGrad*0.9 + getWidth()*0.05),getY(actGrad));
				actGrad++;
			}
			
			can.drawPath(wPath, wayp);
		}

	}


	private void drawStdTempi(){

		wStdPath.reset();
		
		// The 81 samples cover gradients from -0.40 to +0.40 in steps of 0.01, computed as the
		// index minus 40, divided by 100.
		double[] stdTempi = new double[81];
		
		for (int i=0; i<stdTempi.length; i++){
			stdTempi[i] = Trackpoint.standardTempoProSteigung(((double)i - 40) / 100);
		}
		
		
		int actGrad = 0;
		double pixelPerGrad = (double)(getWidth()) / (double)(stdTempi.length);
		wStdPath.moveTo((int)(actGrad*pixelPerGrad*0.9 + getWidth()*0.05),getStdY(actGrad, stdTempi));
		while (actGrad < stdTempi.length-1) {
			wStdPath.lineTo((int)(actGrad*pixelPerGrad*0.9 + getWidth()*0.05),getStdY(actGrad, stdTempi));
			actGrad++;
		}
		
		can.drawPath(wStdPath, stdWayp);
		

	}
	
	
	private void drawTempilinien(){
		tPath.reset();
		
		if (tempi != null) {
			// The loop walks the integers from one twelfth of the span below min up to nineteen
			// twelfths of the span above min, and keeps the multiples of 10. With min 0 and max 60
			// it draws lines at 0, 10 and so on up to 90.
			for (int i=(int) (min-(max-min)/12);
					i < (min+(max-min)*19/12);
					i++) {
				if (i % 10 == 0) {
					int h = (int) (getHeight()*0.95 - getHeight()*0.9*((i-min)/(max-min)));
			    	tPath.moveTo(0, h);
			    	tPath.lineTo(getWidth(), h);
				}
			}
			can.drawPath(tPath, tempilinien);
		}
	}
	
	protected void onDraw(Canvas c) {
		super.onDraw(c);
		
		can = c;
		
		// setValues must run first because every y position divides by max minus min. The canvas
		// is stored before that so the draw helpers reach this canvas.
		setValues();
		drawTempilinien();
		drawTempi();
		drawStdTempi();
		
	}
	
}
