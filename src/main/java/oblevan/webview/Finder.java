/*
 * Finds panels on the local network and lists them in a ListActivity. A background FinderThread
 * sends one encoded UDP search to port 55030, then collects encoded replies on local port 55031
 * until a 3 s timeout. Matching replies fill two parallel lists, panel_list and address_list. A
 * Runnable posted to the UI handler then turns those lists into the list view and removes the
 * progress wheel. on_find pauses the thread after each round, and refind or menu item 100 clears
 * the lists and on_find, so the thread starts a new round within about a second.
 */
package oblevan.webview;

import android.app.ListActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;

public class Finder extends ListActivity {
	public static Finder finder;
    private SimpleAdapter adapter;
    private View progressWheel;
    private RelativeLayout currentLayout ;
    /**
     * Codes for handler messages: WHEEL_START adds the progress overlay, WHEEL_END removes it.
     */
    private static final int WHEEL_START = 1;
    private static final int WHEEL_END   = 2;
    
    String[] panel_array;
    String[] addr_array;
    DatagramSocket ds;
    Message m ;
    
    int SERVERPORT = 55030;
    String msg = "SEARCH /panel FINDER/1.0\r\n";
    /**
     * Both EncodeData and DecodeData cycle through this key, so sender and responder must use the
     * same key.
     */
    String encrypt_key="A9er4n]Dsa[totn;himrroo/u&aecll]rhbLs.k,allguJ,aAibfxmaqScyd1/jn";
    
    /**
     * Parallel lists: entry i of panel_list and entry i of address_list come from the same reply.
     * The search thread writes them and the UI thread reads them in loadListView.
     */
    ArrayList<String> panel_list=new ArrayList<String>();
    ArrayList<String> address_list=new ArrayList<String>();
    
    DatagramPacket receivedPacket;
    
    FinderThread task = new FinderThread();
    /**
     * Only searchThread is started. The FinderThread instance serves just as its Runnable.
     */
    Thread searchThread = new Thread(task); 
    volatile boolean isRunning=true;    
    /**
     * Stays true between rounds. While it is set, the search thread only sleeps, and clearing it
     * starts a new round.
     */
    boolean on_find=false;
    
    //list view for search results
    ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();

    /**
     * Created as a field while the activity is built on the main thread, so its messages run on
     * the UI thread. Both the search thread and refind can touch views through it.
     */
    final Handler handler = new Handler(){        
        @Override
        public void handleMessage(Message msg){
            switch( msg.what){
            case WHEEL_START:{
                Log.v("Finder", "run wheel start");
                LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
        		progressWheel=inflater.inflate(R.layout.custom_progress_wheel,null);
        		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
        		params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        		progressWheel.setLayoutParams(params);
        		// The overlay is added to RelativeLayout1 and kept in progressWheel, so WHEEL_END
        		// can remove that same view later.
        		currentLayout = findViewById(R.id.RelativeLayout1);
                currentLayout.addView(progressWheel);
                TabActivity.menu_enable=true;
                break;
                }
    		case WHEEL_END:{		
            currentLayout.removeView(progressWheel);	      
            TabActivity.menu_enable=false;
    		break;}
            }
        super.handleMessage(msg);
        }
    };
    
    /**
     * Copies both lists into arrays so the click handler indexes a fixed copy that does not change
     * while the thread refills the lists.
     */
    void loadListView(){  	   
        panel_array = new String[ panel_list.size() ];
        panel_array = panel_list.toArray( panel_array );
        
        addr_array = new String[ address_list.size() ];
        addr_array = address_list.toArray( addr_array );
         
        getListView();
        ArrayAdapter<String> listAdapter = new ArrayAdapter<String>(this, R.layout.listitem, addr_array);
        
        ListView list = findViewById(android.R.id.list);
        
        setListAdapter(listAdapter); 
        
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View itemView, int position,
                long id) {
              
            	// Placeholder rows have no matching panel entry, so clicking them does nothing.
            	// This also keeps panel_array from being indexed past its end.
            	if( !addr_array[position].equals(getString(R.string.panel_not_found)) && !addr_array[position].equals(getString(R.string.wifi_not_open))) {
            		String mac=addr_array[position];
            		String str = "http://"+panel_array[position].substring(4)+"/app/gui3/main.html";
            		Intent i = new Intent(Finder.this, HomePortal_intra.class);                 	
	                 Bundle b = new Bundle();
	                 b.putString("URL", str); 
	                 b.putString("MAC", mac);
	                 i.putExtras(b);
	                 // Starts the page inside Tab2ActivityGroup's activity manager and swaps its
	                 // decor view into the group, so it stays in the current tab.
	                 View v = Tab2ActivityGroup.group.getLocalActivityManager()
				                         .startActivity("HomePortal_intra", 
						                 i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
				                         .getDecorView();
            	     Tab2ActivityGroup.group.replaceView(v);
            		}           		             		
            }});    	
     }
    
    /**
     * Removing from the last index down avoids shifting elements on each removal. Clearing on_find
     * last lets the sleeping thread start its next round.
     */
    void refind(){
    	int s=address_list.size();
    	for (int i=s; i>0; i--){
    		address_list.remove(i-1);
    	}   
        
        s=panel_list.size();
    	for(int i=s; i>0; i--) {
    		panel_list.remove(i-1); // remove all elements, last first
   	    } 
    	
    	m = new Message();
        m.what=WHEEL_START;
        handler.sendMessage(m);
        
        list.clear();
    	on_find=false;
    } 
    
    /**
     * Back returns false, so this activity does not consume it. Every other key returns true and
     * is consumed here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        //Handle the back button
        if(keyCode == KeyEvent.KEYCODE_BACK) {
        	return false;
        }
        return true;        
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // Item 100 does the same reset as refind.
        case  100:
        {   
        	int s=address_list.size();
        	for (int i=s; i>0; i--){
        		address_list.remove(i-1);
        	}   
            
            s=panel_list.size();
        	for(int i=s; i>0; i--) {
        		panel_list.remove(i-1); // remove all elements, last first
       	    } 
        	
        	m = new Message();
            m.what=WHEEL_START;
            handler.sendMessage(m);
            
            list.clear();            
        	on_find=false;
        	break;
        } 
        default:
            break;
        }
        return true;
    }
      
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.finder_list);
        
        // A broadcast with this action triggers refind from elsewhere in the app.
        IntentFilter filter = new IntentFilter("Call Finder Activity");
    	registerReceiver(Finder_Broadcast_Receiver, filter);
    	
        m = new Message();
        m.what=WHEEL_START;
        handler.sendMessage(m);
    
        // A Thread can be started only once, so each Finder instance runs a single search loop.
        searchThread.start();     
        }
    
    @Override
    protected void onDestroy() {
        unregisterReceiver(Finder_Broadcast_Receiver);
        // The loop checks isRunning only at its top, so the thread stops after its current sleep
        // or receive timeout.
        isRunning=false; // the search thread ends after its current search
        super.onDestroy();
    }
    
    /**
     * A fixed buffer of buffer_len bytes. The string to encode must be no longer than it, or
     * EncodeData throws.
     */
    class Encode{
        byte[] data;
        int len;
        
        Encode( int buffer_len){
        	data = new byte[ buffer_len ];
       }
    }
    
    class Decode{
        String data;
        int len;
    }
    
    final Runnable runnable = new Runnable() {
        public void run() {          
            loadListView();
            m = new Message();
            m.what=WHEEL_END;
            handler.sendMessage(m);             
            }
        };          
    
    public class FinderThread extends Thread {
        /**
         * XORs each char with the key char at the same position mod key length, inverts the bits
         * and keeps the low byte. For example, char 0x53 with key char 0x41 gives 0x12, inverted
         * to 0xED.
         */
        void EncodeData(String buffer, Encode ed){
            int i;
            for( i = 0; i < buffer.length(); i++){
                ed.data[i] = (byte) (  ~( buffer.charAt(i) ^ encrypt_key.charAt( i % encrypt_key.length() ) )   );
            }
            ed.len = i ;
        }
        
        /**
         * The same XOR-and-invert step undoes EncodeData, since ~(~(c^k)^k) == c. Bytes past len
         * stay zero and remain in the string as NUL chars.
         */
        void DecodeData(byte buffer[], int len, Decode ed){
            byte b[]=new byte[256];
             for( int i = 0; i < len; i++){
            	b[i] = (byte) (  ~( buffer[i] ^ encrypt_key.charAt( i % encrypt_key.length()  ) )  ) ;
            }
            ed.data= new String(b);
        }       
        
        public void run() {         
          while(isRunning){ 
          try {
        	  	// Polls once a second until refind clears on_find.
        	  	if(on_find){
        	   		Thread.sleep(1000);
	            } 
	            else{
	            	TabActivity.menu_enable=true;  
	                // Each round opens a fresh socket on local port 55031 for replies. The finally
	                // block closes it after the iteration.
	                ds = new DatagramSocket(55031);
	                // Without a reply for 3 s, receive throws. This is the only way out of the
	                // inner loop and ends the round.
	                ds.setSoTimeout(3000);
	                try{
	              
	                    Encode encode_d = new Encode(128);
	                    Log.v("Finder", "run send");   
	                    EncodeData(msg, encode_d);                  
	                    
	                    DatagramPacket rp = new DatagramPacket(encode_d.data, encode_d.len);
	                    // The target is taken from the finder.address system property and defaults
	                    // to the limited broadcast address.
	                    rp.setAddress(InetAddress.getByName(System.getProperty("finder.address", "255.255.255.255")));
	                    rp.setPort(SERVERPORT);               
	                    ds.setBroadcast(true);
	                    ds.send(rp);
	                  
	                    // collect replies until the receive timeout ends the search
	                    while(true) {   
	                        // A new buffer for each reply, at most 256 bytes, which fits
	                        // DecodeData's array.
	                        receivedPacket = new DatagramPacket(new byte[256], 256);  
	                        ds.receive(receivedPacket);
	                        Decode decode_d = new Decode();
	                        DecodeData(receivedPacket.getData(), receivedPacket.getLength(), decode_d);
	                        
	                        Log.v("Finder", "rcv '" + decode_d.data);
	                        String[] data_split= decode_d.data.split("\r\n");
	                        
	                        // Only replies with more than five CRLF lines and a third line of
	                        // exactly "HWVer: HPGW-G" are kept. Line index 5 supplies the panel
	                        // address.
	                        if(data_split.length>5 && data_split[2].equals("HWVer: HPGW-G")){
	                            panel_list.add(data_split[5]);
	                            address_list.add(data_split[1].substring(4)+" "+data_split[2].substring(6));
	                            }
	                        }  
	                    } 
	                catch(Exception e){ 
	                	WifiManager mWifiManager = (WifiManager)getSystemService(WIFI_SERVICE);
	                    if( !mWifiManager.isWifiEnabled() ){
	                    	if(address_list.isEmpty())
	                    		address_list.add(getString(R.string.wifi_not_open));
	                    }
	                    else if(address_list.isEmpty())
		                	address_list.add(getString(R.string.panel_not_found));
	                    
                        // Set before posting so the thread idles while the UI shows the result.
                        on_find = true;
	                    e.printStackTrace();             
	                    Log.d("Finder", "S:Error");
	                	handler.post(runnable); //display search result             	
	                }
	            }
          }
        catch (Exception e) {
            e.printStackTrace();
            }
        finally 
        {
                if (ds != null) {
                    ds.close();
                }
        }
	      }
          
       }
     }
    
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver Finder_Broadcast_Receiver = new BroadcastReceiver(){        	
    		@Override
            public void onReceive(Context context, Intent intent) {
    	    	refind();
    		}
    };	
}
