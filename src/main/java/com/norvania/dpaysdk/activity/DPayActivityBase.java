/*
 * Common base for the SDK's overlay pages. onCreate registers the page on the activity stack and
 * shares one manager across all pages through a static field. It builds a custom toast, then
 * either finishes at once when the manager has no app info or runs the hooks initData, setupViews,
 * initViews and initContent in that order. Subclasses supply the title and layout and may override
 * createRequest, onResult and getActionButton. Tasks registered with addTask, and a loading
 * overlay added straight to the window manager, are torn down in onDestroy, while navigation is
 * rebuilt on every resume and configuration change.
 */
package com.norvania.dpaysdk.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norvania.dpaysdk.ActivityStack;
import com.norvania.dpaysdk.DPayManager;
import com.norvania.dpaysdk.DPaySdk;
import com.norvania.dpaysdk.net.ResultCode;
import com.norvania.dpaysdk.response.BaseResponse;
import com.norvania.dpaysdk.resource.ResourceLookup;
import com.norvania.dpaysdk.task.LogoutTask;
import com.norvania.dpaysdk.task.VersionTask;
import com.norvania.dpaysdk.task.BaseTask;
import com.norvania.dpaysdk.ui.LoadingView;
import com.norvania.dpaysdk.ui.SpinnerCheckBox;
import com.norvania.dpaysdk.util.NetworkUtils;

import java.util.ArrayList;

/**
 * 浮层基类.
 * 
 */
public abstract class DPayActivityBase extends Activity {
	private Toast toast;
	private TextView toastText;
	/**
	 * Guarded by its own lock in addTask and onDestroy; every task in it gets cancelAll when the
	 * page is destroyed.
	 */
	private ArrayList<BaseTask> tasks = new ArrayList<BaseTask>();
	private TextView aboutText;
	protected TextView titleView;
	/**
	 * Static, so all pages share the manager fetched on the first onCreate.
	 */
	protected static DPayManager sdk;
	protected LoadingView loadingView;
	protected ImageView closeView;
	protected ViewGroup aboutView;
	protected Button homeButton;
	protected Button storeButton;
	protected Button rechargeButton;
	protected Button feedbackButton;
	protected Button aboutButton;
	protected BindMailTask pendingTask;
	protected SpinnerCheckBox navigation;

	/**
	 * 绑定菜单按钮，并将当前页面对应的按钮标红且不可点击
	 */
	static void setupMenuButtons(DPayActivityBase base, View view) {
		base.homeButton = (Button) view.findViewById(ResourceLookup
				.getViewId("dpay_btn_personal_home_page"));
		base.homeButton.setOnClickListener(new BaseUserCenterClickListener(base));
		base.storeButton = (Button) view.findViewById(ResourceLookup
				.getViewId("dpay_btn_goods_store"));
		base.storeButton.setOnClickListener(new BaseShoppingMallClickListener(base));
		base.rechargeButton = (Button) view.findViewById(ResourceLookup
				.getViewId("dpay_btn_recharge_center"));
		base.rechargeButton.setOnClickListener(new BaseRechargeClickListener(
				base));
		base.feedbackButton = (Button) view.findViewById(ResourceLookup
				.getViewId("dpay_btn_user_feedback"));
		base.feedbackButton.setOnClickListener(new BaseFeedBackClickListener(base));
		base.aboutButton = (Button) view.findViewById(ResourceLookup
				.getViewId("dpay_btn_about_us"));
		base.aboutButton.setOnClickListener(new BaseAboutClickListener(base));
		// Subclasses name their own page's button by overriding getActionButton, and the default
		// null leaves every menu button active. Example: the feedback page returns feedbackButton,
		// which turns red and stops taking clicks.
		Button button = base.getActionButton();
		if (button != null) {
			button.setTextColor(ResourceLookup.getColor("dpay_red"));
			button.setClickable(false);
		}
	}

	/**
	 * 处理网络错误和登录失效，网络错误时返回true
	 */
	static boolean handleCommonError(DPayActivityBase base,
			BaseResponse response) {
		// Only a network error returns true. An invalid login shows its toast, clears the login
		// and opens the login page, yet still returns false, and any other result is left to the
		// caller.
		boolean handled = false;
		if (response.getResult() == ResultCode.NET_ERROR) {
			base.showToast("dpay_net_error");
			handled = true;
		} else if (response.getResult() == ResultCode.INVALIDATE_LOGIN) {
			base.showToast("dpay_invalidate_login");
			DPaySdk.clearLogin();
			base.goToThirdPartyLogin();
		}
		return handled;
	}

	protected final AlertDialog createDialog(String title, View content) {
		return new AlertDialog.Builder(this)
				.setTitle(ResourceLookup.getString(title))
				.setPositiveButton(ResourceLookup.getString("dpay_close"),
						new DismissDialogListener(this)).setView(content)
				.create();
	}

	protected void initData() {
	}

	protected final void addTask(BaseTask task) {
		synchronized (this.tasks) {
			this.tasks.add(task);
		}
	}

	protected void onResult(Object result, boolean hasError) {
	}

	/**
	 * 显示提示
	 * 
	 * @param message
	 */
	public final void showMessage(String message) {
		showToast(message);
	}

	/**
	 * 设置关于对话框的内容
	 */
	public final void setAboutText(String otherSdk, String company) {
		// Requires createAboutView to have run first, since aboutView and aboutText are set there.
		// An empty otherSdk hides the first child of the dialog's first child group instead of
		// writing text.
		if (TextUtils.isEmpty(otherSdk))
			((ViewGroup) this.aboutView.getChildAt(0)).getChildAt(0)
					.setVisibility(View.GONE);
		else
			this.aboutText.setText(otherSdk + "\n" + company);
	}

	/**
	 * Called from onResume and onConfigurationChanged, so the menu is rebuilt each time. The enter
	 * animation plays only once overall, because markFirstRunDone clears the flag on the shared
	 * manager.
	 */
	protected void setupNavigation(boolean isEnabled) {
		this.navigation = ((SpinnerCheckBox) findViewById(ResourceLookup
				.getViewId("dpay_navigation")));
		if (isEnabled) {
			this.navigation.bindPopup(
					ResourceLookup.getLayoutId("dpay_top_menu"),
					new BaseMenuViewCallback(this));
			if (sdk.isFirstRun()) {
				this.navigation.startAnimation(AnimationUtils.loadAnimation(
						this,
						ResourceLookup.getAnimId("dpay_navigation_menu_enter")));
				sdk.markFirstRunDone();
			}
			this.navigation.setVisibility(View.VISIBLE);
		} else {
			hideNavigation();
		}
	}

	protected abstract String getTitleText();

	/**
	 * 显示提示
	 * 
	 * @param resourceId
	 *            提示信息的资源ID
	 */
	public final void showToast(String resourceId) {
		// Takes a string resource name, not display text, and an empty or null name shows nothing.
		// showMessage and the form pages pass resource names through here as well.
		if (!TextUtils.isEmpty(resourceId)) {
			this.toastText.setText(ResourceLookup.getString(resourceId));
			this.toast.setDuration(Toast.LENGTH_SHORT);
			this.toast.show();
		}
	}

	protected abstract int getLayoutId();

	/**
	 * 显示提示
	 * 
	 * @param message
	 *            提示信息
	 */
	public final void showRawToast(String message) {
		if (!TextUtils.isEmpty(message)) {
			this.toastText.setText(message);
			this.toast.setDuration(Toast.LENGTH_SHORT);
			this.toast.show();
		}
	}

	protected abstract void initViews();

	protected void initContent() {
	}

	protected Object createRequest() {
		return null;
	}

	/**
	 * Every close uses the platform slide-out transition, pairing with the custom slide-in set in
	 * onCreate.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	/**
	 * 关于视图
	 */
	protected final ViewGroup createAboutView() {
		// 关于
		this.aboutView = (ViewGroup) getLayoutInflater().inflate(
				ResourceLookup.getLayoutId("dpay_dialog_about_us"), null);
		this.aboutText = (TextView) this.aboutView.findViewById(ResourceLookup
				.getViewId("dpay_sdk_about"));
		// When not logged in, the text is left for VersionTask to fill in.
		if (!DPaySdk.isLoggedIn())
			new VersionTask(this).submitUnnamed();
		else
			this.aboutText.setText(DPaySdk.getSession().getKey() + "\n"
					+ DPaySdk.getSession().getValue());
		((TextView) this.aboutView.findViewById(ResourceLookup
				.getViewId("dpay_app_about")))
				.setText(DPaySdk.getAppInfo().getAppId() + "\n"
						+ sdk.getChannel());
		((TextView) this.aboutView.findViewById(ResourceLookup
				.getViewId("dpay_app_name")))
				.setText(DPaySdk.getAppInfo().getAppName());
		return this.aboutView;
	}

	/**
	 * Runs after requestWindowFeature in onCreate, because that call has to come before
	 * setContentView. An override must call super, since titleView and closeView are only set
	 * here.
	 */
	protected void setupViews() {
		setContentView(getLayoutId());
		this.titleView = (TextView) findViewById(ResourceLookup
				.getViewId("dpay_main_title"));
		this.titleView.setText(getTitleText());
		this.closeView = ((ImageView) findViewById(ResourceLookup
				.getViewId("dpay_closed")));
		this.closeView.setOnClickListener(new BaseCloseClickListener(this));
	}

	/**
	 * 遍历调用者，然后隐藏加载框
	 */
	protected final void dismissAllDialogs() {
		// 遍历调用者
		for (int i = DPaySdk.sDpayOnSDKListener.size() - 1; i >= 0; i--) {
			DPaySdk.sDpayOnSDKListener.get(i);
		}
		hideLoading();
	}

	/**
	 * 注销账号
	 */
	protected final void logout() {
		showLoading();
		// This task, like the VersionTask in createAboutView, is not added to tasks, so onDestroy
		// does not cancel it.
		new LogoutTask(this).submitUnnamed();
	}

	/**
	 * 跳转到第三方登陆.
	 */
	protected final void goToThirdPartyLogin() {
		// The login page skips this, so it never starts another copy of itself.
		if (!(this instanceof DPayActivityLogin)) {
			Intent intent = new Intent(this, DPayActivityLogin.class);
			intent.setAction("com.norvania.dpaysdk.LoginActivity.third_party");
			startActivity(intent);
		}
	}

	protected final void hideNavigation() {
		this.navigation.setBackgroundDrawable(ResourceLookup
				.getDrawable("dpay_navigation"));
		this.navigation.setClickable(false);
	}

	protected Button getActionButton() {
		return null;
	}

	/**
	 * The first call adds the overlay directly to the window manager as a separate window, and
	 * later calls only make it visible again. Nothing happens once the page is finishing.
	 */
	public final void showLoading() {
		if (!isFinishing()) {
			if (loadingView == null) {
				WindowManager windowManager = this.getWindowManager();
				WindowManager.LayoutParams params = new WindowManager.LayoutParams();
				params.width = WindowManager.LayoutParams.WRAP_CONTENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
				params.format = PixelFormat.TRANSLUCENT;
				// The overlay window takes neither focus nor touches, so input goes to the window
				// beneath it while it shows.
				params.flags = params.flags
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
						| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
				loadingView = new LoadingView(this);
				windowManager.addView(loadingView.getView(), params);
			} else {
				loadingView.setVisibility(View.VISIBLE);
			}
		}
	}

	public final void hideLoading() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		setupNavigation(DPaySdk.isEnabled());
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Points to the most recently created page; cleared when that page is destroyed.
		DPaySdk.sContext = this;
		ActivityStack.getInstance().pushActivity(this);
		if (sdk == null)
			sdk = DPayManager.getInstance();
		// Example: when the page requests no orientation (SCREEN_ORIENTATION_UNSPECIFIED) and the
		// stored last code differs, that code is applied. Any orientation the page requests itself
		// is kept.
		int screenOrientation = this.getRequestedOrientation();
		if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
				&& screenOrientation != DPaySdk.getLastCode())
			setRequestedOrientation(DPaySdk.getLastCode());
		// Uses the application context and a custom layout; toastText is what showToast and
		// showRawToast write into.
		this.toast = new Toast(getApplicationContext());
		View view = View.inflate(getApplicationContext(),
				ResourceLookup.getLayoutId("dpay_toast"), null);
		this.toastText = ((TextView) view.findViewById(ResourceLookup
				.getViewId("dpay_tv_toastview")));
		this.toast.setView(view);
		// Without app info the page shows a reason and finishes before any hook runs, so subclass
		// views stay unset.
		if (!sdk.hasAppInfo()) {
			if (!NetworkUtils.isNetworkAvailable(this))
				showToast("dpay_net_error");
			else
				showToast("dpay_data_init_failed");
			finish();
		} else {
			// 不显示空白标题栏
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// 全屏
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// 动画
			overridePendingTransition(
					ResourceLookup.getAnimId("dpay_slide_in_right"),
					ResourceLookup.getAnimId("dpay_slide_out_left"));
			// initData runs first so subclasses can read intent extras before initViews uses them,
			// and initContent runs last, after every view is found.
			initData();
			setupViews();
			initViews();
			initContent();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		case 999: // 关于
			dialog = createDialog("dpay_about_us", createAboutView());
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		// Cancels under the same lock addTask uses, then clears the list so nothing still holds
		// the tasks.
		synchronized (this.tasks) {
			int size = this.tasks.size();
			for (int i = 0; i < size; i++) {
				BaseTask task = this.tasks.get(i);
				if (task != null) {
					task.cancelAll();
				}
			}
			this.tasks.clear();
		}
		// The overlay was added straight to the window manager, so it has to be removed by hand
		// before the window goes away.
		if (loadingView != null) {
			getWindowManager().removeView(this.loadingView.getView());
			loadingView = null;
		}
		ActivityStack.getInstance().removeActivity(this);
		// Cleared only while it still points here, so destroying an older page does not wipe the
		// reference set by a newer one.
		if (DPaySdk.sContext == this) DPaySdk.sContext = null;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Runs before super.onResume on every resume, so a change in DPaySdk.isEnabled() shows
		// when the user comes back.
		setupNavigation(DPaySdk.isEnabled());
		super.onResume();
	}

}
