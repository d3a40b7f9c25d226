/*
 * Builds the account-management panel: it inflates a layout whose name is resolved at runtime,
 * binds the main menu, gift list, wallet, profile and password sub-views, and gives each control
 * its own listener object. Those listeners keep a reference back to this view and read or change
 * its package-visible fields. Panels are switched only by toggling visibility on sibling layouts.
 * Network calls go through HttpClient.post, with one Handler subclass per request type. For the
 * gift list, loadGiftList, ScrollLoadListener and GiftListHandler share page, hasMore and
 * loadingMore to fetch results page by page; the fields stay null until bindViews runs from
 * onFinishInflate.
 */
package com.talvodex.kefu;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvodex.kefu.entity.MyGiftBean;
import com.talvodex.kefu.widget.AbstractView;
import android.app.ProgressDialog;
import com.talvodex.kefu.widget.ViewpageListView;
import com.cyberio.AccountDialog;
import com.cyberio.GameSdk;
import com.cyberio.SdkUtils;
import com.melteren.multisdk.net.HttpClient;
import com.cyberio.util.ImageLoader;
import com.melteren.multisdk.net.RequestParams;

import java.util.List;

/**
 * 账号管理界面
 */
public class AccountManagerView extends AbstractView {

    /**
     * 主界面
     */
    View accountLayout;
    ImageView avatarImage;
    /**
     * 帐号和昵称
     */
    TextView userNameText, userNickText;
    /**
     * "我的礼包"、"我的钱包"、"个人资料"、"密码修改"四个按钮
     */
    private View giftLine, walletLine, modifyPersonLine, pwLine;

    /**
     * 界面的状态
     */
    int mode = 0;
    /**
     * Container of the gift list page, bound from the listViewLayout id; its title view is
     * listTitleText.
     */
    View listViewLayout;
    /**
     * 列表界面的标题
     */
    TextView listTitleText;
    /**
     * 加载礼包界面的加载页面和“重新加载”的界面
     */
    public ViewGroup netLoadLayout;
    /**
     * Children of netLoadLayout: loadingView is shown while a reset request is pending, and
     * reloadView after a failed one; a click on reloadView goes to GiftReloadClickListener.
     */
    ViewGroup loadingView, reloadView;
    /**
     * 列表界面的返回按钮
     */
    private Button listBackButton;
    /**
     * Its scroll listener drives paging through page, hasMore and loadingMore, and its item clicks
     * open gift details only while mode is 0.
     */
    ViewpageListView giftListView;
    /**
     * 我的礼包界面的界面是否正在加载更多
     */
    boolean loadingMore;
    /**
     * One-based page number sent with each gift request; loadGiftList(true) resets it to 1, and
     * ScrollLoadListener adds one before each follow-up request.
     */
    int page = 1;
    /**
     * 是否没有更多的礼包了
     */
    boolean noMoreGifts;
    /**
     * List shared with giftAdapter: a reset response replaces it and later pages append to it, so
     * the adapter sees the new rows after notifyDataSetChanged.
     */
    List<MyGiftBean> gifts;
    ImageLoader imageLoader;
    /**
     * Rebuilt on every reset response around the new gifts list.
     */
    MyGiftAdapter giftAdapter;
    /**
     * 是否还有更多礼包(因为在滚动到底时会请求更多礼包)
     */
    boolean hasMore = true;

    /**
     * 修改用户资料界面相关
     */
    View modifyLayout;
    private Button modifyBackButton;
    EditText newNickEdit;
    /**
     * The three views behave as a single choice: each gender listener checks one and clears the
     * other two, and SaveProfileClickListener maps the checked one to a sex code.
     */
    CheckedTextView manCheck, womanCheck, secretCheck;
    /**
     * Filled through the date picker that BirthdayClickListener opens when the birthday row is
     * tapped.
     */
    EditText birthdayEdit;
    /**
     * Must hold exactly 11 characters for the profile save to pass validation.
     */
    EditText mobileEdit;
    private Button modifyPersonSubButton;

    /**
     * 修改密码相关
     */
    View modifyPWLayout;
    private Button modifyPWBackButton;
    /**
     * Read by SavePasswordClickListener, which sends nothing unless both are non-empty.
     */
    EditText oldPwEdit, newPwEdit;
    private Button modifyPWSubButton;

    /**
     * 钱包界面相关
     */
    View walletLayout;
    private Button walletBackButton;
    TextView moneyText, pointText;
    private Button walletSubButton, walletGiftButton;
    /**
     * 商城地址，由钱包请求返回
     */
    String shopUrl;

    String token;
    /**
     * Bound only when GameSdk.payInProgress is true at bind time, otherwise it stays null.
     */
    private Button backToGameButton;
    /**
     * 显示进度条
     */
    ProgressDialog progressDialog;
    /**
     * The dialog that hosts this view; BackToGameListener dismisses it.
     */
    AccountDialog gameDialog;

    /**
     * Only creates helpers here; views are bound later in onFinishInflate, so no view field may be
     * used from the constructor.
     */
    public AccountManagerView(Activity activity, AccountDialog dialog) {
        super(activity);
        progressDialog = new ProgressDialog(activity);
        // The spinner cannot be dismissed with the back key, so every request that shows it relies
        // on code to close it.
        progressDialog.setCancelable(false);
        imageLoader = new ImageLoader(activity);
        gameDialog = dialog;
    }

    @Override
    public void onViewIn() {
        super.onViewIn();
    }

    @Override
    protected View getParent() {
        // The layout id is looked up by name in the host activity's package, so the host app must
        // ship a layout with this exact name.
        return inflate(SdkUtils.getResourceId("kefu_account_manager_view", "layout", getActivity().getPackageName(), getActivity()));
    }

    @Override
    protected void onFinishInflate() {
        // Binding has to happen after inflation, because findViewById only finds views once the
        // layout exists.
        bindViews();
    }

    /**
     * Every id is resolved from a string name through SdkUtils.getResourceId rather than
     * compile-time constants, so renaming an id in the layout breaks binding only at runtime.
     */
    private void bindViews() {
        /**主界面相关*/
        accountLayout = findViewById(SdkUtils.getResourceId("managerLayout", "id", getActivity().getPackageName(), getActivity()));
        avatarImage = (ImageView) findViewById(SdkUtils.getResourceId("avatar", "id", getActivity().getPackageName(), getActivity()));
        userNameText = (TextView) findViewById(SdkUtils.getResourceId("userName", "id", getActivity().getPackageName(), getActivity()));
        userNickText = (TextView) findViewById(SdkUtils.getResourceId("userNick", "id", getActivity().getPackageName(), getActivity()));
        giftLine = findViewById(SdkUtils.getResourceId("giftLine", "id", getActivity().getPackageName(), getActivity()));
        walletLine = findViewById(SdkUtils.getResourceId("walletLine", "id", getActivity().getPackageName(), getActivity()));
        modifyPersonLine = findViewById(SdkUtils.getResourceId("modifyPersonLine", "id", getActivity().getPackageName(), getActivity()));
        pwLine = findViewById(SdkUtils.getResourceId("pwLine", "id", getActivity().getPackageName(), getActivity()));
        /**显示礼包的界面*/
        listViewLayout = findViewById(SdkUtils.getResourceId("listViewLayout", "id", getActivity().getPackageName(), getActivity()));
        listTitleText = (TextView) findViewById(SdkUtils.getResourceId("listViewTitle", "id", getActivity().getPackageName(), getActivity()));
        netLoadLayout = (ViewGroup) findViewById(SdkUtils.getResourceId("netload", "id", getActivity().getPackageName(), getActivity()));
        loadingView = (ViewGroup) findViewById(SdkUtils.getResourceId("loading", "id", getActivity().getPackageName(), getActivity()));
        reloadView = (ViewGroup) findViewById(SdkUtils.getResourceId("reload", "id", getActivity().getPackageName(), getActivity()));
        reloadView.setOnClickListener(new GiftReloadClickListener(this));
        listBackButton = (Button) findViewById(SdkUtils.getResourceId("listViewBack", "id", getActivity().getPackageName(), getActivity()));
        giftListView = (ViewpageListView) findViewById(SdkUtils.getResourceId("listView", "id", getActivity().getPackageName(), getActivity()));
        // Loading more gifts is triggered from scrolling, not from a button.
        giftListView.setOnScrollListener(new ScrollLoadListener(this));
        giftListView.setOnItemClickListener(new GiftItemClickListener(this));

        /**修改密码界面*/
        modifyPWLayout = findViewById(SdkUtils.getResourceId("modifyPWLayout", "id", getActivity().getPackageName(), getActivity()));
        modifyPWBackButton = (Button) findViewById(SdkUtils.getResourceId("modifyPWback", "id", getActivity().getPackageName(), getActivity()));
        oldPwEdit = (EditText) findViewById(SdkUtils.getResourceId("oldPW", "id", getActivity().getPackageName(), getActivity()));
        newPwEdit = (EditText) findViewById(SdkUtils.getResourceId("newsPW", "id", getActivity().getPackageName(), getActivity()));
        modifyPWSubButton = (Button) findViewById(SdkUtils.getResourceId("modifySub", "id", getActivity().getPackageName(), getActivity()));

        giftLine.setOnClickListener(new MyGiftTabListener(this));
        walletLayout = findViewById(SdkUtils.getResourceId("walletView", "id", getActivity().getPackageName(), getActivity()));
        walletBackButton = (Button) findViewById(SdkUtils.getResourceId("walletBack", "id", getActivity().getPackageName(), getActivity()));
        moneyText = (TextView) findViewById(SdkUtils.getResourceId("money", "id", getActivity().getPackageName(), getActivity()));
        pointText = (TextView) findViewById(SdkUtils.getResourceId("point", "id", getActivity().getPackageName(), getActivity()));
        walletSubButton = (Button) findViewById(SdkUtils.getResourceId("walletSub", "id", getActivity().getPackageName(), getActivity()));
        walletGiftButton = (Button) findViewById(SdkUtils.getResourceId("walletGift", "id", getActivity().getPackageName(), getActivity()));
        // The wallet row opens the wallet panel; its back, pay and mall buttons each get their own
        // listener.
        walletLine.setOnClickListener(new ShowWalletListener(this));
        walletBackButton.setOnClickListener(new WalletBackListener(this));
        walletSubButton.setOnClickListener(new PayClickListener(this));
        walletGiftButton.setOnClickListener(new MallClickListener(this));
        listBackButton.setOnClickListener(new BackToListListener(this));

        /**修改个人信息界面*/
        modifyLayout = findViewById(SdkUtils.getResourceId("modifyLayout", "id", getActivity().getPackageName(), getActivity()));
        modifyBackButton = (Button) findViewById(SdkUtils.getResourceId("modifyBack", "id", getActivity().getPackageName(), getActivity()));
        newNickEdit = (EditText) findViewById(SdkUtils.getResourceId("newNick", "id", getActivity().getPackageName(), getActivity()));
        manCheck = (CheckedTextView) findViewById(SdkUtils.getResourceId("isMan", "id", getActivity().getPackageName(), getActivity()));
        womanCheck = (CheckedTextView) findViewById(SdkUtils.getResourceId("isWoman", "id", getActivity().getPackageName(), getActivity()));
        secretCheck = (CheckedTextView) findViewById(SdkUtils.getResourceId("isSecret", "id", getActivity().getPackageName(), getActivity()));
        birthdayEdit = (EditText) findViewById(SdkUtils.getResourceId("newBirthday", "id", getActivity().getPackageName(), getActivity()));
        mobileEdit = (EditText) findViewById(SdkUtils.getResourceId("newMobile", "id", getActivity().getPackageName(), getActivity()));
        modifyPersonSubButton = (Button) findViewById(SdkUtils.getResourceId("modifyPersonSub", "id", getActivity().getPackageName(), getActivity()));

        // The gender views are wired before the profile panel can be opened, so the single-choice
        // behaviour already holds on the first visit.
        manCheck.setOnClickListener(new GenderManCheckListener(this));
        womanCheck.setOnClickListener(new GenderWomanCheckListener(this));
        secretCheck.setOnClickListener(new GenderSecretCheckListener(this));
        modifyPersonLine.setOnClickListener(new ShowModifyPersonListener(this));

        modifyBackButton.setOnClickListener(new HideModifyPersonListener(this));
        // The click goes on the surrounding birthday row, not on the edit field, so a tap anywhere
        // on the row opens the date picker.
        findViewById(SdkUtils.getResourceId("birdayLayout", "id", getActivity().getPackageName(), getActivity())).setOnClickListener(new BirthdayClickListener(this));
        modifyPersonSubButton.setOnClickListener(new SaveProfileClickListener(this));

        pwLine.setOnClickListener(new ShowModifyPasswordListener(this));
        modifyPWBackButton.setOnClickListener(new HideModifyPasswordListener(this));
        modifyPWSubButton.setOnClickListener(new SavePasswordClickListener(this));
        // The flag is read only once, during binding, so a later change to GameSdk.payInProgress
        // does not show or hide the back-to-game row.
        if (GameSdk.payInProgress) {
            // Starts a login check whose result is handled by CheckLoginHandler.
            checkBackToGame();
            findViewById(SdkUtils.getResourceId("backGameLayout", "id", getActivity().getPackageName(), getActivity())).setVisibility(View.VISIBLE);
            backToGameButton = (Button) findViewById(SdkUtils.getResourceId("backToGame", "id", getActivity().getPackageName(), getActivity()));
            backToGameButton.setOnClickListener(new BackToGameListener(this));
        } else {
            findViewById(SdkUtils.getResourceId("backGameLayout", "id", getActivity().getPackageName(), getActivity())).setVisibility(View.GONE);
        }
    }

    /**
     * 钱包界面
     * <p>请求用户的积分和游戏币</p>
     */
    final void requestPoints() {
        // The show call is skipped while the spinner is already up, so two quick wallet requests
        // share one spinner.
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
        // The request sends the app id and the current token, and PointsHandler processes the
        // reply.
        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId((Context) getActivity()));
        params.put("token", SdkUtils.getToken(getActivity()));
        HttpClient.post("https://app.gamesdk.example:9000/user/point.php", params,
                new PointsHandler(this));
    }

    /**
     * 切换到本页时加载用户信息
     */
    final void load() {
        // The account info is refreshed through a login check, whose result CheckLoginHandler
        // applies to this view.
        AccountView.checkLogin(getActivity(), new CheckLoginHandler(this));
    }

    /**
     * 检查登录状态，结果交给回调处理
     */
    public void checkBackToGame() {
        // Uses the same login check and handler as load.
        AccountView.checkLogin(getActivity(), new CheckLoginHandler(this));
    }

    /**
     * 加载礼包列表
     *
     * @param reset 是否重新加载
     */
    final void loadGiftList(final boolean reset) {
        //如果重新加载，则把所有状态重置为最开始状态
        if (reset) {
            //设置为仍然还有更多的礼包
            hasMore = true;
            // Paging restarts, so this request asks for page 1 even if the user had already
            // scrolled to page 3.
            page = 1;
            // The loading spinner covers the panel, and the list and the reload prompt stay hidden
            // until GiftListHandler decides what to show.
            netLoadLayout.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            reloadView.setVisibility(View.GONE);
            giftListView.setVisibility(View.GONE);
        }
        RequestParams params = new RequestParams();
        params.put("app_id", SdkUtils.getAppId((Context) getActivity()));
        params.put("token", SdkUtils.getToken(getActivity()));
        // The page is sent as decimal text; for example, a reset followed by two scroll loads
        // sends 1, 2, then 3.
        params.put("page", page + "");
        HttpClient.post("/user/user_card_list.php", params,
                new GiftListHandler(this, reset));
    }

}
