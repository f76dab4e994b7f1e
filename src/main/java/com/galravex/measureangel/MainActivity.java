/*
 * Runs a two-step angle measurement. Accelerometer and magnetometer readings are combined into an
 * azimuth in degrees on every sensor event, and the confirm button captures it first as the start
 * angle, then as the end angle. AngleView reads these fields directly and is invalidated after
 * each change; reset clears the marks and restores the prompt. The activity also forces portrait,
 * keeps the screen on and starts a banner ad and an interstitial ad.
 */
package com.galravex.measureangel;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.e.ads.AdRequest;
import com.qq.e.ads.AdSize;
import com.qq.e.ads.AdView;
import com.qq.e.ads.InterstitialAd;

public class MainActivity extends Activity implements SensorEventListener,View.OnClickListener {

    /**
     * Both arrays start as zeros and each keeps the latest reading from its own sensor, so every
     * event recomputes the orientation from one fresh vector and one older one.
     */
    float[]	accelerometerValues = new float[3];
    float[] magneticValues = new float[3];
    float azimuth = 0;//示意方向
    AngleView angleView;
    float startAngle=0;
    float endAngle=0;
    Button confirmButton;
    Button resetButton;
    TextView notificationText;
    TextView angleResultText;
    DisplayMetrics displayMetrics;
    boolean startMarked=false;
    boolean endMarked=false;
    InterstitialAd interstitialAd;


    private FrameLayout frameContainer;

    private SensorManager sensorManager;
    private Sensor accelerometer;
    private Sensor magneticSensor;//磁感应传感器


    /**
     * Confirm records the current azimuth as the start angle, then as the end angle; pressing it
     * again after that overwrites only endAngle. Reset clears both flags but leaves the stored
     * angles, which later confirms replace.
     */
    @Override
    public void onClick(View view) {
        if(view==confirmButton){
            if(!startMarked){
                startAngle=azimuth;
                startMarked=true;
                notificationText.setText("手机侧面和角的终止边重合？");
            }
            else{
                endAngle = azimuth;
                endMarked=true;
                notificationText.setText("");
            }
            angleView.invalidate(); /* 刷新 */
        }

        else if(view==resetButton){
            if(startMarked){
                startMarked=false;
                notificationText.setText("手机侧面和角的起始边重合？");
            }
            if(endMarked){
                endMarked=false;
                notificationText.setText("手机侧面和角的起始边重合？");
                angleResultText.setText("");
            }
            angleView.invalidate();
        }
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must run before setContentView, or the platform rejects the window feature request.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_main);

        frameContainer=findViewById(R.id.container);

        confirmButton = findViewById(R.id.confirmation);
        resetButton= findViewById(R.id.reset);
        notificationText = findViewById(R.id.notification);
        angleResultText = findViewById(R.id.angelresult);
        confirmButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        notificationText.setText("手机侧面和角的起始边重合？");
/* 读取屏幕的宽
 * 高及屏幕的密度 */
        displayMetrics=new DisplayMetrics();
        // Metrics are read once here, and AngleView sizes the dial from widthPixels from then on.
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        if(this.getRequestedOrientation()!=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏显示
        }
        sensorManager=(SensorManager) getSystemService(SENSOR_SERVICE);
        accelerometer=sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);//重力
        magneticSensor=sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);//地磁

        if(accelerometer==null || magneticSensor==null){
            // This only warns; setup continues even when a sensor is null.
            Toast.makeText(this, "手机不支持该功能", Toast.LENGTH_LONG).show();
        }
        angleView=new AngleView(this,this);
        frameContainer.addView(angleView);


        RelativeLayout adContainer = findViewById(R.id.adContainer);
        adView = new AdView(this, AdSize.BANNER,"YOUR_APP_ID",
                "YOUR_BANNER_POS_ID");
        adContainer.addView(adView);

        AdRequest adRequest = new AdRequest();
        adRequest.setRefresh(31);
        adView.setAdListener(new BannerAdReceiver(this));
        adView.fetchAd(adRequest);

        // Besides the immediate show call below, InterstitialAdReceiver also calls show once an ad
        // is received.
        interstitialAd = new InterstitialAd(this, "YOUR_APP_ID",
                "YOUR_INTERSTITIAL_POS_ID");
        interstitialAd.setAdListener(new InterstitialAdReceiver(this));
        interstitialAd.loadAd(); // 加载广告
        interstitialAd.show();
    }

    private AdView adView;

    protected void onResume(){
        super.onResume();
        /*在这里注册事件*/
        sensorManager.registerListener(this,accelerometer,SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this,magneticSensor,SensorManager.SENSOR_DELAY_NORMAL);
    }
    protected void onPause(){
        super.onPause();
        // Removing this listener from all sensors at once stops azimuth updates and redraws while
        // the activity is paused.
        sensorManager.unregisterListener(this);/*取消注册事件,用作善后*/
    }






    @Override
    public void onAccuracyChanged(Sensor sensor,int accuracy){


    }
    @Override
    public void onSensorChanged(SensorEvent event){
        if(event.sensor.getType()==Sensor.TYPE_MAGNETIC_FIELD){
            // Copies are kept so the stored arrays do not share the event's own values array.
            magneticValues=event.values.clone();
        }
        if(event.sensor.getType()==Sensor.TYPE_ACCELEROMETER){
            accelerometerValues=event.values.clone();
        }
        float[] values=new float[3];
        float[] R=new float[9];
        // Builds the rotation matrix from the latest gravity and field vectors; no inclination
        // matrix is requested.
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticValues);
        SensorManager.getOrientation(R, values);

/*Math.toDegrees()为把弧度换算为角度,Math.toRadians()和它相反*/
        values[0] = (float) Math.toDegrees(values[0]);
        values[1] = (float) Math.toDegrees(values[1]);
        azimuth=values[0];
        // Redraws the dial on every sensor event, at the rate set by SENSOR_DELAY_NORMAL when the
        // listeners were registered.
        angleView.invalidate(); /* 刷新 */
    }
}
