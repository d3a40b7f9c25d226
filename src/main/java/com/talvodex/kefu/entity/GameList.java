/*
 * Response wrapper pairing a state code with the list of game entries.
 */
package com.talvodex.kefu.entity;

import java.io.Serializable;
import java.util.List;

public class GameList implements Serializable {
	private int state;
	private List<Game> data;

	public int getState() {
		return state;
	}

	public List<Game> getData() {
		return data;
	}
}
