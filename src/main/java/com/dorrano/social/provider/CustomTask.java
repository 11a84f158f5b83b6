/*
 * Holds the graph path, parameters, HTTP method, listener and caller state for one queued Graph
 * request; FacebookHandler.commit and doExecuteSingleCustomTask pass it to exeCustomTask.
 */
package com.dorrano.social.provider;

import android.os.Bundle;

import com.dorrano.social.SocialContainer;

public class CustomTask extends Task{

	String graphPath;
	SocialContainer.XRequestListener listener;	
	Object state;
	Bundle parameters;
	String httpMethod;
	public CustomTask(String graphPath, Bundle parameters, String httpMethod,SocialContainer.XRequestListener listener,
            Object state)
	{
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.httpMethod = httpMethod;
		this.state = state;
		this.listener = listener;
	}
}
