package com.dorrano.tasks.services;

/**
 * Sends services.
 */
public class ServiceManager {

	private static ServiceManager instance;

	public static synchronized ServiceManager instance() {
		if (instance == null) {
			instance = new ServiceManager();
		}
		return instance;
	}

	public void send(Service service) {
		service.getExecutor().execute();
	}
}
