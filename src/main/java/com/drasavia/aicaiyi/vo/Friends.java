/*
 * Holds a friend's id, nickname and photo, set once in the constructor; the class has no getters.
 */
package com.drasavia.aicaiyi.vo;

/**
 * 聊天好友：id、昵称、头像
 */
public class Friends {
	private String id;
	private String nikeName;
	private String photo;

	public Friends(String id, String nikeName, String photo) {
		this.id = id;
		this.nikeName = nikeName;
		this.photo = photo;
	}
}
