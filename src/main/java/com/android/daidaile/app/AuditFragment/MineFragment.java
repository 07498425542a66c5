/*
 * "Mine" tab: six rows in the inflated layout share one click handler. Depending on the row, it
 * shows a placeholder toast, opens the about or feedback screen, clears the cache directory after
 * measuring it, checks for updates, or asks for a rating. The view is built once and reused on
 * later onCreateView calls.
 */
package com.android.daidaile.app.AuditFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.daidaile.app.SecondActivity.AboutActivity;
import com.android.daidaile.app.SecondActivity.FankuiActivity;
import com.android.daidaile.app.utils.AppRater;
import com.android.daidaile.app.utils.CacheUtils;
import com.android.daidaile.app.utils.UpdateUtils;
import com.xyk408284z.xinyongkouzi.R;

import java.io.File;

public class MineFragment extends Fragment implements View.OnClickListener {

    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_mine, null);
            rootView.findViewById(R.id.layout_fragment_user).setOnClickListener(this);
            rootView.findViewById(R.id.fragment_mine_layout_about).setOnClickListener(this);
            rootView.findViewById(R.id.fragment_mine_layout_clear).setOnClickListener(this);
            rootView.findViewById(R.id.fragment_mine_layout_version).setOnClickListener(this);
            rootView.findViewById(R.id.layout_fragment_fankui).setOnClickListener(this);
            rootView.findViewById(R.id.layout_fragment_zan).setOnClickListener(this);
        }
        return rootView;
    }

    private final int modeCache = 1;
    private final int modeNone = 0;
    private final int modeFile = 1;

    // External cache directory when storage is mounted or not removable, otherwise the internal one
    public String getCacheDirectory(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            return context.getExternalCacheDir().getPath();
        }
        return context.getCacheDir().getPath();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_fragment_user:
                Toast.makeText(getContext(), "新功能赶制中", Toast.LENGTH_SHORT).show();
                break;
            case R.id.fragment_mine_layout_about:
                startActivity(new Intent(getContext(), AboutActivity.class));
                break;
            case R.id.fragment_mine_layout_clear:
                // Only the one directory chosen by getCacheDirectory is cleared per tap.
                String cachePath = getCacheDirectory(getContext());
                File file = new File(cachePath);
                // The size is measured before clearing, so the toast reports what was removed as
                // "清除" followed by the size text.
                String cacheSize = CacheUtils.getCacheSize(file);
                CacheUtils.clearCache(file);
                Toast.makeText(getContext(), "清除" + cacheSize, Toast.LENGTH_SHORT).show();
                break;
            case R.id.fragment_mine_layout_version:
                UpdateUtils.checkUpdate(getContext(), "更新地址");
                break;
            case R.id.layout_fragment_fankui:
                startActivity(new Intent(getContext(), FankuiActivity.class));
                break;
            case R.id.layout_fragment_zan:
                // Rating is delegated entirely to AppRater with the fragment's context.
                AppRater.rate(getContext());
                break;
        }
    }
}
