/*
 * Shows a panel page in a WebView using the URL and MAC passed in the launching intent's extras.
 * onCreate builds twelve lowercased characters from the MAC, turns them into an HTTP auth password
 * with SHA-256 and a 48-character table, stores it with a fixed user name, then queues the page
 * load. MyWebViewClient answers auth challenges from the panel's host with those credentials and
 * hands .3gp and tel: links to other apps. It also uses the ClearHistory flag to wipe the back
 * stack once a page ending in main.html finishes. onKeyDown steps back through WebView history
 * first, then through the tab group's history.
 */
package oblevan.webview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HomePortal_intra extends Activity {
	String panel_url;
	String mac;
    String user = "";
	String pwd = "";
	/**
	 * Set in shouldOverrideUrlLoading when a main.html link is followed and reset in
	 * onPageFinished, so history is cleared only after that page has loaded.
	 */
	Boolean ClearHistory=false;
	WebView viewtmp;
	
	public static boolean isTablet(Context context)
	{
	    // True for large and extra-large layouts: the size bits are masked out of screenLayout and
	    // compared as ordered values.
	    return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the URL itself, so the .3gp and tel:
			// branches never navigate the page; on a tablet a tel: link is thus consumed with no
			// action.
			boolean ret=true;
			
			if (url.endsWith(".3gp"))
			{
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				intent.setDataAndType( Uri.parse(url), "video/3gpp" );
				startActivity(intent);
			}
			else if (url.startsWith("tel:"))
			{
				// Si no es una tablet se abre una llamada
				if (!isTablet(getApplicationContext()))
				{
					Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse(url));
					startActivity(intent);
				}
			}
			else
			{
				if (url.endsWith("main.html")) {
					ClearHistory=true;
				}
		    	// The base implementation lets the WebView load the URL itself.
		    	ret = super.shouldOverrideUrlLoading(view, url);
   			}
			return ret;
		}
		
		@Override
		public void onReceivedHttpAuthRequest(WebView view, final HttpAuthHandler handler, String host, String realm) {
			// Credentials are sent only when the challenge comes from the same host as panel_url,
			// compared case-insensitively; any other host, or a null panel_url or host, gets the
			// default handling.
			String panelHost = (panel_url != null) ? Uri.parse(panel_url).getHost() : null;
			if (panelHost != null && host != null && panelHost.equalsIgnoreCase(host)) {
				handler.proceed(user, pwd);
			} else {
				super.onReceivedHttpAuthRequest(view, handler, host, realm);
			}
		}
		
		@Override
		public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
			// Each certificate error opens a dialog, and the load waits until the user picks
			// continue (proceed) or cancel.
			AlertDialog.Builder builder = new AlertDialog.Builder(HomePortal_intra.this);
			builder.setMessage(R.string.notification_error_ssl_cert_invalid);
			builder.setPositiveButton(R.string.continue2, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					handler.proceed();
				}
			});
			builder.setNegativeButton(R.string.cancel2, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					handler.cancel();
				}
			});
			final AlertDialog dialog = builder.create();
			dialog.show();
		}

		
		@Override
		public void onPageFinished(WebView view, String url) {
			if (ClearHistory) {
				// Running here, after main.html has finished loading, leaves main.html as the
				// current page once the earlier entries are dropped.
				webView.clearHistory();
				ClearHistory=false;
			}
		}
		
    }

	MyApplication app;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview);
		app = (MyApplication)getApplication();

         Bundle b = getIntent().getExtras();
         // The launching intent must carry both the URL and MAC extras, because mac is used
         // directly below.
         panel_url = b.getString("URL");
         mac = b.getString("MAC");        
         int i=0;
         int j=0;
        
         // Appends the two characters at offsets j+1 and j+2 for j = 0, 3, …, 15, that is indexes
         // 1-2, 4-5, …, 16-17. mac therefore needs at least 18 characters, or substring throws
         // StringIndexOutOfBoundsException.
         for ( i=0, j=0; i<6; i++, j+=3) {
        	 pwd += mac.substring(j+1,j+3);
         }
         pwd = pwd.toLowerCase();

         user = "intranet_app";
         // The gathered twelve characters are only the input to GenWeb, and pwd is replaced by its
         // result.
         pwd = GenWeb(pwd);
               
        webView = findViewById(R.id.webview);
         
		// loadPanelPage only posts the load, and onCreate runs on the UI thread, so the settings
		// and client set below are in place before loadUrl runs.
		loadPanelPage();  
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		webView.setWebViewClient(new MyWebViewClient());
		
		webView.setBackgroundColor(0);		
        webView.setBackgroundResource(R.drawable.background);

    }   
        
    // ////////////////////////////////////////////////////////
	//				Funciones para la generación del password
	// ////////////////////////////////////////////////////////
	public static byte[] getHash(String password) {
		MessageDigest digest = null;
		try {
			digest = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e1) {
			e1.printStackTrace();
		}
		digest.reset();
		// The digest is always 32 bytes, which limits the pos arguments of GenPassword to 0..31.
		return digest.digest(password.getBytes());
	}
	
	public static int unsignedToBytes(byte b) {
        // Java bytes are signed, and masking maps -1 to 255 so the modulo below is never negative.
        return b & 0xFF;
    }
	
	static String GenPassword(String mac, int cteP, int cteS,int pos1, int pos2, int pos3, int pos4, int pos5, int pos6, int pos7, int pos8) {
		char[] _charset = {                
                '7','j','B','h','P','Z','V','b',
                'C','J','M','r','S','9','q','g',
                '6','K','t','x','z','H','R','5',
                'T','2','d','k','3','N','m','v',
                'Q','4','W','D','y','w','F','s',
                'Y','p','X','n','c','8','G','f'
                };
		
		char[] ret = new char[8];
        // The hash input is decimal cteP, the mac text and decimal cteS joined with no separators.
        byte[] hash = getHash(String.format("%d%s%d", cteP, mac, cteS));
        
        // Each character is the chosen hash byte read as 0..255, taken modulo 48 to index
        // _charset; a byte of 53 gives index 5, which is 'Z'.
        ret[0]=_charset[unsignedToBytes(hash[pos1])%_charset.length];
        ret[1]=_charset[unsignedToBytes(hash[pos2])%_charset.length];
        ret[2]=_charset[unsignedToBytes(hash[pos3])%_charset.length];
        ret[3]=_charset[unsignedToBytes(hash[pos4])%_charset.length];
        ret[4]=_charset[unsignedToBytes(hash[pos5])%_charset.length];
        ret[5]=_charset[unsignedToBytes(hash[pos6])%_charset.length];
        ret[6]=_charset[unsignedToBytes(hash[pos7])%_charset.length];
        ret[7]=_charset[unsignedToBytes(hash[pos8])%_charset.length];
        return String.valueOf(ret);
        
	}
	
	static String GenWeb(String mac) {
		// The constants fix the hash input's prefix and suffix and which eight of the 32 digest
		// bytes become characters, in this order.
		return GenPassword(mac,9393,2624,11,9,13,19,1,31,7,4);

	}
    
	AsyncTask<Void, Void, Void> mRegisterTask;
	
	private WebView webView;
		
	public void loadPanelPage() {
		webView.post(new Runnable()
        {
            public void run()
            {
            	webView.loadUrl(panel_url);
 			}
         });
	}
	
	static String temp;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// Back steps through WebView history first, and the tab group is asked to go back only
		// when it holds more than one entry. True is returned in every case, so no key reaches the
		// default handling and this method never finishes the activity itself.
		if(keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
		} 
		else if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			// La tecla de menú se ignora
		}
		else if (Tab2ActivityGroup.group.history.size() > 1) {
			Tab2ActivityGroup.group.back();
		}
		return true;
		
	}
}
