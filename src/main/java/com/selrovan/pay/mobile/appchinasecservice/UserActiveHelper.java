/*
 * Builds and shows the register/login dialog for the payment activity and holds the state its
 * listeners share. showUserActiveDialog inflates the layout, finds its views by resource name,
 * wires one listener class per button and shows a non-cancelable dialog. Subclasses supply
 * onActiveResult, which ActiveResponseHandler calls after a successful reply with whether the
 * device value was updated. enableLoginOnly must be called before showUserActiveDialog, because
 * loginOnly is read only while the dialog is built.
 */
package com.selrovan.pay.mobile.appchinasecservice;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selrovan.pay.mobile.appchinasecservice.activity.PayActivity;
import com.selrovan.pay.mobile.appchinasecservice.ui.ActiveDialog;
import com.selrovan.pay.mobile.appchinasecservice.utils.ActivityHelper;
import com.selrovan.pay.mobile.appchinasecservice.utils.Logger;
import com.selrovan.pay.mobile.appchinasecservice.utils.ResourceHelper;

public abstract class UserActiveHelper {
	
	/**
	 * These package-private fields are read and written directly by the listener classes in this
	 * package; submitting is the only guard against duplicate requests.
	 */
	boolean loginOnly=false;
	boolean loggedIn;
	boolean submitting =false;
	String statusText;
	/**
	 * 0 means register and 1 means login, as set by the mode listeners and sent as the request
	 * action type.
	 */
	int mode;
	PayActivity activity;
	private ActivityHelper activityHelper;
	
	public UserActiveHelper(PayActivity activity) {
		this.activity = activity;
		loggedIn=false;
		activityHelper = new ActivityHelper(this.activity);
	}
	
	public final void enableLoginOnly(){
		loginOnly=true;
	}
	
	public abstract void onActiveResult(boolean flag);
	
	public final void showUserActiveDialog(){
		Logger.log("UserActiveHelper", "handler()", "Entry register/Login UI");
		final ActiveDialog dialog = new ActiveDialog(activity);
		
		View userView = ResourceHelper.inflateLayout(activity,
				"selrovan_pay_user_active2");
		final View ly1 = userView
				.findViewById(ResourceHelper.getResourceId(activity,
						"id", "active_ly1"));
		final View ly2 = userView
				.findViewById(ResourceHelper.getResourceId(activity,
						"id", "active_ly2"));
		Button btnUserLogin = (Button) userView
				.findViewById(ResourceHelper.getResourceId(activity,
						"id", "user_login"));
		Button btnUserReg = (Button) userView
				.findViewById(ResourceHelper.getResourceId(activity,
						"id", "user_reg"));
		Button btnBack = (Button) userView.findViewById(ResourceHelper
				.getResourceId(activity, "id", "back"));
		
		// The username and password rows use the same child ids, so each label and field is found
		// inside its own row view. Searching userView alone would return the same child for both.
		final TextView labelUsername = (TextView) userView
				.findViewById(
						ResourceHelper.getResourceId(activity, "id", "username"))
				.findViewById(
						ResourceHelper.getResourceId(activity, "id",
								"TextView"));
		final TextView labelPassword = (TextView) userView
				.findViewById(
						ResourceHelper.getResourceId(activity, "id", "password"))
				.findViewById(
						ResourceHelper.getResourceId(activity, "id",
								"TextView"));
		
		final EditText etUsername = (EditText) userView.findViewById(
				ResourceHelper.getResourceId(activity, "id", "username"))
				.findViewById(
						ResourceHelper.getResourceId(activity, "id", "EditText"));
		final EditText etPassword = (EditText) userView.findViewById(
				ResourceHelper.getResourceId(activity, "id", "password"))
				.findViewById(
						ResourceHelper.getResourceId(activity, "id", "EditText"));
		final Button btnSure = (Button) userView.findViewById(ResourceHelper
				.getResourceId(activity, "id", "sure"));
		Button btnCancel = (Button) userView.findViewById(ResourceHelper
				.getResourceId(activity, "id", "cancel"));
		
		TextView xieyi = (TextView) userView.findViewById(ResourceHelper
				.getResourceId(activity, "id", "xieyi"));
		// The agreement link is read from the activity helper under key xieyi, with the literal
		// given here used when no value is found.
		String xieyiVal = activityHelper.getString("xieyi", "http://www.paystore.example/");
		xieyi.setText(Html.fromHtml(new StringBuilder().append("<a href=\"")
				.append(xieyiVal).append("\">查看服务协议</a>")
				.toString()));
		// LinkMovementMethod makes the anchor in the HTML text respond to taps.
		xieyi.setMovementMethod(LinkMovementMethod.getInstance());
		labelUsername
				.setText(ResourceHelper
						.getString( "selrovan_pay_active_usr"));
		labelPassword
				.setText(ResourceHelper
						.getString("selrovan_pay_active_psw"));
		
		btnBack.setOnClickListener(new BackClickListener(this, dialog));
		
		// Login-only does the same as a LoginModeListener tap, so the dialog opens directly on the
		// login form with mode 1.
		if (loginOnly) {
			ly1.setVisibility(View.GONE);
			ly2.setVisibility(View.VISIBLE);
			mode=1;
			statusText = ResourceHelper
					.getString("selrovan_pay_active_activing");
			btnSure.setText(ResourceHelper
					.getString("login"));
			etUsername.setText("");
			etPassword.setText("");
		}
		
		// Each listener is created once per dialog and holds this helper and these view
		// references, so all of them act on the same state.
		btnCancel.setOnClickListener(new CancelClickListener(this, dialog, ly1, ly2));
		
		btnUserLogin.setOnClickListener(new LoginModeListener(this, ly1, ly2, btnSure, etUsername, etPassword));
		
		btnUserReg.setOnClickListener(new RegModeListener(this, ly1, ly2, btnSure, etUsername, etPassword));
		
		btnSure.setOnClickListener(new SubmitClickListener(this, etUsername, etPassword, dialog));

		// With cancelable off, the shown code closes the dialog only through the back button,
		// cancel in login-only mode, or a successful reply.
		dialog.setCancelable(false);
		dialog.setDialogView(userView);
		dialog.show();
	}
}
