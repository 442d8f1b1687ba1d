/*
 * Native half of the Unity–SDK bridge owned by MainActivity. RegisterDelegate maps each
 * enOperateType to a delegate object, and Decode turns an incoming JSON message into an event,
 * building five types here and leaving the rest to BaseHandle. The do* methods drive GameSdk,
 * which answers through the login, trade and share callbacks implemented here, and those callbacks
 * send result JSON to Unity through SendMessage. onCreate requests missing permissions and then
 * runs doInit without waiting; products saved by requestProductsSuccess are what doPay buys from.
 */
package com.library.sdk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.library.sdk.delegate.CommonProblem;
import com.library.sdk.delegate.ContactService;
import com.library.sdk.delegate.CountEvent;
import com.library.sdk.delegate.ExitGame;
import com.library.sdk.delegate.FacebookShare;
import com.library.sdk.delegate.HWQuickAFReport;
import com.library.sdk.delegate.Init;
import com.library.sdk.delegate.Login;
import com.library.sdk.delegate.PriceList;
import com.library.sdk.delegate.Recharge;
import com.library.sdk.delegate.ReportCustomBehavior;
import com.library.sdk.delegate.SpecialRecharge;
import com.library.sdk.delegate.SwitchAccount;
import com.library.sdk.delegate.UserInfo;
import com.library.sdk.event.FBShareEvent;
import com.library.sdk.event.RechargeEvent;
import com.library.sdk.event.ReportBehaviorEvent;
import com.library.sdk.event.UserInfoEvent;
import com.library.sdk.result.BuyProductResult;
import com.library.sdk.result.LoginResult;
import com.library.sdk.result.ProductListResult;
import com.library.ta.TAHandle;
import com.plugin.a.BaseEvent;
import com.plugin.a.BaseHandle;
import com.plugin.a.BaseResult;
import com.plugin.e.enOperateResult;
import com.plugin.e.enOperateType;
import com.plugin.e.enSDKType;
import com.plugin.i.iUnityActivity;
import com.seldetec.ligyc.BKProduct;
import com.seldetec.ligyc.GameSdk;
import com.seldetec.ligyc.LTUser;
import com.seldetec.ligyc.MKShare;
import com.seldetec.ligyc.MKShareDelegate;
import com.seldetec.ligyc.QDShareType;
import com.seldetec.ligyc.QYLoginCallBack;
import com.seldetec.ligyc.QZTradeDelegate;
import com.seldetec.ligyc.TLGameLevel;
import com.seldetec.ligyc.ZRError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKHandle extends BaseHandle implements QYLoginCallBack, QZTradeDelegate, MKShareDelegate {
    /**
     * Static and shared by every instance; it tags each result sent to Unity, and
     * MainActivity.GetSDKType reads it.
     */
    public static enSDKType CurrentSDK = enSDKType.enSDKType_Moya;
    /**
     * Set by SplashScreenActivity from GameSdk's init callbacks; loginCancelled resets it to
     * false.
     */
    public static boolean InitSuc = false;
    /**
     * Null until requestProductsSuccess receives a non-null array; doPay does nothing while it is
     * null or empty.
     */
    BKProduct[] mProducts;

    public SDKHandle(iUnityActivity activity) {
        super(activity);
    }

    /**
     * Removes each permission granted in this round from notGrantedPermission, reading permissions
     * and grantResults by the same index; denied ones stay listed, and other request codes are
     * ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == TASK_GRANTED_PERMISSION) {
            // Runtime permissions exist from API 23 (M); below that checkUsesPermission never
            // fills the list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                for (int i = 0; i < grantResults.length; i++) {
                    int result = grantResults[i];
                    if (result == PackageManager.PERMISSION_GRANTED) {
                        notGrantedPermission.remove(permissions[i]);
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        GameSdk.shared().onConfigurationChanged(newConfig, unityActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GameSdk.shared().sendCustomEventStatistics("21");

        // The return value is ignored: doInit runs at once, even while a permission request is
        // still pending.
        checkUsesPermission();
        doInit();
    }

    // 注册接收来自unity消息的回调
    @Override
    public void RegisterDelegate() {
        // Each key maps to a new delegate bound to this handle; enOperateType_AG_InitFailed has no
        // entry, matching Decode's null for it.
        delegates.put(enOperateType.enOperateType_AG_CommonProblem, new CommonProblem(this));
        delegates.put(enOperateType.enOperateType_AG_ContactService, new ContactService(this));
        delegates.put(enOperateType.enOperateType_AG_CountEvent, new CountEvent(this));

        delegates.put(enOperateType.enOperateType_AG_ExitGame, new ExitGame(this));
        delegates.put(enOperateType.enOperateType_AG_FaceBookShare, new FacebookShare(this));
        delegates.put(enOperateType.enOperateType_AG_HWQuickAFReport, new HWQuickAFReport(this));
        delegates.put(enOperateType.enOperateType_AG_Init, new Init(this));
        delegates.put(enOperateType.enOperateType_AG_Login, new Login(this));
        delegates.put(enOperateType.enOperateType_AG_PriceList, new PriceList(this));
        delegates.put(enOperateType.enOperateType_AG_Recharge, new Recharge(this));
        delegates.put(enOperateType.enOperateType_AG_SwitchAccount, new SwitchAccount(this));
        delegates.put(enOperateType.enOperateType_AG_UserInfo, new UserInfo(this));
        delegates.put(enOperateType.enOperateType_AG_SpecialRecharge, new SpecialRecharge(this));
        delegates.put(enOperateType.enOperateType_AG_BehaviorReport, new ReportCustomBehavior(this));
    }

    public static String GetDeviceID() {
        // If TAHandle.Get() or getDeviceId throws, the trace is printed and "0" is returned
        // instead.
        String id = "";
        try {
            id = TAHandle.Get().getDeviceId();
        } catch (Exception ex) {
            ex.printStackTrace();
            id = "0";
        }
        return id;
    }

    @Override
    public void onStop() {
    }

    @Override
    public BaseEvent Decode(JSONObject jsonObject) {
        try {
            // getString throws JSONException when the enSDKOperateType key is missing; the catch
            // below reports it to Unity and returns null.
            String operatetype = jsonObject.getString("enSDKOperateType");
            // An InitFailed message yields no event and is checked before valueOf.
            if (operatetype.equals("enOperateType_AG_InitFailed")) {
                return null;
            }

            // valueOf throws IllegalArgumentException for an unknown name. Only JSONException is
            // caught here; HandleMessage reports that error to Unity.
            enOperateType type = enOperateType.valueOf(operatetype);
            BaseEvent e = null;
            // Only these five types get an event class from this package; every other type falls
            // to BaseHandle's Decode.
            switch (type) {
                case enOperateType_AG_UserInfo: {
                    e = new UserInfoEvent(jsonObject);
                    break;
                }
                case enOperateType_AG_BehaviorReport: {
                    e = new ReportBehaviorEvent(jsonObject);
                    break;
                }
                case enOperateType_AG_CountEvent: {
                    // Fully qualified because the delegate CountEvent imported above has the same
                    // simple name.
                    e = new com.library.sdk.event.CountEvent(jsonObject);
                    break;
                }
                case enOperateType_AG_FaceBookShare: {
                    e = new FBShareEvent(jsonObject);
                    break;
                }
                case enOperateType_AG_Recharge: {
                    e = new RechargeEvent(jsonObject);
                    break;
                }
                default: {
                    e = super.Decode(jsonObject);
                    break;
                }
            }
            return e;
        } catch (JSONException e) {
            e.printStackTrace();
            // Unity receives the parse error text, and the null return tells the caller no event
            // was built.
            SendException(e.getMessage());
            return null;
        }
    }

    /**
     * Request code that ties checkUsesPermission's request to the branch in
     * onRequestPermissionsResult.
     */
    private static final int TASK_GRANTED_PERMISSION = 20210624;
    //必须申请应用的权限
    private static final String[] usesPermission = {
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.CHANGE_NETWORK_STATE,
            Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE,
            Manifest.permission.INTERNET,
            Manifest.permission.WAKE_LOCK,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
    };

    /**
     * Filled by checkUsesPermission, shrunk by onRequestPermissionsResult as grants arrive, and
     * logged by doInit.
     */
    private List<String> notGrantedPermission = new ArrayList<>();

    /**
     * Returns true below API 23 or when the scan leaves notGrantedPermission empty; otherwise asks
     * for only the missing ones in one request and returns false, the answer arriving later in
     * onRequestPermissionsResult. Normal permissions such as INTERNET are granted at install, so a
     * device lacking only READ_PHONE_STATE and the two storage permissions would request those
     * three and return false.
     */
    public boolean checkUsesPermission() {
        //检查是否有权限，如果没有权限，就去申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String permission : usesPermission) {
                if (ContextCompat.checkSelfPermission(unityActivity.getApplicationContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                    Log.i(SDKHandle.class.getName(),"checkUsesPermission: "+permission);
                    notGrantedPermission.add(permission);
                }
            }
            if (notGrantedPermission.size() > 0) {
                ActivityCompat.requestPermissions(unityActivity, notGrantedPermission.toArray(new String[]{}), TASK_GRANTED_PERMISSION);
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    public void doInit() {
        // Only the share delegate is set here; the login delegate is set in doLogin and the trade
        // delegate in doRequestPriceList.
        GameSdk.shared().sendCustomEventStatistics("32");
        GameSdk.shared().setShareDelegate(this);

        Log.e(SDKHandle.class.getName(),"doInit: "+notGrantedPermission.toString());
    }

    //登录
    public void doLogin() {
        // The login delegate is set on every call, before the automatic login starts, so this
        // handle's login callbacks receive its outcome; with a user already logged in,
        // loginSuccess is called directly and Unity gets the same LoginResult either way.
        GameSdk sdk = GameSdk.shared();
        sdk.setLoginDelegate(this);

        if (!sdk.userHasLogged()) {
            sdk.automaticLogin(unityActivity);
        } else {
            loginSuccess(sdk.getUser());
        }
    }

    //登出
    public void doLogout(boolean isCasual) {
        // With no logged-in user nothing happens; otherwise it only opens GameSdk's user center
        // and sends no result to Unity.
        GameSdk sdk = GameSdk.shared();
        if (!sdk.userHasLogged()) return;

        sdk.presentUserCenter(unityActivity);
    }

    //提交用户信息
    public void doSubmit(UserInfoEvent e) {
        String serverId = e.serverId;
        String roleName = e.name;
        String roleId = e.playerId;
        GameSdk.shared().submitGameUserInfor(serverId, roleName, roleId);
    }

    //pay
    public void doPay(RechargeEvent action) {
        GameSdk sdk = GameSdk.shared();
        // Returns without telling Unity when no user is logged in, or below when no product list
        // has been fetched.
        if (!sdk.userHasLogged()) {
            return;
        }
        if (mProducts != null && mProducts.length > 0) {
            HashMap<String, String> extra = new HashMap<String, String>();
            extra.put("extra1", action.extra1);
            extra.put("extra2", action.extra2);
            extra.put("server", action.serverId);
            extra.put("role", action.playerId);

            BKProduct product = null;
            // The loop does not stop at a match, so the last product with the requested identifier
            // wins (products A, B, A with productID A select the third); with no match product
            // stays null and is still passed to purchaseProduct.
            for (BKProduct item : mProducts) {
                System.out.println(item.getName() + item.getIdentifier() + item.getLocale() + item.getPri());
                if (item.getIdentifier().equals(action.productID)) {
                    product = item;
                }
            }

            sdk.purchaseProduct(unityActivity, product, extra);
        }

    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onRestart() {
    }

    //退出游戏
    public void doExit() {
        // Only sends an OK ExitGame result to Unity; nothing is closed here.
        SendMessage(new BaseResult(CurrentSDK, enOperateType.enOperateType_AG_ExitGame, enOperateResult.enOperateResult_OK).Get());
    }

    //实现登录
    @Override
    public void loginCancelled() {
        // A cancelled login clears InitSuc and is reported as a failed Init, not a failed Login,
        // which the log text echoes.
        Log.e(SDKHandle.class.getName(), "initFailed: Cancelled");
        InitSuc = false;
        SendMessage(new BaseResult(CurrentSDK, enOperateType.enOperateType_AG_Init, enOperateResult.enOperateResult_Fail).Get());
    }

    @Override
    public void loginFailure(ZRError zrError) {
        Log.e(SDKHandle.class.getName(), "onLoginFailed: " + zrError.toString());
        SendMessage(new BaseResult(CurrentSDK, enOperateType.enOperateType_AG_Login, enOperateResult.enOperateResult_Fail).Get());
    }

    @Override
    public void loginSuccess(LTUser ltUser) {
        try {
            // uid and uname both come from getID, so Unity receives the same value in both fields.
            String uid = ltUser.getID();
            String uname = ltUser.getID();
            String token = ltUser.getToken();

            //获取游戏语言
            String levelCode;
            GameSdk sdk = GameSdk.shared();
            String language = sdk.getSetUpLanguage(unityActivity);
            TLGameLevel gamelevel = sdk.getSDkGameLevel();
            // Level ZERO gives code 997; ONE gives 453 and forces language to en; any other value,
            // null included, gives 453 and keeps the setup language.
            if (gamelevel == TLGameLevel.ZERO) {
                levelCode = "997";
            } else if (gamelevel == TLGameLevel.ONE) {
                levelCode = "453";
                language = "en";
            } else {
                levelCode = "453";
            }

            SendMessage(new LoginResult(CurrentSDK, enOperateType.enOperateType_AG_Login, enOperateResult.enOperateResult_OK, uid, uname, token, language, "", levelCode).Get());
        } catch (Exception ex) {
            ex.printStackTrace();
            SendException(ex.toString());
        }
    }

    @Override
    public void buyProductFailure(ZRError zrError) {
        SendMessage(new BuyProductResult(CurrentSDK, enOperateType.enOperateType_AG_Recharge, enOperateResult.enOperateResult_Fail).Get());
    }

    @Override
    public void buyProductSuccess(Map<String, Object> dict) {
        // Unity gets only the OK status; the dict from GameSdk is not passed on.
        SendMessage(new BuyProductResult(CurrentSDK, enOperateType.enOperateType_AG_Recharge, enOperateResult.enOperateResult_OK).Get());
    }

    @Override
    public void requestProductsFailure(ZRError zrError) {
        SendMessage(new ProductListResult(CurrentSDK, enOperateType.enOperateType_AG_PriceList, enOperateResult.enOperateResult_Fail, null).Get());
    }

    @Override
    public void requestProductsSuccess(BKProduct[] bkProducts) {
        // A null array sends nothing and keeps the previous mProducts, so an earlier list stays
        // usable by doPay.
        if (bkProducts != null) {
            mProducts = bkProducts;
            SendMessage(new ProductListResult(CurrentSDK, enOperateType.enOperateType_AG_PriceList, enOperateResult.enOperateResult_OK, bkProducts).Get());
        }
    }

    @Override
    public void consumeSuccess(Map<String, ?> result) {

    }

    @Override
    public void consumeFailure(ZRError zrError) {

    }

    public void doContactService() {
        // Opens GameSdk's support conversation for this activity; no result is sent to Unity.
        GameSdk.shared().startAIHelpConversation(unityActivity);
    }

    //实现faq
    public void doCommonProblem() {
        GameSdk.shared().showAIHelpCenter(unityActivity);
    }


    public void doFacebookShare(FBShareEvent action) {
        // Does nothing without a logged-in user; otherwise shows the share screen for the current
        // user, and since the share callbacks below are empty no result reaches Unity.
        if (!GameSdk.shared().userHasLogged()) {
            return;
        }

        GameSdk gsdk = GameSdk.shared();
        LTUser user = gsdk.getUser();
        MKShare mkShare = gsdk.getShare(QDShareType.Facebook);
        String lang = gsdk.getLocale();
        String roalId = action.playerId;
        String server = action.serverId;

        mkShare.showFB(unityActivity, user);
    }

    @Override
    public void onShareCancel() {

    }

    @Override
    public void onShareError() {

    }

    @Override
    public void onShareSuccess() {

    }

    //价格表获取
    public void doRequestPriceList() {
        GameSdk sdk = GameSdk.shared();
        // This is the only place the trade delegate is set, so doPay's purchase outcome depends on
        // this having run earlier.
        sdk.setTradeDelegate(this);
        // Product Delegate will receive the callback.
        sdk.getProductsFromStore(unityActivity);
    }
}
