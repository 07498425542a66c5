/*
 * Abstract support-library fragment base that is also Serializable; it adds only a constant, and
 * its view creation defers to Fragment, which creates no view unless a subclass overrides it.
 */
package com.evdelin.basetools.appfeature;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

public abstract class AppFeature extends Fragment implements Serializable{
	private static final long serialVersionUID = -1L;
	public static final String NATIVE = "native";
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

}
