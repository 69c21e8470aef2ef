/*
 * Activity hosting a native game that renders into a 400x240 pixel buffer, and the static methods
 * ending in _java expose file, asset, sound, timer, pay and login services. A 100 ms timer posts
 * invalidations, and GameView.onDraw stores the canvas and calls paint, which has the native side
 * render, scales the buffer to the display and draws it. Touch and keys reach native calls as game
 * coordinates and game key codes. Statics such as ygm, displayMetrics and yayosound are set in
 * onCreate, which must run before any helper.
 */
package yayo.wechatpay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Region;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.stats.agent.StatsAgent;
import com.norvania.dpaysdk.DPaySdk;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class YayoGameMidlet extends Activity {
	/**
	 * These instance methods are implemented in the GameMidlet library, and static code reaches
	 * them through ygm.
	 */
	public native void yayoCallback(int id); //回调函数
	public native void yayoInitMidlet(); //初始化
	public native void yayoPaint(); //屏幕刷新
	public native int[] getScreenBuffer();
	public native void yayoKeyPress(int keyCode); //按键
	public native void yayoKeyRelease(int keyCode); //按键释放
	public native void yayoPaying(); //支付完成
	public native void yayoExitGame();
	public native void yayoResume();
	public native void yayoMouseUp(int posX,int posY);
	public native void yayoMouseDown(int posX,int posY);
	public native void yayoMouseMove(int posX,int posY);
	
	private static String out = "示例公司";
	/**
	 * Anchor bit flags for drawRegion; TOP and LEFT are 0 and cause no shift.
	 */
	public static final int TOP = 0;
	public static final int LEFT = 0;
	public static final int BOTTOM = 8;
	public static final int VCENTER = 2;
	public static final int RIGHT = 1;
	public static final int HCENTER = 4;
	
	static final int REQUEST_CODE_LOGIN = 11;
	static final int REQUEST_CODE_RECHARGE = 12;
	
	/**
	 * Fixed game resolution: the native pixel buffer has this size, and touch input and drawing
	 * scale between it and the display.
	 */
	public static final int screenW_android = 400; //宽
	public static final int screenH_android = 240;//高
	
	/**
	 * paint asks the native side to render only while this is 0.
	 */
	private static int isPaint = 0;
	
	public static GameView gview;
	public static Canvas canvas;
	static DisplayMetrics displayMetrics;
	public static YayoGameMidlet ygm;
	public static Resources r;
	public static SoundManager yayosound;
	private static ProgressDialog mProgressDialog;
	public static TimerTask mTimerTask;
	public static Timer mTimer;
	/**
	 * Pixels left undrawn at the bottom of the display, which paint and touch mapping subtract
	 * from the display height; 0 uses the full height.
	 */
	public static int AdverHeight = 0;

	public static Paint Cpaint = new Paint();

	/**
	 * Handle table for yayoOpen_java, in which a handle is a slot index into AllFileName. After
	 * handle 299 the counter resets to 2, so later opens overwrite slots 2 to 299.
	 */
	public static int AllFilelen,x;
	public static String[] AllFileName;
	View.OnTouchListener listen1;
	private HashMap<Integer,Integer> soundPoolMap;
	/**
	 * drawRegion switches on these values by number, and 5 and 7 reach its default branch and draw
	 * untransformed.
	 */
	public static final int TRANS_NONE = 0;
	public static final int TRANS_ROT90 = 1;
	public static final int TRANS_CENTER = 2;
	public static final int TRANS_ROT270 = 3;
	
	public static final int TRANS_MIRROR_ROT90 = 5;
	public static final int TRANS_MIRROR_ROT270 = 7;
	public static final int TRANS_HORIZONTAL = 4;
	public static final int TRANS_VERTICAL = 6;
	
	// 充值
	public int payresult = 0;
	
	static {
		// The library is loaded once at class initialisation, before any native method can be
		// called.
		System.loadLibrary("GameMidlet");
	}

	/**
	 * Scans all installed packages and returns the bytes of the first signature of the one named
	 * yayo.wxqy, or null when that package is not installed.
	 */
	public static byte[] getSign(Context context) {
		PackageManager pm = context.getPackageManager();
		// 获得当前应用程序的签名
		List<PackageInfo> packages = pm
				.getInstalledPackages(PackageManager.GET_SIGNATURES);
		for (PackageInfo pi : packages) {
			if (pi.packageName.equals("yayo.wxqy")) {
				// 获得当前应用签名
				Signature[] signs = pi.signatures;

				Signature sign = signs[0];

				return sign.toByteArray();
			}
		}
		return null;
	}
	public static void showProgressDialog() {
        // The dialog is created lazily with ygm, but onCreate already builds one, so this normally
        // reuses it, and the isShowing check keeps repeat calls from showing it twice.
        if (mProgressDialog == null) {
        	mProgressDialog = new ProgressDialog(ygm);
        	mProgressDialog.setIndeterminate(true);
        	mProgressDialog.setMessage("请稍候.....");
        }
        if (!mProgressDialog.isShowing()) {
        	mProgressDialog.show();
        }
	}
	public void dismissProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
	
	public ProgressDialog getProgressDialog() {
        return mProgressDialog;
    }
	
	/**
	 * Parses the bytes as an X.509 certificate and returns the text after "modulus: " up to the
	 * next newline in the public key's toString output. Only CertificateException is caught, and
	 * it gives null.
	 */
	public static String getPublicKey(byte[] certBase64Byte) {
		String result = null;
		try {
			// generate certificate from the certificate data
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			ByteArrayInputStream fis = new ByteArrayInputStream(
					certBase64Byte);
			X509Certificate certificate = (X509Certificate) cf
					.generateCertificate(fis);
			String key = certificate.getPublicKey().toString();
			String temp = key.substring(key.indexOf("modulus: ")
					+ "modulus: ".length(), key.indexOf("\n",
					key.indexOf("modulus:")));
			result = temp;
		} catch (CertificateException e) {
			e.printStackTrace();
			return null;
		}
		return result;
	}
	/**
	 * Maps Android key codes to game codes: digits keep their value, * is 10, # is 11, up, down,
	 * left and right are 12 to 15, the soft keys are 17 and 18, centre is 20, and any other key is
	 * 888.
	 */
	static int getKeycode(int key) {
		int keycode;
		switch (key)
        {
        
        case KeyEvent.KEYCODE_DPAD_CENTER: //center
            keycode = 20;
            break;
        case KeyEvent.KEYCODE_DPAD_LEFT: //left
            keycode = 14;
            break;
        case KeyEvent.KEYCODE_DPAD_RIGHT: //right
            keycode = 15;
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN: //down
            keycode = 13;
            break;
        case KeyEvent.KEYCODE_DPAD_UP: //up
            keycode = 12;
            break;
        case KeyEvent.KEYCODE_0: //0
        	keycode = 0;
        	break;
        case KeyEvent.KEYCODE_POUND: //#
            keycode = 11;  
            break;
        case KeyEvent.KEYCODE_STAR: //*
            keycode = 10; 
            break;
        case KeyEvent.KEYCODE_1: //1
            keycode = 1;
            break;
        case KeyEvent.KEYCODE_2: //2
            keycode = 2;
            break;
        case KeyEvent.KEYCODE_3: //3
            keycode = 3;
            break;
        case KeyEvent.KEYCODE_4: //4
            keycode = 4;
            break;
        case KeyEvent.KEYCODE_5: //5
            keycode = 5;
            break;
        case KeyEvent.KEYCODE_6: //6
            keycode = 6;
            break;
        case KeyEvent.KEYCODE_7: //7
            keycode = 7;
            break;
        case KeyEvent.KEYCODE_8: //8
            keycode = 8;
            break;
        case KeyEvent.KEYCODE_9: //9
            keycode = 9;
            break;
        case KeyEvent.KEYCODE_SOFT_LEFT: //left_soft
            keycode = 17;
            break;
        case KeyEvent.KEYCODE_SOFT_RIGHT: //right_soft
            keycode = 18;
            break;
        
        default:
            keycode = 888;
		}
		return keycode;
	}
	public static void releaseSounds_java(int index){
		yayosound.release();
	}
	public static void stopSounds_java(int index){
		yayosound.stopSound(index);
	}
	public static void playSounds_java(int index,int islop){
		yayosound.playSound(index,islop);
	}
	/**
	 * Stores the name and returns its slot as a handle, without opening anything. If the table
	 * does not exist yet, the exception is caught and handle 0 is returned.
	 */
	public static int yayoOpen_java(String filename){
		int tag=0;
		try {
			 AllFileName[AllFilelen++]=filename;
			 tag=AllFilelen-1;
			 if(AllFilelen>299)AllFilelen=2;
		} catch (Exception e) {
			e.printStackTrace();
		}
		 return tag;
	}
	/**
	 * Opens the asset fresh each time and takes available() as its length; any error gives 0.
	 */
	public static int yayoGetDataLen_java(int index){
		int len = 0;
		try {
			InputStream open = ygm.getResources().getAssets().open(AllFileName[index]);
			len =open.available();
			open.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return len;
	}
	/**
	 * There is nothing to close, because every read opens and closes its own stream.
	 */
	public static void yayoCloseData_java(int index){
		
	}
	/**
	 * Reads always start at the beginning of the asset, into a new buffer of len bytes, with one
	 * read call, and bytes that call does not fill stay zero. A len of 0 or any error gives null.
	 */
	public static byte[] yayoReadData_java(int index,int src,int len){
		byte[] buf =null;
		if(len==0){
			buf=null;
		}
		else{
		try {
			 InputStream open  = ygm.getResources().getAssets().open(AllFileName[index]);	 
			 buf=new byte[len];				
			 open.read(buf);
			 open.close();
			 
		}catch (Exception e) {
			e.printStackTrace();
			buf=null;
		}
		}
		return buf;
		
	}
	public static void yayoWriteFILE_java(byte[] datas,String filename){
		FileOutputStream fs;
		try {
			// MODE_PRIVATE replaces any existing file of that name in app storage, and errors are
			// printed and dropped.
			fs = ygm.openFileOutput(filename, MODE_PRIVATE);
			fs.write(datas);
			fs.close();
		} catch (Exception e) {
			e.printStackTrace();
		}			
	}
	public static byte[] yayoReadFILE_java(String filename){
		byte[] temp = null;
		try {
			// Sizes the buffer from available() and reads once; a missing file gives null.
			FileInputStream open = ygm.openFileInput(filename);
			temp=new byte[open.available()];
			open.read(temp);
			open.close();
		} catch (Exception e) {
			e.printStackTrace();
			temp = null;
		}	
		return temp;
	}
	public static byte[] yayoReadRES_java(String filename){
		byte[] temp = null;
		try {
			InputStream open = ygm.getResources().getAssets().open(filename);
			temp = new byte[open.available()];
			open.read(temp);
			open.close();
		} catch (Exception e1) {
			e1.printStackTrace();
			temp = null;
		}
		return temp;
	}
	public static void debugInfo_java(String info){
	}
	public static void startTimer_java(int timespeed){
		// Starts only when neither the timer nor the task exists, so repeated onResume calls share
		// one redraw timer, whose period is fixed at 100 ms whatever timespeed holds.
		if(mTimerTask==null&&mTimer==null){
			mTimerTask = new GameRefreshTask();
			mTimer=new Timer();
			mTimer.schedule(mTimerTask, 0, 100);	
			
		}
	}
	public static void stopTimer_java(int timespeed){
		if(mTimerTask!=null){
			mTimerTask.cancel();
		}
		if(mTimer!=null){
			mTimer.cancel();
		}
		// A cancelled Timer cannot be scheduled again, so both fields are cleared and the next
		// start builds new ones.
		mTimerTask=null;
		mTimer=null;
	}
	static void yayoPay_java(String sdkid,String num,String info){
		yayosound.stopMusic();
		PayHelper.pay(sdkid, num, info, "0028");
	}

	public static void yayoFlushScreen_java(int index) {
		isPaint = 1;
		gview.postInvalidate();
		isPaint = 0;
	}
	
	public static void yayoExitGame_java(int index){
		 // System.exit follows finish and ends the whole process, along with the native library's
		 // state.
		 StatsAgent.onEvent(ygm, "wxqy_exit");
		 yayosound.release();
		 ygm.finish();
		 System.exit(0);
	}
	
	static boolean yayoIsLogin_java(int index){
		 
		// When no coins are reported, this starts the login screen and returns false at once, and
		// the login outcome does not come back through this call.
		boolean hasCoins = DPaySdk.hasCoins();
		if (!hasCoins) {
			StatsAgent.onEvent(ygm, "wxqy_login");
			DPaySdk.startLogin(ygm, "com.norvania.dpaysdk.LoginActivity.third_party");
		} 
		return hasCoins;	  
		
	}
	public static synchronized void paint(){
		if(isPaint==0)
		   ygm.yayoPaint();
		// getScreenBuffer must supply at least 400x240 = 96000 ARGB ints. For example, a 1280x720
		// display with AdverHeight 0 gives scales of 3.2 and 3.0 and a 1280x720 bitmap, drawn at
		// (0,0) untransformed.
		Bitmap buffer = Bitmap.createBitmap(ygm.getScreenBuffer(), screenW_android, screenH_android, Bitmap.Config.ARGB_8888);
		Matrix basematrix = new Matrix();
		float scaleX =(float)displayMetrics.widthPixels/(float)(screenW_android);
		float scaleY =(float)(displayMetrics.heightPixels-AdverHeight)/(float)(screenH_android);
		basematrix.postScale(scaleX,scaleY);
		buffer=Bitmap.createBitmap(buffer, 0, 0, screenW_android, screenH_android,basematrix,true);
		drawRegion(buffer, 0, 0, displayMetrics.widthPixels,displayMetrics.heightPixels-AdverHeight,0, 0,0, 0);
	}

	/**
	 * Shifts the destination by anchor, with VCENTER winning over BOTTOM and RIGHT over HCENTER,
	 * then clips to the destination rectangle and draws through a transform matrix. For example,
	 * HCENTER|VCENTER with a 100x40 region at (200,120) puts the top-left corner at (150,100).
	 */
	static public void drawRegion(Bitmap subbm, int x_src, int y_src,
			int width, int height, int transform, int x_dest, int y_dest,
			int anchor) {

		if ((anchor & VCENTER) != 0) {
			y_dest -= height / 2;
		} else if ((anchor & BOTTOM) != 0)
			y_dest -= height;
		if ((anchor & RIGHT) != 0) {
			x_dest -= width;
		} else if ((anchor & HCENTER) != 0)
			x_dest -= width / 2;

		canvas.clipRect(x_dest, y_dest, x_dest+width, y_dest+height, Region.Op.REPLACE);
		Matrix matrix = new Matrix();
		Matrix Mattransform=new Matrix();
		float[] floats=new float[]{-1.0f,0,0,0,1.0f,0,0,0,1.0f};
		Mattransform.setValues(floats);
		switch (transform) {
		case 0:
			break;
		case 1:
			// Rotations pivot on the region centre, using integer halves of width and height.
			matrix.setRotate(90, width / 2, height / 2);
			break;
		case 2:
			matrix.setRotate(180, width / 2, height / 2);
			break;
		case 3:
			matrix.setRotate(270, width / 2, height / 2);
			break;
		case 4:
			// The mirror matrix maps x to -x, so moving x_dest right by width puts the flipped
			// image back over the destination: a pixel at x lands at x_dest+width-x.
			matrix.postConcat(Mattransform);
			x_dest+=width;
			break;
		case 6:
			// preConcat applies the mirror first and then the 180 degree turn, so with x_dest
			// moved left by width, a pixel at (x,y) lands at (x_dest+x, y_dest+height-y), a
			// vertical flip in place.
			matrix.setRotate(180, width / 2, height / 2);
			matrix.preConcat(Mattransform);
			x_dest-=width;
			break;
		default:
			break;
		}
		
			matrix.postTranslate(x_dest, y_dest);
	
		 
		canvas.drawBitmap(subbm, matrix, null);
		canvas.clipRect(0, 0, 240, 320, Region.Op.REPLACE);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// ygm is set first because every static helper reaches the activity through it.
		ygm = this;
		StatsAgent.setServerUrl("http://203.0.113.10/stats/index.php?");
		StatsAgent.init(this);
		StatsAgent.onLaunch(this);
		StatsAgent.reportDevice(this);
		StatsAgent.reportInstall(this);
		
		UserAccount.init();
		PayHelper.userId = UserAccount.getUserId();
		// Without a stored user id, a fixed fallback id is used, so login always gets an id.
		if (PayHelper.userId == null) {
			PayHelper.userId = "888888888";
		}
		UserAccount.login(PayHelper.userId, "8888", "8888");
		
		
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		
		// The table has 300 slots, and because the counter starts at 1, a successful open never
		// issues handle 0.
		AllFileName=new String[300];
		AllFilelen=1;
		yayoInitMidlet();
		
		this.getWindow().setFlags(LayoutParams.FLAG_KEEP_SCREEN_ON, LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.main);
		gview = new GameView(this);
		((LinearLayout) findViewById(R.id.rootlayout)).addView(gview);
		
		mProgressDialog = new ProgressDialog(YayoGameMidlet.this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍候...");
		PayHelper.init();
		listen1=new GameTouchListener(this);
		gview.setOnTouchListener(listen1);
		// The sound manager is created last, so the sound helpers need onCreate to have finished.
		yayosound=new SoundManager(ygm);
	}

	@Override
	public void onResume() {
		super.onResume();
		StatsAgent.onResume(this);
        yayosound.resumeMusic();
		// Restarts the frame redraws that onPause stopped, and does nothing if the timer is
		// already running.
		startTimer_java(0);
		
		Toast toast = Toast.makeText(this, "游戏启动", Toast.LENGTH_SHORT);
		// 设置Toast显示位置
		toast.setGravity(Gravity.TOP | Gravity.CENTER, displayMetrics.widthPixels / 2, 0);
		// 显示Toast
		toast.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Centre and a first back press are consumed without reaching the game, and the volume
		// keys change the game's volume. A held back key or any other key goes to the game as a
		// press and then to the default handling, with unmapped keys arriving as 888.
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
	 	}else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP && event.getRepeatCount() == 0) {
            yayosound.volumeUp();	
			return true;
		} else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN && event.getRepeatCount() == 0) {
			yayosound.volumeDown();
			return true;
			
		} else {
			yayoKeyPress(getKeycode(keyCode));
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Every key except centre sends a release, including back and the volume keys, which map
		// to 888, and the event is always consumed.
		if (keyCode!=KeyEvent.KEYCODE_DPAD_CENTER){
			yayoKeyRelease(getKeycode(keyCode));
		}
		return true;
	}
	
	@Override
	public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
		return true;
	}

	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		
		
		return true;
	}

	/**
	 * For login, reported coins lead to yayoPaying, and otherwise yayoCallback(0) is called. For
	 * recharge, a cancel shows a toast and calls yayoCallback(0), while OK reads the state extra,
	 * which defaults to 2: 1 calls yayoPaying, and any other value calls yayoCallback(0), with a
	 * toast only for 2. Other request codes go to the default handling.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_CODE_LOGIN:
            // 关闭登陆页面后是否已经登陆
            boolean success = DPaySdk.hasCoins();
            if (success) {
            	yayoPaying();
            } else {
                ygm.yayoCallback(0);
            }
            break;
        case REQUEST_CODE_RECHARGE:
            if (resultCode == Activity.RESULT_CANCELED) {
            	Toast toast = Toast.makeText(ygm, "余额不足，购买失败！", Toast.LENGTH_SHORT);
        		toast.setGravity(Gravity.CENTER, 0, 0);// 居中显示
        		toast.show();
        		ygm.yayoCallback(0);
                // 充值被取消
            	
            } else if (resultCode == Activity.RESULT_OK) {
                // 充值返回状态信息：1 为成功，2 为失败
                int state = data.getExtras().getInt("extra_recharge_result", 2);
                String rechargeId = data.getExtras().getString("extra_recharge_id");
                String ordercode = data.getExtras().getString("extra_urecharge_id");
                String extra = data.getExtras().getString("extra_recharge_extra");
                if (state == 1) {
                	Toast toast = Toast.makeText(ygm, "充值成功！", Toast.LENGTH_SHORT);
            		toast.setGravity(Gravity.CENTER, 0, 0);// 居中显示
            		toast.show();
            		yayoPaying();
                } else if (state == 2) {
                	Toast toast = Toast.makeText(ygm, "充值失败！", Toast.LENGTH_SHORT);
            		toast.setGravity(Gravity.CENTER, 0, 0);// 居中显示
            		toast.show();
            		ygm.yayoCallback(0);
                } else if(state==0){
                	ygm.yayoCallback(0);
                }else{
                	ygm.yayoCallback(0);
                }
            }
            break;
        default:
        	super.onActivityResult(requestCode, resultCode, data);
        	break;
		}
	}

	@Override
	public void onPause() {
		// Music and the redraw timer stop before super.onPause, so no frames are requested while
		// the activity is paused.
		StatsAgent.onPause(this);
       yayosound.stopMusic();
		stopTimer_java(0);
		super.onPause();
	}

}
