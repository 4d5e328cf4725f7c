/*
 * Saves and restores one serializable object in an app-private file by name, using Java object
 * serialization. Both methods swallow failures: a write error is only printed, and a read returns
 * null when the file is missing, unreadable or names an unknown class. Callers must therefore
 * treat null as meaning no saved data.
 */
package oblevan.webview;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class LocalPersistence {

	// Guarda un objeto a un fichero
	public static void writeObjectToFile(Context context, Object object,
			String object_file) {
		ObjectOutputStream objectOut = null;
		FileOutputStream fileOut = null;
		try {
			fileOut = context.openFileOutput(object_file,
					Context.MODE_PRIVATE);
			objectOut = new ObjectOutputStream(fileOut);
			objectOut.writeObject(object);
			fileOut.getFD().sync();

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Closing the object stream also closes the file stream beneath it, so the file stream
			// is closed directly only when wrapping it failed.
			if (objectOut != null) {
				try {
					objectOut.close();
				} catch (IOException e) {
				}
			} else if (fileOut != null) {
				try {
					fileOut.close();
				} catch (IOException e) {
				}
			}
		}
	}

	// Lee un objeto desde un fichero
	public static Object readObjectFromFile(Context context, String object_file) {
		ObjectInputStream objectIn = null;
		Object object = null;
		FileInputStream fileIn = null;
		try {
			fileIn = context.getApplicationContext()
					.openFileInput(object_file);
			objectIn = new ObjectInputStream(fileIn);
			object = objectIn.readObject();

		} catch (FileNotFoundException e) {
			// Do nothing
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} finally {
			if (objectIn != null) {
				try {
					objectIn.close();
				} catch (IOException e) {
				}
			} else if (fileIn != null) {
				try {
					fileIn.close();
				} catch (IOException e) {
				}
			}
		}
		return object;
	}
}
