/*
 * Reads module tables from ".bxrs" files and caches them by filename, so animations with the same
 * path share one X6Resource. Each file is a byte count of UTF image names, then a short count of
 * modules. Each module has four shorts and a byte image index.
 */
package vallaRel;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;

import tools.DataTools;

public final class X6Resource {

	private X6Resource(String name) {
		this.name = name;
	}

	/**
	 * Even when reading fails, the partly filled resource is cached, so later calls for the same
	 * name do not read the file again.
	 */
	public static X6Resource getResource(String filename) {
		X6Resource resource = null;
		if (resources.containsKey(filename)) {
			resource = resources.get(filename);
		} else {
			resource = new X6Resource(filename);
			try {
				String name = resource.name;
				DataInputStream dis = new DataInputStream(DataTools.open(name));
				resource.imageNames = new String[dis.readByte()];
				for (int i = 0; i < resource.imageNames.length; i++) {
					resource.imageNames[i] = dis.readUTF();
				}
				short sp = dis.readShort();
				resource.modules = new short[sp * 5];
				for (int i = 0; i < sp; i++) {
					resource.modules[i * 5] = dis.readShort();
					resource.modules[i * 5 + 1] = dis.readShort();
					resource.modules[i * 5 + 2] = dis.readShort();
					resource.modules[i * 5 + 3] = dis.readShort();
					resource.modules[i * 5 + 4] = dis.readByte();
				}
				dis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			resources.put(filename, resource);
		}
		return resource;
	}
	
	@Override
	public final String toString() {
		return "Resource " + name;
	} 
	
	public String[] imageNames;
	public short[] modules;
	
	private final String name;
	
	private static Hashtable<String, X6Resource> resources = new Hashtable<String, X6Resource>();
}
