/*
 * Holds one feed entry: an id, a message, and five string arrays for description, title,
 * title-link, image and image-link parameters. Each array gets ten slots when the object is
 * created. The array setters copy the given entries into those slots one at a time rather than
 * replacing the array. The getters return the stored arrays themselves.
 */
package com.dorrano.social.services;

/**
 * Feed object defination 
 */
public class FeedObject {

	String _feed_id;
	/**
	 * Each of these arrays is fixed at ten slots and no setter resizes it, so every array argument
	 * must have at most ten entries, or the copy throws ArrayIndexOutOfBoundsException partway
	 * through.
	 */
	String _description_params[] = new String[10];
	String _title_parmas[] = new String[10];
	String _title_links_params[] = new String[10];
	String _imgs[] = new String[10];
	String _img_links[] = new String[10];
	String _messsage;

	public FeedObject() {

	}

	public FeedObject(String fId, String[] description_params,
			String[] title_parmas, String[] title_links_params,
			String[] imgs, String[] img_links, String messsage) {
		// A null id or a null array argument is skipped by its setter, which leaves the id null
		// and that array as ten nulls.
		setFeedId(fId);
		setImgParams(imgs);
		setImgLinkParams(img_links);
		setTitleLinkParams(title_links_params);
		setTitleParams(title_parmas);
		setMessage(messsage);
		setDescriptionParams(description_params);
	}

	public void setImgParams(String img_params[]) {
		if (img_params == null)
			return;
		// Only the first img_params.length slots are overwritten; e.g. copying two entries after
		// an earlier call with five leaves slots two to four holding values from the earlier call.
		for (int i = 0; i < img_params.length; i++) {
			_imgs[i] = img_params[i];
		}
	}

	public String[] getImgParams() {
		return this._imgs;
	}


	public void setImgLinkParams(String img_link_params[]) {
		if (img_link_params == null)
			return;
		for (int i = 0; i < img_link_params.length; i++) {
			_img_links[i] = img_link_params[i];
		}
	}


	public String[] getImgLinkParams() {
		return this._img_links;
	}

	public void setTitleLinkParams(String title_link_params[]) {
		if (title_link_params == null)
			return;
		for (int i = 0; i < title_link_params.length; i++) {
			_title_links_params[i] = title_link_params[i];
		}
	}

	public String[] getTitleLinkParams() {
		return _title_links_params;
	}

	public void setTitleParams(String title_params[]) {
		if (title_params == null)
			return;
		for (int i = 0; i < title_params.length; i++) {
			_title_parmas[i] = title_params[i];
		}
	}

	public String[] getTitleParams() {
		return _title_parmas;
	}

	public void setMessage(String messsage) {
		this._messsage = messsage;
	}

	public String getMessage() {
		return this._messsage;
	}


	public void setDescriptionParams(String description_params[]) {
		if (description_params == null)
			return;
		for (int i = 0; i < description_params.length; i++) {
			_description_params[i] = description_params[i];
		}
	}

	public String[] getDescriptionParams() {
		return _description_params;
	}

	public void setFeedId(String feedId) {
		if (feedId != null)
			_feed_id = feedId;
	}

	public String getFeedId() {
		return _feed_id;
	}
}
