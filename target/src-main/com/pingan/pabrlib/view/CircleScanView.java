package com.pingan.pabrlib.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.pingan.pabrlib.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * A dial with allCount gray ticks and coloursCount colored ticks. It can also rotate its
 * background bitmap.
 */
public class CircleScanView extends View {
    private static final int DEFAULT_RADIUS = 130;
    private static final int MIN_RADIUS = 100;
    private final int periodTime = 3000;
    private Paint paint;
    private float angle;
    private float position;
    private int rotateCount = 0;
    private int animalSpeed = 50;
    private boolean isRotateAnimal = false;
    private float coloursLineW;
    private float coloursLineH;
    private int coloursCount;
    private int allCount;
    private float normalLineW;
    private float normalLineH;
    private float inner_radius;
    private float innerPadding;
    private int defaultPosition;
    private List<Integer> colorResIds = new ArrayList<>();
    private int normalLineColor;
    private PorterDuffXfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private boolean needRotate = true;
    private PaintFlagsDrawFilter paintFlagsDrawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG);

    public CircleScanView(Context context) {
        this(context, null);
    }

    public CircleScanView(Context context, AttributeSet attrs) {
        // These entries are ARGB ints passed directly to setColor, not resource ids. Colored ticks
        // cycle through them in order.
        super(context, attrs);
        //颜色
        colorResIds.add(-45561);
        colorResIds.add(-110582);
        colorResIds.add(-175603);
        colorResIds.add(-175088);
        colorResIds.add(-240109);
        colorResIds.add(-305130);
        colorResIds.add(-370152);
        colorResIds.add(-369637);
        colorResIds.add(-434914);
        colorResIds.add(-499935);
        colorResIds.add(-499420);
        colorResIds.add(-564441);
        colorResIds.add(-629463);
        colorResIds.add(-628948);
        colorResIds.add(-693969);
        colorResIds.add(-758990);
        colorResIds.add(-824011);
        colorResIds.add(-823496);
        colorResIds.add(-888518);
        colorResIds.add(-953539);
        colorResIds.add(-953024);
        colorResIds.add(-1018045);
        colorResIds.add(-1083066);
        colorResIds.add(-1082807);
        colorResIds.add(-1147829);
        colorResIds.add(-1212850);
        colorResIds.add(-1277871);
        colorResIds.add(-1277356);
        colorResIds.add(-1342377);
        colorResIds.add(-1407398);
        colorResIds.add(-1406626);
        colorResIds.add(-1340061);
        colorResIds.add(-1273495);
        colorResIds.add(-1272466);
        colorResIds.add(-1205900);
        colorResIds.add(-1139335);
        colorResIds.add(-1072769);
        colorResIds.add(-1071740);
        colorResIds.add(-1005175);
        colorResIds.add(-938609);
        colorResIds.add(-937580);
        colorResIds.add(-871014);
        colorResIds.add(-804449);
        colorResIds.add(-803419);
        colorResIds.add(-736854);
        colorResIds.add(-670288);
        colorResIds.add(-603723);
        colorResIds.add(-602693);
        colorResIds.add(-536128);
        colorResIds.add(-469562);
        colorResIds.add(-468533);
        colorResIds.add(-401967);
        colorResIds.add(-335402);
        colorResIds.add(-334373);
        colorResIds.add(-267807);
        colorResIds.add(-201242);
        colorResIds.add(-134676);
        colorResIds.add(-133647);
        colorResIds.add(-67081);
        colorResIds.add(-516);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleScanView);
        normalLineW = typedArray.getDimension(R.styleable.CircleScanView_pabr_dial_line_width, 2.0f);
        normalLineH = typedArray.getDimension(R.styleable.CircleScanView_pabr_dial_line_length, 8.0f);
        coloursLineW = typedArray.getDimension(R.styleable.CircleScanView_pabr_color_line_width, 4.0f);
        coloursLineH = typedArray.getDimension(R.styleable.CircleScanView_pabr_color_line_length, 16.0f);
        inner_radius = typedArray.getDimension(R.styleable.CircleScanView_pabr_inner_radius, 300.0f);
        innerPadding = typedArray.getDimension(R.styleable.CircleScanView_pabr_inner_padding, 8.0f);
        allCount = typedArray.getInt(R.styleable.CircleScanView_pabr_all_count, 60);
        coloursCount = typedArray.getInt(R.styleable.CircleScanView_pabr_color_count, 40);
        defaultPosition = typedArray.getInt(R.styleable.CircleScanView_pabr_default_position, 0);
        normalLineColor = typedArray.getColor(R.styleable.CircleScanView_pabr_default_line_color, 0xFF000000);
        typedArray.recycle();
        init();
    }

    private void init() {
        // allCount must be above 0. With the default 60 the step is 6°.
        angle = 360.0f / allCount;
        position = defaultPosition;
        // Default: 3000 / (60 + 9) = 43 ms per frame. The rotation of allCount + 9 frames then
        // lasts about periodTime.
        animalSpeed = periodTime / (allCount + 9);
        paint = new Paint();
    }

    /**
     * Colored ticks lie outside inner_radius + innerPadding + coloursLineH. Gray ticks lie just
     * inside inner_radius + innerPadding.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(paintFlagsDrawFilter);
        float gray_r = inner_radius + innerPadding + coloursLineH;
        // start_x and end_x are the center's x and y. The width and height are halved in integer
        // math before conversion to float.
        float start_x = getWidth() / 2;
        float end_x = getHeight() / 2;
        if (needRotate) {
            //画中间的原形
            if (isRotateAnimal) {
                canvasRotateAnimal(canvas, start_x, end_x);
            }
            //画颜色刻度
            canvasColoursLine(canvas, start_x, end_x, gray_r);
            canvasGrayLine(canvas, start_x, end_x);
            paint.setXfermode(null);
        } else {
            canvasGrayLine(canvas, start_x, end_x);
        }
    }

    private void canvasColoursLine(Canvas canvas, float start_x, float end_x, float radius) {
        // The color index wraps: with 60 colors and coloursCount 70, tick 65 uses color 5.
        if (coloursCount == 0 || colorResIds == null) return;
        for (int i = 0; i < coloursCount; i++) {
            int colorResId = i;
            if (colorResId >= colorResIds.size()) {
                colorResId = i % colorResIds.size();
            }
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeWidth(coloursLineW);
            paint.setColor(colorResIds.get(colorResId));
            float d4s;
            // Tick angle is 360·i/coloursCount + position, and values below 180 become 180 − d.
            // With 40 ticks and position 0: i = 5 gives 45, drawn at 135; i = 10 gives 90, drawn
            // at 90.
            d4s = 360.0f * i / coloursCount + position;
            if (d4s < 180) {
                d4s = 180 - d4s;
            }
            //画刻度
            canvas.drawLine(
                    start_x - radius * (float) Math.cos(d4s * Math.PI / 180),
                    end_x - radius * (float) Math.sin(d4s * Math.PI / 180),
                    start_x - (radius + coloursLineH) * (float) Math.cos(d4s * Math.PI / 180),
                    end_x - (radius + coloursLineH) * (float) Math.sin(d4s * Math.PI / 180), paint);

        }
    }

    private void canvasGrayLine(Canvas canvas, float start_x, float end_x) {
        // A new full-size bitmap is made on every draw and recycled at the end. A width or height
        // of 0 makes createBitmap throw.
        Bitmap grayLineBit = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas grayLineCanvas = new Canvas(grayLineBit);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        paint.setStrokeWidth(normalLineW);
        paint.setColor(normalLineColor);
        int drawAll = allCount;
        for (int i = 0; i < drawAll; i++) {
            double d5s = angle * i;
            // Because cos and sin are subtracted, 0° points left of center and 90° points up.
            grayLineCanvas.drawLine(
                    start_x - (inner_radius + innerPadding - coloursLineH) * (float) Math.cos(d5s * Math.PI / 180),
                    end_x - (inner_radius + innerPadding - coloursLineH) * (float) Math.sin(d5s * Math.PI / 180),
                    start_x - (inner_radius + innerPadding) * (float) Math.cos(d5s * Math.PI / 180),
                    end_x - (inner_radius + innerPadding) * (float) Math.sin(d5s * Math.PI / 180), paint);
        }
        canvas.drawBitmap(grayLineBit, 0, 0, paint);
        if (!grayLineBit.isRecycled()) {
            grayLineBit.recycle();
        }
    }

    private void canvasRotateAnimal(Canvas canvas, float start_x, float end_x) {
        rotateCount++;
        // Stops after allCount + 9 frames, 69 by default, and resets the counter. The last frame
        // drawn is rotated 68 × 6 = 408°.
        if (rotateCount >= allCount + 9) {
            isRotateAnimal = false;
            rotateCount = 0;
            return;
        }
        // Only a BitmapDrawable background is drawn. Otherwise nothing is drawn, but the next
        // frame is still posted.
        Bitmap stack = drawableToBitamp();
        if (stack != null) {
            // The radius is the middle of the gray tick band.
            float radius = inner_radius + innerPadding - coloursLineH / 2;
            RectF dst = new RectF(start_x - radius, end_x - radius, start_x + radius, end_x + radius);
            canvas.save();
            canvas.rotate(angle * rotateCount, start_x, end_x);
            canvas.drawBitmap(stack, null, dst, paint);
            canvas.restore();
        }
        postInvalidateDelayed(animalSpeed);
    }

    private Bitmap drawableToBitamp() {
        Drawable drawable = getBackground();
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    public void getColorId() {
        // The OR forces alpha to 255. The list grows by one color per call.
        colorResIds.add(new Random().nextInt() | 0xFF000000);
        invalidate();
    }

    public void updateInnerRadius(int radius) {
        // Animates from the current radius, truncated to int, to the target over 300 ms.
        // inner_radius takes only whole values, which keeps the exact comparisons in
        // isDefaultRadius and isMinRadius working.
        ValueAnimator valueAnimator = ValueAnimator.ofInt((int) inner_radius, radius);
        valueAnimator.setDuration(300).start();
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                inner_radius = (Integer) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    public void setNeedRotate(boolean rotate) {
        this.needRotate = rotate;
        invalidate();
    }

    public int setColor(float angle) {
        // Wraps once. 350 + 20 gives 10 and 10 − 30 gives 340, but 0 gives 360 and 0 + 800 gives
        // 440. Returns the truncated value.
        position += angle;
        if (position >= 360) {
            position = position - 360;
        } else if (position <= 0) {
            position = 360 + position;
        }
        invalidate();
        return (int) position;
    }

    public boolean isNeedRotate() {
        return needRotate;
    }

    public float getRadius() {
        return inner_radius;
    }

    public boolean isDefaultRadius() {
        return inner_radius == DEFAULT_RADIUS;
    }

    public int getDefaultRadius() {
        return DEFAULT_RADIUS;
    }

    public boolean isMinRadius() {
        return inner_radius == MIN_RADIUS;
    }

    public int getMinRadius() {
        return MIN_RADIUS;
    }

    public void setRotateAnimal() {
        // rotateCount is not reset here, so the animation resumes from wherever it stopped.
        isRotateAnimal = true;
        postInvalidateDelayed(animalSpeed);

    }

    public void stopRotateAnimal() {
        // Takes effect on the next frame; rotateCount is kept.
        if (isRotateAnimal) {
            isRotateAnimal = false;
            postInvalidateDelayed(animalSpeed);
        }
    }

    public boolean isRotateAnimal() {
        return isRotateAnimal;
    }
}
