/*
 * Paints a protractor-style dial and the measured angle from state read off MainActivity each time
 * the view is invalidated. Ticks, labels and edges share one mapping from degrees to a point on
 * the square dial. A live edge follows the azimuth until the end is marked. After that, a wedge
 * shows the wrapped start-to-end difference and its size is written to the activity's result
 * label.
 */
package com.galravex.measureangel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

public class AngleView extends View{
    /**
     * Owner of everything drawn here: screen metrics, azimuth, marked flags and angles, and the
     * result label that onDraw writes to.
     */
    final MainActivity activity;
    public AngleView(MainActivity activity,Context context) {
        super(context);
        this.activity=activity;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint=new Paint();//创建画笔

        paint.setAntiAlias(true);//打开抗锯齿功能

//设置实心圆的画笔颜色
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(2);
        paint.setStyle(Paint.Style.FILL);//FILL为实心


        // A square with side widthPixels at the view's top-left, so only the screen width sizes
        // the dial and the height is never consulted.
        RectF circleRect=new RectF(0, 0, this.activity.displayMetrics.widthPixels, this.activity.displayMetrics.widthPixels);

//圆心为：x左上角加宽度的一半,y左上角加高度的一半
        canvas.drawArc(circleRect, 0, 360,true,paint);



        paint.setColor(Color.RED);
        if(this.activity.displayMetrics.widthPixels<720){
            paint.setStrokeWidth(1);
        }
        else{
            paint.setStrokeWidth(2);
        }
        paint.setStyle(Paint.Style.FILL);

//画刻度
        for(int i=0;i<360;i++){
            int deltaRadius=0;
            if(i%5==0)
                deltaRadius=10;
            // Tick i runs inward from the rim along center minus radius times (cos i, sin i), so 0
            // sits at the left edge, 90 at the top and 180 at the right. With width 720 and i=0,
            // the tick goes from (0,360) to (30,360), since 0 is a multiple of 5.
            double oldY=0+this.activity.displayMetrics.widthPixels/2-this.activity.displayMetrics.widthPixels/2*Math.sin(i*Math.PI/180);
            double newY=0+this.activity.displayMetrics.widthPixels/2-(this.activity.displayMetrics.widthPixels/2-20-deltaRadius)*Math.sin(i*Math.PI/180);
            double oldX=this.activity.displayMetrics.widthPixels/2-this.activity.displayMetrics.widthPixels/2*Math.cos(i*Math.PI/180);
            double newX=this.activity.displayMetrics.widthPixels/2-(this.activity.displayMetrics.widthPixels/2-20-deltaRadius)*Math.cos(i*Math.PI/180);
            //每10度画数字
            if(i%10==0){
                // Labels sit 50 px in from the rim and are shifted 10 px left; for width 720 and
                // i=0 the text starts at x=40, y=360.
                canvas.drawText(String.valueOf(i), (float)(this.activity.displayMetrics.widthPixels/2-(this.activity.displayMetrics.widthPixels/2-30-20)*Math.cos(i*Math.PI/180)-10), (float)(0+this.activity.displayMetrics.widthPixels/2-(this.activity.displayMetrics.widthPixels/2-30-20)*Math.sin(i*Math.PI/180)), paint);
            }

//屏幕太小时只画5的倍数的刻度
            if(this.activity.displayMetrics.widthPixels<480){
                // Below 480 px only the 72 ticks at multiples of 5 are drawn, while labels still
                // appear at every multiple of 10.
                if(i%5==0){
                    canvas.drawLine((float)oldX, (float)oldY, (float)newX, (float)newY, paint);
                }
            }
            else{
                canvas.drawLine((float)oldX, (float)oldY, (float)newX, (float)newY, paint);
            }
        }
/* 画中心的小光点 */
        paint.setStrokeWidth(5/* 点的大小 */);
        paint.setColor(Color.BLACK/* 颜色 */);
        canvas.drawPoint(this.activity.displayMetrics.widthPixels/2, 0+this.activity.displayMetrics.widthPixels/2, paint);
        // Style is still FILL from the tick setup, so this paints a solid black disk of radius
        // width/4 over the dial center.
        canvas.drawArc(new RectF(this.activity.displayMetrics.widthPixels/4, 0+this.activity.displayMetrics.widthPixels/4, this.activity.displayMetrics.widthPixels/4*3, 0+this.activity.displayMetrics.widthPixels/4*3), 0, 360,true,paint);
        paint.setStyle(Paint.Style.STROKE);
/* 画角的边 */
        paint.setColor(Color.RED);


        if(!this.activity.endMarked){
            canvas.drawLine(this.activity.displayMetrics.widthPixels/2, 0+this.activity.displayMetrics.widthPixels/2, (float)(this.activity.displayMetrics.widthPixels/2-this.activity.displayMetrics.widthPixels/2*Math.cos(this.activity.azimuth*Math.PI/180)), (float)(0+this.activity.displayMetrics.widthPixels/2-this.activity.displayMetrics.widthPixels/2*Math.sin(this.activity.azimuth*Math.PI/180)), paint);
        }else{
            RectF arcRect=new RectF(0, 0, this.activity.displayMetrics.widthPixels, this.activity.displayMetrics.widthPixels);
            // Canvas angle 180 is the left side, matching tick 0. A negative difference sweeps
            // counterclockwise. Azimuths run -180..180, so the difference is wrapped the short way round.
            float sweepAngle=this.activity.endAngle-this.activity.startAngle;
            if(sweepAngle>180)
                sweepAngle-=360;
            else if(sweepAngle<-180)
                sweepAngle+=360;
            canvas.drawArc(arcRect, 180, sweepAngle,true,paint);

            // The cast truncates toward zero before abs; start 170 and end -170 give -340, which
            // wraps to 20, so the label reads 20 degrees.
            activity.angleResultText.setText("夹角"+String.valueOf(Math.abs((int)sweepAngle))+"度");
        }
        if(this.activity.startMarked){
            // The start edge always goes to the left rim at tick 0, whatever startAngle was, which
            // is also where the wedge begins.
            canvas.drawLine(this.activity.displayMetrics.widthPixels/2, 0+this.activity.displayMetrics.widthPixels/2, (float)(this.activity.displayMetrics.widthPixels/2-this.activity.displayMetrics.widthPixels/2*Math.cos(0)), (float)(0+this.activity.displayMetrics.widthPixels/2-this.activity.displayMetrics.widthPixels/2*Math.sin(0)), paint);
        }

        super.onDraw(canvas);
    }
}
