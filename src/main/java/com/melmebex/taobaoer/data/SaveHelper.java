package com.melmebex.taobaoer.data;

import android.content.Context;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps serializable objects in the app's private files.
 */
public class SaveHelper {

	public void saveObject(Context context, Object object, String name) throws IOException {
		ObjectOutputStream out = new ObjectOutputStream(context.openFileOutput(name, Context.MODE_PRIVATE));
		try {
			out.writeObject(object);
		} finally {
			out.close();
		}
	}

	/**
	 * Returns null when nothing was saved under that name.
	 */
	public Object readObject(Context context, String name) throws IOException, ClassNotFoundException {
		if (!context.getFileStreamPath(name).exists())
			return null;
		ObjectInputStream in = new ObjectInputStream(context.openFileInput(name));
		try {
			return in.readObject();
		} finally {
			in.close();
		}
	}
}
