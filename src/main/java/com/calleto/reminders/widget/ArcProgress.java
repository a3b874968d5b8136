/*
 * Draws a ring chart of three concentric stroked arcs in red, yellow and blue, then a white filled
 * band. The rectangles and paints are built once by initParams from the window width passed to a
 * constructor, and onDraw paints from those cached objects. setProgress changes only the yellow
 * and blue angles and asks for a redraw, so the geometry stays as computed until initParams runs
 * again.
 */
package com.calleto.reminders.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 类描述：首页，环形图
 */
public class ArcProgress extends View
{
	private RectF mRectFill = null;
	/**
	 * Serves as both the stroke width and the inset between rings, so the centered strokes of
	 * neighbouring rings meet edge to edge.
	 */
	private int bgStrokeWidth = 95;
	private int bgRed = Color.RED;
	private int bgYellow = Color.YELLOW;
	private int bgBlue = Color.BLUE;
	
	public static final int  STARTANGLE = 180; //圆的起始角度
	
	
	
	/**
	 * Canvas degrees start at three o'clock and run clockwise, so -180 starts at nine o'clock.
	 */
	private int startAngleRed = -STARTANGLE ;
	private int startAngleYellow = -STARTANGLE ;
	private int startAngleBlue = -STARTANGLE ;
	
	/**
	 * drawArc takes these as sweeps, so -180 with 180 draws the upper half.
	 */
	private int endAngleRed = STARTANGLE;
	private int endAngleYellow = STARTANGLE ;
	private int endAngleBlue = STARTANGLE;
	
	private Paint mPaintBgRed = null;
	private Paint mPaintBgYellow = null;
	private Paint mPaintBgBlue = null;
	private Paint mPaintFill = null;
	
	private RectF rectBgRed = null;
	private RectF rectBgYellow = null;
	private RectF rectBgBlue = null;
	
	private int left = 80;
	private int top = 180;
	
	private int diameter;  //直径
	
	private Context context;
	private int windowHeight;
	private int windowWidth;
	/**
	 * 构造函数
	 * @param context
	 * @param attrs
	 */
	public ArcProgress(Context context, AttributeSet attrs, int windowWidth, int windowHeight) {
		super(context, attrs);
		this.windowHeight = windowHeight;
		this.windowWidth = windowWidth;
		
		initParams();
	}
	
	/**
	 * 构造函数
	 * @param context
	 */
	public ArcProgress(Context context, int windowWidth, int windowHeight) {
		super(context);
		this.context = context;
		this.windowHeight = windowHeight;
		this.windowWidth = windowWidth;
		initParams();
	}
	
	/**
	 * The setters only store the value, so initParams must run again for the geometry to follow.
	 */
	public void setWindowWidth(int windowWidth) {
		this.windowWidth = windowWidth;
	}
	
	public void setWindowHeight(int windowHeight) {
		this.windowHeight = windowHeight;
	}
	
	
	/**
	 * 初始化变量
	 */
	public void initParams()
	{
		diameter = windowWidth - left * 2;  //直径
		
		rectBgRed = new RectF(
				left, 
				top, 
				diameter + left,
				top + diameter);
		
		// The sides shrink but the bottom stays at top + diameter, so a width of 1080 gives red
		// (80,180,1000,1100) and a taller-than-wide yellow oval (175,275,905,1100).
		rectBgYellow = new RectF(
				left + bgStrokeWidth, 
				top + bgStrokeWidth, 
				diameter + left - bgStrokeWidth,
				top + diameter);
		
		
		rectBgBlue = new RectF(
				left + bgStrokeWidth * 2, 
				top + bgStrokeWidth * 2, 
				diameter + left - bgStrokeWidth * 2,
				top + diameter);
		
		
		mPaintBgRed = new Paint();
		mPaintBgRed.setAntiAlias(true);
		mPaintBgRed.setStyle(Style.STROKE);
		mPaintBgRed.setStrokeWidth(bgStrokeWidth);
		mPaintBgRed.setColor(bgRed);
		
		mPaintBgYellow = new Paint();
		mPaintBgYellow.setAntiAlias(true);
		mPaintBgYellow.setStyle(Style.STROKE);
		mPaintBgYellow.setStrokeWidth(bgStrokeWidth);
		mPaintBgYellow.setColor(bgYellow);
		
		mPaintBgBlue = new Paint();
		mPaintBgBlue.setAntiAlias(true);
		mPaintBgBlue.setStyle(Style.STROKE);
		mPaintBgBlue.setStrokeWidth(bgStrokeWidth);
		mPaintBgBlue.setColor(bgBlue);
		
		mPaintFill = new Paint();
		mPaintFill.setColor(Color.rgb(255,255,255));
		mPaintFill.setAntiAlias(true);
		mPaintFill.setStyle(Style.FILL);
		
		
		// For a width of 1080 the band runs from y 640, the red oval's vertical center, down to
		// 820.
		mRectFill = new RectF( 
				left,
				diameter - top - left - 20, 
				diameter + left,
				diameter - top - left + left * 2); 
	}
	
	
	/**
	 * 绘制处理
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
			
		init(canvas);
	}
	
	
	/**
	 * The fill is drawn last so the band covers any arc stroke beneath it.
	 */
	private void init(Canvas canvas)
	{
		canvas.drawArc(rectBgRed, startAngleRed, endAngleRed, false, mPaintBgRed);
		canvas.drawArc(rectBgYellow, startAngleYellow, endAngleYellow, false, mPaintBgYellow);
		canvas.drawArc(rectBgBlue, startAngleBlue, endAngleBlue, false, mPaintBgBlue);
		canvas.drawRect(mRectFill, mPaintFill);
		
		invalidate();
	}
	
	/**
	 * Each fraction is multiplied by 180 and truncated, so 0.5 gives start -90 (twelve o'clock)
	 * with sweep 90, and 1.0 restores the full upper half.
	 */
	public void setProgress(float progressRed, float progressYellow, float progressBlue)
	{	
		int yellowTemp = (int) (progressYellow * 180);
		int BlueTemp = (int) (progressBlue * 180);
		
		startAngleYellow = -yellowTemp;
		endAngleYellow = yellowTemp;	
		
		startAngleBlue = -BlueTemp;
		endAngleBlue = BlueTemp;
			
		invalidate();
	}
}
