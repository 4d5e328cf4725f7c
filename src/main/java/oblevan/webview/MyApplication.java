package oblevan.webview;

import android.app.Application;

import java.io.Serializable;
import java.util.LinkedList;

public class MyApplication extends Application {
	
	// Constantes para guardar las cosas en persistencia
	public static String OBJECT_FILE_PANELS = "HomeProtal4Oblevan.Panels";
	
	private static MyApplication mInstance;
     
	// Lista de logins
	static class Login implements Serializable{
		String user = "";
		String password = "";
	}
	public LinkedList<Login> login;
	 
	public static MyApplication getInstance(){
		return mInstance;
	}

    @Override
    public void onCreate() {
        super.onCreate();
        // Recupera objetos de la persistencia
        login = (LinkedList<Login>) LocalPersistence.readObjectFromFile(this, OBJECT_FILE_PANELS);

		// An empty list is used when nothing was saved.
		if (login == null) {
			// Crea una nueva lista vacía
			login = new LinkedList<Login>();
		} 
        // getInstance returns null until this point.
        mInstance = this;
    }
 
}
