/*
 * Holds a user_id int and two strings, comment_rank and comment. The rank is text rather than a
 * number, so no range is enforced. Accessors pass values straight through, and toString shows all
 * three fields.
 */
package com.cyrorel.db.entity;

public class Kuaidiyuanpinjia {
	private int user_id;
	private String comment_rank;
	private String comment;
	public String toString() {
		return "Kuaidiyuanpinjia [user_id=" + user_id + ", comment_rank=" + comment_rank + ", comment=" + comment + "]";
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getComment_rank() {
		return comment_rank;
	}
	public void setComment_rank(String comment_rank) {
		this.comment_rank = comment_rank;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	
}
