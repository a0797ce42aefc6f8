/*
 * Stand-in for the Easemob chat SDK's EMChatManager (no chat server here), written for this project
 * from the app's calls: chat accounts are kept in memory; creating one that exists fails with
 * EaseMobException(-1015), as the app expects from the service.
 */
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();

	/** user name -> password */
	private final Map<String, String> accounts = new ConcurrentHashMap<String, String>();

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	public void createAccountOnServer(String username, String password)
			throws EaseMobException {
		if (accounts.putIfAbsent(username, password) != null) {
			throw new EaseMobException(-1015, "user already exists");
		}
	}

	/** The accounts created so far (user name -> password), for tests to read or clear. */
	public Map<String, String> getAccounts() {
		return accounts;
	}
}
