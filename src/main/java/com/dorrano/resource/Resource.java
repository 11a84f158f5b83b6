package com.dorrano.resource;

/**
 * A resource file the engine has loaded, by its path.
 */
public class Resource {

	private String path;

	public Resource(String path) {
		this.path = path;
	}

	public String getPath() {
		return path;
	}
}
