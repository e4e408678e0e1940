/*
 * Draws an animated radar made of filled discs and rings, a pulsing ring, a widening faint ring
 * that resets, and a scan bitmap that rotates around the centre while searching. onMeasure
 * computes all the geometry once and fills dotPositions, and onDraw reads those fields, so a
 * measure must come before the first draw. startSearching and stopSearching turn the rotation on
 * and off, and onDraw keeps calling invalidate while searching, which drives the animation frame
 * by frame. Once advanceScan has been called, each frame draws one dot bitmap at one of four fixed
 * positions. The quadrant of the current rotation picks the position, and the dot fades in and out
 * across that quadrant.
 */
package com.quatavo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.quatavo.R;

import java.util.ArrayList;
import java.util.List;

public class RadarScanView extends View {

	private Context context;// 上下文
	private Bitmap scanBitmap;// 扫描条
	private Bitmap dotBitmap;// 扫描点
	private Paint paint;// 画笔
	private boolean searching = false;// 是否在搜索
	/**
	 * Degrees of the scan bar. It grows by rotationSpeed on each searching frame and is never
	 * reduced, so onDraw takes it modulo 360.
	 */
	private int rotation = 0;// 旋转角度
	private float rotationSpeed = 3;// 旋转速度
	private List<String> dotPositions;// 固定的坐标
	int centerX;// 圆心x
	int centerY;// 圆心y
	private int innerWidth; // 内框宽度
	private int innerHeight; // 内框高度
	private int viewWidth; // 控件宽度
	private int viewHeight;// 控件高度
	int outerRadius;// 外圆半径
	int ringUnit;// 环宽度单位
	int ringStep;// 环间距
	/**
	 * Offset of the pulse ring beyond outerRadius + ringUnit/3, stepped by 0.5 per draw between 0
	 * and ringUnit*2/3, with pulseExpanding giving the direction.
	 */
	private float pulseOffset;// 偏移量
	private boolean pulseExpanding;// 扩散
	/**
	 * Radius of the faint widening ring, which cycles from outerRadius + ringUnit up to
	 * outerRadius + 2*ringUnit.
	 */
	private float sweepRadius;// 外圈半径
	/**
	 * onDraw only tests whether it is above zero, which turns on dot drawing.
	 */
	private int scanCount;// 扫描次数
	
	public RadarScanView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		dotPositions = new ArrayList<String>();
		pulseOffset = 0;
		pulseExpanding = true;
		sweepRadius = 0;
		scanCount = 0;
		initView(context);
	}

	public RadarScanView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dotPositions = new ArrayList<String>(); // 列表用于存储 xy 坐标的值
		pulseOffset = 0; // 用于控制脉冲效果的偏移量
		pulseExpanding = true; // 控制脉冲效果的扩展状态
		sweepRadius = 0; // 用于控制扫描效果的半径
		scanCount = 0; // 扫描次数计数
		initView(context);
	}

	public RadarScanView(Context context) {
		super(context);
		dotPositions = new ArrayList<String>();
		pulseOffset = 0;
		pulseExpanding = true;
		sweepRadius = 0;
		scanCount = 0;
		initView(context);
	}

	// 初始化控件
	private void initView(Context context) {
		paint = new Paint();
		this.context = context;
		// The dot icon is scaled to 24x24 pixels once here, while the scan bitmap depends on the
		// view size and is built in onMeasure instead.
		dotBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
				context.getResources(), R.drawable.radar_light_point_ico), 24, 24, false);
	}

	// 根据测量模式计算尺寸
	private int measureDimension(int measureSpec, int defaultSize) {
		int size = View.MeasureSpec.getSize(measureSpec);
		int mode = View.MeasureSpec.getMode(measureSpec);
		// With wrap_content the size is capped at the suggested minimum, or with no minimum takes
		// the whole size, as super.onMeasure does. With no size given it is the suggested minimum.
		// With an exact size it is used as is.
		if (mode == View.MeasureSpec.AT_MOST) {
			return defaultSize > 0 ? Math.min(size, defaultSize) : size;
		} else if (mode == View.MeasureSpec.UNSPECIFIED) {
			return defaultSize;
		}
		return size;
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Geometry is computed only while a dimension is still zero, so after the first nonzero
		// measure later size changes keep the old values and dotPositions is filled once. For a
		// 400x400 exact view: ringUnit 40, innerWidth 360, a 320x320 scan bitmap, outerRadius 180,
		// ringStep 320/3/2 = 53, sweepRadius 220.
		if (viewWidth == 0 || viewHeight == 0) {
			int minimumWidth = getSuggestedMinimumWidth();
			int minimumHeight = getSuggestedMinimumHeight();
			viewWidth = measureDimension(widthMeasureSpec, minimumWidth);
			viewHeight = measureDimension(heightMeasureSpec, minimumHeight);
			centerX = viewWidth / 2;
			centerY = viewHeight / 2;
			// Circle sizes follow the width only, and the height affects only centerY and the scan
			// bitmap height.
			ringUnit = viewWidth / 10;
			innerWidth = viewWidth - ringUnit;
			innerHeight = viewHeight - ringUnit;
			int scanBarWidth = innerWidth - ringUnit;
			int scanBarHeight = innerHeight - ringUnit;
			scanBitmap = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(
					context.getResources(), R.drawable.radar_scan_img),
					scanBarWidth, scanBarHeight, false);
			outerRadius = innerWidth / 2;
			ringStep = scanBarWidth / 3 / 2; // 均分宽整圈内框
			sweepRadius = outerRadius + ringUnit;
			buildDotPositions();
		}
	}

	// 计算 xy 坐标的值
	void buildDotPositions() {
        // 东
        int dotX1 = ringUnit * 2 + ringUnit / 2;
        // Positions are the dot bitmap's top-left corner in view pixels. With ringUnit 40 and
        // ringStep 53 the east dot is at x 100 + 159 + 10 = 269, y 153.
        int dotY1 = ringUnit * 2 + ringUnit / 2 + ringStep;
        // Each position is stored as "x/y" and split and parsed in onDraw. The add order east,
        // south, west, north must match get(0) to get(3) there.
        dotPositions.add((dotX1 + ringStep * 3 + 10) + "/" + dotY1);
        //南
        int dotX2 = ringUnit * 2 + ringUnit / 2;
        int dotY2 = ringUnit * 2 + ringUnit / 2 + ringStep * 2 + ringStep + 5;
        dotPositions.add((dotX2 + ringStep * 2 + ringStep) + "/" + dotY2);
        // 西
        int dotX3 = ringUnit * 2 + ringUnit / 2;
        int dotY3 = ringUnit * 2 + ringUnit / 2 + ringStep * 3 + ringStep / 2;
        dotPositions.add((dotX3 + ringStep * 3 - ringStep) + "/" + dotY3);
        // 北
        int dotX4 = ringUnit * 1 + ringUnit / 1;
        int dotY4 = ringUnit * 1 + ringUnit / 1;
        // The north point uses ringUnit*2 as its base and subtracts 20 on both axes. With ringUnit
        // 40 and ringStep 53 it is at x 80 + 10 + 35 - 20 = 105, y 80 + 10 + 39 - 20 = 109.
        dotPositions.add((dotX4 + ringStep / 5 + ringStep * 2 / 3 - 20) + "/" + (dotY4 + ringStep / 5 + ringStep * 3 / 4 - 20));
	}

	// 开始扫描
	public void startSearching() {
		setSearching(true);
	}

	// 停止扫描
	public void stopSearching() {
		setSearching(false);
	}
	
	// 扫描次数加一
	public void advanceScan() {
		// Nothing in this class resets it. It does not start the animation and only requests one
		// redraw.
		scanCount++;
		invalidate();
	}
	
	// 设置状态的值
	private void setSearching(boolean searching) {
		this.searching = searching;
		// invalidate triggers onDraw, whose final check invalidates again while searching, so
		// after a stop the loop ends at the next frame.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.setAntiAlias(true);
		// 外圈
		paint.setStyle(Style.FILL);
		paint.setColor(0xFF7DB5F5);
		canvas.drawCircle(centerX, centerY, outerRadius, paint);
		// 内圈
		paint.setColor(0xFF3876BC);
		// The inner disc has radius 3*ringStep and is drawn over the outer disc, then two stroked
		// rings at 2 and 1 ringStep follow.
		canvas.drawCircle(centerX, centerY, ringStep * 3, paint);
		// 画3个圈
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(2f);
		paint.setColor(0x32FFFFFF);
		canvas.drawCircle(centerX, centerY, ringStep * 2, paint);
		canvas.drawCircle(centerX, centerY, ringStep * 1, paint);
		
		if (pulseExpanding) {
			pulseOffset += 0.5f;
			// ringUnit*2/3 is integer division and pulseOffset moves in exact 0.5 steps, so the
			// equality is reached. With ringUnit 40 the limit is 26, giving 52 frames out and 52
			// back.
			if (pulseOffset == ringUnit * 2 / 3) {
				pulseExpanding = false;
			}
		} else {
			pulseOffset -= 0.5f;
			if (pulseOffset == 0) {
				pulseExpanding = true;
			}
		}
		
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(1f);
		paint.setColor(0x66FFFFFF);
		// setAlpha after setColor replaces the colour's own alpha, so this ring is drawn at alpha
		// 40.
		paint.setAlpha(40);
		canvas.drawCircle(centerX, centerY, outerRadius + ringUnit / 3 + pulseOffset, paint);
		paint.setColor(0x32FFFFFF);
		paint.setAlpha(20);
		// The ring grows 0.5 per frame and fades as it widens. With ringUnit 40 it has alpha 15 up
		// to radius 236, alpha 10 up to 244, alpha 5 up to 252 and alpha 0 up to 260, then returns
		// to 220, for 80 frames per cycle.
		sweepRadius += 0.5f;
		
		// 画圈
		if (sweepRadius > outerRadius + ringUnit * 2) {
			sweepRadius = outerRadius + ringUnit;
		} else if (sweepRadius > outerRadius + ringUnit && sweepRadius <= outerRadius + ringUnit * 1.4) {
			paint.setAlpha(15);
		} else if (sweepRadius > outerRadius + ringUnit * 1.4 && sweepRadius <= outerRadius + ringUnit * 1.6) {
			paint.setAlpha(10);
		} else if (sweepRadius > outerRadius + ringUnit * 1.6 && sweepRadius <= outerRadius + ringUnit * 1.8) {
			paint.setAlpha(5);
		} else if (sweepRadius > outerRadius + ringUnit * 1.8 && sweepRadius <= outerRadius + ringUnit * 2) {
			paint.setAlpha(0);
		}
		
		paint.setStyle(Style.STROKE);
		canvas.drawCircle(centerX, centerY, sweepRadius, paint);
		// save and restore confine the rotation to the scan bitmap, so the dot and later draws use
		// unrotated coordinates.
		canvas.save();
		if (searching) {
			// 旋转画布
			canvas.rotate(this.rotation, this.centerX, this.centerY);
			// 绘制扫描条
			canvas.drawBitmap(scanBitmap, this.centerX - scanBitmap.getWidth() / 2, this.centerY - scanBitmap.getHeight() / 2, null);
			// The compound assignment truncates the float sum into the int field. With speed 3 the
			// bar turns 3 degrees per frame, 120 frames per turn.
			this.rotation += rotationSpeed;
		}
		// 恢复画布
		canvas.restore();
		if (scanCount > 0) {
			// Only the angle decides which dot shows. Since rotation changes only while searching,
			// a stopped scan keeps showing the dot of the last quadrant at its last alpha.
			int angle = this.rotation % 360; // 当前旋转角度
			// A new Paint starts at alpha 255, so angles that match no branch below, such as 85 to
			// 104 for east, draw the dot fully opaque.
			Paint dotPaint = new Paint();
			dotPaint.setStyle(Paint.Style.STROKE);
			// Needs the four positions built in onMeasure. Drawing before the first measure fails
			// here.
			String[] eastCoords = dotPositions.get(0).split("/");
			String[] southCoords = dotPositions.get(1).split("/");
			String[] westCoords = dotPositions.get(2).split("/");
			String[] northCoords = dotPositions.get(3).split("/");
			// The quadrants are 45 to 135 east, 135 to 225 south, 225 to 315 west and 315 to 45
			// north, so exactly one dot is drawn per frame. For example, angle 120 falls in east
			// with alpha 60.
			if (angle >= 45 && angle < 135) {
				// 东方第一个扫描点的角度范围
				if (angle >= 45 && angle < 50) {
					dotPaint.setAlpha(0);
				} else if (angle >= 50 && angle < 55) {
					dotPaint.setAlpha(30);
				} else if (angle >= 55 && angle < 65) {
					dotPaint.setAlpha(60);
				} else if (angle >= 65 && angle < 75) {
					dotPaint.setAlpha(80);
				} else if (angle >= 75 && angle < 85) {
					dotPaint.setAlpha(100);
				} else if (angle >= 105 && angle < 115) {
					dotPaint.setAlpha(80);
				} else if (angle >= 115 && angle < 125) {
					dotPaint.setAlpha(60);
				} else if (angle >= 125 && angle < 130) {
					dotPaint.setAlpha(30);
				} else if (angle >= 130 && angle < 135) {
					dotPaint.setAlpha(0);
				}
				canvas.drawBitmap(dotBitmap, Integer.parseInt(eastCoords[0]),
						Integer.parseInt(eastCoords[1]), dotPaint);
			} else if (angle >= 135 && angle < 225) {
				// 南方第二个扫描点的角度范围
				if (angle >= 135 && angle < 145) {
					dotPaint.setAlpha(0);
				} else if (angle >= 145 && angle < 155) {
					dotPaint.setAlpha(30);
				} else if (angle >= 155 && angle < 165) {
					dotPaint.setAlpha(60);
				} else if (angle >= 165 && angle < 175) {
					dotPaint.setAlpha(80);
				} else if (angle >= 175 && angle < 185) {
					dotPaint.setAlpha(100);
				} else if (angle >= 205 && angle < 215) {
					dotPaint.setAlpha(80);
				} else if (angle >= 215 && angle < 220) {
					dotPaint.setAlpha(60);
				} else if (angle >= 220 && angle < 223) {
					dotPaint.setAlpha(30);
				} else if (angle >= 223 && angle < 225) {
					dotPaint.setAlpha(0);
				}
				canvas.drawBitmap(dotBitmap, Integer.parseInt(southCoords[0]),
						Integer.parseInt(southCoords[1]), dotPaint);
			} else if (angle >= 225 && angle < 315) {
				// 西方第三个扫描点的角度范围
				if (angle >= 225 && angle < 235) {
					dotPaint.setAlpha(0);
				} else if (angle >= 235 && angle < 245) {
					dotPaint.setAlpha(30);
				} else if (angle >= 245 && angle < 255) {
					dotPaint.setAlpha(60);
				} else if (angle >= 255 && angle < 265) {
					dotPaint.setAlpha(80);
				} else if (angle >= 265 && angle < 285) {
					dotPaint.setAlpha(100);
				} else if (angle >= 295 && angle < 300) {
					dotPaint.setAlpha(80);
				} else if (angle >= 300 && angle < 305) {
					dotPaint.setAlpha(60);
				} else if (angle >= 305 && angle < 310) {
					dotPaint.setAlpha(30);
				} else if (angle >= 310 && angle < 315) {
					dotPaint.setAlpha(0);
				}
				canvas.drawBitmap(dotBitmap, Integer.parseInt(westCoords[0]),
						Integer.parseInt(westCoords[1]), dotPaint);
			} else if ((angle >= 315 && angle < 360) || (angle >= 0 && angle < 45)) {
				// 北方第四个扫描点的角度范围
				if (angle >= 315 && angle < 325) {
					dotPaint.setAlpha(0);
				} else if (angle >= 325 && angle < 335) {
					dotPaint.setAlpha(30);
				} else if (angle >= 335 && angle < 345) {
					dotPaint.setAlpha(60);
				} else if (angle >= 345 && angle < 355) {
					dotPaint.setAlpha(80);
				} else if (angle >= 355 && angle < 360) {
					dotPaint.setAlpha(100);
				} else if (angle >= 25 && angle < 30) {
					dotPaint.setAlpha(80);
				} else if (angle >= 30 && angle < 35) {
					dotPaint.setAlpha(60);
				} else if (angle >= 35 && angle < 40) {
					dotPaint.setAlpha(30);
				} else if (angle >= 40 && angle < 45) {
					dotPaint.setAlpha(0);
				}
				canvas.drawBitmap(dotBitmap, Integer.parseInt(northCoords[0]),
						Integer.parseInt(northCoords[1]), dotPaint);
			}
		}
		// 如果正在进行扫描操作，则继续刷新界面，以实现动态的扫描效果
		if (searching) {
			// Requesting the next frame from inside onDraw drives the whole animation. When not
			// searching, pulse and sweep advance only when something else redraws.
			invalidate();
		}
	}
	
}
