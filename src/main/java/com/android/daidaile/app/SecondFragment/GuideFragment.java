/*
 * One page of the guide. newInstance packs the page index and the whole image array into the
 * arguments, and onCreateView shows that page's image. Only the page whose index is the array's
 * last sets the start button visible. That button opens MainActivity and finishes the host
 * activity.
 */
package com.android.daidaile.app.SecondFragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.daidaile.MainActivity;
import com.xyk408284z.xinyongkouzi.R;

/** One guide page: images[index]; the last page has the button that goes on to MainActivity. */
public class GuideFragment extends Fragment {

    /**
     * Arguments survive fragment recreation, unlike constructor fields; index must lie inside
     * images, or onCreateView throws ArrayIndexOutOfBoundsException.
     */
    public static GuideFragment newInstance(int index, int[] images) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putIntArray("images", images);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_guide, container, false);
        int index = getArguments().getInt("index");
        int[] images = getArguments().getIntArray("images");
        ((ImageView) rootView.findViewById(R.id.iv_guide)).setImageResource(images[index]);
        View start = rootView.findViewById(R.id.btn_guide_start);
        // With 3 images only index 2 shows the button; on the other pages the layout's own
        // visibility is left as it is.
        if (index == images.length - 1) {
            start.setVisibility(View.VISIBLE);
            start.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getActivity(), MainActivity.class));
                    // Finishing the guide's activity keeps Back in MainActivity from returning to
                    // the guide.
                    getActivity().finish();
                }
            });
        }
        return rootView;
    }
}
