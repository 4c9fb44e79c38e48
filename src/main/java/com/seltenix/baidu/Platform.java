/*
 * Bridges a Cocos2d-x activity to BDGameSDK. The lifecycle methods forward to the SDK, an ad page
 * and an analytics object, while login and pay start SDK flows and turn their result codes into
 * callbacks. Each callback goes to the TestListener when one is set, and otherwise is posted to
 * the GL thread to call Protocol. The static flags isNeedLoginCallback and isNeedPayCallback are
 * raised when a flow starts and cleared by its SDK response, and the timer set in onResume reports
 * a timeout for any flag still raised. Products must be added through AddQueryProductID before pay
 * can build an order.
 */
package com.seltenix.baidu;

import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.seltenix.frame.utils.Log;
import com.seltenix.onlinegeneral.Protocol;
import com.seltenix.onlinegeneral.test.TestListener;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.ApplicationInfo;
import org.cocos2dx.lib.Cocos2dxActivity;

public class Platform {
	
	static private String TAG = Platform.class.getName();
	/**
	 * Static so the static callbacks can reach it; each getInstance call replaces it, and the
	 * callbacks drop their result while it is null.
	 */
	private static Cocos2dxActivity appActivity;
	private static Platform sPlatform = null;
	/**
	 * Raised by login and cleared by its SDK response or by the timeout task; while it stays
	 * raised, the onResume timer reports a login timeout.
	 */
	public static boolean isNeedLoginCallback = false;
	/**
	 * Same role as isNeedLoginCallback, for pay.
	 */
	public static boolean isNeedPayCallback = false;
	/**
	 * Raised by the login timeout so that a success response arriving after the timeout was
	 * already reported as a cancel is ignored; login resets it.
	 */
	public static boolean isNeedIntercept = false;
	//自定义登录，支付后定时器回调的时间，默认是3秒
	public static int TIMERTASKTIME = 3000;
	/**
	 * Set only by a successful login response or account switch; cleared at the start of login, by
	 * logout and by failed login responses.
	 */
	private static boolean isLogined = false;
	/**
	 * When set, results go to this listener synchronously instead of to Protocol on the GL thread.
	 */
	private static TestListener testListener = null;
	private ActivityAdPage mActivityAdPage;
	
	//统计场景值页面推广——请勿删除 Start
	private ActivityAnalytics mActivityAnalytics;
	//统计场景值页面推广——请勿删除 End
	
	private Map<String, ProductInfo> productMap = null;
	private String userName = "";
	public  Platform() {
		this.productMap = new HashMap<String, ProductInfo>();
	}
	
	/**
	 * Creates the single instance on first use and rebinds it to the given activity on every call,
	 * so the latest activity is the one used by all later SDK calls and callbacks.
	 */
	public static Platform getInstance(Cocos2dxActivity app) {
		if (sPlatform == null) {
			sPlatform = new Platform();
		}
		sPlatform.SetActivity(app);
		return sPlatform;
	}

	private void init() {
	}
	
	/**
	 * Must run after getInstance has set the activity and before onResume, onPause, onStop or
	 * onDestroy, because initBD creates the ad page and analytics objects those methods use.
	 */
	public void onCreate() {
		initBD();
		initSDK();
		// 获取公告
		BDGameSDK.getAnnouncementInfo(appActivity);
		// 设置暂停服务悬浮窗切换账号监听
		setSuspendWindowChangeAccountListener();
		// 设置会话失效监听
		setSessionInvalidListener();
	}
	public void SetActivity(Cocos2dxActivity app) {
		appActivity = app;
	}
	
	/**
	 * Reads the app id and key from the application config and starts the SDK with the release
	 * domain and the device orientation; Integer.parseInt throws NumberFormatException when the id
	 * is not a decimal integer.
	 */
	public void initSDK() {
		//初始化BDGameSDKSettings
		BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
        //从应用配置读取AppID
        int appID = Integer.parseInt(ApplicationInfo.getInfoByKey("baidu_app_id"));
        //从应用配置读取AppKey
        String appKey = ApplicationInfo.getInfoByKey("baidu_app_key");
        //AppID设置
        mBDGameSDKSetting.setAppID(appID);
        //AppKey设置
        mBDGameSDKSetting.setAppKey(appKey);
		//Domain设置为正式线上
		mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        //屏幕方向设置
        mBDGameSDKSetting.setOrientation(Utils.getOrientation(appActivity.getApplicationContext()));
		//初始化SDK
		BDGameSDK.init(appActivity, mBDGameSDKSetting, new IResponse<Void>() {
			// The init result is ignored: both branches do nothing.
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				// 初始化结果不做处理
				switch (resultCode) {
				case 0:
					break;
				default:
					break;
				}
			}
		});
	}
	
	/**
	 * Creates the analytics and ad page objects that the lifecycle methods forward to; closing the
	 * ad page shows a toast.
	 */
	private void initBD() {
		//统计场景值页面推广——请勿删除 Start
		mActivityAnalytics = new ActivityAnalytics(appActivity);
		//统计场景值页面推广——请勿删除 End
	
		mActivityAdPage = new ActivityAdPage(appActivity, new ActivityAdPage.Listener() {
			@Override
			public void onClose() {
				// 广告页面退出时需要做的事情
				Toast.makeText(appActivity.getApplicationContext(), "继续游戏", Toast.LENGTH_LONG).show();
			}
		});

	}
	
	public void onStart() {
	}
	public void onRestart() {
	}
	/**
	 * Holds the single pending timeout timer; it stays null until the first onResume, and login
	 * cancels it.
	 */
	Timer timer = null;
	public void onResume() {
		mActivityAdPage.onResume();
		//统计场景值页面推广——请勿删除 Start
		mActivityAnalytics.onResume();
		//统计场景值页面推广——请勿删除 End
		BDGameSDK.onResume(appActivity);
		
		
		
		// Cancelling the previous timer keeps only one timeout pending, measured from the latest
		// resume.
		if(timer != null) timer.cancel();
		timer=new Timer();
		// Runs on the timer's own thread; the callbacks it calls move Protocol work to the GL
		// thread.
		TimerTask timerTask = new TimerTask(){
		    public void run(){
		    	// A login still waiting TIMERTASKTIME ms after the resume is reported as cancelled
		    	// with a timeout message, and isNeedIntercept is raised first so a late success
		    	// response is dropped.
		    	if(isNeedLoginCallback){
		    		isNeedIntercept = true;
			    	int iPlatformType = 0;
					String sErrorMsg="用户登入操作超时！";
					loginCancel(iPlatformType, sErrorMsg);
		    		isNeedLoginCallback=false;
		    	}
		    	// A pay still waiting is reported as cancelled; no intercept flag guards pay, so a
		    	// later pay response still reports its own result.
		    	if(isNeedPayCallback){
		    		String sErrorMsg="用户支付操作超时！";		    		
		            payCancel(sErrorMsg);		            
		            isNeedPayCallback=false;
		    	}
		    }
		};
		// With the default of 3000, the check runs three seconds after this resume.
		timer.schedule(timerTask, TIMERTASKTIME);//延迟(x)秒
	}
	public void onPause() {
		mActivityAdPage.onPause();
		//统计场景值页面推广——请勿删除 Start
		mActivityAnalytics.onPause();
		//统计场景值页面推广——请勿删除 End
		BDGameSDK.onPause(appActivity);
	}
	public void onStop() {
		mActivityAdPage.onStop();
	}
	public void onDestroy() {
		mActivityAdPage.onDestroy();
	}
	
	//登入
	public void login() {
		// Raised before the SDK call so the timeout task can see the pending login.
		isNeedLoginCallback=true;
		// Cancels the timer from the last onResume so an earlier resume cannot time out this new
		// login; the timer must already exist, so onResume has to have run once.
		timer.cancel();
		isLogined = false;
		// Clearing the intercept lets this login's success be reported even after an earlier
		// timeout.
		isNeedIntercept = false;
		Log.d(TAG, "调用login");
		BDGameSDK.login(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				isNeedLoginCallback=false;
				Log.d("login", "this resultCode is " + resultCode);
				int iPlatformType = 0;
				switch (resultCode) {
					/**
					 * 登入成功
					 */
				case 0:
					// Skipped when the timeout already reported a cancel, so the game gets one
					// result per login; isLogined then stays false.
					if(!isNeedIntercept){
						isLogined = true;
						String userID=BDGameSDK.getLoginUid();
						String  loginToken =BDGameSDK.getLoginAccessToken();
						loginSuccess(iPlatformType, userID, loginToken);
						BDGameSDK.showFloatView(appActivity);
					}
					break;

				// -20 is the cancel code; any other non-zero code is reported as a failure
				// carrying that code.
				case -20:
					isLogined = false;
					String sErrorMsg="取消登录";
					loginCancel(iPlatformType, sErrorMsg);
					break;

				default:
					isLogined = false;
					sErrorMsg="登录失败";
					loginFailed(iPlatformType, sErrorMsg, resultCode);
					break;
				}
			}
		});
		
		
	}
	
	public boolean isLogined(){
		return isLogined;
	}
	
	/**
	 * Static so it can be called without an instance; it only clears the local flag and asks the
	 * SDK to log out, reporting nothing back.
	 */
	public static void logout() {
		isLogined = false;
		BDGameSDK.logout();
	}
	
	
	//退出
	public void exit() {
		Log.d(TAG, "调用退出登入接口");
		// The activity is finished only when the SDK calls onGameExit; until then it keeps
		// running.
		BDGameSDK.gameExit(appActivity, new OnGameExitListener() {
			@Override
			public void onGameExit() {
				// 游戏退出的逻辑。
				Log.d(TAG, "退出游戏");
				appActivity.finish();
				
			}
		});
	}
	
	
	//购买	
	public void pay(final String serverId,final String sProductID,boolean isChanged, final String sConsumeStreamID) {
		Log.d(TAG, "调用pay");
		isNeedPayCallback=true;
		// isChanged is not read. For a product id never added, buildOrderInfo returns null and
		// nothing is reported, while isNeedPayCallback stays raised for the timeout to see.
		PayOrderInfo payOrderInfo = buildOrderInfo(sProductID,sConsumeStreamID,serverId);
		if (payOrderInfo != null) {
			BDGameSDK.pay(payOrderInfo, null, new IResponse<PayOrderInfo>() {
				@Override
				public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
					isNeedPayCallback=false;
					String sUserID = BDGameSDK.getLoginUid();
					String sLoginToken = BDGameSDK.getLoginAccessToken();
					String resultStr = "";
					switch (resultCode) {
					// The access token is passed in the order-id position of paySuccess, and the
					// purchase data and signature are empty.
					case 0:
						resultStr = "支付成功:" + resultDesc;
						paySuccess(sProductID, sConsumeStreamID, sUserID, sLoginToken,"","");
						break;
					// -31 and -30 both reach the game as a cancel, -31 with the SDK description in
					// its message; any other non-zero code goes to payFailed with the code.
					case -31:
						resultStr = "支付失败：" + resultDesc;
						payCancel(resultStr);
						break;
					case -30:
						resultStr = "取消支付";
						payCancel(resultStr);
						break;
					default:
						resultStr = "订单已经提交，支付结果未知";
						payFailed(resultStr,resultCode);
						break;
					}
				}
			});
		}
	}
	
	//添加商品信息
	public void AddQueryProductID(final String sProductID,  final float fPrice, final String sTitle, final String sDescription)
	{
		Log.d(TAG, "添加商品信息接口调用");
		// Adds or updates by product id: a repeated id overwrites the stored price, title and
		// description in place.
		ProductInfo curProductInfo = productMap.get(sProductID);
		if(curProductInfo==null)
		{
			curProductInfo = new ProductInfo();
			productMap.put(sProductID, curProductInfo);			
		}
		curProductInfo.setsProductID(sProductID);
		curProductInfo.setfPrice(fPrice);
		curProductInfo.setsTitle(sTitle);
		curProductInfo.setsDescription(sDescription);
		
	}
	
	/**
	 * Keeps only the user name; the other arguments are not stored.
	 */
	public void SaveUserInfo(int iPlayerID , int iPlayerLevel,  String sUserName , String sServerId , String sServerName , String sGroup)
	{
		userName = sUserName;
	}
	//登入成功回调
	public static void loginSuccess(final int iPlatformType,final String sUserID,final String sLoginToken) {
		// As in every callback here, a set test listener receives the result synchronously on the
		// calling thread and Protocol is skipped; otherwise Protocol is called on the GL thread.
		Log.i(TAG, "登入成功回调处理");
		if (testListener != null) {
			testListener.OnLoginSuccessCallBack(iPlatformType, sUserID, sLoginToken);
			return;
		}
		if (appActivity == null){
			Log.e(TAG,  "appActivity is null!");
			return;
		}
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Protocol.OnLoginSuccessCallBack(iPlatformType, sUserID, sLoginToken);
			}
		});
	}
	//登入失败回调
	public static void loginFailed(final int iPlatformType, final String sErrorMsg,final int iErrorCode) {
		Log.i(TAG, "登入失败回调处理");
		if (testListener != null) {
			testListener.OnLoginFailedCallBack(iPlatformType, sErrorMsg, iErrorCode);
			return;
		}
		if (appActivity == null) {
			Log.e(TAG, "appActivity is null!");
			return;
		}
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Protocol.OnLoginFailedCallBack(iPlatformType, sErrorMsg, iErrorCode);
			}
		});
	}
	//登入取消回调
	public void loginCancel(final int iPlatformType, final String sErrorMsg) {
		Log.i(TAG, "登入取消回调处理");
		// A cancel reaches the test listener as a failure with code 0, while Protocol gets its own
		// cancel callback.
		if(testListener != null){
			testListener.OnLoginFailedCallBack(iPlatformType, sErrorMsg, 0);
			return;
		}
		Log.i(TAG,  "testListener is null!");
		if(appActivity == null){
			Log.i(TAG,  "appActivity is null!");
			return;
		}
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Protocol.OnLoginCancelCallBack(iPlatformType, sErrorMsg);
			}
		});
	}
	//支付成功回调
	public void paySuccess(final String sProductId, final String sConsumeStreamId,final String sUserID,final String sOrderId,final String sPurchaseData,final String sSignature) {
		Log.i(TAG, "支付成功回调处理");
		if(testListener != null){
			testListener.OnPaySuccessCallBack(sProductId, sConsumeStreamId, sUserID, sOrderId, sPurchaseData, sSignature);
			return;
		}
		if(appActivity == null){
			Log.e(TAG,  "appActivity is null!");
			return;
		}
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Protocol.OnPaySuccessCallBack(sProductId, sConsumeStreamId, sUserID, sOrderId, sPurchaseData, sSignature);
			}
		});
	}
	//支付失败回调
	public void payFailed(final String sErrorMsg,final int iErrorCode) {
		Log.i(TAG, "支付失败回调处理");
		if(testListener != null){
			testListener.OnPayFailedCallBack(sErrorMsg, iErrorCode);
			return;
		}
		if(appActivity == null){
			Log.e(TAG,  "appActivity is null!");
			return;
		}
		appActivity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Protocol.OnPayFailedCallBack(sErrorMsg, iErrorCode);
			}
		});
	}
	//支付取消回调
	public void payCancel(final String sErrorMsg) {
		Log.i(TAG, "支付取消回调处理");
		// As in loginCancel, the test listener sees a failure with code 0; a null activity drops
		// the result without logging.
		if(testListener!= null){
			testListener.OnPayFailedCallBack(sErrorMsg, 0);
		  return;
		}
		if(appActivity != null){
			appActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Protocol.OnPayCancelCallBack(sErrorMsg);
				}
			});
		}
	}
	
	/**
	 * Passing null sends results back to Protocol.
	 */
	public void SetJavaListener(TestListener jl) {
		testListener = jl;
	}

	public String getUserName() {
		return userName;
	}
	
	//查询订单
	public void RestorePayment() {
		Log.i(TAG, "RestorePayment----查询订单");
		// Checked before the test-listener branch, so a null activity skips even test reporting.
		if(appActivity == null){
			return;
		}
		// The stream id stored in Protocol.restoreInfo is reported as a successful purchase of
		// product "0" with empty user and order fields.
		final  String sConsumeStreamId = Protocol.restoreInfo;
		// The test listener gets only the pay success; Protocol gets the pay success and then the
		// restore success, in that order on the GL thread.
		if(testListener != null){
			testListener.OnPaySuccessCallBack("0", sConsumeStreamId, "", "", "", "");
		}else{
			appActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Protocol.OnPaySuccessCallBack("0", sConsumeStreamId, "", "", "", "");
					Protocol.OnRestorePaymentSuccessCallBack();
				}
			});
		}
	}
	//订单信息
	private PayOrderInfo buildOrderInfo(String sProductID,final String sConsumeStreamId,final String sServerID) {
		Log.i(TAG, "构建订单信息接口调用");
		int ratio = 1;
		ProductInfo productInfo = productMap.get(sProductID);
		if (productInfo == null) return null;
		// Price in currency units becomes cents: 6.5 gives 650.0, and the long cast drops any
		// fraction, so a product whose price times 100 is 101.5 is billed 101.
		float totalAmount=productInfo.getfPrice()*100;
		String goodsName=productInfo.getsTitle();
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		// The consume stream id becomes the order serial, and the server id travels as extension
		// info.
		payOrderInfo.setCooperatorOrderSerial(sConsumeStreamId);
		payOrderInfo.setProductName(goodsName);
		payOrderInfo.setTotalPriceCent((long) totalAmount);
		payOrderInfo.setRatio(ratio);
		payOrderInfo.setExtInfo(sServerID);
		return payOrderInfo;
	}
	
	
	private void setSessionInvalidListener() {
		/*
		 * 设置会话失效的监听器，会话失效时重新登入。
		 */
		BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				Log.d(TAG, "setSessionInvalidListener");
				switch (resultCode) {
				/**
				 * 会话失效
				 */
				case 0:
					// Restarting login raises the login flag again and cancels the pending timer;
					// codes other than 0 are ignored.
					Log.d(TAG, "会话失效,重新登入游戏");
					login();
					break;
				default:
					break;
				}
			}
		});
	}
	
	private void setSuspendWindowChangeAccountListener() {
		/*
		 * 设置浮动窗口的监听器。
		 *
		 * SDK 暂停界面会以浮动窗口的形式常驻在游戏界面中，方便用户使用 SDK 提供的功能。
		 *
		 * 此处处理浮动窗口中切换账号的结果。
		 */
		BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
			@Override
			public void onResponse(int resultCode, String resultDesc, Void extraData) {
				Log.d(TAG, "个人中心界面切换账号");
				int iPlatformType = 0;
				switch (resultCode) {
				//用户登录成功
				case 0:
					Log.d(TAG, "登入失败测试登入状态接口：" + isLogined);
					isLogined = true;
					String  userID =BDGameSDK.getLoginUid();
					String  loginToken =BDGameSDK.getLoginAccessToken();
					loginSuccess(iPlatformType, userID, loginToken);
					Log.d(TAG, "切换账号登入成功");
					break;
				//用户取消登录
				case -20:
					Log.d(TAG, "切换账号登入取消");
					break;
				//用户登录失败
				case -21:
					isLogined = false;
					String sErrorMsg="登入失败";
					loginFailed(iPlatformType, sErrorMsg, resultCode);
					Log.e(TAG, "切换账号登入失败！");
					break;
				// Any other code only shows a toast, leaving isLogined unchanged and reporting
				// nothing to the game.
				default:
					String errMsg = "登录失败";
					Toast.makeText(appActivity.getApplicationContext(), errMsg, Toast.LENGTH_LONG).show();
					Log.d(TAG, "切换账号登入失败,正常情况下不会到这个步骤，除非SDK内部异常");
					break;
				}
			}
		});

	}
	

}
