/*
 * Concrete AppFeature with no behaviour of its own; onCreateView passes straight to the parent, so
 * it shows the default Fragment view.
 */
package com.evdelin.basetools.appfeature;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class AppFeatureNative extends AppFeature{
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}
}
