/*
 * Keeps ShowBarSpacesItemDecoration's spacing as it is and passes space straight through to it.
 */
package com.garvemex.app.myview;

/**
 * Equal spacing around each item of a RecyclerView: ShowBarSpacesItemDecoration under the name
 * the screens use.
 */
public class SpacesItemDecoration extends ShowBarSpacesItemDecoration {

	public SpacesItemDecoration(int space) {
		super(space);
	}
}
