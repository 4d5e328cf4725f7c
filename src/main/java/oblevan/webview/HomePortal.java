/*
 * Hosts the portal in a WebView and connects it to native code through two JavaScript bridges.
 * After each page load, onPageFinished calls local_obj.showSource, which makes reLoadLoginData
 * send the saved logins into the page's idListRender. That only happens when the page belongs to
 * HOMEURL's scheme, host and port. JSInterface.changeActivity is called on login and saves
 * credentials, Base64-encoded and most recent first, through SaveLoginInfo into app.login, which
 * is then written to a file. The cloud messaging token from CloudMessageManager comes back through
 * onComplete and loads the portal entry page with it.
 */
package oblevan.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

import oblevan.webview.fcm.CloudMessageManager;

public class HomePortal extends Activity implements CloudMessageManager.GetRegistrationIDCallback {

	private WebView webView ;
	MyApplication app;
	/**
	 * The view that last finished loading. showSource renders logins into it.
	 */
	WebView viewtmp ;
	AsyncTask<Void, Void, Void> mRegisterTask;
	JavaScriptInterface JSInterface;
	/**
	 * Set when a main.html load starts and cleared after that page finishes, so history is wiped
	 * only once.
	 */
	boolean ClearHistory;

    /**
     * Counts large and xlarge screens as tablets by comparing the screenLayout size bits.
     */
    public static boolean isTablet(Context context) {
    	    return (context.getResources().getConfiguration().screenLayout
    	            & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    @SuppressLint("JavascriptInterface")
    private void reLoadLoginData(final WebView view) {
		String user="[";
		String pwd="[";
   		for(int i=0;i<app.login.size();i++){
   			 byte[] decode = Base64.decode(app.login.get(i).password, Base64.DEFAULT);
             String decode_res=new String(decode);
             
   			 // quoted and escaped so the values stay string literals in the script
   			 user+=JSONObject.quote(app.login.get(i).user);
   			 user+=",";
             pwd+=JSONObject.quote(decode_res);
             pwd+=",";
   		}
   		
        if(user.endsWith(",")) user=user.substring(0,user.length()-1);
        user+="]";
        
        
        if(pwd.endsWith(",")) pwd=pwd.substring(0,pwd.length()-1);
        pwd+="]";
        final String finalUser = user; final String finalPwd = pwd;
   		// Bridge calls arrive off the UI thread, and the WebView may only be touched on it, so the
   		// script is posted.
   		webView.post(new Runnable() {
			@Override
			public void run() {
				// the saved logins are only handed to pages of the portal itself
				if (isPortalUrl(view.getUrl())) {
					view.loadUrl("javascript:idListRender("+finalUser+","+finalPwd+")");
				}
			}
		});
    }

    private static boolean isPortalUrl(String url) {
        if (url == null) return false;
        Uri page = Uri.parse(url);
        Uri home = Uri.parse(CommonUtilities.HOMEURL);
        return home.getScheme().equalsIgnoreCase(page.getScheme())
                && home.getHost().equalsIgnoreCase(page.getHost())
                && home.getPort() == page.getPort();
    }
    
	public class JavaScriptInterface {
	        Context mContext;
	        /** Instantiate the interface and set the context */
	        JavaScriptInterface(Context c) {
	            mContext = c;
	        }

	        /**
	         * Resets TabActivity's shared login fields, then on the UI thread copies the page's
	         * cookies into CookieStr before saving the login.
	         */
	        @SuppressLint("JavascriptInterface")
	        @JavascriptInterface
	        public void changeActivity( String u, String pwd, String remember){
	        	final CookieManager cookieManager = CookieManager.getInstance();
		       	TabActivity.thread_delay=false;
		       	TabActivity.homeportal_login=1;
		    	TabActivity.thread_st=0;
		    	
		    	webView.post(new Runnable() {
					@Override
					public void run() {
		    	    	TabActivity.CookieStr = cookieManager.getCookie(webView.getUrl());
		    	    	// only pages of the portal itself save a login
		    	    	if (isPortalUrl(webView.getUrl())) SaveLoginInfo( u, pwd, remember);
					}
				});
	        }
	        
	    	@SuppressLint("JavascriptInterface")
			@JavascriptInterface
	        public void changeActivity( String u, String pwd){
	        	final CookieManager cookieManager = CookieManager.getInstance();
	        	
		       	TabActivity.thread_delay=false;
		       	TabActivity.homeportal_login=1;
		       	TabActivity.thread_st=0;
		    	
		       	webView.post(new Runnable() {
					@Override
					public void run() {
						TabActivity.CookieStr = cookieManager.getCookie(webView.getUrl());
						// only pages of the portal itself save a login
						if (isPortalUrl(webView.getUrl())) SaveLoginInfo(u, pwd);
					}
				});
	        }
	 }
	
    /**
     * Removes the first entry with the same user, checking only the first five, then puts the new
     * entry first and persists the list.
     */
    @SuppressLint("JavascriptInterface")
	@JavascriptInterface
    public void SaveLoginInfo(String u, String pwd){
		MyApplication.Login val = new MyApplication.Login();      
         
        String encode = Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT);
    	
   		for(int i=0;i<app.login.size()&&i<5;i++){
	    		if(app.login.get(i).user.equals(u)){
	    			app.login.remove(i);
	    			break;
	    			}
    			}
       
    	val.user=u;  
    	val.password=encode;
    	app.login.addFirst(val);
    	LocalPersistence.writeObjectToFile(this, app.login, MyApplication.OBJECT_FILE_PANELS);
    }
    
	@SuppressLint("JavascriptInterface")
	@JavascriptInterface
    public void SaveLoginInfo(String u, String pwd,String remember){
		
		MyApplication.Login val = new MyApplication.Login();      
         
        String encode = Base64.encodeToString(pwd.getBytes(), Base64.DEFAULT);
    	
   		for(int i=0;i<app.login.size()&&i<5;i++){
	    		if(app.login.get(i).user.equals(u)){
	    			app.login.remove(i);
	    			break;
	    			}
    			}
       
    	val.user=u;  
    	// Unless remember is "1", an empty password is stored, and reLoadLoginData later decodes
    	// it to an empty string.
    	if(remember.equals("1")) val.password=encode;
    	else val.password="";
    	app.login.addFirst(val);
    	LocalPersistence.writeObjectToFile(this, app.login, MyApplication.OBJECT_FILE_PANELS);
    }
    
	/**
	 * Posted, so the request runs after onCreate returns and the callback set at its end is
	 * already in place.
	 */
	public void RegistrationToServer(){
		
		webView.post(new Runnable() {
			@Override
			public void run() {
				CloudMessageManager.getInstance().getRegistrationID();
			}
		});
	}
	
	/**
	 * Back steps through WebView history. With no history it ends the process. Menu is consumed,
	 * and other keys go to the default handler.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event){
        //Handle the back button
		boolean result=true;
		
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
        }            
		else if(keyCode==KeyEvent.KEYCODE_MENU){}        
		else{
        	if(keyCode == KeyEvent.KEYCODE_BACK) System.exit(0);
        	result=super.onKeyDown(keyCode, event);
        } 
		return result;
	}
	
    @SuppressLint("JavascriptInterface")
	@Override
    public void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	
    	PackageManager pm = getPackageManager();
     	ApplicationInfo ai = null;
		try {
			ai = pm.getApplicationInfo(this.getPackageName(), 0);
		} catch (final PackageManager.NameNotFoundException e) {
		}
		// Falls back to "???" when the package info cannot be read.
		final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "???");
		
		// Under this one application label the layout is inflated through the parent activity's
		// inflater, which requires a parent.
		if(applicationName.equals("中保無限+"))
    	{
    		LayoutInflater inflater = LayoutInflater.from( getParent() );
        	View viewToLoad = inflater.inflate(R.layout.webview, null);
        	setContentView( viewToLoad );
    	}
    	else
    		setContentView(R.layout.webview);
        app = (MyApplication) getApplication();
        webView = findViewById(R.id.webview);  
	    RegistrationToServer();
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);

         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	     webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    	 }
    	
	    JSInterface = new JavaScriptInterface(this);
        
	    // local_obj serves the showSource callback and JSInterface serves the login calls.
	    webView.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
        webView.addJavascriptInterface(JSInterface, "JSInterface");
        
       webView.setWebViewClient(new MyWebViewClient());     
       webView.setBackgroundColor(0);
       webView.setBackgroundResource(R.drawable.background);  
	
       CookieSyncManager.createInstance(this.getApplicationContext());
       // Each creation starts the WebView without cookies, so portal login state does not carry
       // over.
       CookieManager.getInstance().removeAllCookie();
       
       CloudMessageManager.getInstance().setGetRegistrationIDCallback(this);
     }	

    @Override
    public void onComplete(boolean isSuccessful, String token) {
        // Loads the portal entry page with the token as reg_id_fcm, whatever isSuccessful is.
        webView.loadUrl("https://portal.example/index.html?reg_id_fcm=" + token);
    }
    
    final class InJavaScriptLocalObj  {
       		/**         
       		*show Source           
       		*/         
       		@JavascriptInterface           
     		@SuppressLint("JavascriptInterface")
       		public void showSource(String html) { 
       			// The page's html is not used. The call only triggers a refill of the login list
       			// in the last loaded view.
       			reLoadLoginData(viewtmp);
       		}          
     }
 
	private class MyWebViewClient extends WebViewClient
	{
	
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
		
			// For .3gp and tel: URLs the WebView loads nothing, because true is returned. tel:
			// opens the dialer only on non-tablets.
			if(url.endsWith(".3gp")) {
				Intent i = new Intent(Intent.ACTION_VIEW,Uri.parse(url)); 
				i.setDataAndType(Uri.parse(url),"video/3gpp");
				startActivity(i);
			}else if(url.startsWith("tel:"))
			{
				if(!isTablet(getApplicationContext()))
				{
					Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
					startActivity(i);
				}
				
			
			}else{
				// Reaching this URL clears the stored cookie string and the login flag.
				if(url.equals("https://portal.example/homeportal/html")){
					TabActivity.CookieStr="";
					TabActivity.homeportal_login=0;
				}
				if(url.endsWith("main.html")){
					ClearHistory = true;
				}

				return super.shouldOverrideUrlLoading(view, url);			
			}	
			return true;			
		}
		
		/**
		 * The load waits for the user's choice in the dialog: continue proceeds, cancel stops it.
		 */
		@Override
        public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {

            AlertDialog.Builder builder = new AlertDialog.Builder(HomePortal.this);
            builder.setMessage(R.string.notification_error_ssl_cert_invalid);
            builder.setPositiveButton(R.string.continue2, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.proceed();
                }
            });
            builder.setNegativeButton(R.string.cancel2, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    handler.cancel();
                }
            });
            final AlertDialog dialog = builder.create();
            dialog.show();
        }	

		@Override
		public void onPageFinished(WebView view, String url) {
			if(ClearHistory)
			{
				// Clearing after the load keeps the finished page as the only history entry, so
				// back cannot return past main.html.
				webView.clearHistory();
				ClearHistory = false;
			}
			// Runs on every finished page and calls back into showSource, which posts the saved
			// logins to the page.
			view.loadUrl("javascript:window.local_obj.showSource('<input>'+document.getElementById('password').innerHTML);");
			viewtmp = view;
			
		    super.onPageFinished(view, url);
		}
		
	}

    
}
