/*
 * MIDlet entry point that owns the game canvas and passes login, registration, payment and balance
 * requests to one static GameController. newSilverApp must run before any method that uses
 * silverApp; only backGameMenu checks it for null. startGame and enterGame mark loading as
 * finished in LoadState, refresh the canvas and make it current. enterGame also passes whether a
 * controller dialog is active. The static getters return account and game identifiers held in
 * Config.
 */
package com.prirotor.kjava.main;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import unnamed.Config;
import unnamed.GameController;
import unnamed.Logger;
import unnamed.LoadState;

public class MainMidlet extends MIDlet {
    public GameCanvas canvas;
    /**
     * Set in a field initializer, which runs before the constructor body, so the canvas built
     * there receives a non-null display.
     */
    public Display display = Display.getDisplay(this);
    /**
     * Read once, when the class is loaded.
     */
    public static long totalMemory = Runtime.getRuntime().totalMemory();

    /**
     * Static, so every MainMidlet instance and all the static payment methods share the one
     * controller.
     */
    private static GameController silverApp;

    public MainMidlet() {

       canvas = new GameCanvas(this, display);
    }

    public void destroyApp(boolean unconditional) {
    }

    public void pauseApp() {

    }

    public void startApp() {
        displayCanvas();
    }

    public void touristLogin() {
        silverApp.showQuickLogin();
    }

    public void setUsrLoginNormalType() {
        GameCanvas.loginType = 0;
    }

    /**
     * 创建silver对象
     */
    public void newSilverApp() {
        silverApp = new GameController(this, display);
    }

    public boolean isQuickLogin() {
        return silverApp.isDialogActive();
    }


    public void displayCanvas() {
        if (canvas != null) {
            // Full-screen mode is set before the canvas becomes current. setCurrent still runs
            // when canvas is null.
            canvas.setFullScreenMode(true);
        }
        display.setCurrent(canvas);
    }

    public static String getTouristId() {
        return Config.touristId;
    }

    public static String getTouristPwd() {
        return Config.touristPwd;
    }

    public static String getUid() {
        return Config.uid;
    }

    public static String getSid() {
        return Config.sid;
    }

    public static int getCpid() {
        return Config.cpid;
    }

    public static int getGameid() {
        return Config.gameId;
    }

    /**
     * With guest set, a guest registration goes out at once; showRegist always passes false.
     */
    public static void showRegistForm(boolean guest) {
        silverApp.showRegisterForm(guest);
    }

    /**
     * 购买商品，只把最后一个参数交给silver对象
     */
    public static void qbBuyGoods(Displayable displayable, String goodsName,
                                  short goodsPrice, int amount) {
        silverApp.showPaymentForm(amount);
    }

    public static void smsBuyGoods(Displayable displayable, String goodsName,
                                   short goodsPrice) {
    }

    public static void shenZhouFuBuyGoods(Displayable displayable, String goodsName,
                                          short goodsPrice) {
        silverApp.showCardPaymentForm();
    }

    public static void shenZhouFuBuyBean(Displayable displayable, String goodsName, short goodsPrice) {
        // Logger.altPayment chooses which bean payment form is shown; the arguments are not used.
        if (Logger.altPayment) {
            silverApp.showAltBeanPaymentForm();
        } else {
            silverApp.showBeanPaymentForm();
        }
    }

    public static void showBalance() {
        silverApp.queryBalance();
    }

    public static String getProxyServer() {
        // Returns a fixed socket URL string.
        return "socket://203.0.113.1:5001";
    }

    public static void qbCardBuyGoods(Displayable displayable, String goodsName,
                                      short goodsPrice) {
    }

    /**
     * 开始游戏
     */
    public void startGame() {
        // The canvas is updated once with progress at 100, before the ready and loading flags
        // change.
        LoadState.progress = 100;
        if (canvas != null) {
            canvas.update();
        }

        LoadState.ready = true;
        LoadState.loading = false;
        displayCanvas();
    }

    /**
     * 登陆界面
     */
    public void showLogin() {
        silverApp.showLogin();
    }

    /**
     * 账户注册
     */
    public void showRegist() {
        silverApp.showRegisterForm(false);
    }


    /**
     * @param account  账号
     * @param password 初始密码
     *                 账户注册界面（展示账号和密码）
     */
    public void showCreateAccountPasw(String account, String password) {
        silverApp.showTitledMessage(account, password);
    }

    public void enterGame() {
        if (canvas != null) {
            LoadState.progress = 100;
            if (canvas != null) {
                canvas.update();
            }

            LoadState.ready = true;
            LoadState.loading = false;
            displayCanvas();
            // Runs after displayCanvas, so the canvas is already current when it is told whether a
            // controller dialog is open.
            canvas.enter(silverApp.isDialogActive());

        }
    }

    public void backGameMenu() {
        // Guarded, so this can be called before newSilverApp without failing.
        if (silverApp != null) {
            silverApp.logout();
        }
    }

    public void clearSilverCache() {

    }

}
