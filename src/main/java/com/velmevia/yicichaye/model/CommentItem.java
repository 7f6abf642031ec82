/*
 * A plain data holder for one comment: the client name, date text, comment text and two int ids.
 * The five-argument constructor sets all of them.
 */
package com.velmevia.yicichaye.model;

public class CommentItem {
	public String clientName;
	public String dateStr;
	public String commentStr;
	public int starsId;
	public int sharePicId;

	/**
	 * Leaves the strings null and the ids 0.
	 */
	public CommentItem() {

	}

	public CommentItem(String clientName, String dateStr, String commentStr,
			int starsId, int sharePicId) {
		this.clientName = clientName;
		this.dateStr = dateStr;
		this.commentStr = commentStr;
		this.starsId = starsId;
		this.sharePicId = sharePicId;
	}

}
