/*
 * Runs a popup-based share flow: an entry point stores the text, feed, context and listener in
 * ShareConfig, then either shows a platform chooser or goes straight to goToStatus for a fixed
 * platform. goToStatus checks login through SocialContainer, fetches and caches the user profile
 * when needed, and opens an editable status popup. Pressing share either posts at once or logs in
 * first and posts on success, and results reach the caller's ShareListener. Asynchronous callbacks
 * go through static Handlers, and a finished post or a failed or cancelled login clears
 * ShareConfig, so each new flow must start again from a public entry point.
 */
package com.dorrano.social.share;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorrano.social.SocialContainer;
import com.dorrano.social.data.FeedParams;
import com.dorrano.social.services.UserInfo;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.List;

import weibo4android.User;

/**
 * Holds no instance state: the private constructor blocks instantiation, and the popups, spinner
 * and count view live in static fields, so a flow started before another ends replaces their
 * references.
 */
public class SnsShare  {
	private static PopupWindow sharetoDlg= null;
	private static PopupWindow statusDlg= null;
	/**
	 * Created anew in goToStatus; postShare, getUserInfo and loginHandler show it, and the post
	 * and profile handlers cancel it, so each of those needs goToStatus to have run first.
	 */
	private static ProgressDialog progress=null;
	
	/**
	 * These are resource names, not ids; they are resolved at run time through Util.getIDformR
	 * against the host app's package, so the host must ship layouts, views and strings with
	 * exactly these names.
	 */
	private static final String shareToRenrenBtn="dorrano_shareto_renren";
	private static final String shareToTecentBtn="dorrano_shareto_tecent";
	private static final String shareToSinaBtn="dorrano_shareto_sina";
	private static final String shareToFaceBookBtn="dorrano_shareto_facebook";
	private static final String shareToTwitterBtn="dorrano_shareto_twitter";
	private static final String sharetolayout = "dorrano_sgdp_shareto";
	private static final String statuslayout ="dorrano_sgdp_status";
	private static final String shareTargetText = "shareTarget";
	private static final String statusTextNum = "textNum";
	private static final String statusEdit = "statusEdit";
	private static final String shareUser = "userName";
	private static final String image = "imageview";
	private static final String shareBtn = "shareBtn";
	private static final String cancelBtn = "cancelBtn";
	
	/**
	 * Points at the remaining-characters view of the latest status popup so the static watcher can
	 * update it.
	 */
	private static TextView textNum = null;
	
	private SnsShare() {
	}
	
	/**
	 * onComplete and onException carry the post result; onException and onCancel also fire when
	 * login fails or is cancelled, and onCancel fires when the status popup's cancel button is
	 * pressed.
	 */
	public interface ShareListener {
	    void onComplete(Object response);
	    void onException(Exception e);
	    void onCancel();
	}
	
	private static void init(Activity c){
	    SocialContainer.instance().initContainer(c, false);
	}
	
	/**
	 * share a message to sns
	 * @param c Current Context
	 * @param status  the message which want to share
	 * @param listener
	 */
	private static void share(Context c,String status,SnsShare.ShareListener listener){
		ShareConfig.c=c;
		ShareConfig.status=status;
		ShareConfig.listener=listener;
		popupShareto(c);
	}
	
	/**
	 * share a FeedParams message to sns
	 * @param c Current Context
	 * @param message  the message which want to share
	 * @param listener
	 */
    public static void share(Context c,FeedParams message,SnsShare.ShareListener listener){
        // Stores the caller's state and opens the platform chooser; the feed's description becomes
        // the editable text, so message must not be null.
        ShareConfig.c=c;
        ShareConfig.listener=listener;
        ShareConfig.message=message;
        ShareConfig.status=message.getDescription();
        popupShareto(c);
    }
	
	/**
	 * share a picture to sns
	 * @param c Current Context
	 * @param status  the message which want to share
	 * @param picpath  the path of picture which you want to share
	 * @param listener
	 */
	private static void share(Context c,String status,String picpath,SnsShare.ShareListener listener){
		ShareConfig.c=c;
		ShareConfig.status=status;
		ShareConfig.picture=picpath;
		ShareConfig.listener=listener;
		popupShareto(c);
	}
	
	/**
	 * share text to Renren
	 * @param c  Current Context
	 * @param message  the message which you want to share
	 * @param listener
	 */
	public static void shareToRenren(Context c,FeedParams message,SnsShare.ShareListener listener){
		ShareConfig.c=c;
		ShareConfig.listener=listener;
		ShareConfig.message=message;
		ShareConfig.status=message.getDescription();
		// The chooser is skipped: the platform is fixed here before goToStatus, which reads
		// SHARETO through isLogin.
		ShareConfig.SHARETO=ShareConfig.RENREN;
		goToStatus(ShareConfig.SHARETO);
	}
	
	/**
	 * share text to Sina 
	 * @param c  Current Context
	 * @param message  the message which you want to share
	 * @param listener
	 */
	public static void shareToSina(Context c,FeedParams message,SnsShare.ShareListener listener){
		ShareConfig.c=c;
		ShareConfig.listener=listener;
		ShareConfig.message=message;
		ShareConfig.status=message.getDescription();
		ShareConfig.SHARETO=ShareConfig.SINA;
		goToStatus(ShareConfig.SHARETO);
	}
	
	/**
	 * share text to Tecent
	 * @param c  Current Context
	 * @param message  the message which you want to share
	 * @param listener
	 */
	public static void shareToTecent(Context c,FeedParams message,SnsShare.ShareListener listener){
		ShareConfig.c=c;
		ShareConfig.listener=listener;
		ShareConfig.message=message;
		ShareConfig.status=message.getDescription();
		ShareConfig.SHARETO=ShareConfig.TECENT;
		goToStatus(ShareConfig.SHARETO);
	}
	
	/**
	 * share text to FaceBook
	 * @param c  Current Context
	 * @param message  the message which you want to share
	 * @param listener
	 */
	public static void shareToFacebook(Context c,FeedParams message,SnsShare.ShareListener listener){
		ShareConfig.c=c;
		ShareConfig.listener=listener;
		ShareConfig.message=message;
		ShareConfig.status=message.getDescription();
		ShareConfig.SHARETO=ShareConfig.FACEBOOK;
		goToStatus(ShareConfig.SHARETO);
	}
	
	/**
	 * share text to twitter
	 * @param c  Current Context
	 * @param message  the message which you want to share
	 * @param listener
	 */
	public static void shareToTwitter(Context c,FeedParams message,SnsShare.ShareListener listener){
		ShareConfig.c=c;
		ShareConfig.listener=listener;
		ShareConfig.message=message;
		// Twitter takes the feed's message rather than its description as editable text;
		// doPostShare later writes the edited text back into the message as well.
		ShareConfig.status=message.getMessage();
		ShareConfig.SHARETO=ShareConfig.TWITTER;
		goToStatus(ShareConfig.SHARETO);
	}
	
	/**
	 * The what field carries a platform constant, and 0 opens nothing. Like the other static
	 * handlers, it is built with the no-argument constructor and so delivers on the looper of the
	 * thread that initialises SnsShare.
	 */
	private static Handler doSharehandler = new Handler(){
    	@Override
        public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		if(msg.what!=0)doShare(msg.what);
    	}
    };
    
    /**
     * Opens the status popup titled for the chosen platform with the cached or default user name;
     * any other value, such as 0, does nothing. For Twitter the editable text is reloaded from the
     * feed's message, which needs ShareConfig.message set.
     */
    private static void doShare(int select){
    	switch(select){
    	case ShareConfig.RENREN:
    		popupStatus(ShareConfig.c, Util.getResourceString(ShareConfig.c, "dorrano_share_target_renren"),
    				getUsername(select));
    		break;
    	case ShareConfig.SINA:
    		popupStatus(ShareConfig.c, Util.getResourceString(ShareConfig.c, "dorrano_share_target_sina"),
    				getUsername(select));
    		break;
    	case ShareConfig.TECENT:
    		popupStatus(ShareConfig.c, Util.getResourceString(ShareConfig.c, "dorrano_share_target_tecent"),
    				getUsername(select));
    		break;
    	case ShareConfig.FACEBOOK:
    		popupStatus(ShareConfig.c, Util.getResourceString(ShareConfig.c, "dorrano_share_target_facebook"),
    				getUsername(select));
    		break;
    	case ShareConfig.TWITTER:
    		ShareConfig.status=ShareConfig.message.getMessage();
    		popupStatus(ShareConfig.c, Util.getResourceString(ShareConfig.c, "dorrano_share_target_twitter"),
    				getUsername(select));
    		break;
    	}
    }
    
    private static Handler doPostHandler = new Handler(){
    	@Override
        public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// Runs after every post callback: it stops the spinner and clears ShareConfig whatever
    		// the outcome, so the what values 1, 2 and 3 (complete, exception, cancel) need no
    		// separate handling.
    		progress.cancel();
    		clear();
    		switch(msg.what){
    		case 1:
    			break;
    		case 2:break;
    		case 3:break;
    		}
    	}
    };
    
	/**
	 * Maps a platform constant to its display string; unknown values such as 0 give null.
	 */
	private static String getTargetName(int type){
		String target=null;
		switch(type){
		case ShareConfig.FACEBOOK: 
			target=Util.getResourceString(ShareConfig.c, "dorrano_share_target_facebook");
			break;
		case ShareConfig.SINA:
			target=Util.getResourceString(ShareConfig.c, "dorrano_share_target_sina");
			break;
		case ShareConfig.TECENT:
			target=Util.getResourceString(ShareConfig.c, "dorrano_share_target_tecent");
			break;
		case ShareConfig.TWITTER:
			target=Util.getResourceString(ShareConfig.c, "dorrano_share_target_twitter");
			break;
		case ShareConfig.RENREN:
			target=Util.getResourceString(ShareConfig.c, "dorrano_share_target_renren");
			break;
		}
		return target;
	}

	
	private static void postShare(){
		// Called from the status popup's share button after the edited text is saved. Login is
		// checked again because goToStatus also opens the popup for users who are not logged in;
		// after a login, the post continues through loginHandler.
		statusDlg.dismiss();
			// post directly when logged in, otherwise log in first
			boolean islogin=isLogin();
			if(islogin){
				progress.show();
				doPostShare();
			}
			else{
				doLogin();
			}
		
	}
	
    
    private static void doPostShare(){
    	// Builds the feed to post: a caller-supplied feed gets the edited text as its description
    	// (and, for Twitter, as its message too), while otherwise a new feed with a fixed title
    	// and link is used. The feed goes to SHARETO, and each callback first queues the handler
    	// that stops the spinner and clears state, then informs the caller.
    	FeedParams fb;
    	if(ShareConfig.message!=null){
    		fb=ShareConfig.message;
    		fb.setDescription(ShareConfig.status);
    		if(ShareConfig.SHARETO==ShareConfig.TWITTER){fb.setMessage(ShareConfig.status);}
    	} else {
    		fb = new FeedParams();
             fb.setTitle("dorrano");
             fb.setTitleLink("dorrano.com");
             fb.setDescription(ShareConfig.status);
		}
	    SocialContainer.instance().postFeed(null,fb, new SocialContainer.XRequestListener() {
	            @Override
	            public void onComplete(Object response) {
	            	doPostHandler.sendEmptyMessage(1);
	            	// The null check covers a caller that passed no listener, and clear() also
	            	// sets it to null.
	            	if (ShareConfig.listener != null) {
	            	    ShareConfig.listener.onComplete(response);
	            	}
	            }
	            @Override
	            public void onException(Exception ex) {
	            	doPostHandler.sendEmptyMessage(2);
	            	if (ShareConfig.listener != null) {
	            	    ShareConfig.listener.onException(ex);
	            	}
	            }
	            @Override
	            public void onCancel() {
	            	doPostHandler.sendEmptyMessage(3);
	            	if (ShareConfig.listener != null) {
	            	    ShareConfig.listener.onCancel();
	            	}
	            }
	        },ShareConfig.SHARETO);
    }
    
    /**
     * Looks up the profile cached for the platform by getUserInfo; without one, for example when
     * not logged in, the default-user string is shown.
     */
    private static String getUsername(int select){
    	return ShareConfig.userCache.get(select)==null ? 
    			Util.getResourceString(ShareConfig.c, "dorrano_share_defaultuser") : 
    				ShareConfig.userCache.get(select).getName();
    }

    private static void doLogin() {
    	// ShareConfig.c must be an Activity here, or both casts throw ClassCastException. The
    	// container is re-initialised before login; success continues to the post through
    	// loginHandler, while cancel and failure also notify the caller.
    	SocialContainer.instance().initContainer((Activity)ShareConfig.c, false);
        SocialContainer.instance().loginToSns((Activity) ShareConfig.c, new SocialContainer.XDialogListener() {
            @Override
            public void onComplete(Bundle values) {
            	loginHandler.sendEmptyMessage(1);
            }
            @Override
            public void onCancel() {
            	loginHandler.sendEmptyMessage(2);
            	if (ShareConfig.listener != null) {
            	    ShareConfig.listener.onCancel();
            	}
            }
            @Override
            public void onException(Exception ex){
            	loginHandler.sendEmptyMessage(3);
            	if (ShareConfig.listener != null) {
            	    ShareConfig.listener.onException(ex);
            	}
            }
        },ShareConfig.SHARETO);
    }
    
    private static Handler loginHandler = new Handler(){
    	@Override
        public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// Case 1 resumes the post after a successful login; cases 2 and 3 only reset
    		// ShareConfig, since the caller was already told in the login callback.
    		switch(msg.what){
    		case 1:
    		    progress.show();
    			doPostShare();
    			break;
    		case 2:
    			clear();
    			break;
    		case 3:
    			clear();
    			break;
    		}
    	}
    };
    
    private static void dologin2(){
    	ShareConfig.c.getPackageManager();
    	
    }
	
	
    private static void getUserInfo(){
    	// Fetches the current profile for SHARETO and caches it so later popups show the name.
    	// Success and failure both go to getUserHandler, so a failed lookup still opens the status
    	// popup, with the default name.
    	progress.show();
        SocialContainer.instance().getCurrentUserProfile(new SocialContainer.XRequestListener() {
            @Override
            public void onComplete(Object response) {
            	UserInfo user=null;
            	// Several response shapes are accepted: a String is ignored, a UserInfo is used as
            	// is, a List gives its first element (an empty List throws
            	// IndexOutOfBoundsException), and a weibo4android User is copied into a new
            	// UserInfo holding only its name.
            	if(!(response instanceof String)){
            		if(response instanceof UserInfo){
            			user = (UserInfo)response;
            		}else if(response instanceof List){
            			user = ((List<UserInfo>)response).get(0);
            		}else if(response instanceof User){
            			user=new UserInfo();
            			user.setName(((User) response).getName());
            		}
            			
            			
            	}
            	// Cached under the current SHARETO, the same key getUsername and goToStatus read.
            	if(user!=null)ShareConfig.userCache.put(ShareConfig.SHARETO, user);
            	getUserHandler.sendEmptyMessage(1);
            }
            @Override
            public void onException(Exception ex) {
            	getUserHandler.sendEmptyMessage(2);
            }
            @Override
            public void onCancel() {
            	getUserHandler.sendEmptyMessage(2);
            }
        }, ShareConfig.SHARETO);
    }
    
    private static Handler getUserHandler = new Handler(){
    	@Override
        public void handleMessage(Message msg) {
    		super.handleMessage(msg);
    		// Stops the spinner shown by getUserInfo and opens the status popup for the platform,
    		// whatever the lookup's outcome.
    		progress.cancel();
    		doShare(ShareConfig.SHARETO);
    	}
    };
    

	
	/*
	 * choose the sns to share to
	 */
	
	private static void popupShareto(Context c){
		// Inflates the chooser layout by name and gives a listener to each platform row the layout
		// contains; rows missing from the layout are simply not offered.
		LayoutInflater inflater = LayoutInflater.from(c);
		LinearLayout sharetoXML = (LinearLayout)
			inflater.inflate(Util.getIDformR(c,"layout", sharetolayout), null);
		RelativeLayout renrenbtn=(RelativeLayout) sharetoXML.findViewById(Util.getIDformR(c,"id", shareToRenrenBtn));
		if(renrenbtn!=null)renrenbtn.setOnClickListener(new shareToClickListener(c));
		RelativeLayout sinabtn=(RelativeLayout) sharetoXML.findViewById(Util.getIDformR(c,"id", shareToSinaBtn));
		if(sinabtn!=null)sinabtn.setOnClickListener(new shareToClickListener(c));
		RelativeLayout tecentbtn=(RelativeLayout) sharetoXML.findViewById(Util.getIDformR(c,"id", shareToTecentBtn));
		if(tecentbtn!=null)tecentbtn.setOnClickListener(new shareToClickListener(c));
		RelativeLayout facebookbtn=(RelativeLayout) sharetoXML.findViewById(Util.getIDformR(c,"id", shareToFaceBookBtn));
		if(facebookbtn!=null)facebookbtn.setOnClickListener(new shareToClickListener(c));
		RelativeLayout twitterbtn=(RelativeLayout) sharetoXML.findViewById(Util.getIDformR(c,"id", shareToTwitterBtn));
		if(twitterbtn!=null)twitterbtn.setOnClickListener(new shareToClickListener(c));
		// -2 is WRAP_CONTENT for both sides; the background drawable lets the focusable popup be
		// dismissed by an outside touch or the back key.
		sharetoDlg = new PopupWindow(sharetoXML, -2, -2);
		sharetoDlg.setBackgroundDrawable(new BitmapDrawable());
		sharetoDlg.setFocusable(true);
		sharetoDlg.showAtLocation(sharetoXML, Gravity.CENTER, 0, 0);
	}
	
	private static class shareToClickListener implements View.OnClickListener{
		private Context c;
		
		public shareToClickListener(Context c) {
			this.c = c;
		}
		
		@Override
		public void onClick(View view) {
			// The clicked view's id is compared with each resolved row id to set SHARETO; a view
			// matching no row leaves select at 0, and goToStatus then opens nothing.
			int viewid = view.getId();
			int select=0;
				
				if (viewid == Util.getIDformR(c, "id", shareToRenrenBtn)) {
					ShareConfig.SHARETO=ShareConfig.RENREN;
					select=ShareConfig.RENREN;
				}else if (viewid == Util.getIDformR(c, "id", shareToSinaBtn)) {
					ShareConfig.SHARETO=ShareConfig.SINA;
					select=ShareConfig.SINA;
				}else if (viewid == Util.getIDformR(c, "id", shareToTecentBtn)) {
					ShareConfig.SHARETO=ShareConfig.TECENT;
					select=ShareConfig.TECENT;
				}else if (viewid == Util.getIDformR(c, "id", shareToFaceBookBtn)) {
					ShareConfig.SHARETO=ShareConfig.FACEBOOK;
					select=ShareConfig.FACEBOOK;
				}else if (viewid == Util.getIDformR(c, "id", shareToTwitterBtn)) {
					ShareConfig.SHARETO=ShareConfig.TWITTER;
					select=ShareConfig.TWITTER;
				}
											
			// The row is made unclickable so it cannot fire again while the chooser closes.
			view.setClickable(false);
			sharetoDlg.dismiss();
			goToStatus(select);
		}
	}
	
	private static void goToStatus(int select){
		
		// A fresh spinner is built on each call so that the later steps all show and cancel the
		// same one.
		progress=new ProgressDialog(ShareConfig.c);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.requestWindowFeature( Window.FEATURE_NO_TITLE );	
		
		boolean islogin=isLogin();
		// When logged in without a cached profile, the profile is fetched first and the popup
		// opens from getUserHandler; otherwise the popup opens at once, and for logged-out users
		// login waits until postShare.
		if(islogin){
			if(ShareConfig.userCache.get(select)==null){
				getUserInfo();
			}
			else{
				doShare(select);
			}
			
		}else{
			// not logged in yet: show the status dialog, login happens on share
			doShare(select);
		}
		
	}
	
	private static void popupStatus(Context c,String targetName,String username){

		// Builds the status editor each time: target title, remaining count, editable text, user
		// name, optional picture, and share and cancel buttons. The EditText and share button are
		// used without null checks, so the layout must contain them; the other views are optional.
		LayoutInflater inflater = LayoutInflater.from(c);
		LinearLayout statusXML = (LinearLayout)inflater.inflate(Util.getIDformR(c, "layout", statuslayout), null);
		
		TextView target=(TextView) statusXML.findViewById(Util.getIDformR(c,"id", shareTargetText));
		if(target!=null)target.setText(targetName);// Share to .....
		
		textNum=(TextView) statusXML.findViewById(Util.getIDformR(c, "id", statusTextNum));
		if(textNum!=null){
			// Remaining count is the limit in dorrano_share_default_textnum minus the text length,
			// so a limit of 140 with a 20-character status shows 120; the value is not clamped at
			// zero, and the resource must parse as an integer.
			int tmpnum=Integer.parseInt(Util.getResourceString(c, "dorrano_share_default_textnum"));
			textNum.setText(""+(tmpnum-ShareConfig.status.length()));
			}
		
		EditText status=(EditText) statusXML.findViewById(Util.getIDformR(c,"id", statusEdit));
		status.setText(ShareConfig.status);
		status.addTextChangedListener(watcher);
		
		TextView user=(TextView) statusXML.findViewById(Util.getIDformR(c,"id", shareUser));
		if(user!=null)user.setText(username);//user name
		
		ImageView imageView=(ImageView)statusXML.findViewById(Util.getIDformR(c,"id", image));
		// The picture is decoded from its file path only when both an image view and a path exist;
		// a missing file is only logged, and the view keeps its layout image.
		if(imageView!=null&&ShareConfig.picture!=null){
			FileInputStream fStream=null;
			Bitmap bitmap=null;
			try {
				fStream=new FileInputStream(ShareConfig.picture);
				bitmap = BitmapFactory.decodeStream(fStream);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if(bitmap!=null)imageView.setImageBitmap(bitmap);
			
		}
		
		Button sharebtn=(Button) statusXML.findViewById(Util.getIDformR(c,"id", shareBtn));
		sharebtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The edited text is saved first because doPostShare reads ShareConfig.status.
				ShareConfig.status=status.getText().toString();
				postShare();
			}
		});
		Button cancelbtn=(Button) statusXML.findViewById(Util.getIDformR(c,"id", cancelBtn));
		if(cancelbtn!=null)cancelbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only closes the popup and notifies the caller; ShareConfig keeps its
				// values until the next entry point overwrites them.
				statusDlg.dismiss();
				if (ShareConfig.listener != null) {
				    ShareConfig.listener.onCancel();
				}
			}
		});
		
		statusDlg = new PopupWindow(statusXML, -2, -2);
		
		statusDlg.setBackgroundDrawable(new BitmapDrawable());
		statusDlg.setFocusable(true);
		statusDlg.showAtLocation(statusXML, Gravity.CENTER, 0, 0);
	}
	
    /**
     * Shared by every status popup, it recomputes the remaining count from the whole text on each
     * change and reads the limit through ShareConfig.c, so that context must still be set.
     */
    private static TextWatcher watcher = new TextWatcher() 
    {
		@Override
		public void afterTextChanged(Editable editable) {
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if(textNum!=null){
				int tmpnum=Integer.parseInt(Util.getResourceString(ShareConfig.c, "dorrano_share_default_textnum"));
				textNum.setText(""+(tmpnum-s.length()));
			}
		}
	};
	
	/**
	 * Resets the flow after a post or a failed login. Because the context becomes null, nothing
	 * that reads ShareConfig.c may run until an entry point sets it again; the picture path and
	 * user cache are kept.
	 */
	private static void clear(){
		ShareConfig.message=null;
		ShareConfig.status="";
		ShareConfig.SHARETO=0;
		ShareConfig.listener=null;
		ShareConfig.c=null;
	}
	
	private static void showToast(Context c,String toastString){
		// Shows a short toast at the centre, moved 120 pixels down.
		Toast toast=Toast.makeText(c, toastString, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 120);
		toast.show();
	}
	
    private static boolean isLogin(){
    	// Asks the container about SHARETO; when logged out, the cached profile for that platform
    	// is dropped, so after the next login goToStatus fetches a fresh one.
    	boolean islogin=SocialContainer.instance().isLogin(ShareConfig.SHARETO);
    	if(!islogin)ShareConfig.userCache.remove(ShareConfig.SHARETO);
    	return islogin;
    }

	
	
}
