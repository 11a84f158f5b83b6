/*
 * Holds one message entry: an id, a message text, and title, title-link and description string
 * arrays. These arrays start null, and the setters allocate them to fit the input instead of using
 * fixed buffers. Every setter ignores a null argument, so a value once set cannot be cleared
 * through them.
 */
package com.dorrano.social.services;

/**
 * Message object defination 
 */
public class MessageObject {

	String _message_id;
	String _description_params[];
	String _title_parmas[];
	String _title_links_params[];
	String _messsage;

	public MessageObject() {

	}

	/**
	 * The title-link array is copied here when non-null, so getTitleLinkParams returns it after this
	 * constructor.
	 */
	public MessageObject(String message_id, String title_parmas[],
			String title_links_params[], String description_params[],
			String messsage) {
		setDescriptionParams(description_params);
		setMessage(messsage);
		setTitleParams(title_parmas);
		if (title_links_params != null)
			_title_links_params = title_links_params.clone();
		setMessageId(message_id);
	}

	public String[] getTitleLinkParams() {
		return this._title_links_params;
	}

	public void setTitleParams(String title_params[]) {
		if (title_params == null)
			return;
		// The array is replaced only when it is missing or too short, so a shorter later input
		// reuses it; with three titles and then two, the result still has length three and keeps
		// the old third title.
		if (_title_parmas == null || _title_parmas.length < title_params.length)
			_title_parmas = new String[title_params.length];
		for (int i = 0; i < title_params.length; i++) {
			_title_parmas[i] = title_params[i];

		}
	}

	public String[] getTitleParams() {
		return _title_parmas;
	}

	public void setMessage(String messsage) {
		if (messsage != null)
			this._messsage = messsage;
	}

	public String getMessage() {
		return _messsage;
	}


	public void setDescriptionParams(String description_params[]) {
		if (description_params == null)
			return;
		if (_description_params == null || _description_params.length < description_params.length)
			_description_params = new String[description_params.length];
		for (int i = 0; i < description_params.length; i++) {
			_description_params[i] = description_params[i];
		}
	}

	public String[] getDescriptionParams() {
		return _description_params;
	}

	public void setMessageId(String messsageId) {
		if (messsageId != null)
			_message_id = messsageId;
	}

	public String getMessageId() {
		return _message_id;
	}

}
