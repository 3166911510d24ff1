/*
 * Connects the game to Huawei Mobile Services for update checks, game-service setup, account
 * sign-in and in-app purchases, and to a backend reached through AdReqUtils for goods lookup and
 * order records. init reads the configured type and, one second later, checks for updates and
 * initializes game services, which can start sign-in; the sign-in result returns through
 * onActivityResult with request code 1000. A purchase runs action or gameMain, then isPay checks
 * the payment environment, then actionOrderByLost offers to redeem unconsumed purchases or else
 * fetches the backend goods id, creates a backend order, looks up the product and opens the
 * payment screen with request code 6666. A successful payment reports both order ids and consumes
 * the purchase, whose outcome is passed to BaseMain on the GL thread. Shared state is the login
 * and main-screen flags, inittype, and the "pay_actioncode" and "orderSn" entries kept in SpUtils.
 */
package com.game.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.ProductInfo;
import com.huawei.hms.iap.entity.ProductInfoReq;
import com.huawei.hms.iap.entity.ProductInfoResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.buoy.BuoyClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.support.hwid.HuaweiIdAuthManager;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParams;
import com.huawei.hms.support.hwid.request.HuaweiIdAuthParamsHelper;
import com.huawei.hms.support.hwid.result.AuthHuaweiId;
import com.huawei.hms.support.hwid.service.HuaweiIdAuthService;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.callevex.sdk.Configure;
import com.callevex.util.Utils;
import com.util.JsUtil;
import com.xy.httpreq.AdReqUtils;
import com.xy.httpreq.EventTypeEnum;
import com.xy.httpreq.HttpReqUtils;
import com.xy.utils.AES;
import com.xy.utils.SpUtils;
import com.zl.properties.ICall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHuawei extends IPay {
    private static String TAG = "PayHuawei";
    private Activity act;
    /**
     * Controls prompting and exiting: when 0, sign-in starts after setup and an anti-addiction
     * exit closes the app; when 1 (set for old users or by config), neither happens and setTips
     * shows no dialog.
     */
    private int inittype = 0;
    /**
     * Set only by gameMain; a successful sign-in starts the recovery check only once this is true.
     */
    private boolean isGame =false;
    /**
     * While false, action starts sign-in instead of paying.
     */
    boolean isLogin = false;
    /**
     * Price type sent with every IAP request here; this class never changes it from 0.
     */
    int type = 0;
    /**
     * Created in init and used unguarded by onResume and onPause, so init must run before the
     * activity resumes.
     */
    BuoyClient buoyClient;
    public PayHuawei(Activity act) {
        this.act = act;
    }

    @Override
    public void init() {
        super.parse(act);
        try {
            // Config "initial" is JSON with an int "type", e.g. {"type":1} gives inittype 1; a
            // missing key or bad JSON is swallowed and leaves inittype at 0.
            String initial = Configure.getString(act, "initial");
            JSONObject js = new JSONObject(initial);
            inittype =  js.getInt("type");
        }catch (Exception e){

        }
        // Old users are forced to 1 whatever the config says.
        if(Configure.isOldUser(act)){//老用户：type置为1
            inittype = 1;
        }
        buoyClient = Games.getBuoyClient(act);
        // Handler() binds to the calling thread's looper, so init must be called on a thread that
        // has one, such as the main thread; after 1000 ms it checks for updates and then
        // initializes game services.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                updateClient();
                setJosApps();
            }
        },1000);

    }

    @Override
    public void action(int actionId, ICall call) {
        // When not signed in, sign-in starts and this request is dropped; actionId is not kept, so
        // the player must trigger the purchase again afterwards.
        if (!isLogin) {
            startLogin();
            return;
        }
        isPay(actionId);
    }

    @Override
    public void gameMain() {//主界面加载结束
        // Passing -1 to isPay only recovers unconsumed purchases; actionOrderByLost starts no new
        // order for -1. Whichever of gameMain and sign-in success happens second runs this check.
        isGame =true;
        if(isLogin){
            isPay(-1);
        }
    }

    @Override
    public void callPayBack(int code) {
        // Only code 1 is handled. The stored order number is read and cleared before the UI-thread
        // task runs, so a later order cannot be reported twice; the backend is told status 4.
        if (code==1){
             String order = SpUtils.getStr(act, "orderSn");
             SpUtils.put(act,"orderSn","");
            act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(act,"商品已发放",Toast.LENGTH_SHORT).show();
                    setUpAppOrder(order,4);
                }
            });

        }

    }

    //检查游戏更新信息
    private void updateClient() {
        JosApps.getAppUpdateClient(act).checkAppUpdate(act, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    // The update SDK places its result under this extra; a dialog is shown only
                    // when it holds an ApkUpgradeInfo.
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        JosApps.getAppUpdateClient(act).showUpdateDialog(act, (ApkUpgradeInfo) info, false);
                    }
                }
            }
            @Override
            public void onMarketInstallInfo(Intent intent) { }

            @Override
            public void onMarketStoreError(int i) {

            }

            @Override
            public void onUpdateStoreError(int i) { }
        });
    }

    //初始化华为游戏服务
    private void setJosApps() {
        JosAppsClient clients = JosApps.getJosAppsClient(act);
        ResourceLoaderUtil.setmContext(act);
        // The anti-addiction callback closes the activity and the process only when inittype is 0;
        // otherwise onExit is just logged.
        clients.init(new AppParams(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                Log.e("===================","onExit");
                if(inittype==0){
                    act.finish();
                    System.exit(0);
                }
            }
        })).addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                // On success the floating buoy is shown, and sign-in starts only for inittype 0.
                Log.e("===================","游戏初始化成功");
                if(buoyClient !=null){
                    buoyClient.showFloatWindow();
                }
                if(inittype ==0){
                    startLogin();
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e("===================","游戏初始化失败"+ e.toString());
                // Only ApiException failures lead to the re-login dialog; other failures are only
                // logged.
                if (e instanceof ApiException) {
                    setTips();
                }
            }
        });
    }

    private void startLogin() {
        // Uses the default game sign-in parameters; the result arrives in onActivityResult with
        // request code 1000 and goes to setSignInResult.
        HuaweiIdAuthParams authParams = new HuaweiIdAuthParamsHelper(HuaweiIdAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME).createParams();
        // 获取HuaweiIdAuthService实例
        HuaweiIdAuthService service = HuaweiIdAuthManager.getService(act, authParams);
        // 唤起登录
        act.startActivityForResult(service.getSignInIntent(), 1000);
    }

    /**
     * 获取游戏用户信息
     */
    public void getGamePlayer() {
        // Stores the player's openId under "openId" for later use; any failure shows the re-login
        // dialog.
        Task<Player> getGamePlayerTask = Games.getPlayersClient(act).getGamePlayer();
        getGamePlayerTask.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                SpUtils.put(act,"openId",player.getOpenId());
            }
        }).addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        setTips();
                    }
                }
        );
    }


    private void setTips() {
        // The dialog is not cancelable, so the player must choose: re-login reruns the whole
        // game-service setup, whose success starts sign-in again when inittype is 0, while quit
        // ends the process.
        if(inittype==1){//inittype为1时不提示登录
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(act,AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
        builder.setCancelable(false);
        builder.setTitle("登录提示").setMessage("您没有登录成功，是否重新登录 ?").setNegativeButton(" 重新登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                //重新登陆
                setJosApps();
            }
        }).setPositiveButton("退出游戏", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                act.finish();
                System.exit(0);

            }
        }).create().show();
    }

    /**
     * If the payment environment is ready, moves on to recovering unconsumed purchases and then,
     * for a real actionId, a new order. Status 60050 with a resolution opens sign-in with request
     * code 7777, which onActivityResult answers by calling startLogin; non-IAP exceptions are
     * ignored.
     */
    private void isPay(int actionId) {
        Task<IsEnvReadyResult> isEnvReadyTask = Iap.getIapClient(act).isEnvReady();
        isEnvReadyTask.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult result) {
                //支付环境就绪，查询未完成订单
                actionOrderByLost(actionId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    Log.e(TAG, "不能支付"+ e.toString());
                    IapApiException iapApiException = (IapApiException) e;
                    Status status = iapApiException.getStatus();
                    if (status.getStatusCode()== 60050) {//帐号未登录
                        if (status.hasResolution()) {
                            try {
                                status.startResolutionForResult(act, 7777);
                            } catch (IntentSender.SendIntentException exp) {
                            }
                        }
                    }else if(status.getStatusCode() == 60054){//帐号所在区域不支持
                        Log.e(TAG, "不支持华为服务");
                    }
                }
            }
        });

    }


    /**
     * Looks up the one product id with the shared price type; a successful lookup goes on to
     * setPay with the same ids, and failures are only logged.
     */
    private void checkShop(String shopid ,String orderSn){
        List<String> productIdList = new ArrayList<>();
        productIdList.add(shopid);
        ProductInfoReq req = new ProductInfoReq();
        req.setPriceType(type);
        req.setProductIds(productIdList);
        Task<ProductInfoResult> task = Iap.getIapClient(act).obtainProductInfo(req);
        task.addOnSuccessListener(new OnSuccessListener<ProductInfoResult>() {
            @Override
            public void onSuccess(ProductInfoResult result) {
                List<ProductInfo> productList = result.getProductInfoList();
                Log.e(TAG, "商品列表" + productList);
                if(productIdList !=null && productIdList.size() >0){
                    setPay(shopid,orderSn);
                }

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "商品列表错误" + e.toString());
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException) e;
                    int returnCode = iapApiException.getStatusCode();
                    Log.e(TAG, "商品列表错误returnCode" + returnCode);
                } else {
                    Log.e(TAG, "商品列表错误" + e.toString());
                }

            }
        });

    }

    private void setPay(String shopId,String orderSn){
        Toast.makeText(act, "即将调起华为官方支付!", Toast.LENGTH_LONG).show();
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(shopId);
        req.setPriceType(type);
        // The backend order number travels as the developer payload, so the payment result can
        // return it as "developerPayload" for setHuaweiThreeId.
        req.setDeveloperPayload(orderSn);
        Task<PurchaseIntentResult> task = Iap.getIapClient(act).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {

            @Override
            public void onSuccess(PurchaseIntentResult result) {
                Status status = result.getStatus();
                if (status.hasResolution()) {
                    try {
                        Log.e(TAG, "发起购买成功" + status.toString());
                        // Opens the payment screen; its result comes back to onActivityResult with
                        // request code 6666.
                        status.startResolutionForResult(act, 6666);
                    } catch (IntentSender.SendIntentException exp) {
                        Log.e(TAG, "发起购买成功错误" + exp.toString());
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "发起购买失败" + e.toString());
            }
        });
    }

    /**
     * Consumes a paid purchase so it is marked delivered and no longer listed as owned. isByLost
     * picks the path: recovered purchases report through payResultByLost, fresh ones through
     * payCallResult or payResultCall. The action code comes from "pay_actioncode", written by the
     * last getGoodsSend.
     */
    public void setConsumeOwnedPurchase(String inAppPurchaseData, final boolean isByLost) {
        //解析返回数据，取出PurchaseToken
        String purchaseToken= "";
        try {
            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
           purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
        } catch (JSONException e) {
        }
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(act).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult result) {
                Log.e(TAG, "确认交易成功" + result.toString());
                ((BaseMain)act).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isByLost) {
                            BaseMain.payResultByLost(SpUtils.getInt(act,"pay_actioncode"));
                        } else {
                            // islib() equal to 2 selects the two-argument callback, any other
                            // value the one that also takes a message.
                            if (JsUtil.islib() == 2  ) {
                                BaseMain.payCallResult(SpUtils.getInt(act,"pay_actioncode"), true);
                            }else {
                                BaseMain.payResultCall(SpUtils.getInt(act,"pay_actioncode"), true,"pay success");
                            }
                        }
                    }
                });



            }
        });

        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG, "确认交易失败" + e.toString());
               ((BaseMain)act).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failed consume is reported to the game only on the fresh-purchase
                        // path; recovered purchases that fail are only logged.
                        if (!isByLost) {
                            if (JsUtil.islib() == 2) {
                                BaseMain.payCallResult(SpUtils.getInt(act,"pay_actioncode"), false);
                            } else {
                                BaseMain.payResultCall(SpUtils.getInt(act,"pay_actioncode"), false,"pay fail");
                            }
                        }
                            }
                        });

                //发货失败
                if (e instanceof IapApiException) {
                    IapApiException iapApiException = (IapApiException)e;
                    int returnCode = iapApiException.getStatusCode();
                    Log.e(TAG, "确认交易失败returnCode="+returnCode);
                }
            }
        });

    }

    /**
     * Asks the IAP service for purchases that are owned but not yet consumed, using the shared
     * price type.
     */
    private void actionOrderByLost( int actionId){
        Log.e(TAG , "====order " + " actionId: "+ actionId);
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        ownedPurchasesReq.setPriceType(type);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(act).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                Log.e(TAG, result.getInAppPurchaseDataList()+"调起补单");

                // One non-cancelable dialog is shown per unconsumed purchase, and each confirm
                // consumes that purchase as recovered. When none exist, a new order starts unless
                // actionId is -1, e.g. gameMain passes -1 and ends here.
                if(result != null && result.getInAppPurchaseDataList() !=null && result.getInAppPurchaseDataList().size() > 0){
                    for(int i = 0 ; i < result.getInAppPurchaseDataList().size(); i ++) {
                        final String inAppPurchaseData = result.getInAppPurchaseDataList().get(i);
                        new AlertDialog.Builder(act).setTitle(Utils.getStringId(act,"hw_str_pay_get_title"))
                                .setMessage(Utils.getStringId(act,"hw_str_pay_get_msg"))
                                .setNegativeButton(Utils.getStringId(act,"hw_str_pay_get"),new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        setConsumeOwnedPurchase(inAppPurchaseData,true);
                                    }
                                })
                                .setCancelable(false).create().show();

                    }
                }else {
                    if(actionId !=-1) {
                        getGameGoodsID(actionId);
                    }
                }
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                Log.e(TAG,e.toString()+ "补单失败");
            }
        });



    }

    private void getGameGoodsID(int actionId) {
        // The backend replies with JSON whose "code" must be 200; "data" is AES-encoded JSON
        // holding "threeGoodsId", the store product id. Any other code or any exception ends the
        // flow silently.
        AdReqUtils.getInstance().getGameGoodsID("" + actionId, new HttpReqUtils.HttpCallBack() {
            @Override
            public void onSuccess(String back) {
                Log.i("--order---->查询商品成功", "" + back);
                try {
                    JSONObject obj = new JSONObject(back);
                    int code = obj.getInt("code");
                    if (code == 200) {
                        String gameGoodsId = obj.getString("data");
                        gameGoodsId = AES.decode(gameGoodsId);
                        gameGoodsId = new JSONObject(gameGoodsId).getString("threeGoodsId");
                        getGoodsSend(actionId, gameGoodsId);
                    }
                } catch (Exception ex) {
                }
            }

            @Override
            public void OnFailure(String error) {
                Log.i("------------>查询商品失败", "" + error);
            }
        });
    }

    private void getGoodsSend(final int action, String gameGoodsId) {
        Log.i("--order---->创建订单", "" + action);
            // The backend order is created for the action, and its result leads to the product
            // lookup.
            AdReqUtils.getInstance().getGoodsSend("" + action, new HttpReqUtils.HttpCallBack() {
                @Override
                public void onSuccess(String back) {
                    Log.i("---order--->创建订单成功", "" + back);
                    try {
                        // Stored before the response code is checked, so even a failed order
                        // creation replaces the action code later read by setConsumeOwnedPurchase.
                        SpUtils.put(act,"pay_actioncode",action);
                        JSONObject obj = new JSONObject(back);
                        int code = obj.getInt("code");
                        if (code == 200) {
                            String str = obj.getString("data");
                            str = AES.decode(str);
                            String orderSn = new JSONObject(str).getString("orderSn");
                            // Stored for callPayBack, which reads and clears it when the game
                            // confirms delivery.
                            SpUtils.put(act,"orderSn",orderSn);
                            checkShop(gameGoodsId,orderSn);
                        }
                    } catch (Exception e) {
                    }

                }

                @Override
                public void OnFailure(String error) {
                    Log.i("------------>创建订单失败", "" + error);
                }
            });

    }
    /**
     * Reports an order status to the backend; the result is only logged.
     */
    private void setUpAppOrder(String orderSn,int orderStatus) {
        AdReqUtils.getInstance().setUpAppOrder(orderSn,orderStatus, new HttpReqUtils.HttpCallBack() {
            @Override
            public void onSuccess(String back) {
                Log.i("------------>修改订单成功", "" + back);
            }

            @Override
            public void OnFailure(String error) {
                Log.i("------------>消耗失败", "" + error);
            }
        });

    }

    /**
     * Links the backend order number (the developer payload) to the store's payOrderId; the result
     * is only logged.
     */
    private void setHuaweiThreeId(String developerPayload,String threeOrderSn) {
        AdReqUtils.getInstance().setHuaweiThreeId(developerPayload, threeOrderSn, new HttpReqUtils.HttpCallBack() {
            @Override
            public void onSuccess(String back) {
                Log.i("------------>上传订单", "" + back);
            }

            @Override
            public void OnFailure(String error) {
                Log.i("------------>上传订单失败", "" + error);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes 7777, 6666 and 1000 match those passed by isPay, setPay and startLogin.
        if (requestCode ==7777){//帐号未登录的处理返回
            startLogin();
            return;
        }
        if (requestCode == 6666) {
            if (data == null) {
                Log.e("onActivityResult", "data is null");
                return;
            }
            //解析支付结果
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(act).parsePurchaseResultInfoFromIntent(data);
            int returnCode = purchaseResultInfo.getReturnCode();
            switch (returnCode) {
                case 0://支付成功
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    try {
                        JSONObject obj = new JSONObject(inAppPurchaseData);
                        // A payload without these keys makes getString throw, and the exception is
                        // rethrown unchecked.
                        String developerPayload = obj.getString("developerPayload");
                        String payOrderId = obj.getString("payOrderId");
                        setHuaweiThreeId(developerPayload,payOrderId);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }

                    Log.e(TAG, "支付成功");
                    AdReqUtils.getInstance().setCommonEvent(EventTypeEnum.CALL_PAY_ORDER.getType());
                    // Consumes on the fresh-purchase path, so the game receives the success
                    // callback once consumption succeeds.
                    setConsumeOwnedPurchase(inAppPurchaseData,false);

                    break;
                case 60000:
                    // 用户取消支付
                    Toast.makeText(act, "支付取消", Toast.LENGTH_LONG).show();
                    break;
                case -1://支付失败
                // Both cases show the same dialog: "no" runs recovery with -1 so an owned
                // unconsumed purchase is offered for redemption, while "yes" ends the process.
                case 60051://商品已拥有
                    new AlertDialog.Builder(act).setTitle("支付异常").setMessage("您有一笔订单出现了问题，请检查你的网络是否正常，是否需要重启游戏")
                            .setNegativeButton("否", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which) {
                                    actionOrderByLost(-1);
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("是", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int which) {
                                 System.exit(0);
                                }
                            }).show();
                    Log.e(TAG, "检查是否存在未交付的产品");
                    break;
                default:
                    break;
            }
            return;

        }
        if (requestCode == 1000) {//登录成功返回帐号信息
            setSignInResult(data);
        }
    }


   public void setSignInResult(Intent intent) {
        // A missing result intent counts as a failed sign-in.
        if(intent == null){
            setTips();
            return;
        }
        Task<AuthHuaweiId> authHuaweiIdTask = HuaweiIdAuthManager.parseAuthResultFromIntent(intent);
        authHuaweiIdTask.addOnSuccessListener(new OnSuccessListener<AuthHuaweiId>() {
            @Override
            public void onSuccess(AuthHuaweiId authHuaweiId) {
                Log.e("============","登录成功");
                // The recovery check runs now only if the main screen has already loaded;
                // otherwise gameMain runs it later.
                isLogin = true;
                if (isGame){
                    isPay(-1);
                }
                AdReqUtils.getInstance().getPlatform();
                getGamePlayer();

            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                isLogin = false;
                Log.e("===========","登录失败" + e.toString());
                setTips();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The buoy follows the activity lifecycle: shown on resume and hidden on pause.
        buoyClient.showFloatWindow();
    }

    @Override
    public void onPause() {
        super.onPause();
        buoyClient.hideFloatWindow();
    }

    @Override
    public void exit(ExitListener back) {
        super.exit(back);
        // The listener is called after the parent's exit handling; a null listener is skipped.
        if (back !=null){
            back.exit();
        }

    }
}
